/*
 * Binds the layout included as layoutDc on the transport profile: a FrameLayout root holding the
 * adlDc text, the cvDc card, the llExistsDc container and the tvDcNumber text. bind finds these
 * beneath the root in that order and throws a NullPointerException naming the first one missing.
 * ProfileTransportBinding calls bind on its included root, and the inflate methods build a
 * standalone copy.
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

/** Holds the views of R.layout.profile_transport_dc that the code looks up. */
public final class ProfileTransportDcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adlDc;

  @NonNull
  public final CardView cvDc;

  @NonNull
  public final LinearLayout llExistsDc;

  @NonNull
  public final TextView tvDcNumber;

  private ProfileTransportDcBinding(@NonNull FrameLayout rootView, @NonNull TextView adlDc, @NonNull CardView cvDc, @NonNull LinearLayout llExistsDc, @NonNull TextView tvDcNumber) {
    this.rootView = rootView;
    this.adlDc = adlDc;
    this.cvDc = cvDc;
    this.llExistsDc = llExistsDc;
    this.tvDcNumber = tvDcNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTransportDcBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTransportDcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_transport_dc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTransportDcBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before testing, so a break leaves the failing ID behind for the
    // message.
    missingId: {
      id = R.id.adlDc;
      TextView adlDc = ViewBindings.findChildViewById(rootView, id);
      if (adlDc == null) {
        break missingId;
      }

      id = R.id.cvDc;
      CardView cvDc = ViewBindings.findChildViewById(rootView, id);
      if (cvDc == null) {
        break missingId;
      }

      id = R.id.llExistsDc;
      LinearLayout llExistsDc = ViewBindings.findChildViewById(rootView, id);
      if (llExistsDc == null) {
        break missingId;
      }

      id = R.id.tvDcNumber;
      TextView tvDcNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDcNumber == null) {
        break missingId;
      }

      // The cast needs the included root to be a FrameLayout; otherwise bind throws
      // ClassCastException after all four children were found.
      return new ProfileTransportDcBinding((FrameLayout) rootView, adlDc, cvDc, llExistsDc, tvDcNumber);
    }
    // With only tvDcNumber absent, three lookups succeed, the fourth breaks out, and the message
    // ends in id/tvDcNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
