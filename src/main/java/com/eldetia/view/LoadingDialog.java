/*
 * Inflates the loading layout through view binding into a dialog styled by DialogTheme. Nothing
 * else is set, so cancelling by back stays at Dialog's default.
 */
package com.eldetia.view;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.eldetia.R;
import com.eldetia.databinding.DialogLoadingBinding;

/**
 * A small spinner shown while a request runs. Back cancels it; a touch outside does not.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setContentView(DialogLoadingBinding.inflate(getLayoutInflater()).getRoot());
        setCanceledOnTouchOutside(false);
    }
}
