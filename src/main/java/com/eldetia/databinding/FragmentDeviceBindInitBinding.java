/*
 * Inflates the bind-start layout and holds its root with four required children: a connect-wifi
 * button, a next button, a header image and a reminder text. bind looks them up once, in that
 * order, and stores them in final fields; the two inflate overloads only put inflation in front of
 * bind.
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

public final class FragmentDeviceBindInitBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnConnectWifi;

    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final TextView tvRemind;

    private FragmentDeviceBindInitBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnConnectWifi, @NonNull AppCompatButton btnNext, @NonNull ImageView ivHeader, @NonNull TextView tvRemind) {
        this.rootView = rootView;
        this.btnConnectWifi = btnConnectWifi;
        this.btnNext = btnNext;
        this.ivHeader = ivHeader;
        this.tvRemind = tvRemind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBindInitBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater creates no layout params for the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBindInitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the addView call, not by the inflater; a true flag with a null
        // parent fails there.
        View root = inflater.inflate(R.layout.fragment_device_bind_init, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBindInitBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, and the first null breaks out, leaving id on the missing
        // view for the error below. The two buttons are found separately by their own ids.
        missingId: {
            id = R.id.btn_connect_wifi;
            AppCompatButton btnConnectWifi = rootView.findViewById(id);
            if (btnConnectWifi == null) {
                break missingId;
            }

            id = R.id.btn_next;
            AppCompatButton btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.iv_header;
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.tv_remind;
            TextView tvRemind = rootView.findViewById(id);
            if (tvRemind == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout to match getRoot's return type; a root of any
            // other type throws here.
            return new FragmentDeviceBindInitBinding((ConstraintLayout) rootView, btnConnectWifi,
                    btnNext, ivHeader, tvRemind);
        }
        // The NullPointerException names only the first missing view, even if later ones are
        // absent too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
