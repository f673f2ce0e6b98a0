/*
 * Binds R.layout.layout_feed_shimmer, whose five children with ids shimmerLargeFirst through
 * shimmerSmallThird are each wrapped in a FeedShimmerItemBinding instead of being kept as views.
 * bind finds each child under the LinearLayout root and passes it to FeedShimmerItemBinding.bind
 * before looking up the next, so a nested failure stops the walk at that child. An absent child
 * ends bind with a NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.layout_feed_shimmer that the code looks up. */
public final class LayoutFeedShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the child with id shimmerLargeFirst; the other four fields hold the same
   * type, each built from its own child view.
   */
  @NonNull
  public final FeedShimmerItemBinding shimmerLargeFirst;

  @NonNull
  public final FeedShimmerItemBinding shimmerLargeSecond;

  @NonNull
  public final FeedShimmerItemBinding shimmerSmallFirst;

  @NonNull
  public final FeedShimmerItemBinding shimmerSmallSecond;

  @NonNull
  public final FeedShimmerItemBinding shimmerSmallThird;

  private LayoutFeedShimmerBinding(@NonNull LinearLayout rootView, @NonNull FeedShimmerItemBinding shimmerLargeFirst, @NonNull FeedShimmerItemBinding shimmerLargeSecond, @NonNull FeedShimmerItemBinding shimmerSmallFirst, @NonNull FeedShimmerItemBinding shimmerSmallSecond, @NonNull FeedShimmerItemBinding shimmerSmallThird) {
    this.rootView = rootView;
    this.shimmerLargeFirst = shimmerLargeFirst;
    this.shimmerLargeSecond = shimmerLargeSecond;
    this.shimmerSmallFirst = shimmerSmallFirst;
    this.shimmerSmallSecond = shimmerSmallSecond;
    this.shimmerSmallThird = shimmerSmallThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feed_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is large first, large second, then the three small ones. For example, if
   * shimmerSmallSecond is absent, three nested bindings are built and dropped, and the message
   * names R.id.shimmerSmallSecond.
   */
  @NonNull
  public static LayoutFeedShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shimmerLargeFirst;
      // Found as a plain View because only the nested binding is stored, not the view itself.
      View shimmerLargeFirstView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLargeFirstView == null) {
        break missingId;
      }
      FeedShimmerItemBinding shimmerLargeFirst = FeedShimmerItemBinding.bind(shimmerLargeFirstView);

      id = R.id.shimmerLargeSecond;
      View shimmerLargeSecondView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLargeSecondView == null) {
        break missingId;
      }
      FeedShimmerItemBinding shimmerLargeSecond = FeedShimmerItemBinding.bind(shimmerLargeSecondView);

      id = R.id.shimmerSmallFirst;
      View shimmerSmallFirstView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSmallFirstView == null) {
        break missingId;
      }
      FeedShimmerItemBinding shimmerSmallFirst = FeedShimmerItemBinding.bind(shimmerSmallFirstView);

      id = R.id.shimmerSmallSecond;
      View shimmerSmallSecondView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSmallSecondView == null) {
        break missingId;
      }
      FeedShimmerItemBinding shimmerSmallSecond = FeedShimmerItemBinding.bind(shimmerSmallSecondView);

      id = R.id.shimmerSmallThird;
      View shimmerSmallThirdView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSmallThirdView == null) {
        break missingId;
      }
      FeedShimmerItemBinding shimmerSmallThird = FeedShimmerItemBinding.bind(shimmerSmallThirdView);

      return new LayoutFeedShimmerBinding((LinearLayout) rootView, shimmerLargeFirst, shimmerLargeSecond, shimmerSmallFirst, shimmerSmallSecond, shimmerSmallThird);
    }
    // id still holds the child that was not found, and getResourceName supplies its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
