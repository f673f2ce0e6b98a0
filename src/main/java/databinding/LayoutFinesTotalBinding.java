/*
 * Binds the fines total layout. inflate builds the LinearLayout tree and hands it to bind, which
 * finds the amount text, the count text and the pay buttons beneath the root and keeps them in
 * public final fields. bind stops at the first view it cannot find and throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.PayButtonsView;

/** Holds the views of R.layout.layout_fines_total that the code looks up. */
public final class LayoutFinesTotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final PayButtonsView payButtons;

  private LayoutFinesTotalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount, @NonNull TextView tvCount, @NonNull PayButtonsView payButtons) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
    this.payButtons = payButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFinesTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fines_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFinesTotalBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup just tried, so a break out of this block leaves it naming the
    // first missing view. Checks run in the order amount, count, buttons.
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.payButtons;
      PayButtonsView payButtons = ViewBindings.findChildViewById(rootView, id);
      if (payButtons == null) {
        break missingId;
      }

      return new LayoutFinesTotalBinding((LinearLayout) rootView, tvAmount, tvCount, payButtons);
    }
    // For example, a missing count view gives a message ending in id/tvCount, taken from the
    // resource's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
