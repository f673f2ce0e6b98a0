/*
 * Binds the INN registration layout to its registration group, skip button and offer text. inflate
 * builds the tree and passes the root to bind. bind resolves llRegistration, btnSkipRegistration
 * and tvOffer in that order. It throws a NullPointerException for the first one missing and
 * otherwise wraps all three with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.layout_inn_registration: the offer and the skip-registration button under the INN form. */
public final class LayoutInnRegistrationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llRegistration;

  @NonNull
  public final Button btnSkipRegistration;

  @NonNull
  public final TextView tvOffer;

  private LayoutInnRegistrationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llRegistration, @NonNull Button btnSkipRegistration, @NonNull TextView tvOffer) {
    this.rootView = rootView;
    this.llRegistration = llRegistration;
    this.btnSkipRegistration = btnSkipRegistration;
    this.tvOffer = tvOffer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInnRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInnRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_inn_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInnRegistrationBinding bind(@NonNull View rootView) {
    int id;

    // Lookups run in this order and the first null one throws at once. If the group is present but
    // the skip button and offer are both absent, the message names btnSkipRegistration only.
    id = R.id.llRegistration;
    LinearLayout llRegistration = ViewBindings.findChildViewById(rootView, id);
    if (llRegistration == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnSkipRegistration;
    Button btnSkipRegistration = ViewBindings.findChildViewById(rootView, id);
    if (btnSkipRegistration == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvOffer;
    TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
    if (tvOffer == null) {
      throw missing(rootView, id);
    }

    // The root must be a FrameLayout; the cast throws ClassCastException otherwise.
    return new LayoutInnRegistrationBinding((FrameLayout) rootView, llRegistration, btnSkipRegistration, tvOffer);
  }

  /**
   * Returns rather than throws, so each lookup can write throw and its path ends visibly to the
   * compiler.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
