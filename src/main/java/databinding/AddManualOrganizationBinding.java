/*
 * Binds the views of the manual organization form to typed fields. Inflate builds the view tree
 * and hands its root to bind, which looks up the toolbar, the four text input layouts and the
 * submit button by id. Bind then passes them to the private constructor, which sets each final
 * field once. If any of these ids is missing, bind stops with a NullPointerException naming that
 * id, so it never returns a half-filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** Holds the views of R.layout.add_manual_organization that the code looks up. */
public final class AddManualOrganizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout tilType;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilInn;

  @NonNull
  public final TextInputLayout tilKpp;

  @NonNull
  public final Button submitButton;

  private AddManualOrganizationBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputLayout tilType, @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilInn, @NonNull TextInputLayout tilKpp, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tilType = tilType;
    this.tilName = tilName;
    this.tilInn = tilInn;
    this.tilKpp = tilKpp;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddManualOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from parent without
    // adding it yet. With attachToParent true, parent must be non-null, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.add_manual_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddManualOrganizationBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that finds nothing breaks out of this block with id still holding that view's id,
    // and the return runs only when all six lookups succeed. The lookups run in this order, so if
    // tilInn and tilKpp are both missing, the message names tilInn alone.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tilType;
      TextInputLayout tilType = ViewBindings.findChildViewById(rootView, id);
      if (tilType == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilInn;
      TextInputLayout tilInn = ViewBindings.findChildViewById(rootView, id);
      if (tilInn == null) {
        break missingId;
      }

      id = R.id.tilKpp;
      TextInputLayout tilKpp = ViewBindings.findChildViewById(rootView, id);
      if (tilKpp == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new AddManualOrganizationBinding((LinearLayout) rootView, toolbar, tilType, tilName, tilInn, tilKpp, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
