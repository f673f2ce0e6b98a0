/*
 * Binds R.layout.layout_fines_banner, a FrameLayout root holding three included views: action,
 * loading and item. Each is wrapped in the binding class for its layout. bind finds the views with
 * ids viewAction, viewLoading and viewItem in that order and passes each to the bind of
 * LayoutFinesBannerActionBinding, LayoutFinesBannerLoadingBinding and
 * LayoutFinesBannerItemBinding. The nested binds add their own rules: the action view needs
 * btnAction and a LinearLayout root, the loading view a FrameLayout root, and the item view five
 * named views under a FrameLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.layout_fines_banner that the code looks up. */
public final class LayoutFinesBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutFinesBannerActionBinding viewAction;

  @NonNull
  public final LayoutFinesBannerLoadingBinding viewLoading;

  @NonNull
  public final LayoutFinesBannerItemBinding viewItem;

  private LayoutFinesBannerBinding(@NonNull FrameLayout rootView, @NonNull LayoutFinesBannerActionBinding viewAction, @NonNull LayoutFinesBannerLoadingBinding viewLoading, @NonNull LayoutFinesBannerItemBinding viewItem) {
    this.rootView = rootView;
    this.viewAction = viewAction;
    this.viewLoading = viewLoading;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFinesBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fines_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFinesBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewAction;
      View viewActionView = ViewBindings.findChildViewById(rootView, id);
      if (viewActionView == null) {
        break missingId;
      }
      // A missing btnAction inside the included view throws from
      // LayoutFinesBannerActionBinding.bind here, before viewLoading is looked up.
      LayoutFinesBannerActionBinding viewAction = LayoutFinesBannerActionBinding.bind(viewActionView);

      id = R.id.viewLoading;
      View viewLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingView == null) {
        break missingId;
      }
      // This nested bind checks no ids, so it can fail only with ClassCastException when the
      // included root is not a FrameLayout.
      LayoutFinesBannerLoadingBinding viewLoading = LayoutFinesBannerLoadingBinding.bind(viewLoadingView);

      id = R.id.viewItem;
      View viewItemView = ViewBindings.findChildViewById(rootView, id);
      if (viewItemView == null) {
        break missingId;
      }
      LayoutFinesBannerItemBinding viewItem = LayoutFinesBannerItemBinding.bind(viewItemView);

      return new LayoutFinesBannerBinding((FrameLayout) rootView, viewAction, viewLoading, viewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
