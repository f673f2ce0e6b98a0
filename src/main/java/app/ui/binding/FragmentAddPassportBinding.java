/*
 * Binds the views of fragment_add_passport: a toolbar include, a header image and texts, the
 * passport form include, the next button and the registration include. Either inflate overload
 * inflates the layout detached and passes its root to bind, which checks the seven children in
 * declaration order and throws NullPointerException naming the first missing id. The three
 * included layouts are found as plain views and handed to their own bind methods, so each
 * include's inner views are handled there, after the include itself is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.fragment_add_passport: the passport form. */
public final class FragmentAddPassportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutAppToolbarBinding toolbarInclude;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Binding of the included passport form, built by LayoutPassportFormBinding.bind.
   */
  @NonNull
  public final LayoutPassportFormBinding passportInclude;

  @NonNull
  public final Button nextButton;

  /**
   * Binding of the included registration layout, built by LayoutPassportRegistrationBinding.bind.
   */
  @NonNull
  public final LayoutPassportRegistrationBinding registrationInclude;

  private FragmentAddPassportBinding(@NonNull LinearLayout rootView, @NonNull LayoutAppToolbarBinding toolbarInclude, @NonNull ImageView ivImage, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull LayoutPassportFormBinding passportInclude, @NonNull Button nextButton, @NonNull LayoutPassportRegistrationBinding registrationInclude) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.passportInclude = passportInclude;
    this.nextButton = nextButton;
    this.registrationInclude = registrationInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPassportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPassportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the view when attachToParent
    // is true and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_add_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPassportBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.toolbarInclude;
    View toolbarIncludeView = ViewBindings.findChildViewById(rootView, id);
    if (toolbarIncludeView == null) {
      throw missing(rootView, id);
    }
    // Runs before the remaining lookups, so any exception LayoutAppToolbarBinding.bind throws for
    // its own children comes before ivImage and the views after it are checked.
    LayoutAppToolbarBinding toolbarInclude = LayoutAppToolbarBinding.bind(toolbarIncludeView);

    id = R.id.ivImage;
    ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
    if (ivImage == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvSubtitle;
    TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSubtitle == null) {
      throw missing(rootView, id);
    }

    id = R.id.passportInclude;
    View passportIncludeView = ViewBindings.findChildViewById(rootView, id);
    if (passportIncludeView == null) {
      throw missing(rootView, id);
    }
    LayoutPassportFormBinding passportInclude = LayoutPassportFormBinding.bind(passportIncludeView);

    id = R.id.nextButton;
    Button nextButton = ViewBindings.findChildViewById(rootView, id);
    if (nextButton == null) {
      throw missing(rootView, id);
    }

    id = R.id.registrationInclude;
    View registrationIncludeView = ViewBindings.findChildViewById(rootView, id);
    if (registrationIncludeView == null) {
      throw missing(rootView, id);
    }
    LayoutPassportRegistrationBinding registrationInclude = LayoutPassportRegistrationBinding.bind(registrationIncludeView);

    // Requires the layout root to be a LinearLayout; otherwise the cast throws ClassCastException.
    return new FragmentAddPassportBinding((LinearLayout) rootView, toolbarInclude, ivImage, tvTitle, tvSubtitle, passportInclude, nextButton, registrationInclude);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
