package com.pribenix.android.framework.views.clickshow;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribenix.android.framework.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows its pressed state by dimming while it is held down, and renders the
 * framework's text markup in the text it is given, dropping the markers: "//u" underlines and
 * "//L" strikes through up to the next bare "//"; "//S14" sets the size to 14 sp and "//S!/"
 * back to the view's own; "//#@1" switches to the price colour and "//#@2" to the secondary
 * one, e.g. "//#@1//S14¥18.69万//S!/ //#@2起".
 */
public class ClickShowTextView extends TextView {

    private static final Pattern MARKER = Pattern.compile("//(u|L|S!/|S(\\d+)|#@(\\d))?");

    private static final int[] COLORS = {R.color.red_d7, R.color.black999};

    public ClickShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1.0f);
    }

    /** Shows String.format(format, text), e.g. ("<//u%s//>", "terms") shows "<terms>" with "terms" underlined. */
    public void setTextFormat(String format, String text) {
        setText(String.format(format, text));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null || text instanceof Spanned ? text : render(text), type);
    }

    private CharSequence render(CharSequence text) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher m = MARKER.matcher(text);
        String line = null;
        int size = 0, color = 0, from = 0;
        while (true) {
            boolean found = m.find();
            int start = out.length();
            out.append(text, from, found ? m.start() : text.length());
            if (out.length() > start) {
                if ("u".equals(line)) out.setSpan(new UnderlineSpan(), start, out.length(), 0);
                if ("L".equals(line)) out.setSpan(new StrikethroughSpan(), start, out.length(), 0);
                if (size > 0) out.setSpan(new AbsoluteSizeSpan(size, true), start, out.length(), 0);
                if (color > 0) out.setSpan(new ForegroundColorSpan(getResources().getColor(COLORS[color - 1])), start, out.length(), 0);
            }
            if (!found) return out;
            from = m.end();
            String code = m.group(1);
            if (code == null) {
                if (line == null) out.append("//");
                line = null;
            } else if (m.group(2) != null) {
                size = Integer.parseInt(m.group(2));
            } else if (m.group(3) != null) {
                int n = Integer.parseInt(m.group(3));
                color = n <= COLORS.length ? n : 0;
            } else if (code.equals("S!/")) {
                size = 0;
            } else {
                line = code;
            }
        }
    }
}
