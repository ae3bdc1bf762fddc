/*
 * Inflates the SSID-entry layout and holds its root with six required children: a next button, a
 * password field, a choose-wifi row, a password row, a reminder text and an SSID text. Both
 * inflate overloads end in bind, which looks each child up once by id and builds the object only
 * when every one is found, so its fields are never null.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindSsidBinding implements ViewBinding {

    /**
     * Private and exposed through getRoot, which narrows the type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final AppCompatEditText etPassword;

    @NonNull
    public final LinearLayout layoutChooseWifi;

    @NonNull
    public final LinearLayout layoutPassword;

    @NonNull
    public final TextView tvRemind;

    @NonNull
    public final TextView tvSsid;

    private FragmentDeviceBindSsidBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnNext, @NonNull AppCompatEditText etPassword,
            @NonNull LinearLayout layoutChooseWifi, @NonNull LinearLayout layoutPassword,
            @NonNull TextView tvRemind, @NonNull TextView tvSsid) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.etPassword = etPassword;
        this.layoutChooseWifi = layoutChooseWifi;
        this.layoutPassword = layoutPassword;
        this.tvRemind = tvRemind;
        this.tvSsid = tvSsid;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBindSsidBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBindSsidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach even when a parent is passed; the parent only shapes layout
        // params, and the addView below attaches when attachToParent is true, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_device_bind_ssid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBindSsidBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds six lookups in field order; each sets id first, so a break
        // leaves id on the first view not found and later views are not checked.
        missingId: {
            id = R.id.btn_next;
            AppCompatButton btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.et_password;
            // findViewById is generic, so the id must point at an AppCompatEditText or a subclass;
            // any other view type throws ClassCastException on this assignment.
            AppCompatEditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.layout_choose_wifi;
            LinearLayout layoutChooseWifi = rootView.findViewById(id);
            if (layoutChooseWifi == null) {
                break missingId;
            }

            id = R.id.layout_password;
            LinearLayout layoutPassword = rootView.findViewById(id);
            if (layoutPassword == null) {
                break missingId;
            }

            id = R.id.tv_remind;
            TextView tvRemind = rootView.findViewById(id);
            if (tvRemind == null) {
                break missingId;
            }

            id = R.id.tv_ssid;
            TextView tvSsid = rootView.findViewById(id);
            if (tvSsid == null) {
                break missingId;
            }

            // All six views were found; the root must be a ConstraintLayout or this cast throws.
            return new FragmentDeviceBindSsidBinding((ConstraintLayout) rootView, btnNext,
                    etPassword, layoutChooseWifi, layoutPassword, tvRemind, tvSsid);
        }
        // Example: if layout_password is missing, the first three lookups pass, id is
        // R.id.layout_password, and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
