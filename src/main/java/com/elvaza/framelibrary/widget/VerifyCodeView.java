/*
 * Custom view that holds a 4-digit numeric code, created once in the constructor and again only by
 * refresh(), and paints it in random colours over four random lines. The code survives redraws,
 * but the noise lines and colours are re-randomised on every onDraw, so any invalidate changes the
 * look but not the answer. Callers compare user input with getCodeText().
 */
package com.elvaza.framelibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Image captcha: draws a random 4-digit code over noise lines; {@link #refresh()} makes a new one.
 */
public class VerifyCodeView extends View {

    private static final int LENGTH = 4;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        code = createCode();
    }

    public String getCodeText() {
        return code;
    }

    public void refresh() {
        code = createCode();
        invalidate();
    }

    /**
     * Each digit is drawn independently from 0 to 9, so leading zeros and repeats occur, e.g.
     * "0472" or "3311"; the result is always exactly LENGTH characters.
     */
    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    private int randomColor() {
        // Each channel stays below 160, keeping strokes and digits darker than the light grey
        // background painted in onDraw.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 100 x 40 dp, e.g. 200 x 80 px at density 2; resolveSize still honours an
        // exact size or a smaller AT_MOST limit from the parent.
        setMeasuredDimension(resolveSize((int) (100 * density), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(238, 238, 238));
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            // The bounds are width + 1 and height + 1 so that nextInt always gets a positive
            // bound, even on a 0-size view.
            canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1),
                    random.nextInt(width + 1), random.nextInt(height + 1), paint);
        }
        paint.setTextSize(height * 0.6f);
        paint.setFakeBoldText(true);
        // The width is split into LENGTH + 1 steps so the digits start at 0.6, 1.6, 2.6 and 3.6
        // steps; at width 200, step is 40 and x is 24, 64, 104, 144.
        float step = width / (float) (LENGTH + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            // The baseline sits at 70% of the height plus up to height/8 of random drop; Math.max
            // keeps the bound at 1 or more when the view is under 8 px high.
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.6f),
                    height * 0.7f + random.nextInt(Math.max(1, height / 8)), paint);
        }
    }
}
