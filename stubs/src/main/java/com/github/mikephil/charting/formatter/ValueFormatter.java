// Stand-in for MPAndroidChart: only the members this app calls.
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label; whole numbers lose their ".0". */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // MPAndroidChart returns String.valueOf(value), keeping ".0".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
