/*
 * Draws page dots for a banner. setIndexCount sets how many dots there are and resets to the
 * first, and changeIndex moves the white dot. onMeasure fits the row plus padding, and onDraw
 * centres the row in whatever size the parent gives.
 */
package com.evmevo.tbk.oilmanager.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图指示点: a centred row of dots, the current one white, the others translucent grey.
 */
public class IndexView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int indexCount;
    private int currentIndex;

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius 4dp and gap 8dp, so on a density of 2 that is 8px and 16px.
        radius = 4 * density;
        gap = 8 * density;
    }

    /**
     * Sets the number of dots and makes the first one current.
     */
    public void setIndexCount(int indexCount) {
        this.indexCount = indexCount;
        this.currentIndex = 0;
        // The count changes the row width, so a new measure is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void changeIndex(int index) {
        this.currentIndex = index;
        // Only a redraw is needed, since the size does not depend on which dot is current. An
        // index outside 0 to count−1 leaves every dot grey.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        int width = (int) (rowWidth() + 0.5f) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius + 0.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = (getWidth() - rowWidth()) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < indexCount; i++) {
            paint.setColor(i == currentIndex ? Color.WHITE : 0x88AAAAAA);
            canvas.drawCircle(x + i * (2 * radius + gap), y, radius, paint);
        }
    }

    private float rowWidth() {
        // With 3 dots, radius 8 and gap 16 the row is 3·16 + 2·16 = 80. Zero dots give 0 rather
        // than −gap.
        return indexCount == 0 ? 0 : indexCount * 2 * radius + (indexCount - 1) * gap;
    }
}
