// Stand-in for Android-SpinKit: only the members this app calls.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A drawable shape inside its draw bounds, stretched vertically by scaleY about its centre, with
 * an animation of its own (from onCreateAnimation) that starts after its delay. A negative delay
 * starts the animation that far into its cycle.
 */
public abstract class Sprite extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private float scaleY = 1f;
    private int alpha = 255;
    private int color = Color.WHITE;
    private ColorFilter colorFilter;
    private int animationDelay;
    private final Rect drawBounds = new Rect();
    private ValueAnimator animator;

    public abstract ValueAnimator onCreateAnimation();

    protected abstract void drawSelf(Canvas canvas);

    public float getScaleY() { return scaleY; }
    public void setScaleY(float scaleY) { this.scaleY = scaleY; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; invalidateSelf(); }
    public int getAnimationDelay() { return animationDelay; }
    public void setAnimationDelay(int delay) { animationDelay = delay; }
    public Rect getDrawBounds() { return drawBounds; }
    public void setDrawBounds(Rect bounds) { setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom); }
    public void setDrawBounds(int left, int top, int right, int bottom) { drawBounds.set(left, top, right, bottom); }

    @Override
    protected void onBoundsChange(Rect bounds) { setDrawBounds(bounds); }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Only scaleY is applied; SpinKit's Sprite also translates, scales by scale and scaleX,
        // and rotates about its pivot.
        canvas.scale(1f, scaleY, drawBounds.exactCenterX(), drawBounds.exactCenterY());
        drawSelf(canvas);
        canvas.restore();
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = onCreateAnimation();
            if (animator == null) return;
            animator.addUpdateListener(this);
            animator.setStartDelay(Math.max(0, animationDelay));
        }
        if (animator.isStarted()) return;
        animator.start();
        if (animationDelay < 0) animator.setCurrentPlayTime(-animationDelay);
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Only ends the animator, so scaleY keeps its end value; SpinKit's stop also removes
        // update listeners and resets scale and rotation.
        if (animator != null) animator.end();
    }

    @Override
    public boolean isRunning() { return animator != null && animator.isRunning(); }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) { invalidateSelf(); }

    @Override
    public void setAlpha(int alpha) { this.alpha = alpha; invalidateSelf(); }

    @Override
    public int getAlpha() { return alpha; }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { this.colorFilter = colorFilter; invalidateSelf(); }

    @Override
    public ColorFilter getColorFilter() { return colorFilter; }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
