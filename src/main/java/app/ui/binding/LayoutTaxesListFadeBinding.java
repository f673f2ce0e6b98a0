package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views of layout layout_taxes_list_fade: the overlay that the taxes list fades in and out. */
public final class LayoutTaxesListFadeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutTaxesListFadeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaxesListFadeBinding bind(@NonNull View rootView) {
    return new LayoutTaxesListFadeBinding((FrameLayout) rootView);
  }
}
