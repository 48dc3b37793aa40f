/*
 * Shows a help text in a full-width popup anchored below a view, building the popup once per
 * helper and reusing it afterwards. The first call inflates the layout, keeps its views in fields
 * and shows the popup. Later calls only swap the text and show the popup again if it is hidden.
 * The clear icon dismisses it.
 */
package com.pribenix.velnedor.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribenix.velnedor.R;

public class PopupWindowHelpUtils {
    Activity activity;

    ImageView ivRadio;
    TextView tvContent;
    ImageView ivClear;

    /**
     * Null until the first show. After that the popup is reused, so every later call works with
     * the same view fields.
     */
    PopupWindow popupWindow;

    public static PopupWindowHelpUtils bulider(Activity activity) {

        return new PopupWindowHelpUtils(activity);
    }

    public PopupWindowHelpUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Empty or null content shows nothing, and this form always passes false for the radio flag.
     */
    public void showPopupWindow(View view,String content) {

        if (!TextUtils.isEmpty(content)) {
            showPopupWindow(view,false,content);
        }

    }

    public void showPopupWindow(View view, boolean isIvRadio, String content) {
        if (popupWindow == null) {

            View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_window_help, null);
            ivRadio = (ImageView) popupView.findViewById(R.id.iv_radio);
            tvContent = (TextView) popupView.findViewById(R.id.tv_content);
            ivClear = (ImageView) popupView.findViewById(R.id.iv_clear);

            // The radio flag takes effect only on this first build; later calls ignore it.
            if (isIvRadio) {
                ivRadio.setVisibility(View.VISIBLE);
            }

            tvContent.setText(content);

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams
                    .MATCH_PARENT,    //宽度为匹配父辈
                    ViewGroup.LayoutParams.WRAP_CONTENT,    //高度为自适应
                    true        //设置焦点
            );
            /**
             * 如果在popupWindow中加上button、editText、ListView等非TextView类型的子控件
             * 那么必须设置popupWindow.setFocusable(true);
             */
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            //设置全外触屏
            popupWindow.setOutsideTouchable(true);
            //设置背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //popupWindow在view的正下方显示
            popupWindow.showAsDropDown(view);

        } else {
            // While the popup is already showing, the call changes nothing, not even the text.
            if (!popupWindow.isShowing()) {
                tvContent.setText(content);
                popupWindow.showAsDropDown(view);
            }
        }
        // The dismiss listener is attached again on every call; it performs the same action each
        // time.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }
}
