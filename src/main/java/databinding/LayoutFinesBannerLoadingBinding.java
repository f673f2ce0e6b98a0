/*
 * Wraps the FrameLayout root of R.layout.layout_fines_banner_loading and nothing else, since no
 * child views are looked up.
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

/** Holds the views of R.layout.layout_fines_banner_loading that the code looks up. */
public final class LayoutFinesBannerLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutFinesBannerLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFinesBannerLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fines_banner_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no id lookups, so it never throws the missing-view error; it fails only with
   * ClassCastException when rootView is not a FrameLayout. LayoutFinesBannerBinding.bind relies on
   * this for the view with id viewLoading.
   */
  @NonNull
  public static LayoutFinesBannerLoadingBinding bind(@NonNull View rootView) {
    return new LayoutFinesBannerLoadingBinding((FrameLayout) rootView);
  }
}
