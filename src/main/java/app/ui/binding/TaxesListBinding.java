/*
 * Gives typed access to the taxes_list layout: its list, its pay buttons widget and two included
 * sections, headerLayout and fadeLayout, each wrapped by its own binding. The inflate overloads
 * build the tree and pass the root to bind. bind looks up every child by id and throws on the
 * first one absent, so a binding exists only when all four are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.PayButtonsView;

/** The views of layout taxes_list, found by their ids. */
public final class TaxesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutTaxesListHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PayButtonsView payButtonsView;

  @NonNull
  public final LayoutTaxesListFadeBinding fadeLayout;

  private TaxesListBinding(@NonNull FrameLayout rootView, @NonNull LayoutTaxesListHeaderBinding headerLayout, @NonNull RecyclerView recyclerView, @NonNull PayButtonsView payButtonsView, @NonNull LayoutTaxesListFadeBinding fadeLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.payButtonsView = payButtonsView;
    this.fadeLayout = fadeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. The explicit
    // addView attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.taxes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxesListBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the lookup that failed, so the throw below names
    // the first absent view in the order header, list, pay buttons, fade.
    missingId: {
      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is wrapped before recyclerView is checked, so a tree that has a header but no
      // recyclerView still runs the header's bind before failing.
      LayoutTaxesListHeaderBinding binding_headerLayout = LayoutTaxesListHeaderBinding.bind(headerLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.payButtonsView;
      PayButtonsView payButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (payButtonsView == null) {
        break missingId;
      }

      id = R.id.fadeLayout;
      View fadeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fadeLayout == null) {
        break missingId;
      }
      LayoutTaxesListFadeBinding binding_fadeLayout = LayoutTaxesListFadeBinding.bind(fadeLayout);

      // The unchecked cast requires the root of the bound tree to be a FrameLayout.
      return new TaxesListBinding((FrameLayout) rootView, binding_headerLayout, recyclerView, payButtonsView, binding_fadeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
