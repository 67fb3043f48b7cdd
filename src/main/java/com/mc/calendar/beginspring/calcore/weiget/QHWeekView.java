/*
 * Draws one row of seven weekday labels, each centred in an equal-width column, with the first and
 * last columns in a fixed accent color. The constructor reads an optional text color, size and
 * dot-separated name list from XML attributes, scales the size by scaledDensity and sets up a
 * single Paint that onDraw reuses, recoloring it for each label. onMeasure substitutes fixed dp
 * sizes when the parent gives only an upper bound.
 */
package com.mc.calendar.beginspring.calcore.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mc.calendar.beginspring.R;

public class QHWeekView extends View {
    /**
     * Default labels, Sunday first; they are overwritten in place only when the attribute supplies
     * exactly seven parts.
     */
    public String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
    public Paint paint;
    public int textSize = 12;
    public int textColor = Color.parseColor("#333333");
    public Context context;

    public QHWeekView(Context context) {
        this(context, null);
    }

    public QHWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QHWeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekView);
        String names = null;
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.WeekView_wv_textColor) {
                textColor = typedArray.getColor(attr, textColor);
            } else if (attr == R.styleable.WeekView_wv_textSize) {
                // Read as a plain integer, not a dimension, so the value is scaled by
                // scaledDensity further down.
                textSize = typedArray.getInteger(attr, textSize);
            } else if (attr == R.styleable.WeekView_wv_weekNames) {
                names = typedArray.getString(attr);
            }
        }
        typedArray.recycle();
        if (!TextUtils.isEmpty(names)) {
            // week names are given as seven parts separated by dots
            String[] temp = names.split("\\.");
            // With any other part count the default names stay and textSize is left unscaled.
            if (temp.length == 7) {
                System.arraycopy(temp, 0, weekNames, 0, 7);
                // textSize is an int, so the product is truncated: 12 at scaledDensity 2.75 gives
                // 33 px.
                textSize *= this.context.getResources().getDisplayMetrics().scaledDensity;
            }
        } else {
            textSize *= this.context.getResources().getDisplayMetrics().scaledDensity;
        }
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division leaves the remainder unused at the right edge: a width of 1000 gives
        // 142 px columns and 6 px spare.
        int ceilWidth = width / 7;
        for (int i = 0; i < weekNames.length; i++) {
            String text = weekNames[i];
            // Centres the text in column i: a 142 px column and 36 px text give (142-36)/2 = 53,
            // plus 142*i.
            int startX = (ceilWidth - (int) paint.measureText(text)) / 2 + ceilWidth * i;
            // ascent is negative and descent positive, so this centres the glyph box vertically:
            // height 100, ascent -34 and descent 9 give 50 + 12.5 = 62.5, truncated to 62.
            float baselineY = height / 2 - (paint.ascent() + paint.descent()) / 2F;
            int startY = (int) baselineY;
            // The shared paint keeps its last color, so every label sets the color explicitly
            // rather than relying on the previous pass.
            if (i == 0 || i == 6) {
                paint.setColor(Color.parseColor("#2D93FF"));
            } else {
                paint.setColor(textColor);
            }
            canvas.drawText(text, startX, startY, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST (wrap_content) is replaced with 35dp whatever the bound; EXACTLY and UNSPECIFIED
        // keep the size from the spec.
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = (int) (35 * context.getResources().getDisplayMetrics().density);
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = (int) (300 * context.getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

}
