/*
 * Gives typed access to the fragment_gift_receive form under its ScrollView root: a header
 * container, three editable fields, an address text view and a commit button. Callers obtain it
 * through inflate or bind; bind resolves the six views in order and only then builds the object,
 * otherwise throwing a NullPointerException that names the first missing id. The binding only
 * keeps references, so reading field contents or handling the button is left to whoever holds it.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentGiftReceiveBinding implements ViewBinding {

    public final AppCompatButton btnCommit;

    public final AppCompatEditText etDetailedAddress;

    public final LinearLayout layoutHeaderCard;

    /**
     * tvReceiverName and tvReceiverPhone are AppCompatEditText, not plain TextView; the layout
     * must declare a compatible type at these ids or the assignment in bind throws
     * ClassCastException.
     */
    public final AppCompatEditText tvReceiverName;

    public final AppCompatEditText tvReceiverPhone;

    public final TextView tvSelectAddress;

    /**
     * Returned by getRoot; bind casts the supplied root to ScrollView, so the layout must have one
     * at its top.
     */
    private final ScrollView rootView;

    private FragmentGiftReceiveBinding(ScrollView rootView, AppCompatButton btnCommit,
            AppCompatEditText etDetailedAddress, LinearLayout layoutHeaderCard,
            AppCompatEditText tvReceiverName, AppCompatEditText tvReceiverPhone,
            TextView tvSelectAddress) {
        this.rootView = rootView;
        this.btnCommit = btnCommit;
        this.etDetailedAddress = etDetailedAddress;
        this.layoutHeaderCard = layoutHeaderCard;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvSelectAddress = tvSelectAddress;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftReceiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent, the inflater uses it only for layout params; the root is attached solely
        // by addView, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_gift_receive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftReceiveBinding bind(@NonNull View rootView) {
        // Looks up each required view; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            // For example, if et_detailed_address is absent, btn_commit is found first, id then
            // holds R.id.et_detailed_address, and the break carries control to the exception with
            // that name, skipping the last four lookups.
            id = R.id.btn_commit;
            AppCompatButton btnCommit = rootView.findViewById(id);
            if (btnCommit == null) {
                break missingId;
            }

            id = R.id.et_detailed_address;
            AppCompatEditText etDetailedAddress = rootView.findViewById(id);
            if (etDetailedAddress == null) {
                break missingId;
            }

            id = R.id.layout_header_card;
            LinearLayout layoutHeaderCard = rootView.findViewById(id);
            if (layoutHeaderCard == null) {
                break missingId;
            }

            id = R.id.tv_receiver_name;
            AppCompatEditText tvReceiverName = rootView.findViewById(id);
            if (tvReceiverName == null) {
                break missingId;
            }

            id = R.id.tv_receiver_phone;
            AppCompatEditText tvReceiverPhone = rootView.findViewById(id);
            if (tvReceiverPhone == null) {
                break missingId;
            }

            id = R.id.tv_select_address;
            TextView tvSelectAddress = rootView.findViewById(id);
            if (tvSelectAddress == null) {
                break missingId;
            }

            // All six views were found; the cast fails with ClassCastException if the root is not
            // a ScrollView.
            return new FragmentGiftReceiveBinding((ScrollView) rootView, btnCommit,
                    etDetailedAddress, layoutHeaderCard, tvReceiverName, tvReceiverPhone,
                    tvSelectAddress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
