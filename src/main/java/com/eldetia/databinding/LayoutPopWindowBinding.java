/*
 * Wraps the layout_pop_window layout, whose root view is itself a RecyclerView, so getRoot() and
 * rvDeviceNameList return the same object. Both inflate forms inflate first and then hand the view
 * to bind, which only casts it, since there are no child views to look up by id.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class LayoutPopWindowBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rvDeviceNameList;

    private LayoutPopWindowBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView rvDeviceNameList) {
        this.rootView = rootView;
        this.rvDeviceNameList = rvDeviceNameList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's layout parameters are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the returned view is the layout root rather than
        // the parent, and attaching is then done by hand only when requested.
        View root = inflater.inflate(R.layout.layout_pop_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopWindowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root is the list itself, so a root of any other view type fails with
        // ClassCastException here.
        RecyclerView rvDeviceNameList = (RecyclerView) rootView;

        return new LayoutPopWindowBinding((RecyclerView) rootView, rvDeviceNameList);
    }
}
