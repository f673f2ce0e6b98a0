/*
 * Gives typed access to the e-mail input layout and the sign-in button of the email_sign_in
 * layout, whose root must be a LinearLayout. Both inflate overloads lead into bind, which looks up
 * each child by id in a fixed order and throws on the first one that is missing, so a returned
 * binding holds no null view.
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

/** Holds the views of R.layout.email_sign_in: the tax service's sign-in by e-mail. */
public final class EmailSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final Button btnSignIn;

  private EmailSignInBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilEmail, @NonNull Button btnSignIn) {
    this.rootView = rootView;
    this.tilEmail = tilEmail;
    this.btnSignIn = btnSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout root comes back rather than the parent; addView attaches
    // it afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.email_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSignInBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.tilEmail;
    // tilEmail is checked before btnSignIn, so if both are missing the error names tilEmail.
    TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
    if (tilEmail == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnSignIn;
    Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
    if (btnSignIn == null) {
      throw missing(rootView, id);
    }

    return new EmailSignInBinding((LinearLayout) rootView, tilEmail, btnSignIn);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
