package com.pribenix.android.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ViewUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Short toast; without a context the application context from init is used.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context == null ? sContext : context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resource entry name of the view's id (e.g. "btn_login"), empty when it has none.
     */
    public static String getViewEntryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * Text shown by a TextView (buttons included), empty for other views.
     */
    public static String getViewText(View view) {
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            return ((TextView) view).getText().toString();
        }
        return "";
    }

    /**
     * True when the event's screen position lies inside the view's area on screen.
     */
    public static boolean eventInView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
