/*
 * Turns the passport-form layout into one object whose final fields point at its required views,
 * so callers skip repeated lookups. Both inflate methods build the view tree and pass it to bind,
 * and bind can also take a tree inflated elsewhere. bind resolves nameInclude, tilBirthDate and
 * tilPassportNumber in that order and throws on the first id it cannot find, so no binding with an
 * absent view is ever built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** Holds the views of R.layout.layout_passport_form: the passport holder and the passport number. */
public final class LayoutPassportFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by LayoutNameFormBinding.bind from the view with id nameInclude, before the two
   * TextInputLayouts are looked up.
   */
  @NonNull
  public final LayoutNameFormBinding nameInclude;

  @NonNull
  public final TextInputLayout tilBirthDate;

  @NonNull
  public final TextInputLayout tilPassportNumber;

  private LayoutPassportFormBinding(@NonNull LinearLayout rootView, @NonNull LayoutNameFormBinding nameInclude, @NonNull TextInputLayout tilBirthDate, @NonNull TextInputLayout tilPassportNumber) {
    this.rootView = rootView;
    this.nameInclude = nameInclude;
    this.tilBirthDate = tilBirthDate;
    this.tilPassportNumber = tilPassportNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPassportFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPassportFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent, while parent can still supply the root's layout params; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_passport_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPassportFormBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.nameInclude;
    View nameIncludeView = ViewBindings.findChildViewById(rootView, id);
    if (nameIncludeView == null) {
      throw missing(rootView, id);
    }
    LayoutNameFormBinding nameInclude = LayoutNameFormBinding.bind(nameIncludeView);

    id = R.id.tilBirthDate;
    TextInputLayout tilBirthDate = ViewBindings.findChildViewById(rootView, id);
    if (tilBirthDate == null) {
      throw missing(rootView, id);
    }

    id = R.id.tilPassportNumber;
    TextInputLayout tilPassportNumber = ViewBindings.findChildViewById(rootView, id);
    if (tilPassportNumber == null) {
      throw missing(rootView, id);
    }

    // Every lookup has passed by now; a root that is not a LinearLayout still throws
    // ClassCastException here.
    return new LayoutPassportFormBinding((LinearLayout) rootView, nameInclude, tilBirthDate, tilPassportNumber);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName gives package:type/entry text, so a form without a birth-date field yields a
    // message ending in id/tilBirthDate.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
