/*
 * Binds the layout included as layoutPts on the transport profile, a FrameLayout with the adlPts
 * text, the cvPts card, the llExistsPts container and the tvPtsNumber text. Its lookup order,
 * labelled-block error path and inflate methods match the layoutDc binding. bind is reached from
 * ProfileTransportBinding for the included copy and from inflate for a standalone one.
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

/** Holds the views of R.layout.profile_transport_pts that the code looks up. */
public final class ProfileTransportPtsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adlPts;

  @NonNull
  public final CardView cvPts;

  @NonNull
  public final LinearLayout llExistsPts;

  @NonNull
  public final TextView tvPtsNumber;

  private ProfileTransportPtsBinding(@NonNull FrameLayout rootView, @NonNull TextView adlPts, @NonNull CardView cvPts, @NonNull LinearLayout llExistsPts, @NonNull TextView tvPtsNumber) {
    this.rootView = rootView;
    this.adlPts = adlPts;
    this.cvPts = cvPts;
    this.llExistsPts = llExistsPts;
    this.tvPtsNumber = tvPtsNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTransportPtsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached; no parent is given, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTransportPtsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent only shapes layout params here; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.profile_transport_pts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTransportPtsBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by return on success or by break on the first null, which skips the return
    // and leaves id set to that view's ID.
    missingId: {
      id = R.id.adlPts;
      TextView adlPts = ViewBindings.findChildViewById(rootView, id);
      if (adlPts == null) {
        break missingId;
      }

      id = R.id.cvPts;
      CardView cvPts = ViewBindings.findChildViewById(rootView, id);
      if (cvPts == null) {
        break missingId;
      }

      id = R.id.llExistsPts;
      LinearLayout llExistsPts = ViewBindings.findChildViewById(rootView, id);
      if (llExistsPts == null) {
        break missingId;
      }

      id = R.id.tvPtsNumber;
      TextView tvPtsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPtsNumber == null) {
        break missingId;
      }

      return new ProfileTransportPtsBinding((FrameLayout) rootView, adlPts, cvPts, llExistsPts, tvPtsNumber);
    }
    // For example, a missing cvPts card stops the checks after adlPts and yields a message ending
    // in id/cvPts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
