/*
 * Replaces TextView drawing with justified text: it reuses the line breaks of the TextView's own
 * Layout, then stretches each line except the last and those ending in a newline across the view
 * width by drawing characters one at a time with added spacing. Lines starting with two spaces
 * keep that indent unstretched. Drawing uses the TextView's paint, colour and line height, and the
 * viewWidth and baseline fields are per-draw state that onDraw sets before drawJustifiedLine reads
 * them.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {
    private int viewWidth;
    private int baseline;

    public JustifyTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only for lines longer than 3 characters whose first two characters are spaces.
     */
    private boolean isIndented(final int start, final String line) {
        if (line.length() <= 3) {
            return false;
        }
        if (line.charAt(0) != ' ' || line.charAt(1) != ' ') {
            return false;
        }


        return true;
    }

    /**
     * Empty lines and lines that end a paragraph with '\n' are drawn plain instead of stretched.
     */
    private boolean canJustify(final String text) {
        if (text.length() == 0) {
            return false;
        }
        int last = text.charAt(text.length() - 1);
        if (last == '\n') {
            return false;
        }

        return true;
    }

    private void drawJustifiedLine(final Canvas canvas, final int start, String line, final float width) {
        boolean indented = isIndented(start, line);
        float x = 0;
        if (indented) {
            canvas.drawText("  ", 0, baseline, getPaint());
            x += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }

        // Spare width is shared per character, less 1px: viewWidth 300, width 260 and 10
        // characters give 40/10 - 1 = 3px after each character; width still counts a removed
        // indent.
        float gap = (this.viewWidth - width) / line.length() - 1;
        final int charCount = line.length();
        float charWidth;
        String text;
        for (int i = 0; i < charCount; i++) {
            text = String.valueOf(line.charAt(i));
            charWidth = StaticLayout.getDesiredWidth(text, getPaint());
            canvas.drawText(text, x, baseline, getPaint());
            x += (charWidth + gap);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        this.viewWidth = getMeasuredWidth();
        String text = getText().toString();


        this.baseline = 0;
        // The first baseline sits one text size below the top; each later line adds getLineHeight.
        this.baseline += getTextSize();
        Layout layout = getLayout();

        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float width = StaticLayout.getDesiredWidth(text, start, end, getPaint());

            if (i < layout.getLineCount() - 1 && canJustify(line)) {
                drawJustifiedLine(canvas, start, line, width);
            } else {
                canvas.drawText(line, 0, this.baseline, paint);
            }
            this.baseline += getLineHeight();
        }
    }

    public JustifyTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
