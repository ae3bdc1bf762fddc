// Stand-in for MPAndroidChart: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

/** One line of a chart: its entries and how to draw them (line width in dp). */
public class LineDataSet {
    /**
     * Lacks MPAndroidChart's STEPPED and CUBIC_BEZIER modes.
     */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private float lineWidth = 2.5f;
    private int color = 0xFF8CEAFF;
    private Drawable fillDrawable;
    private Mode mode = Mode.LINEAR;
    private boolean drawFilled, drawValues = true, drawCircles = true, drawCircleHole = true;
    private boolean drawHorizontalHighlight = true, drawVerticalHighlight = true;

    public LineDataSet(List<Entry> entries, String label) { this.entries = entries; this.label = label; }

    public List<Entry> getEntries() { return entries; }
    public String getLabel() { return label; }
    public float getLineWidth() { return lineWidth; }
    /**
     * Stores the width as given; MPAndroidChart caps it at 10 dp and converts it to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlight; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
    public boolean isVerticalHighlightIndicatorEnabled() { return drawVerticalHighlight; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { drawVerticalHighlight = enabled; }
}
