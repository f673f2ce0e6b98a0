/*
 * Binds a contact form layout: email and phone fields, an agreement text, submit and cancel
 * buttons, and a placeholder image with text. inflate creates the tree and bind finds all seven
 * views in field order, throwing on the first one missing. A returned binding always has every
 * field set, so callers need no null checks.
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

/** Holds the views of R.layout.contact_form that the code looks up. */
public final class ContactFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView placeholderText;

  private ContactFormBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPhone, @NonNull TextView tvAgreement, @NonNull Button submitButton, @NonNull Button cancelButton, @NonNull ImageView placeholderImage, @NonNull TextView placeholderText) {
    this.rootView = rootView;
    this.tilEmail = tilEmail;
    this.tilPhone = tilPhone;
    this.tvAgreement = tvAgreement;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.placeholderImage = placeholderImage;
    this.placeholderText = placeholderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, is what bind receives; attaching, if
    // asked, is a manual addView.
    View root = inflater.inflate(R.layout.contact_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFormBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so when tilEmail and tilPhone are found but tvAgreement is not,
    // the exception names tvAgreement.
    missingId: {
      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The placeholder views are required like the rest: a layout without them makes bind throw
      // even if the form fields exist.
      id = R.id.placeholderImage;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.placeholderText;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      // All seven views were found; the cast throws if the root is not a LinearLayout.
      return new ContactFormBinding((LinearLayout) rootView, tilEmail, tilPhone, tvAgreement, submitButton, cancelButton, placeholderImage, placeholderText);
    }
    // Reached only through a break, with id on the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
