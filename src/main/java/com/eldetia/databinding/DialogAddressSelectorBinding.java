/*
 * Binds dialog_address_selector, whose root view is itself an AddressSelector, so bind looks up no
 * child views.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;
import com.eldetia.view.addselector.AddressSelector;

public final class DialogAddressSelectorBinding implements ViewBinding {
  @NonNull
  private final AddressSelector rootView;

  /**
   * The same object as rootView; bind passes the one root for both arguments.
   */
  @NonNull
  public final AddressSelector addressSelector;

  private DialogAddressSelectorBinding(@NonNull AddressSelector rootView,
      @NonNull AddressSelector addressSelector) {
    this.rootView = rootView;
    this.addressSelector = addressSelector;
  }

  @Override
  @NonNull
  public AddressSelector getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_address_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressSelectorBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check gives a null argument a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not an AddressSelector.
    AddressSelector addressSelector = (AddressSelector) rootView;

    return new DialogAddressSelectorBinding((AddressSelector) rootView, addressSelector);
  }
}
