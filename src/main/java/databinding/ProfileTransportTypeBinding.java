/*
 * Maps the profile_transport_type layout onto typed fields for its content container, image and
 * description. The inflate overloads only inflate and optionally attach. bind does the checking:
 * it looks for flContent, ivTypeImage and tvDesc below the root in that order. A binding exists
 * only once all three are present; otherwise a NullPointerException names the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.profile_transport_type that the code looks up. */
public final class ProfileTransportTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final ImageView ivTypeImage;

  @NonNull
  public final TextView tvDesc;

  private ProfileTransportTypeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout flContent, @NonNull ImageView ivTypeImage, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivTypeImage = ivTypeImage;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTransportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTransportTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params
    // without adding it. Adding happens only through the branch below, which throws on a null
    // parent.
    View root = inflater.inflate(R.layout.profile_transport_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTransportTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before each search, so on an early break it names exactly the view
    // that was not found. For example, a layout lacking tvDesc fails here only after flContent and
    // ivTypeImage matched.
    missingId: {
      id = R.id.flContent;
      LinearLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivTypeImage;
      ImageView ivTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeImage == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type throws
      // ClassCastException at this point.
      return new ProfileTransportTypeBinding((FrameLayout) rootView, flContent, ivTypeImage, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
