/*
 * Binds layout tax_uin_loading to its root LinearLayout and one TextView, tvCountDown. inflate
 * always passes attachToRoot false to the inflater and attaches the root by hand only when asked,
 * which needs a non-null parent. bind throws a NullPointerException naming tvCountDown if it
 * cannot be found beneath the root.
 */
package binding;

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

/**
 * Holds the views of R.layout.tax_uin_loading: the search-by-payment-index wait and its countdown.
 */
public final class TaxUinLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountDown;

  private TaxUinLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxUinLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which is what bind expects
    // to receive.
    View root = inflater.inflate(R.layout.tax_uin_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxUinLoadingBinding bind(@NonNull View rootView) {
    // The id is used directly because only one view is looked up, so no id variable is needed to
    // report a failure.
    TextView tvCountDown = ViewBindings.findChildViewById(rootView, R.id.tvCountDown);
    if (tvCountDown == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvCountDown);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout fails the cast here with ClassCastException.
    return new TaxUinLoadingBinding((LinearLayout) rootView, tvCountDown);
  }
}
