/*
 * Inflates the bind-failure layout and holds its root with two required children, a next button
 * and a header row. Both inflate overloads end in bind, which finds the children once so callers
 * reach them as fields.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindFailureBinding implements ViewBinding {

    /**
     * Exposed only through getRoot, which returns the ConstraintLayout type rather than a plain
     * View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final LinearLayout layoutHeader;

    private FragmentDeviceBindFailureBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNext, @NonNull LinearLayout layoutHeader) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.layoutHeader = layoutHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBindFailureBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBindFailureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent, if any, only shapes layout
        // params, and addView below runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_bind_failure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBindFailureBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw with id still naming
        // that view; if btn_next is absent, layout_header is never looked up.
        missingId: {
            id = R.id.btn_next;
            AppCompatButton btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            return new FragmentDeviceBindFailureBinding((ConstraintLayout) rootView, btnNext,
                    layoutHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
