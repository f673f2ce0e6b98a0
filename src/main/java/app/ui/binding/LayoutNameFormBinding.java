/*
 * Binds the name form layout to three TextInputLayout fields in the order surname, name,
 * patronymic. inflate builds the tree and calls bind. bind resolves the three fields in that order
 * and throws a NullPointerException for the first one missing. Otherwise it wraps them with the
 * root.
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

/** Holds the views of R.layout.layout_name_form: surname, name and patronymic. */
public final class LayoutNameFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilSurname;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPatronymic;

  private LayoutNameFormBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilSurname, @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilPatronymic) {
    this.rootView = rootView;
    this.tilSurname = tilSurname;
    this.tilName = tilName;
    this.tilPatronymic = tilPatronymic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNameFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no parent layout params until
    // it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the form's own root; adding it to the parent,
    // when asked, is done by hand below.
    View root = inflater.inflate(R.layout.layout_name_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNameFormBinding bind(@NonNull View rootView) {
    int id;

    // Each field is bound as a TextInputLayout, the wrapper around the text input, not the
    // editable text view itself. Reading the typed text therefore goes through the wrapper.
    id = R.id.tilSurname;
    TextInputLayout tilSurname = ViewBindings.findChildViewById(rootView, id);
    if (tilSurname == null) {
      throw missing(rootView, id);
    }

    id = R.id.tilName;
    TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
    if (tilName == null) {
      throw missing(rootView, id);
    }

    id = R.id.tilPatronymic;
    TextInputLayout tilPatronymic = ViewBindings.findChildViewById(rootView, id);
    if (tilPatronymic == null) {
      throw missing(rootView, id);
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new LayoutNameFormBinding((LinearLayout) rootView, tilSurname, tilName, tilPatronymic);
  }

  /**
   * Returns the exception rather than throwing it, so each lookup writes throw and the compiler
   * sees that path ends.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
