/*
 * Base dialog fragment in which a subclass supplies a view binding and its setup. onCreateView
 * builds the binding, makes the window background transparent, applies the outside-touch and
 * back-key settings and then calls initAllMembersData. The settings are read in onCreateView and
 * onStart, so their setters take effect only if called before the dialog is shown. onDestroy calls
 * the dismiss listener once and clears both listeners.
 */
package com.eldetia.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {
    /**
     * Set in onCreateView before initAllMembersData runs, so subclasses can use it there.
     */
    protected T bindView;
    /**
     * 如果是true，则背景透明，可以看到下面的界面
     */
    private boolean isTransparentBackground = false;
    private boolean isCanceledOnTouchOutside = true;
    private boolean isCanceledOnBack = true;
    /**
     * Protected so subclasses can pass their clicks on; cleared in onDestroy.
     */
    protected View.OnClickListener onClickListener;

    private OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * commitAllowingStateLoss lets the dialog be added after the host has saved its state without
     * IllegalStateException, at the cost that this add is not kept if that state is restored.
     */
    public void showDialog(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, "");
        //防止IllegalStateException
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化DialogLayout
     *
     * @param view               rootView
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void initAllMembersData(View view, Bundle savedInstanceState);

    protected abstract T getViewBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindView = getViewBinding(inflater, container);
        View view = bindView.getRoot();
        // An alpha-zero colour removes the window's default background, so only the layout's own
        // background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);

        // Back-key events with repeat count zero, which covers the down and the up of a single
        // press, are consumed so the dialog is not cancelled; other keys pass through.
        if (!isCanceledOnBack) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        return true;
                    }
                    return false;
                }
            });
        }
        initAllMembersData(view, savedInstanceState);
        return view;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * @param transparentBackground true为透明背景
     */
    public void setTransparentBackground(boolean transparentBackground) {
        isTransparentBackground = transparentBackground;
    }

    /**
     * @param canceledOnTouchOutside 是否能在外部区域点击关闭
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (isTransparentBackground) {
            // A dim amount of zero removes the shading behind the dialog, so the screen underneath
            // stays fully visible.
            getDialog().getWindow().setDimAmount(0);
        }
    }

    public boolean isShow() {
        // getDialog() is null before the fragment has created its dialog, which counts as not
        // shown.
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }


    public void setCanceledOnBack(boolean canceledOnBack) {
        isCanceledOnBack = canceledOnBack;
    }

    @Override
    public void onDestroy() {
        // The listener runs from onDestroy rather than on dismiss, and is cleared so it cannot run
        // twice or keep its target alive.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
            onDismissListener = null;
        }
        onClickListener = null;
        super.onDestroy();
    }
}
