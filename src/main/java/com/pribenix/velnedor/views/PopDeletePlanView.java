/*
 * Two-button confirmation popup asking whether to delete a car purchase plan, with "Cancel" on the
 * left and "Delete" on the right.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.view.Gravity;

import com.pribenix.velnedor.R;

public class PopDeletePlanView extends PopupNoticeView {

    public PopDeletePlanView(Context c) {
        super(c);
        setCanKeyBack(true);
        isSingleButton(false);
        // The right button takes the color resource named for the left button.
        getBtnRight().setTextColor(c.getResources().getColor(R.color.pop_view_left_btn));
        // The leading and trailing blank lines pad the centered message vertically.
        setContentText("\n\n确认要删除该购车方案吗？\n\n");
        getTvContent().setGravity(Gravity.CENTER);
        setLeftButtonText("取消");
        setRightButtonText("删除");
    }

}
