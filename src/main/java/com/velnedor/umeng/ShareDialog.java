/*
 * Bottom-anchored dialog that lists share targets in a grid, where each cell shows a text label
 * above an icon. The constructor sizes the window, fills the item list and then attaches the
 * adapter, which reads that list for its count and its cells. Tapping either the button1 view or
 * the empty view dismisses the dialog.
 */
package com.velnedor.umeng;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialog implements OnItemClickListener {

    private List<ShareSelectItem> mShareSelectItemList;

    public ShareDialog(final Context context) {
        super(context, R.layout.layout_share_view);

        // The context must be an Activity, because its window manager is obtained by casting it in
        // order to size the window.
        setDialogAttributes(context);

        GridView gridView = (GridView) findViewById(R.id.id_share_select);
        // The list is filled before the adapter is set, so the grid's first count already sees all
        // three entries.
        getShareSelectItemList();
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new ShareSelectAdapter());

        findViewById(android.R.id.button1).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        findViewById(R.id.id_empty_view).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    /**
     * Clears and rebuilds the list on each call, so a repeated call yields the same three entries
     * and no duplicates.
     */
    private void getShareSelectItemList() {
        if (mShareSelectItemList == null) {
            mShareSelectItemList = new ArrayList<ShareSelectItem>();
        }

        mShareSelectItemList.clear();

        mShareSelectItemList.add(new ShareSelectItem(R.string.wechat, R.drawable.share_icon_wechat, 0));
        mShareSelectItemList.add(new ShareSelectItem(R.string.wechat_friend, R.drawable.share_icon_friends, 1));
        mShareSelectItemList.add(new ShareSelectItem(R.string.sina_weibo, R.drawable.share_icon_sina, 2));
    }

    @SuppressWarnings("deprecation")
    private void setDialogAttributes(Context context) {
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Window dialogWindow = getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        // Integer division: on a 1080x1920 display the window is 1080 wide and 960 high.
        lp.height = d.getHeight() / 2; // 高度为屏幕高度的一半
        // With full width, half height and bottom gravity, the window covers the lower half of the
        // screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.Share_Theme_Dialog);
    }

    private class ShareSelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero for a null or empty list, so the grid draws no cells until the list
            // exists.
            return (mShareSelectItemList != null && !mShareSelectItemList.isEmpty()) ? mShareSelectItemList.size() : 0;
        }

        @Override
        public ShareSelectItem getItem(int position) {
            return mShareSelectItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled cells are reused as they are and only new cells are inflated, without a
            // parent. Both kinds get their text and icon reset below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.id_share_txt);
            ShareSelectItem item = getItem(position);
            textView.setText(item.getTitleId());
            // The icon goes in the top slot, which places it above the label.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconId(), 0, 0);
            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
