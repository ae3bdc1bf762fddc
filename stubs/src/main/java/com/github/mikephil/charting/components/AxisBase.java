// Stand-in for MPAndroidChart: only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** An axis: its range (set by hand or taken from the data), labels, grid and axis line. */
public abstract class AxisBase extends ComponentBase {
    private float axisMinimum, axisMaximum;
    private boolean customMinimum, customMaximum;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private DashPathEffect gridDashPathEffect;
    private float gridLineWidth = 1f;
    private int gridColor = 0xFFA0A0A0;
    private boolean drawAxisLine = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private ValueFormatter valueFormatter;

    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { customMinimum = true; axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { customMaximum = true; axisMaximum = max; }
    public void resetAxisMinimum() { customMinimum = false; }
    public void resetAxisMaximum() { customMaximum = false; }

    /** Sets the range not fixed by hand from the data's range. */
    public void calculate(float dataMin, float dataMax) {
        // Unlike MPAndroidChart, this stub takes the data range with no padding and, when the
        // range is empty or reversed, moves only one end by 1; the library pads by the axis's
        // space settings and widens a zero range by 1 at both ends.
        if (!customMinimum) axisMinimum = dataMin;
        if (!customMaximum) axisMaximum = dataMax;
        if (axisMaximum <= axisMinimum) {
            if (customMaximum) axisMinimum = axisMaximum - 1f; else axisMaximum = axisMinimum + 1f;
        }
    }

    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; granularityEnabled = true; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public DashPathEffect getGridDashPathEffect() { return gridDashPathEffect; }
    public float getGridLineWidth() { return gridLineWidth; }
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }

    public ValueFormatter getValueFormatter() {
        // MPAndroidChart instead supplies a DefaultAxisValueFormatter that rounds to the decimals
        // the axis needs; this stub's default only drops a whole number's ".0".
        if (valueFormatter == null) valueFormatter = new ValueFormatter() { };
        return valueFormatter;
    }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /**
     * The values to label, within the current range: labelCount even steps when forced, else
     * steps rounded to 1, 2 or 5 times a power of ten (and no finer than the granularity).
     */
    public List<Float> computeLabelValues() {
        List<Float> out = new ArrayList<>();
        float min = axisMinimum, max = axisMaximum;
        if (labelCount < 2) { out.add(min); return out; }
        if (forceLabels) {
            for (int i = 0; i < labelCount; i++) out.add(min + (max - min) * i / (labelCount - 1));
            return out;
        }
        double step = (max - min) / labelCount;
        if (granularityEnabled && step < granularity) step = granularity;
        double mag = Math.pow(10, Math.floor(Math.log10(step)));
        double r = step / mag;
        step = (r > 5 ? 10 : r > 2 ? 5 : r > 1 ? 2 : 1) * mag;
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) out.add((float) v);
        return out;
    }
}
