/*
 * Binds the feed screen. Inflate builds the layout, and bind looks up the toolbar, title, support
 * section, refresh layout, widget list, empty section and shimmer section by id. The three
 * sections are included layouts, each wrapped in its own binding once its view is found. The
 * private constructor stores all seven results in final fields behind the LinearLayout root. The
 * first id not found ends bind with a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import refresh.RefreshLayout;
import ru.syredex.android.R;

/** Holds the views of R.layout.fragment_feed that the code looks up. */
public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LayoutFeedSupportBinding layoutSupport;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvWidgets;

  @NonNull
  public final LayoutFeedEmptyBinding layoutEmpty;

  @NonNull
  public final LayoutFeedShimmerBinding layoutShimmer;

  private FragmentFeedBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView tvTitle, @NonNull LayoutFeedSupportBinding layoutSupport, @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView rvWidgets, @NonNull LayoutFeedEmptyBinding layoutEmpty, @NonNull LayoutFeedShimmerBinding layoutShimmer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.layoutSupport = layoutSupport;
    this.refreshLayout = refreshLayout;
    this.rvWidgets = rvWidgets;
    this.layoutEmpty = layoutEmpty;
    this.layoutShimmer = layoutShimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root takes layout params from parent without being attached; attachToParent true adds it
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id holding the missing view's id,
    // and the lines after the block turn that id into a resource name for the message. The return
    // inside runs only when all seven lookups succeed.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layoutSupport;
      // A missing support include is reported under its own id here; LayoutFeedSupportBinding.bind
      // is reached only once the view exists.
      View layoutSupportView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportView == null) {
        break missingId;
      }
      LayoutFeedSupportBinding layoutSupport = LayoutFeedSupportBinding.bind(layoutSupportView);

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvWidgets;
      RecyclerView rvWidgets = ViewBindings.findChildViewById(rootView, id);
      if (rvWidgets == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }
      LayoutFeedEmptyBinding layoutEmpty = LayoutFeedEmptyBinding.bind(layoutEmptyView);

      id = R.id.layoutShimmer;
      View layoutShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmerView == null) {
        break missingId;
      }
      LayoutFeedShimmerBinding layoutShimmer = LayoutFeedShimmerBinding.bind(layoutShimmerView);

      // The cast needs a LinearLayout root; any other type fails with a ClassCastException after
      // all lookups pass.
      return new FragmentFeedBinding((LinearLayout) rootView, toolbar, tvTitle, layoutSupport, refreshLayout, rvWidgets, layoutEmpty, layoutShimmer);
    }
    // If both rvWidgets and layoutEmpty are absent, the break at rvWidgets comes first, so the
    // message names rvWidgets alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
