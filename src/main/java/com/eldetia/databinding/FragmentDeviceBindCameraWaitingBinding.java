/*
 * Inflates the camera-waiting layout and holds its root plus four required children: a next
 * button, a header row, a progress bar and a description text. Both inflate overloads end in bind,
 * which finds each child by id and builds the object only when all four exist; otherwise it
 * throws.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindCameraWaitingBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final TextView tvDescription;

    private FragmentDeviceBindCameraWaitingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNext, @NonNull LinearLayout layoutHeader, @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView tvDescription) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.layoutHeader = layoutHeader;
        this.progressBar = progressBar;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBindCameraWaitingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the inflater creates no layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBindCameraWaitingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so a parent only supplies layout params and
        // attaching is done below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_device_bind_camera_waiting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBindCameraWaitingBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it holds the first id that was not found,
        // checked in field order.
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

            id = R.id.progress_bar;
            ContentLoadingProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentDeviceBindCameraWaitingBinding((ConstraintLayout) rootView, btnNext,
                    layoutHeader, progressBar, tvDescription);
        }
        // Example: btn_next is found and layout_header is not, so id is R.id.layout_header and the
        // message ends with its resource name, of the form package:id/layout_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
