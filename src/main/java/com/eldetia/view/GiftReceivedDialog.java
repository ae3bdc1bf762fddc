/*
 * Builds the claim-confirmation dialog from view binding. It ignores touches outside, and its
 * back-home button finishes the activity passed in after dismissing.
 */
package com.eldetia.view;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.eldetia.R;
import com.eldetia.databinding.DialogGiftReceivedBinding;

/**
 * Shown once a gift claim is committed. Close only dismisses it; "back home" also leaves the claim
 * screen.
 */
public class GiftReceivedDialog extends Dialog {

    public GiftReceivedDialog(FragmentActivity activity) {
        super(activity, R.style.DialogTheme);
        DialogGiftReceivedBinding binding = DialogGiftReceivedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);

        binding.btnClose.setOnClickListener(v -> dismiss());
        binding.btnBackHome.setOnClickListener(v -> {
            // Dismissing before finish keeps the dialog from staying attached to the finishing
            // activity's window.
            dismiss();
            activity.finish();
        });
    }
}
