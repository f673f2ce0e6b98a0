/*
 * Binds fragment_inn, a LinearLayout whose views include a text input layout, two buttons and two
 * included layouts that are wrapped in their own bindings. bind looks the views up by id in a
 * fixed order and throws at the first one missing, using the missing helper to build the message.
 * An included layout is bound as soon as its root is found, so its own binding runs before the
 * later lookups here.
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
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** Holds the views of R.layout.fragment_inn: the INN form. */
public final class FragmentInnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the included toolbar layout; its views are reached through this nested binding.
   */
  @NonNull
  public final LayoutAppToolbarBinding layoutToolbar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextInputLayout tilInn;

  @NonNull
  public final Button btnCheckInn;

  @NonNull
  public final Button btnSubmit;

  /**
   * This is the included registration layout, bound last, after every other view of this layout
   * has been found.
   */
  @NonNull
  public final LayoutInnRegistrationBinding layoutRegistration;

  private FragmentInnBinding(@NonNull LinearLayout rootView, @NonNull LayoutAppToolbarBinding layoutToolbar, @NonNull ImageView ivImage, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextInputLayout tilInn, @NonNull Button btnCheckInn, @NonNull Button btnSubmit, @NonNull LayoutInnRegistrationBinding layoutRegistration) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tilInn = tilInn;
    this.btnCheckInn = btnCheckInn;
    this.btnSubmit = btnSubmit;
    this.layoutRegistration = layoutRegistration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given for LayoutParams only; attachment is done by hand below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInnBinding bind(@NonNull View rootView) {
    // This is kept only to pass to missing; each step reassigns it before its lookup.
    int id;

    id = R.id.layoutToolbar;
    View layoutToolbarView = ViewBindings.findChildViewById(rootView, id);
    if (layoutToolbarView == null) {
      throw missing(rootView, id);
    }
    // Bound straight away, before ivImage is looked up, so whatever this call does with its own
    // views happens before the remaining lookups here.
    LayoutAppToolbarBinding layoutToolbar = LayoutAppToolbarBinding.bind(layoutToolbarView);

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

    id = R.id.tilInn;
    TextInputLayout tilInn = ViewBindings.findChildViewById(rootView, id);
    if (tilInn == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnCheckInn;
    Button btnCheckInn = ViewBindings.findChildViewById(rootView, id);
    if (btnCheckInn == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnSubmit;
    Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
    if (btnSubmit == null) {
      throw missing(rootView, id);
    }

    id = R.id.layoutRegistration;
    View layoutRegistrationView = ViewBindings.findChildViewById(rootView, id);
    if (layoutRegistrationView == null) {
      throw missing(rootView, id);
    }
    LayoutInnRegistrationBinding layoutRegistration = LayoutInnRegistrationBinding.bind(layoutRegistrationView);

    // The root is cast to LinearLayout without a check, so a layout with any other root type fails
    // here with ClassCastException.
    return new FragmentInnBinding((LinearLayout) rootView, layoutToolbar, ivImage, tvTitle, tvSubtitle, tilInn, btnCheckInn, btnSubmit, layoutRegistration);
  }

  /**
   * Returns rather than throws, so each caller writes throw and the compiler sees that control
   * stops there. The message holds the full resource name in the form package:id/name.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
