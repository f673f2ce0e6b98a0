/*
 * Binds an address form: a toolbar, three TextInputLayout fields and a submit button. inflate
 * creates the tree and bind finds the five views in that order under the root, throwing on the
 * first one missing. Callers read the text fields and the button through the public final fields.
 */
package app.ui.binding;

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

/** Holds the views of R.layout.communal that the code looks up. */
public final class CommunalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as TextInputLayout, so a different view under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextInputLayout tilStreet;

  @NonNull
  public final TextInputLayout tilBuilding;

  @NonNull
  public final TextInputLayout tilFlat;

  @NonNull
  public final Button submitButton;

  private CommunalBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputLayout tilStreet, @NonNull TextInputLayout tilBuilding, @NonNull TextInputLayout tilFlat, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tilStreet = tilStreet;
    this.tilBuilding = tilBuilding;
    this.tilFlat = tilFlat;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root and bind can cast it; parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.communal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunalBinding bind(@NonNull View rootView) {
    int id;
    // The toolbar is looked up first, so if both the toolbar and a field are missing, the toolbar
    // id is reported.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // id moves to the next view before each lookup; a failure here leaves it on R.id.tilStreet.
      id = R.id.tilStreet;
      TextInputLayout tilStreet = ViewBindings.findChildViewById(rootView, id);
      if (tilStreet == null) {
        break missingId;
      }

      id = R.id.tilBuilding;
      TextInputLayout tilBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tilBuilding == null) {
        break missingId;
      }

      id = R.id.tilFlat;
      TextInputLayout tilFlat = ViewBindings.findChildViewById(rootView, id);
      if (tilFlat == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout for the cast.
      return new CommunalBinding((LinearLayout) rootView, toolbar, tilStreet, tilBuilding, tilFlat, submitButton);
    }
    // The message names the resource of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
