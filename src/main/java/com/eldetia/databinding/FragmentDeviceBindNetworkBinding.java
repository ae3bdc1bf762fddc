/*
 * Inflates the network-check layout and holds its root with three required children: a next
 * button, a header row and a network-status text. bind resolves the children by id, the inflate
 * overloads feed a newly inflated root into it, and getRoot hands that root to the host.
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
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindNetworkBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final TextView tvNetStatus;

    private FragmentDeviceBindNetworkBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNext, @NonNull LinearLayout layoutHeader, @NonNull TextView tvNetStatus) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.layoutHeader = layoutHeader;
        this.tvNetStatus = tvNetStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBindNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBindNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here means the inflater never attaches; the parent only shapes layout params, and
        // the addView below attaches when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_device_bind_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBindNetworkBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress: btn_next, then layout_header, then tv_net_status. A
        // null result breaks out with id naming that view.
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

            id = R.id.tv_net_status;
            TextView tvNetStatus = rootView.findViewById(id);
            if (tvNetStatus == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root must be a ConstraintLayout
            // for the cast.
            return new FragmentDeviceBindNetworkBinding((ConstraintLayout) rootView, btnNext,
                    layoutHeader, tvNetStatus);
        }
        // Example: if only tv_net_status is missing, id is R.id.tv_net_status and the message ends
        // with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
