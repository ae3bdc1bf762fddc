/*
 * Turns ScrollView's continuous scroll callbacks into two edge events for one listener.
 * onScrollChanged compares the new and old vertical offsets, so scrolling that stays below the top
 * makes no further calls.
 */
package com.eldetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports when its content leaves the top and when it comes back to it.
 */
public class CustomScrollView extends ScrollView {
    private ScrollViewListener mListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) {
            return;
        }
        // Only crossing offset 0 fires: 0 to 40 calls onScrolledOutTop, 40 to 80 calls nothing,
        // and 80 to 0 calls onScrolledToTop.
        if (t > 0 && oldt <= 0) {
            mListener.onScrolledOutTop();
        } else if (t <= 0 && oldt > 0) {
            mListener.onScrolledToTop();
        }
    }

    public interface ScrollViewListener {
        void onScrolledOutTop();

        void onScrolledToTop();
    }
}
