/*
 * Binds the pay_by_uin_history layout, giving code the tvEmpty TextView and the historyList
 * LinearLayout under a LinearLayout root. bind checks tvEmpty first, then historyList, and throws
 * naming the first one not found.
 */
package app.ui.binding;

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

/** The views of layout pay_by_uin_history, found by their ids. */
public final class PayByUinHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout historyList;

  private PayByUinHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty, @NonNull LinearLayout historyList) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByUinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to build params from until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByUinHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_by_uin_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByUinHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when tvEmpty was found. If historyList is absent, the exception names
      // R.id.historyList.
      id = R.id.historyList;
      LinearLayout historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Anything else throws ClassCastException here
      // rather than the NullPointerException used for missing children.
      return new PayByUinHistoryBinding((LinearLayout) rootView, tvEmpty, historyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
