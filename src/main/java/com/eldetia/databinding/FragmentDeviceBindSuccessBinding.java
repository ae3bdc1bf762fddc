/*
 * Inflates the bind-success layout and holds its root with four required children: a back-home
 * button, a success image, a reminder text and a success text. bind finds them once by id and
 * throws if any is missing; the inflate overloads add inflation in front of bind, and getRoot
 * returns the root for the host to show.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindSuccessBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Named btnBackHome where the other layouts use btnNext, because its id is btn_back_home.
     */
    @NonNull
    public final AppCompatButton btnBackHome;

    @NonNull
    public final ImageView ivSuccess;

    @NonNull
    public final TextView tvRemind;

    @NonNull
    public final TextView tvSuccess;

    private FragmentDeviceBindSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnBackHome, @NonNull ImageView ivSuccess,
            @NonNull TextView tvRemind, @NonNull TextView tvSuccess) {
        this.rootView = rootView;
        this.btnBackHome = btnBackHome;
        this.ivSuccess = ivSuccess;
        this.tvRemind = tvRemind;
        this.tvSuccess = tvSuccess;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below rather than the inflater, so the parent, if any,
        // only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_device_bind_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBindSuccessBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the first view not found:
        // btn_back_home, iv_success, tv_remind, then tv_success.
        missingId: {
            id = R.id.btn_back_home;
            AppCompatButton btnBackHome = rootView.findViewById(id);
            if (btnBackHome == null) {
                break missingId;
            }

            id = R.id.iv_success;
            ImageView ivSuccess = rootView.findViewById(id);
            if (ivSuccess == null) {
                break missingId;
            }

            id = R.id.tv_remind;
            TextView tvRemind = rootView.findViewById(id);
            if (tvRemind == null) {
                break missingId;
            }

            id = R.id.tv_success;
            TextView tvSuccess = rootView.findViewById(id);
            if (tvSuccess == null) {
                break missingId;
            }

            // Reached only when all four views exist; a root that is not a ConstraintLayout makes
            // this cast throw.
            return new FragmentDeviceBindSuccessBinding((ConstraintLayout) rootView, btnBackHome,
                    ivSuccess, tvRemind, tvSuccess);
        }
        // Example: if iv_success is missing, id is R.id.iv_success and the message ends with that
        // resource name; tv_remind and tv_success are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
