/*
 * Draws the dots itself in onDraw with one shared Paint, and measures to the width dotsWidth gives
 * plus padding. setCount clamps count and selection and requests a new layout, because the width
 * changes; setSelection only redraws.
 */
package com.eldetia.view.pageindicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.eldetia.R;

/**
 * A row of count dots, centred, with the selected one in the primary colour.
 */
public class PageIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3dp radius; mSpacing is the gap between neighbouring dot edges.
     */
    private final int mRadius = SizeUtils.dp2px(3f);
    private final int mSpacing = SizeUtils.dp2px(8f);
    private final int mSelectedColor;
    private final int mUnselectedColor = Color.parseColor("#D8D8D8");
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public void setCount(int count) {
        mCount = Math.max(count, 0);
        // Keeps the selection in range. Count 5 to 3 with selection 4 moves it to 2; count 0 sets
        // it to 0, and no dot is drawn.
        if (mSelection >= mCount) {
            mSelection = Math.max(mCount - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public void setSelection(int selection) {
        // Out-of-range values are ignored, and the previous selection stays.
        if (selection >= 0 && selection < mCount) {
            mSelection = selection;
            invalidate();
        }
    }

    private int dotsWidth() {
        // Example: count 3, radius 6px, spacing 16px gives 3 × 12 + 2 × 16 = 68px.
        return mCount <= 0 ? 0 : mCount * 2 * mRadius + (mCount - 1) * mSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = dotsWidth() + getPaddingLeft() + getPaddingRight();
        int height = 2 * mRadius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centre of the first dot. Half the spare width centres the row; when the view is narrower
        // than the dots, the spare is negative and the row overhangs both sides equally.
        float x = getPaddingLeft() + (contentWidth - dotsWidth()) / 2f + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}
