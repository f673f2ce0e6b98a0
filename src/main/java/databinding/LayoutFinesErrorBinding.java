/*
 * Binds the fines error layout, R.layout.layout_fines_error: bind finds an error image, an error
 * title text and a retry button under a LinearLayout root, in that order. It stops with a
 * NullPointerException naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.layout_fines_error that the code looks up. */
public final class LayoutFinesErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final TextView tvErrorTitle;

  /**
   * Uses R.id.btnRetry, the same id that LayoutFeedEmptyBinding looks up; each binding searches
   * only below its own root, so the two do not mix.
   */
  @NonNull
  public final Button btnRetry;

  private LayoutFinesErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivErrorImage, @NonNull TextView tvErrorTitle, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.ivErrorImage = ivErrorImage;
    this.tvErrorTitle = tvErrorTitle;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFinesErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fines_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFinesErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivErrorImage;
      ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      return new LayoutFinesErrorBinding((LinearLayout) rootView, ivErrorImage, tvErrorTitle, btnRetry);
    }
    // Reached only through a break, so id is the first absent view; getResourceName gives the full
    // name, for example ending in id/tvErrorTitle when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
