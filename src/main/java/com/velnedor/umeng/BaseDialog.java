package com.velnedor.umeng;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A title-less dialog showing the given layout. It holds the Dialog rather than extending it, so
 * subclasses' simple name OnClickListener stays the imported View.OnClickListener.
 */
public class BaseDialog {

    private final Dialog mDialog;

    public BaseDialog(Context context, int layoutId) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layoutId);
    }

    public Context getContext() {
        return mDialog.getContext();
    }

    public Window getWindow() {
        return mDialog.getWindow();
    }

    public View findViewById(int id) {
        return mDialog.findViewById(id);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
