/*
 * Wraps every content view in a vertical LinearLayout with the title bar on top. The bar is built
 * in onCreate, so it must exist before setContentView is called. setTitle passes the text to the
 * bar once the bar exists. addReturnAction replaces the bar's left actions with a back button that
 * finishes the activity.
 */
package com.pribenix.android.framework.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribenix.android.framework.R;
import com.pribenix.android.framework.views.actionbar.ActionTitleBar;
import com.pribenix.android.framework.views.actionbar.ImageAction;

/**
 * Page with its own title bar: the bar is made in onCreate and every content view is placed
 * below it. Activity titles are shown in the bar.
 */
public class ActionBarActivity extends BaseActivity {

    private ActionTitleBar mActionTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTitle checks this field for null because it may run before this line has set it.
        mActionTitleBar = new ActionTitleBar(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A view can have only one parent, so the bar is detached from the previous root before a
        // second setContentView adds it to a new one.
        if (mActionTitleBar.getParent() != null) {
            ((ViewGroup) mActionTitleBar.getParent()).removeView(mActionTitleBar);
        }
        root.addView(mActionTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the content fill whatever height the bar leaves.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mActionTitleBar != null) {
            mActionTitleBar.setTitle(title);
        }
    }

    public ActionTitleBar getActionTitleBar() {
        return mActionTitleBar;
    }

    public void hideActionbar() {
        mActionTitleBar.setVisibility(View.GONE);
    }

    public boolean isActionBarVisible() {
        return mActionTitleBar != null && mActionTitleBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Puts a back button on the left of the bar that closes the page.
     */
    public void addReturnAction() {
        ImageAction imageAction = new ImageAction(this, R.mipmap.icon_back_black);
        imageAction.setHorizontalRule(0);
        imageAction.getView().setOnClickListener(v -> finish());
        mActionTitleBar.removeAllLeftAction();
        mActionTitleBar.addAction(imageAction);
    }
}
