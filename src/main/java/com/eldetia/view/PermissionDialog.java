/*
 * Dialog fragment built on DialogPermissionBinding with a single next button; a click closes the
 * dialog and then passes the clicked view to the listener set through setOnClickListener, if any.
 */
package com.eldetia.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.eldetia.databinding.DialogPermissionBinding;

public class PermissionDialog extends BaseDialogFragment<DialogPermissionBinding> implements View.OnClickListener {
    @Override
    protected DialogPermissionBinding getViewBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return DialogPermissionBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initAllMembersData(View view, Bundle savedInstanceState) {
        bindView.btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before running the listener, allowing state loss so it does not throw after
        // the host has saved its state.
        dismissAllowingStateLoss();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
