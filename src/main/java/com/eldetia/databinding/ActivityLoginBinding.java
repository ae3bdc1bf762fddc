/*
 * Gives typed access to the nine child views of the activity_login layout and its ConstraintLayout
 * root. Both inflate overloads inflate the layout without attaching it, attach it only on request,
 * and hand the root to bind. bind resolves each id in turn and either returns a fully populated
 * binding or throws naming the first id it could not find.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns whatever view has the id btn_obtain_captcha_key, so that view must be an
   * AppCompatTextView or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnObtainCaptchaKey;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final AppCompatEditText etLoginCode;

  @NonNull
  public final AppCompatEditText etLoginPhone;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvChooseCountry;

  @NonNull
  public final TextView tvLoginHint;

  /**
   * Private, so bind is the only way to obtain an instance and every field is checked as non-null
   * first.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnObtainCaptchaKey, @NonNull AppCompatButton btnSignIn,
      @NonNull AppCompatEditText etLoginCode, @NonNull AppCompatEditText etLoginPhone,
      @NonNull AppCompatImageView ivLogo, @NonNull LinearLayout layoutLogin,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull AppCompatTextView tvChooseCountry,
      @NonNull TextView tvLoginHint) {
    this.rootView = rootView;
    this.btnObtainCaptchaKey = btnObtainCaptchaKey;
    this.btnSignIn = btnSignIn;
    this.etLoginCode = etLoginCode;
    this.etLoginPhone = etLoginPhone;
    this.ivLogo = ivLogo;
    this.layoutLogin = layoutLogin;
    this.progressBar = progressBar;
    this.tvChooseCountry = tvChooseCountry;
    this.tvLoginHint = tvLoginHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still set to the
    // failing id.
    missingId: {
      id = R.id.btn_obtain_captcha_key;
      AppCompatTextView btnObtainCaptchaKey = rootView.findViewById(id);
      if (btnObtainCaptchaKey == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      AppCompatButton btnSignIn = rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.et_login_code;
      AppCompatEditText etLoginCode = rootView.findViewById(id);
      if (etLoginCode == null) {
        break missingId;
      }

      id = R.id.et_login_phone;
      AppCompatEditText etLoginPhone = rootView.findViewById(id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_login;
      LinearLayout layoutLogin = rootView.findViewById(id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The lookup uses the id tvChooseCountry exactly as written; the layout must declare that id
      // or bind fails here.
      id = R.id.tvChooseCountry;
      AppCompatTextView tvChooseCountry = rootView.findViewById(id);
      if (tvChooseCountry == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = rootView.findViewById(id);
      if (tvLoginHint == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnObtainCaptchaKey, btnSignIn,
          etLoginCode, etLoginPhone, ivLogo, layoutLogin, progressBar, tvChooseCountry, tvLoginHint);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
