package com.pribenix.android.framework.views.actionbar;

import android.content.Context;
import android.widget.ImageView;

import com.pribenix.android.framework.helper.BitmapManager;

/**
 * An icon button for ActionTitleBar, from a resource or loaded from a URL. Horizontal rule 0
 * places it on the left of the bar, any other value on the right.
 */
public class ImageAction {

    private ImageView mView;
    private int mHorizontalRule = 1;

    public ImageAction(Context context, int resId) {
        this(context);
        mView.setImageResource(resId);
    }

    public ImageAction(Context context, String url) {
        this(context);
        BitmapManager.getInstance(context).bindView(mView, null, null, url);
    }

    private ImageAction(Context context) {
        mView = new ImageView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, 0, padding, 0);
        mView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public ImageView getView() {
        return mView;
    }

    public void setHorizontalRule(int horizontalRule) {
        mHorizontalRule = horizontalRule;
    }

    int getHorizontalRule() {
        return mHorizontalRule;
    }
}
