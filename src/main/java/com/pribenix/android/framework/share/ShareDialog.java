/*
 * Shows a bottom-anchored, full-width dialog with a grid of three share targets, each drawn as a
 * label with an icon above it. The constructor sizes and positions the window, fills the item list
 * and then attaches the adapter that reads it. The close button and the empty area both dismiss
 * the dialog.
 */
package com.pribenix.android.framework.share;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pribenix.android.framework.R;
import com.pribenix.android.framework.views.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    /**
     * Filled in the constructor before the adapter is set; the adapter reads it directly for every
     * row.
     */
    private List<ShareSelectItem> mShareSelectItemList;

    public ShareDialog(Context context) {
        super(context, R.layout.layout_share_view, R.style.Dialog_Standard);

        // The context must be an Activity, because setDialogAttributes casts it to reach the
        // WindowManager. Any other Context throws ClassCastException.
        setDialogAttributes(context);

        GridView gridView = (GridView) findViewById(R.id.id_share_select);

        // Must run before setAdapter, since the adapter's getCount reads this list as soon as the
        // grid lays out.
        getShareSelectItemList();

        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new ShareSelectAdapter());

        findViewById(android.R.id.button1).setOnClickListener(view -> dismiss());
        findViewById(R.id.id_empty_view).setOnClickListener(view -> dismiss());
    }

    private void getShareSelectItemList() {
        if (mShareSelectItemList == null) {
            mShareSelectItemList = new ArrayList<>();
        }

        // Clearing first keeps a repeated call from adding duplicate entries.
        mShareSelectItemList.clear();

        mShareSelectItemList.add(new ShareSelectItem(R.string.wechat, R.mipmap.share_icon_wechat, 0));
        mShareSelectItemList.add(new ShareSelectItem(R.string.wechat_friend, R.mipmap.share_icon_friends, 1));
        mShareSelectItemList.add(new ShareSelectItem(R.string.sina_weibo, R.mipmap.share_icon_sina, 2));
    }

    private void setDialogAttributes(Context context) {

        WindowManager windowManager = ((Activity) context).getWindowManager();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        Display display = windowManager.getDefaultDisplay();

        // Full display width plus bottom gravity makes the dialog span the screen along the bottom
        // edge.
        params.width = display.getWidth();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setAttributes(params);
        dialogWindow.setWindowAnimations(R.style.Share_Window_Anim_Theme);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    private class ShareSelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the grid shows nothing instead of failing.
            return mShareSelectItemList != null && !mShareSelectItemList.isEmpty() ? mShareSelectItemList.size() : 0;
        }

        @Override
        public ShareSelectItem getItem(int i) {
            return mShareSelectItemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled view is reused with only its text and icon rebound; a new one is
                // inflated without a parent.
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_item, null);
            }

            TextView textView = (TextView) view.findViewById(R.id.id_share_txt);
            ShareSelectItem item = getItem(i);

            textView.setText(item.getTitleId());
            // The icon is set as the top compound drawable, which places it above the label at its
            // intrinsic size.
            textView.setCompoundDrawablesWithIntrinsicBounds(0,item.getIconId(),0,0);

            return view;
        }
    }
}
