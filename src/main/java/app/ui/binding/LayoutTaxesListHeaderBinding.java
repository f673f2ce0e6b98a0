/*
 * Wraps an already inflated taxes-list header. No inflate method exists, so callers create the
 * view and pass it to bind, which needs a FrameLayout root with a LinearLayout of id container
 * below it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of layout layout_taxes_list_header, found by their ids. */
public final class LayoutTaxesListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  private LayoutTaxesListHeaderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaxesListHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.container;
    // The lookup runs before the cast, so a root lacking this child fails with the message below,
    // while a root that has it but is not a FrameLayout fails at the cast.
    LinearLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutTaxesListHeaderBinding((FrameLayout) rootView, container);
  }
}
