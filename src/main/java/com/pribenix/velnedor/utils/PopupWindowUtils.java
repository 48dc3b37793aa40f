/*
 * Shows a full-screen two-option drop-down anchored under a view, marks one option with a check
 * image, and reports the tapped option through a callback. The PopupWindow and its views are built
 * on the first showPopupWindow call and kept in fields. Later calls reuse them and only reset
 * which check image is visible before showing again. addPopupClickListener must run after those
 * fields are filled, because its listeners read them when tapped.
 */
package com.pribenix.velnedor.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.velnedor.R;

public class PopupWindowUtils {

    /**
     * Created on the first showPopupWindow call and reused after that; it stays non-null once
     * built.
     */
    PopupWindow popupWindow;
    Activity activity;
    /**
     * Replaced only when a non-null callback is passed, so a later call with null keeps the
     * previous callback.
     */
    PopupItemOnclickInterface popupItemOnclickInterface;
    RelativeLayout rl_all, rl_exist;
    ImageView iv_exist, iv_all;

    public static PopupWindowUtils bulider(Activity activity) {
        return new PopupWindowUtils(activity);
    }

    public PopupWindowUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param view  这个view 就是popWindow要依赖的view 因为他的位置是相对一个view来定的
     * @param firstText first显示
     * @param secondText second显示
     * @param isFirst 是否一开始初始化 就选中first
     * @param popupItemOnclickInterface 每一条点击的接口
     */
    public void showPopupWindow(View view, String firstText, String secondText, boolean isFirst, PopupItemOnclickInterface popupItemOnclickInterface) {
        if (popupItemOnclickInterface != null)
            this.popupItemOnclickInterface = popupItemOnclickInterface;

        // If either label is null or empty, nothing is built or shown.
        if (TextUtils.isEmpty(firstText) || TextUtils.isEmpty(secondText))
            return;

        //处理popWindow 显示内容
        if (popupWindow == null) {

            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window, null);
            rl_all = contentView.findViewById(R.id.rl_all);
            rl_exist = contentView.findViewById(R.id.rl_exist);
            iv_exist = contentView.findViewById(R.id.iv_exist);
            iv_all = contentView.findViewById(R.id.iv_all);
            TextView tv_all = contentView.findViewById(R.id.tv_all);
            TextView tv_exist = contentView.findViewById(R.id.tv_exist);
            // Labels are set only when the window is first built; on reuse, the texts passed in
            // are not applied.
            tv_exist.setText(firstText);
            tv_all.setText(secondText);
            // isFirst true puts the check on the first option (rl_exist/tv_exist) and hides it on
            // the second.
            if (isFirst) {
                iv_exist.setVisibility(View.VISIBLE);
                iv_all.setVisibility(View.GONE);
            } else {
                iv_exist.setVisibility(View.GONE);
                iv_all.setVisibility(View.VISIBLE);
            }
            addPopupClickListener();


            //创建 popWindow 并显示
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // Setting a background together with outside-touchable lets touches outside the
            // content dismiss the window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.showAsDropDown(view);
        } else if (!popupWindow.isShowing()) {
            if (isFirst) {
                iv_exist.setVisibility(View.VISIBLE);
                iv_all.setVisibility(View.GONE);
            } else {
                iv_exist.setVisibility(View.GONE);
                iv_all.setVisibility(View.VISIBLE);
            }
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * 处理点击事件
     */
    private void addPopupClickListener() {

        if (rl_all != null) {
            // Tapping the second option moves the check to it, reports position 1, then dismisses.
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_all.setVisibility(View.VISIBLE);
                    iv_exist.setVisibility(View.GONE);
                    popupItemOnclickInterface.onItemClick(1);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }

        if (rl_exist != null) {
            // Tapping the first option reports position 0; the check images are swapped first, so
            // the state is already right the next time the window is shown.
            rl_exist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_all.setVisibility(View.GONE);
                    iv_exist.setVisibility(View.VISIBLE);
                    popupItemOnclickInterface.onItemClick(0);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * position is 0 for the first text and 1 for the second.
     */
    public interface PopupItemOnclickInterface {
        void onItemClick(int position);
    }
}
