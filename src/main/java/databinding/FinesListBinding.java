/*
 * Binds the fines list screen. Inflate builds the layout, and bind looks up the refresh layout,
 * the fines list, the pay buttons and four included sections by id. Each included section's view
 * is handed to that section's own binding. The private constructor stores the results in final
 * fields, and getRoot returns the FrameLayout root. The lookups run in a fixed order, and the
 * first id not found ends bind with a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import refresh.RefreshLayout;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.PayButtonsView;

/** Holds the views of R.layout.fines_list that the code looks up. */
public final class FinesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvFines;

  @NonNull
  public final LayoutFinesBannerBinding viewBanner;

  @NonNull
  public final PayButtonsView viewPayButtons;

  @NonNull
  public final LayoutFinesTotalBinding viewTotal;

  @NonNull
  public final LayoutFinesErrorBinding viewError;

  @NonNull
  public final LayoutFinesNoticeBinding viewProgress;

  private FinesListBinding(@NonNull FrameLayout rootView, @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView rvFines, @NonNull LayoutFinesBannerBinding viewBanner, @NonNull PayButtonsView viewPayButtons, @NonNull LayoutFinesTotalBinding viewTotal, @NonNull LayoutFinesErrorBinding viewError, @NonNull LayoutFinesNoticeBinding viewProgress) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvFines = rvFines;
    this.viewBanner = viewBanner;
    this.viewPayButtons = viewPayButtons;
    this.viewTotal = viewTotal;
    this.viewError = viewError;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is built with parent's layout params but not attached. It is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fines_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinesListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the missing view's id, and the code
    // after the block turns that id into a resource name for the message. The return inside is
    // reached only once all seven lookups succeed.
    missingId: {
      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvFines;
      RecyclerView rvFines = ViewBindings.findChildViewById(rootView, id);
      if (rvFines == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      // Each included section is first found as a plain View. So a missing include is reported
      // under its own id here, before its binding's bind is ever called.
      View viewBannerView = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerView == null) {
        break missingId;
      }
      LayoutFinesBannerBinding viewBanner = LayoutFinesBannerBinding.bind(viewBannerView);

      id = R.id.viewPayButtons;
      PayButtonsView viewPayButtons = ViewBindings.findChildViewById(rootView, id);
      if (viewPayButtons == null) {
        break missingId;
      }

      id = R.id.viewTotal;
      View viewTotalView = ViewBindings.findChildViewById(rootView, id);
      if (viewTotalView == null) {
        break missingId;
      }
      LayoutFinesTotalBinding viewTotal = LayoutFinesTotalBinding.bind(viewTotalView);

      id = R.id.viewError;
      View viewErrorView = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorView == null) {
        break missingId;
      }
      LayoutFinesErrorBinding viewError = LayoutFinesErrorBinding.bind(viewErrorView);

      id = R.id.viewProgress;
      View viewProgressView = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressView == null) {
        break missingId;
      }
      LayoutFinesNoticeBinding viewProgress = LayoutFinesNoticeBinding.bind(viewProgressView);

      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException after all lookups have passed.
      return new FinesListBinding((FrameLayout) rootView, refreshLayout, rvFines, viewBanner, viewPayButtons, viewTotal, viewError, viewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
