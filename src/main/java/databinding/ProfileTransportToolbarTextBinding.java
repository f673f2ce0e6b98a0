/*
 * Gives typed access to the three required views of profile_transport_toolbar_text. The
 * one-argument inflate delegates with no parent; the three-argument one inflates and, if asked,
 * attaches. Both hand the root to bind, which resolves clContent, tvLabel and tvGrz in that order
 * and throws on the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.profile_transport_toolbar_text that the code looks up. */
public final class ProfileTransportToolbarTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvGrz;

  private ProfileTransportToolbarTextBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clContent, @NonNull TextView tvLabel, @NonNull TextView tvGrz) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvLabel = tvLabel;
    this.tvGrz = tvGrz;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTransportToolbarTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTransportToolbarTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; when attaching is asked for, the addView call below does
    // it. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_transport_toolbar_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTransportToolbarTextBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id first, so after a break the exception message names the missing
    // view. Breaking out of the label skips the return entirely.
    missingId: {
      id = R.id.clContent;
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvGrz;
      TextView tvGrz = ViewBindings.findChildViewById(rootView, id);
      if (tvGrz == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, and only after all three
      // children were found.
      return new ProfileTransportToolbarTextBinding((FrameLayout) rootView, clContent, tvLabel, tvGrz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
