package com.pribenix.android.framework.views.clickshow;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows its pressed state by dimming while it is held down.
 */
public class ClickShowTextView extends TextView {

    public ClickShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1.0f);
    }

    /**
     * Shows String.format(format, text); text between "//u" and the next "//" is underlined and
     * the markers are dropped, e.g. ("<//u%s//>", "terms") shows "<terms>" with "terms"
     * underlined.
     */
    public void setTextFormat(String format, String text) {
        text = String.format(format, text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start;
        while ((start = text.indexOf("//u")) >= 0) {
            int end = text.indexOf("//", start + 3);
            if (end < 0) {
                break;
            }
            builder.append(text.substring(0, start));
            int spanStart = builder.length();
            builder.append(text.substring(start + 3, end));
            builder.setSpan(new UnderlineSpan(), spanStart, builder.length(), 0);
            text = text.substring(end + 2);
        }
        builder.append(text);
        setText(builder);
    }
}
