// Stand-in for Android-SpinKit: only the members this app calls.
package com.github.ybq.android.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.github.ybq.android.spinkit.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a sprite's endlessly repeating animation from keyframes: each value is reached at its
 * fraction of the cycle. Segments that end at an easeInOut fraction ease in and out; others are linear.
 */
public class SpriteAnimatorBuilder {
    private static final Property<Sprite, Float> SCALE_Y = new Property<Sprite, Float>(Float.class, "scaleY") {
        @Override
        public Float get(Sprite sprite) { return sprite.getScaleY(); }

        @Override
        public void set(Sprite sprite, Float value) { sprite.setScaleY(value); }
    };

    private final Sprite sprite;
    private float[] scaleYFractions;
    private Float[] scaleYValues;
    private long duration = 2000;
    private float[] easeFractions = new float[0];

    public SpriteAnimatorBuilder(Sprite sprite) { this.sprite = sprite; }

    public SpriteAnimatorBuilder scaleY(float[] fractions, Float... values) {
        scaleYFractions = fractions;
        scaleYValues = values;
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        easeFractions = fractions;
        return this;
    }

    public ValueAnimator build() {
        List<PropertyValuesHolder> holders = new ArrayList<>();
        if (scaleYFractions != null) {
            Keyframe[] frames = new Keyframe[scaleYFractions.length];
            for (int i = 0; i < frames.length; i++) {
                // SpinKit throws when fractions and values differ in length; here only too few
                // values fail, by index error.
                frames[i] = Keyframe.ofFloat(scaleYFractions[i], scaleYValues[i]);
                for (float f : easeFractions) {
                    // Eases each segment ending at an easeInOut fraction, under a linear animator;
                    // SpinKit instead sets one KeyFrameInterpolator for the whole cycle.
                    if (i > 0 && f == scaleYFractions[i]) frames[i].setInterpolator(new AccelerateDecelerateInterpolator());
                }
            }
            holders.add(PropertyValuesHolder.ofKeyframe(SCALE_Y, frames));
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
