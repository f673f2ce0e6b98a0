/*
 * Binds R.layout.layout_feed_support: bind finds a FrameLayout with id flShimmer and a TextView
 * with id tvCount inside a LinearLayout root and keeps both. It throws a NullPointerException with
 * the resource name of whichever one is absent first.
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

/** Holds the views of R.layout.layout_feed_support that the code looks up. */
public final class LayoutFeedSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain FrameLayout and not wrapped in a nested binding, so its children are reached
   * through normal view lookups.
   */
  @NonNull
  public final FrameLayout flShimmer;

  @NonNull
  public final TextView tvCount;

  private LayoutFeedSupportBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flShimmer, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.flShimmer = flShimmer;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feed_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flShimmer;
      FrameLayout flShimmer = ViewBindings.findChildViewById(rootView, id);
      if (flShimmer == null) {
        break missingId;
      }

      // Checked only after flShimmer was found; if both are absent, the error names
      // R.id.flShimmer.
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new LayoutFeedSupportBinding((LinearLayout) rootView, flShimmer, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
