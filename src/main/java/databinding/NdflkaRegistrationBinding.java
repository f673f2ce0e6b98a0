/*
 * Binds the registration form layout: a LinearLayout with name, surname, phone and email input
 * layouts, an offer text and a register button. inflate creates the tree and passes it to bind,
 * which checks each view in that order. On the first absent ID, bind throws a NullPointerException
 * built by missing that names it. The public final fields give screen code direct access to the
 * inputs and the button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.ndflka_registration: the tax service's registration form.
 */
public final class NdflkaRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilSurname;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final Button btnRegister;

  private NdflkaRegistrationBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilSurname, @NonNull TextInputLayout tilPhone, @NonNull TextInputLayout tilEmail, @NonNull TextView tvOffer, @NonNull Button btnRegister) {
    this.rootView = rootView;
    this.tilName = tilName;
    this.tilSurname = tilSurname;
    this.tilPhone = tilPhone;
    this.tilEmail = tilEmail;
    this.tvOffer = tvOffer;
    this.btnRegister = btnRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NdflkaRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NdflkaRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ndflka_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NdflkaRegistrationBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that the throw names exactly the ID that failed.
    int id;

    id = R.id.tilName;
    // findChildViewById searches only beneath rootView, so an ID carried by the root itself would
    // not be found.
    TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
    if (tilName == null) {
      throw missing(rootView, id);
    }

    id = R.id.tilSurname;
    TextInputLayout tilSurname = ViewBindings.findChildViewById(rootView, id);
    if (tilSurname == null) {
      throw missing(rootView, id);
    }

    id = R.id.tilPhone;
    TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
    if (tilPhone == null) {
      throw missing(rootView, id);
    }

    id = R.id.tilEmail;
    TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
    if (tilEmail == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvOffer;
    TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
    if (tvOffer == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnRegister;
    Button btnRegister = ViewBindings.findChildViewById(rootView, id);
    if (btnRegister == null) {
      throw missing(rootView, id);
    }

    // Reached only when all six lookups succeed. The cast throws ClassCastException if the root is
    // not a LinearLayout.
    return new NdflkaRegistrationBinding((LinearLayout) rootView, tilName, tilSurname, tilPhone, tilEmail, tvOffer, btnRegister);
  }

  /**
   * Returns rather than throws the exception, so each caller writes throw missing(...). That tells
   * the compiler bind ends there and that the variable is definitely assigned afterwards.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
