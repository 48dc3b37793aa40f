/*
 * Popup that adds nothing to PopupNoticeView and only passes the context on.
 */
package com.pribenix.velnedor.views;

import android.content.Context;

public class PopSingleButtonView extends PopupNoticeView {

    public PopSingleButtonView(Context context) {
        super(context);
    }

}
