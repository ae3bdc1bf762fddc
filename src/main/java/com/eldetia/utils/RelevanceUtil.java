/*
 * Keeps a button enabled only while every linked text field holds text. relevance stores the
 * button and fields and adds a watcher to each field; every text change in any field rechecks all
 * of them. The button's state is first updated on the first text change, not when relevance is
 * called.
 */
package com.eldetia.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class RelevanceUtil {
    private View mButton;
    private TextView[] mEditTexts;

    /**
     * Each call returns a new instance, so each button and field group gets its own tracker.
     */
    public static RelevanceUtil getInstance() {
        return new RelevanceUtil();
    }

    public void relevance(View button, TextView... editTexts){
        mButton = button;
        // The watchers read these fields through the outer instance, so calling relevance again on
        // the same instance makes earlier watchers check the new group too.
        mEditTexts = editTexts;
        for (TextView editText : editTexts) {
            editText.addTextChangedListener(new MyTextWatcher());
        }
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (checkAllEdit()) {
                mButton.setEnabled(true);
            } else {
                mButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        private boolean checkAllEdit() {
            for (TextView editText : mEditTexts) {
                // Any empty field ends the check with false; with no fields the check returns
                // true.
                String etContent = "" + editText.getText();
                if (TextUtils.isEmpty(etContent)) {
                    return false;
                }
            }
            return true;
        }
    }
}
