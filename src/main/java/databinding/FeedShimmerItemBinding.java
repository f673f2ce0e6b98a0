/*
 * Wraps a shimmer layout that is itself the root of its layout. Inflate builds the small shimmer
 * item, and bind only casts the root, with no child lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.syredex.android.R;
import shimmer.ShimmerLayout;

/** Holds the views of R.layout.item_feed_shimmer_large and item_feed_shimmer_small: the shimmer is the root. */
public final class FeedShimmerItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final ShimmerLayout shimmer;

  private FeedShimmerItemBinding(@NonNull ShimmerLayout rootView, @NonNull ShimmerLayout shimmer) {
    this.rootView = rootView;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedShimmerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root takes layout params from parent without being attached; attachToParent true adds it
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feed_shimmer_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The shimmer is the root itself, whose id an include replaces. */
  @NonNull
  public static FeedShimmerItemBinding bind(@NonNull View rootView) {
    // Both fields hold the same root object. Since nothing is searched, this bind never throws for
    // a missing id, only a ClassCastException when the root is not a ShimmerLayout.
    return new FeedShimmerItemBinding((ShimmerLayout) rootView, (ShimmerLayout) rootView);
  }
}
