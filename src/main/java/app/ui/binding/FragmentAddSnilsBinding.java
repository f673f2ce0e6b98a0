/*
 * Binds the SNILS input layout and the submit button of fragment_add_snils under a LinearLayout
 * root. The inflate overloads inflate the layout detached and call bind. bind finds each child by
 * id in order and throws NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** Holds the views of R.layout.fragment_add_snils: the SNILS form of the tax documents flow. */
public final class FragmentAddSnilsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilSnils;

  @NonNull
  public final Button btnSubmit;

  private FragmentAddSnilsBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilSnils, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.tilSnils = tilSnils;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSnilsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSnilsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the layout root is returned; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_add_snils, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSnilsBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.tilSnils;
    // Checked before btnSubmit, so the message names tilSnils if both are absent.
    TextInputLayout tilSnils = ViewBindings.findChildViewById(rootView, id);
    if (tilSnils == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnSubmit;
    Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
    if (btnSubmit == null) {
      throw missing(rootView, id);
    }

    // The cast requires a LinearLayout root; a different root type throws ClassCastException.
    return new FragmentAddSnilsBinding((LinearLayout) rootView, tilSnils, btnSubmit);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
