// Stand-in for Android-SpinKit: only the members this app calls.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A sprite made of child sprites from onCreateChild: it draws them, starts and stops them with
 * itself, and redraws when any of them changes. Subclasses place the children in onBoundsChange.
 */
public abstract class SpriteContainer extends Sprite implements Drawable.Callback {
    private final Sprite[] children;

    public SpriteContainer() {
        children = onCreateChild();
        for (Sprite child : children) child.setCallback(this);
    }

    public abstract Sprite[] onCreateChild();

    public int getChildCount() { return children.length; }

    public Sprite getChildAt(int index) { return children[index]; }

    /** The largest square centred in the given rect. */
    public Rect clipSquare(Rect rect) {
        int size = Math.min(rect.width(), rect.height());
        int left = rect.centerX() - size / 2, top = rect.centerY() - size / 2;
        return new Rect(left, top, left + size, top + size);
    }

    /** A container has no animation of its own; its children animate. */
    @Override
    public ValueAnimator onCreateAnimation() { return null; }

    @Override
    protected void drawSelf(Canvas canvas) {
        for (Sprite child : children) child.draw(canvas);
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        for (Sprite child : children) child.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        for (Sprite child : children) child.setAlpha(alpha);
    }

    @Override
    public void start() {
        super.start();
        for (Sprite child : children) child.start();
    }

    @Override
    public void stop() {
        super.stop();
        for (Sprite child : children) child.stop();
    }

    @Override
    public boolean isRunning() {
        for (Sprite child : children) if (child.isRunning()) return true;
        return super.isRunning();
    }

    @Override
    public void invalidateDrawable(Drawable who) { invalidateSelf(); }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) { scheduleSelf(what, when); }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) { unscheduleSelf(what); }
}
