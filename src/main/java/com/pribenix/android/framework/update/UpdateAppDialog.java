/*
 * Builds and shows an alert dialog with the given title and message, an OK button, and a Cancel
 * button only when cancelling is allowed, and passes clicks and dismissal on to an optional
 * listener. The handlers read the listener field when they fire, so it can be set before or after
 * show().
 */
package com.pribenix.android.framework.update;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pribenix.android.framework.R;

public class UpdateAppDialog {
    private static final String TAG = UpdateAppDialog.class.getSimpleName();
    Context context;
    private String title;
    private String content;
    private boolean canCancel;

    public UpdateAppDialog(Context context, String title, String content, boolean canCancel) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.canCancel = canCancel;
    }

    /**
     * Does nothing if the context is null. A button click leads to both its own callback and
     * onDismiss, since dismissing the dialog also fires the dismiss listener.
     */
    public void show() {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(content);
            builder.setTitle(title);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (dialogListener != null) {
                        dialogListener.onPositiveClicked();
                    }
                }
            });

            if (canCancel) {
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogListener != null) {
                            dialogListener.onNegativeClicked();
                        }
                    }
                });
            } else {
                // Without a Cancel button, back presses and outside touches are also ignored,
                // which leaves OK as the only way out.
                builder.setCancelable(false);
            }

            builder.setOnDismissListener((dialog) -> {
                if (dialogListener != null) {
                    dialogListener.onDismiss();
                }
            });

            builder.create().show();
        }
    }

    /**
     * May stay null, in which case the dialog only closes.
     */
    UpdateDialogListener dialogListener;

    public void setDialogListener(UpdateDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface UpdateDialogListener {
        void onPositiveClicked();

        void onNegativeClicked();

        void onDismiss();
    }
}
