/*
 * Binds one feed widget row from R.layout.item_feed_widget: bind finds its title text, body text
 * and button under a LinearLayout root and wraps them in this object. It fails with a
 * NullPointerException that names the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.item_feed_widget: one row of the feed. */
public final class ItemFeedWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWidgetTitle;

  @NonNull
  public final TextView tvWidgetText;

  @NonNull
  public final Button btnWidget;

  private ItemFeedWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWidgetTitle, @NonNull TextView tvWidgetText, @NonNull Button btnWidget) {
    this.rootView = rootView;
    this.tvWidgetTitle = tvWidgetTitle;
    this.tvWidgetText = tvWidgetText;
    this.btnWidget = btnWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload here; pass a null parent with attachToParent false to get a
   * detached row. The root is always inflated unattached and added by hand, so bind receives the
   * row root.
   */
  @NonNull
  public static ItemFeedWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing view's
    // id. The block finishes normally only through the return, so reaching the code after it means
    // a view was missing.
    missingId: {
      id = R.id.tvWidgetTitle;
      TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTitle == null) {
        break missingId;
      }

      id = R.id.tvWidgetText;
      TextView tvWidgetText = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetText == null) {
        break missingId;
      }

      id = R.id.btnWidget;
      Button btnWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget == null) {
        break missingId;
      }

      return new ItemFeedWidgetBinding((LinearLayout) rootView, tvWidgetTitle, tvWidgetText, btnWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
