// Stand-in for MPAndroidChart: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws its LineData: each data set as a line over a grid, with axis labels from the axes'
 * formatters, or the no-data text when it has no data. No touch, zoom, legend or description.
 */
public class LineChart extends View {
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean scaleXEnabled = true, scaleYEnabled = true;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float visibleXRangeMaximum = Float.MAX_VALUE; // kept for zooming, which this stand-in lacks
    private float phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint.FontMetrics fm = new Paint.FontMetrics();

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; invalidate(); }
    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public boolean isScaleXEnabled() { return scaleXEnabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public boolean isScaleYEnabled() { return scaleYEnabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setVisibleXRangeMaximum(float maxXRange) { visibleXRangeMaximum = maxXRange; }

    /** Extra space in dp around the chart's content. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left; extraTop = top; extraRight = right; extraBottom = bottom;
    }

    /** Grows the lines up from the bottom over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> { phaseY = (float) a.getAnimatedValue(); invalidate(); });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        if (data == null) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * d);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        boolean empty = data.getEntryCount() == 0;
        xAxis.calculate(empty ? 0f : data.getXMin(), empty ? 1f : data.getXMax());
        axisLeft.calculate(empty ? 0f : data.getYMin(), empty ? 1f : data.getYMax());
        axisRight.calculate(empty ? 0f : data.getYMin(), empty ? 1f : data.getYMax());

        float left = getPaddingLeft() + extraLeft * d, top = getPaddingTop() + extraTop * d;
        float right = getWidth() - getPaddingRight() - extraRight * d;
        float bottom = getHeight() - getPaddingBottom() - extraBottom * d;
        if (axisLeft.isEnabled()) left += maxLabelWidth(axisLeft, d) + axisLeft.getXOffset() * d;
        if (axisRight.isEnabled()) right -= maxLabelWidth(axisRight, d) + axisRight.getXOffset() * d;
        if (axisLeft.isEnabled() || axisRight.isEnabled()) {
            float half = textHeight(axisLeft, d) / 2;
            // Every data set is scaled against the left axis here. In MPAndroidChart, each set
            // follows its own axis dependency, which defaults to the left axis.
            top += half;
            bottom -= half;
        }
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isEnabled()) {
            float h = textHeight(xAxis, d) + xAxis.getYOffset() * d;
            if (xBottom) bottom -= h; else top += h;
        }
        float[] box = {left, top, right, bottom};

        // grid lines and axis lines
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawGridLinesEnabled()) {
                setGridPaint(xAxis, d);
                for (float v : xAxis.computeLabelValues()) {
                    float x = px(v, box);
                    canvas.drawLine(x, top, x, bottom, paint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                setAxisLinePaint(xAxis, d);
                float y = xBottom ? bottom : top;
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            if (axis.isDrawGridLinesEnabled()) {
                setGridPaint(axis, d);
                for (float v : axis.computeLabelValues()) {
                    float y = py(v, axis, box);
                    canvas.drawLine(left, y, right, y, paint);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                setAxisLinePaint(axis, d);
                float x = axis == axisLeft ? left : right;
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        paint.setPathEffect(null);

        // data
        canvas.save();
        canvas.clipRect(left, top - d * 4, right, bottom);
        for (LineDataSet set : data.getDataSets()) drawDataSet(canvas, set, box, d);
        canvas.restore();

        // labels
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled()) {
            setTextPaint(xAxis, d, Paint.Align.CENTER);
            float y = xBottom ? bottom + xAxis.getYOffset() * d - fm.ascent : top - xAxis.getYOffset() * d - fm.descent;
            for (float v : xAxis.computeLabelValues()) {
                String label = xAxis.getValueFormatter().getFormattedValue(v);
                float x = px(v, box);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = paint.measureText(label) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(label, x, y, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            boolean isLeft = axis == axisLeft;
            setTextPaint(axis, d, isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = isLeft ? left - axis.getXOffset() * d : right + axis.getXOffset() * d;
            for (float v : axis.computeLabelValues()) {
                float y = py(v, axis, box) - (fm.ascent + fm.descent) / 2;
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x, y, paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float[] box, float d) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        Path path = new Path();
        float firstX = px(entries.get(0).getX(), box), prevX = firstX;
        float prevY = py(entries.get(0).getY() * phaseY, axisLeft, box);
        path.moveTo(prevX, prevY);
        for (int i = 1; i < entries.size(); i++) {
            float x = px(entries.get(i).getX(), box), y = py(entries.get(i).getY() * phaseY, axisLeft, box);
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (prevX + x) / 2;
                path.cubicTo(mid, prevY, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            float base = py(axisLeft.getAxisMinimum(), axisLeft, box);
            Path fill = new Path(path);
            fill.lineTo(prevX, base);
            fill.lineTo(firstX, base);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) box[0], (int) box[1], (int) box[2], (int) box[3]);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * d);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            float x = px(e.getX(), box), y = py(e.getY() * phaseY, axisLeft, box);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getColor());
                // The circle radius of 4 dp and hole radius of 2 dp are fixed in this stub,
                // whereas the library reads both from the data set.
                canvas.drawCircle(x, y, 4 * d, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, 2 * d, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                paint.setTextSize(9 * d);
                paint.setTextAlign(Paint.Align.CENTER);
                // Values are drawn with the left axis's formatter at a fixed 9 dp size in the line
                // colour. The library uses the data set's own value formatter, text size and value
                // text colour.
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(e.getY()), x, y - 6 * d, paint);
            }
        }
    }

    private float px(float x, float[] box) {
        return box[0] + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * (box[2] - box[0]);
    }

    private float py(float y, AxisBase axis, float[] box) {
        return box[3] - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * (box[3] - box[1]);
    }

    private void setGridPaint(AxisBase axis, float d) {
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(axis.getGridLineWidth() * d);
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void setAxisLinePaint(AxisBase axis, float d) {
        // The axis line takes the grid colour and a fixed 1 dp width, whereas MPAndroidChart has
        // separate settings for axis-line colour and width.
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(d);
        paint.setPathEffect(null);
    }

    private void setTextPaint(AxisBase axis, float d, Paint.Align align) {
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * d);
        paint.setTextAlign(align);
        paint.getFontMetrics(fm);
    }

    private float textHeight(AxisBase axis, float d) {
        paint.setTextSize(axis.getTextSize() * d);
        paint.getFontMetrics(fm);
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(AxisBase axis, float d) {
        paint.setTextSize(axis.getTextSize() * d);
        float width = 0;
        for (float v : axis.computeLabelValues()) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width;
    }
}
