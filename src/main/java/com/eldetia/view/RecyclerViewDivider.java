/*
 * Draws dividers after items of a linear RecyclerView, and for one style before the first item
 * too. The Builder collects settings and converts sizes and margins to pixels; build copies them
 * into final fields. getItemOffsets reserves mSize pixels for each divider, and onDraw paints into
 * exactly that space. Both decide through the same hasBefore and hasAfter rules, so the gap and
 * the line always match.
 */
package com.eldetia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines for a linear list, built with {@link Builder}.
 * Styles: 0 between items only, 1 after every item, 2 before the first item and after every item.
 * The first startSkipCount items get no divider. Margins shorten the line at both ends; the
 * background colour fills the margins.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    public static final int STYLE_BETWEEN = 0;
    public static final int STYLE_AFTER = 1;
    public static final int STYLE_AROUND = 2;

    /**
     * The axis the list runs along; a VERTICAL list gets horizontal lines below its items.
     */
    private final int mOrientation;
    private final int mStyle;
    private final int mSize;
    private final int mStartSkipCount;
    private final int mMarginStart;
    private final int mMarginEnd;
    private final Paint mPaint = new Paint();
    /**
     * null when no background colour was set, so drawLine skips the fill.
     */
    private final Paint mBackgroundPaint;

    private RecyclerViewDivider(Builder builder) {
        mOrientation = builder.orientation;
        mStyle = builder.style;
        mSize = builder.size;
        mStartSkipCount = builder.startSkipCount;
        // The builder's left and right margins become the start and end of the line: left and
        // right for a vertical list, top and bottom for a horizontal one.
        mMarginStart = builder.marginLeft;
        mMarginEnd = builder.marginRight;
        mPaint.setColor(builder.color);
        if (builder.hasBackgroundColor) {
            mBackgroundPaint = new Paint();
            mBackgroundPaint.setColor(builder.backgroundColor);
        } else {
            mBackgroundPaint = null;
        }
    }

    /**
     * position counts across the whole adapter. Example: with 5 items, skip 1 and STYLE_BETWEEN,
     * lines go after positions 1, 2 and 3; position 0 is skipped and 4 is last. STYLE_AFTER also
     * adds one after 4.
     */
    private boolean hasAfter(int position, int count) {
        return position >= mStartSkipCount && (mStyle != STYLE_BETWEEN || position < count - 1);
    }

    /**
     * Only the first non-skipped item gets a leading line; with skip 0 and STYLE_AROUND that is
     * position 0, giving a line before the whole list.
     */
    private boolean hasBefore(int position) {
        return mStyle == STYLE_AROUND && position == mStartSkipCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A view with no adapter position, as during some layout changes, gets no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = hasBefore(position) ? mSize : 0;
        // state.getItemCount is the count for this layout pass, so the last item is judged against
        // the data being laid out.
        int after = hasAfter(position, state.getItemCount()) ? mSize : 0;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists take space above and below the item, horizontal lists to its left and
            // right.
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = state.getItemCount();
        // Only attached children are visited, so off-screen items cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Bounds include the child's layout margins and translation, so the line sits just
                // outside the child's box and follows it while an item animation moves it.
                int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                if (hasBefore(position)) {
                    // The before line fills the mSize pixels that getItemOffsets reserved above
                    // the item.
                    drawLine(c, left, top - mSize, right, top, true);
                }
                if (hasAfter(position, count)) {
                    drawLine(c, left, bottom, right, bottom + mSize, true);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
                int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                if (hasBefore(position)) {
                    drawLine(c, left - mSize, top, left, bottom, false);
                }
                if (hasAfter(position, count)) {
                    drawLine(c, right, top, right + mSize, bottom, false);
                }
            }
        }
    }

    private void drawLine(Canvas c, int left, int top, int right, int bottom, boolean horizontalLine) {
        // Painting the background first and the shortened line on top leaves the background
        // visible only at the two ends.
        if (mBackgroundPaint != null) {
            c.drawRect(left, top, right, bottom, mBackgroundPaint);
        }
        if (horizontalLine) {
            c.drawRect(left + mMarginStart, top, right - mMarginEnd, bottom, mPaint);
        } else {
            c.drawRect(left, top + mMarginStart, right, bottom - mMarginEnd, mPaint);
        }
    }

    public static class Builder {
        private final Context context;
        private int orientation = LinearLayoutManager.VERTICAL;
        private int style = STYLE_BETWEEN;
        private int color;
        /**
         * Default width of 1 pixel, used as is, since only the setters convert units.
         */
        private int size = 1;
        private int startSkipCount;
        private int backgroundColor;
        private boolean hasBackgroundColor;
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * LinearLayoutManager.VERTICAL or HORIZONTAL, as the list's own orientation.
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setColorRes(@ColorRes int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * unit is a TypedValue unit: 0 px, 1 dp.
         */
        public Builder setSize(int unit, float size) {
            this.size = toPx(unit, size);
            return this;
        }

        public Builder setStartSkipCount(int count) {
            this.startSkipCount = count;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            this.hasBackgroundColor = true;
            return this;
        }

        public Builder setMarginLeft(int unit, float margin) {
            this.marginLeft = toPx(unit, margin);
            return this;
        }

        public Builder setMarginRight(int unit, float margin) {
            this.marginRight = toPx(unit, margin);
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }

        private static int toPx(int unit, float value) {
            // Uses the system display metrics, not the context's. Example: 0.5 dp at density 3.0
            // is 1.5 px, which rounds to 2.
            return Math.round(TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics()));
        }
    }
}
