// Stand-in for MPAndroidChart: only the members this app calls.
package com.github.mikephil.charting.formatter;

/** Labels each whole x value with the label at that index; this stand-in's list starts empty. */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values = new String[0];

    public IndexAxisValueFormatter() { }

    @Override
    public String getFormattedValue(float value) {
        // Always yields an empty label: list is empty.
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
