/*
 * Turns the profile_transport_sts layout into typed view references. Both inflate overloads end in
 * bind, which looks up each required child by id in a fixed order. It then either builds the
 * binding or throws, naming the first id it could not find. The private constructor is reached
 * only from bind, so every field is set once and holds a found view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.profile_transport_sts that the code looks up. */
public final class ProfileTransportStsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adlSts;

  @NonNull
  public final CardView cvSts;

  @NonNull
  public final LinearLayout llExistsSts;

  @NonNull
  public final TextView tvStsNumber;

  @NonNull
  public final View viewRedDot;

  private ProfileTransportStsBinding(@NonNull FrameLayout rootView, @NonNull TextView adlSts, @NonNull CardView cvSts, @NonNull LinearLayout llExistsSts, @NonNull TextView tvStsNumber, @NonNull View viewRedDot) {
    this.rootView = rootView;
    this.adlSts = adlSts;
    this.cvSts = cvSts;
    this.llExistsSts = llExistsSts;
    this.tvStsNumber = tvStsNumber;
    this.viewRedDot = viewRedDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTransportStsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTransportStsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below. The parent
    // is still passed so that its layout params apply to the root. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.profile_transport_sts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTransportStsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the view that failed. For example, if adlSts and cvSts are found but llExistsSts is
    // not, the message names llExistsSts. findChildViewById searches beneath rootView, not
    // rootView itself.
    missingId: {
      id = R.id.adlSts;
      TextView adlSts = ViewBindings.findChildViewById(rootView, id);
      if (adlSts == null) {
        break missingId;
      }

      id = R.id.cvSts;
      CardView cvSts = ViewBindings.findChildViewById(rootView, id);
      if (cvSts == null) {
        break missingId;
      }

      id = R.id.llExistsSts;
      LinearLayout llExistsSts = ViewBindings.findChildViewById(rootView, id);
      if (llExistsSts == null) {
        break missingId;
      }

      id = R.id.tvStsNumber;
      TextView tvStsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvStsNumber == null) {
        break missingId;
      }

      id = R.id.viewRedDot;
      View viewRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRedDot == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout. Any other root type fails at this cast with a
      // ClassCastException rather than the missing-view message.
      return new ProfileTransportStsBinding((FrameLayout) rootView, adlSts, cvSts, llExistsSts, tvStsNumber, viewRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
