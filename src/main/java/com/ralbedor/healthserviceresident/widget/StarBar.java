/*
 * Draws five stars in a row and holds a score from 0 to 5 that may be fractional. The star size
 * comes from the padded height, capped so that five stars and four gaps of a quarter star fit the
 * width. onDraw paints each star grey, then clips to the filled fraction and paints it again in
 * the fill colour. Touches become a score through the same geometry. setStarMark rounds the score
 * up when integer marks are on, clamps it, updates the content description and redraws.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：5颗星，可按手指位置打分（可为小数，setIntegerMark(true)时向上取整为整星）。
 * 星的大小按控件高度计算。
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILL = 0xFFFFB400;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    /**
     * Current score, kept between 0 and 5 by setStarMark.
     */
    private float starMark = 0.0f;
    private boolean integerMark = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    /** 星的边长 */
    private float getStarSize() {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // 5颗星加4个间距（间距为星的1/4）
        return Math.max(0, Math.min(height, width / (STAR_COUNT + (STAR_COUNT - 1) * 0.25f)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default star height is 24 dp; the wanted width is six times the star height, which fits
        // five stars and their gaps.
        int defaultSize = (int) (24 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        int width = resolveSize((int) (starSize * (STAR_COUNT + (STAR_COUNT - 1) * 0.25f))
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getStarSize();
        if (size <= 0) {
            return;
        }
        float gap = size / 4;
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, top, size);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(starPath, paint);
            // Fraction of star i to fill: for a score of 3.4, stars 0 to 2 get 1, star 3 gets 0.4
            // and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box lets the one path show a partly
                // filled star.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(COLOR_FILL);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /** 五角星路径 */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        // The centre is moved down by 5% of the size because the star's lower points reach less
        // far from the centre than its top point, which balances the space above and below it.
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten vertices 36 degrees apart, starting straight up, alternate between the outer radius
        // and an inner radius of 40% of it.
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = getStarSize();
        if (size <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float gap = size / 4;
                float x = event.getX() - getPaddingLeft();
                // Example: with a star of 50 and a gap of 12.5, x = 140 gives index 2, 15 px into
                // the star, so the mark is 2 + 15/50 = 2.3. A touch in a gap fills the star to its
                // left: x = 60 gives index 0 and a fraction capped at 1.
                int index = (int) (x / (size + gap));
                float inStar = x - index * (size + gap);
                float mark = index + Math.min(1, Math.max(0, inStar / size));
                setStarMark(mark);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 设置分数，范围0到5
     */
    public void setStarMark(float mark) {
        if (integerMark) {
            // Rounding up comes before clamping, so 2.3 becomes 3 and any touch inside a star
            // selects that whole star.
            mark = (float) Math.ceil(mark);
        }
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        // Accessibility text follows the stored score, for example "3.0星".
        setContentDescription(starMark + "星");
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    /**
     * 为true时只打整星
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }
}
