/*
 * When a text layout exists, onDraw takes over text drawing from TextView and walks the layout's
 * lines. Paragraph-ending and one-character lines are drawn left-aligned. Every other line is
 * drawn one character at a time, with equal extra space between characters so it fills the content
 * width. Without a layout, it defers to TextView.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose wrapped lines are justified: the spare width of every line but the last of each
 * paragraph is shared out between its characters.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint is given the current colour and drawable state so the hand-drawn text matches
        // what TextView would draw.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        int viewWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float y = getCompoundPaddingTop() + layout.getLineBaseline(i);
            // A line counts as a paragraph end if it is the last line or its substring carries the
            // newline; the newline is then removed so it is not drawn.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            // Lines of one character have no gap to widen, and skipping them also avoids a
            // division by zero below.
            if (lastOfParagraph || line.length() < 2) {
                canvas.drawText(line, getCompoundPaddingLeft(), y, paint);
                continue;
            }
            // Spare width is spread over the gaps between characters: a 300 px content width and
            // an 11-character line measuring 270 px give 3 px per gap.
            float gap = (viewWidth - paint.measureText(line)) / (line.length() - 1);
            float x = getCompoundPaddingLeft();
            for (int c = 0; c < line.length(); c++) {
                String ch = String.valueOf(line.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
