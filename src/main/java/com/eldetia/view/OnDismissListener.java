/*
 * Callback that BaseDialogFragment invokes once from its onDestroy.
 */
package com.eldetia.view;

public interface OnDismissListener {
    void onDismiss();
}
