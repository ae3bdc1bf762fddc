/*
 * Binds the fragment_gift_mine layout, whose root is a RecyclerView and the only view exposed.
 * inflate creates the view and passes it to bind, which does no id lookup at all: it casts the
 * root and stores it twice, as rootView and as rvGiftList.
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

import java.util.Objects;

public final class FragmentGiftMineBinding implements ViewBinding {

    /**
     * The same object as rootView; bind sets both fields from the one cast root.
     */
    public final RecyclerView rvGiftList;

    private final RecyclerView rootView;

    private FragmentGiftMineBinding(RecyclerView rootView, RecyclerView rvGiftList) {
        this.rootView = rootView;
        this.rvGiftList = rvGiftList;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is left to the addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_gift_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftMineBinding bind(@NonNull View rootView) {
        // The root view is itself the list.
        Objects.requireNonNull(rootView, "rootView");
        // requireNonNull has already rejected a null root with the message rootView; a non-null
        // root that is not a RecyclerView fails this cast with ClassCastException.
        RecyclerView rvGiftList = (RecyclerView) rootView;
        return new FragmentGiftMineBinding((RecyclerView) rootView, rvGiftList);
    }
}
