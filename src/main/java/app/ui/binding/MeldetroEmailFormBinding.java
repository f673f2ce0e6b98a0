/*
 * Binds the e-mail form layout: a LinearLayout root with a content group, the e-mail field under
 * two names, two buttons and a progress bar. inflate builds the tree and passes it to bind, which
 * looks up each id in field order and throws a NullPointerException through missing on the first
 * absent one. Every field is final and set once in the private constructor, so a returned binding
 * has all six lookups filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.meldetro_email_form. tilEmail and etEmail are both the e-mail field (R.id.etEmail), inside its TextInputLayout.
 */
public final class MeldetroEmailFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupContent;

  @NonNull
  public final EditText tilEmail;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ProgressBar progressBar;

  private MeldetroEmailFormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupContent, @NonNull EditText tilEmail, @NonNull EditText etEmail, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.groupContent = groupContent;
    this.tilEmail = tilEmail;
    this.etEmail = etEmail;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeldetroEmailFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeldetroEmailFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects;
    // attachToParent true then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.meldetro_email_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeldetroEmailFormBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.groupContent;
    LinearLayout groupContent = ViewBindings.findChildViewById(rootView, id);
    if (groupContent == null) {
      throw missing(rootView, id);
    }

    id = R.id.etEmail;
    // Uses R.id.etEmail, the same id as the next lookup, so if the field is absent this first
    // check throws and the message ends in id/etEmail.
    EditText tilEmail = ViewBindings.findChildViewById(rootView, id);
    if (tilEmail == null) {
      throw missing(rootView, id);
    }

    id = R.id.etEmail;
    EditText etEmail = ViewBindings.findChildViewById(rootView, id);
    if (etEmail == null) {
      throw missing(rootView, id);
    }

    id = R.id.primaryButton;
    Button primaryButton = ViewBindings.findChildViewById(rootView, id);
    if (primaryButton == null) {
      throw missing(rootView, id);
    }

    id = R.id.secondaryButton;
    Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
    if (secondaryButton == null) {
      throw missing(rootView, id);
    }

    // The last lookup: a form missing only the progress bar still fails here, after the five
    // earlier views were found.
    id = R.id.progressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw missing(rootView, id);
    }

    return new MeldetroEmailFormBinding((LinearLayout) rootView, groupContent, tilEmail, etEmail, primaryButton, secondaryButton, progressBar);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
