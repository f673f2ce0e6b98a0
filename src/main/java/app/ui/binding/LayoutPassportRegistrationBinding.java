/*
 * Exposes the registration-offer layout's FrameLayout root and three required views as final
 * fields. inflate builds the tree and hands it to bind, which looks up llRegistration, button and
 * tvOffer in that order. The first absent id ends the call with a NullPointerException from
 * missing, so a layout lacking both button and tvOffer reports only button.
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

/** Holds the views of R.layout.layout_passport_registration: the offer and the skip-registration button under the passport form. */
public final class LayoutPassportRegistrationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llRegistration;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView tvOffer;

  private LayoutPassportRegistrationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llRegistration, @NonNull Button button, @NonNull TextView tvOffer) {
    this.rootView = rootView;
    this.llRegistration = llRegistration;
    this.button = button;
    this.tvOffer = tvOffer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPassportRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPassportRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // needs; attaching is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_passport_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPassportRegistrationBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.llRegistration;
    // findChildViewById looks only below rootView and returns null when rootView is not a
    // ViewGroup, so such a root ends in the missing-view error, not a cast failure.
    LinearLayout llRegistration = ViewBindings.findChildViewById(rootView, id);
    if (llRegistration == null) {
      throw missing(rootView, id);
    }

    id = R.id.button;
    Button button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvOffer;
    TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
    if (tvOffer == null) {
      throw missing(rootView, id);
    }

    return new LayoutPassportRegistrationBinding((FrameLayout) rootView, llRegistration, button, tvOffer);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
