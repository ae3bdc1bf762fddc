/*
 * Opens the menu by scrolling this layout's contents, with getScrollX between 0 and the menu
 * width, rather than by moving the children. The menu lies past the right edge and scrolls into
 * view, and getScrollX() > 0 is the only record that the row is open. onInterceptTouchEvent takes
 * a horizontal drag or a closing tap away from the children. onTouchEvent follows the finger and
 * then snaps open or shut with the Scroller, whose animation computeScroll steps each frame.
 */
package com.eldetia.view.swipemenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.eldetia.R;

/**
 * A row with a content view (layout_content) and a menu view (layout_menu) laid out to its right.
 * A left swipe slides the menu in; a right swipe or a tap on the content slides it out.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    /**
     * Minimum travel, from ViewConfiguration, before a move counts as a swipe.
     */
    private final int mTouchSlop;
    private final Scroller mScroller;
    private View mContentView;
    private View mMenuView;
    private boolean mCanLeftSwipe = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
        // Disabling also closes an open row at once, without animation.
        if (!canLeftSwipe) {
            mScroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = findViewById(R.id.layout_content);
        mMenuView = findViewById(R.id.layout_menu);
        if (mContentView == null) mContentView = getChildAt(0);
        if (mMenuView == null) mMenuView = getChildAt(1);
    }

    private int menuWidth() {
        return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Repeated here because onFinishInflate only runs for inflated layouts, not for children
        // added in code.
        if (mContentView == null) mContentView = getChildAt(0);
        if (mMenuView == null) mMenuView = getChildAt(1);
        int width = 0;
        int height = 0;
        if (mContentView != null) {
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            width = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (mMenuView != null) {
            LayoutParams lp = mMenuView.getLayoutParams();
            // A fixed menu width is kept exactly; any other value lets the menu take its natural
            // width. Its height is forced to the content's measured height, margins excluded.
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int contentHeight = mContentView != null ? mContentView.getMeasuredHeight() : 0;
            mMenuView.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        // The menu width is left out, so the menu lies past the right edge until scrolled in.
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left;
        if (mContentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
            // The menu starts right after the content's right margin, at the content's top; with
            // no content, it starts at the left padding.
            right = mContentView.getRight() + lp.rightMargin;
            top = ct;
        }
        if (mMenuView != null) {
            mMenuView.layout(right, top, right + mMenuView.getMeasuredWidth(), top + mMenuView.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // onMeasure and onLayout cast the content's params to MarginLayoutParams, so every child
        // must carry them.
        return p instanceof MarginLayoutParams;
    }

    /**
     * A horizontal move past the touch slop: leftwards opens (when allowed), rightwards closes.
     */
    private boolean startsDrag(MotionEvent ev) {
        // Example with a slop of 8px: 20px left and 5px down starts a drag if left swipes are
        // allowed. 20px right starts one only on an open row. 20px left and 30px down never does.
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        return (dx < 0 && mCanLeftSwipe) || (dx > 0 && getScrollX() > 0);
    }

    private boolean isOnContent(MotionEvent ev) {
        // The content's visible right edge is width minus scroll. In a 400px row open by 120px, x
        // < 280 is content and the rest is menu.
        return ev.getX() < getWidth() - getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh; stopping a running snap lets the finger take over
                // from where the row is.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Keeps ancestors from intercepting the rest of this gesture once it is
                    // horizontal.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row only closes the menu.
                if (getScrollX() > 0 && isOnContent(ev)) {
                    smoothScrollTo(0);
                    // Returning true sends the child ACTION_CANCEL, so its click never fires.
                    return true;
                }
                break;
            default:
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag can also begin here. Cancelling this layout's own press stops a click
                // from following the swipe.
                if (!mDragging && startsDrag(ev)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    cancelPress(ev);
                }
                if (mDragging) {
                    // Example: scroll 40, last x 200, now 180 gives 60; the result is clamped to
                    // 0..menu width.
                    int target = Math.round(getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(target, menuWidth())), 0);
                    mLastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Snaps to the nearer side. With a 120px menu, release at 70 opens fully, and
                    // at 60 it closes.
                    smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                    return true;
                }
                // A tap on the content of an open row that reached this layout itself also only
                // closes it.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollX() > 0 && isOnContent(ev)) {
                    cancelPress(ev);
                    smoothScrollTo(0);
                    return true;
                }
                break;
            default:
        }
        // Other events go through View's own handling for clicks; returning true keeps the rest of
        // the gesture coming here.
        super.onTouchEvent(ev);
        return true;
    }

    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void smoothScrollTo(int x) {
        // Runs 250ms from the current position; the distance is negative when closing.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * A recycled row comes back closed.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Stopping the animation first keeps computeScroll from scrolling the row open again.
        mScroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
