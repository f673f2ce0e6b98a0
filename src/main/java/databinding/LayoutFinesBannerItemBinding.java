/*
 * Binds R.layout.layout_fines_banner_item: a FrameLayout root with a LinearLayout named container,
 * plus a left image, title and subtitle texts and a right icon, all found under the same root.
 * LayoutFinesBannerBinding.bind calls this class's bind on the view it finds under viewItem.
 * Absent views end bind with a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.layout_fines_banner_item that the code looks up. */
public final class LayoutFinesBannerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up like the other views. bind does not check that the texts and images sit inside it,
   * only that each id exists somewhere below the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivImageLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView ivIconRight;

  private LayoutFinesBannerItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView ivImageLeft, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull ImageView ivIconRight) {
    this.rootView = rootView;
    this.container = container;
    this.ivImageLeft = ivImageLeft;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.ivIconRight = ivIconRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFinesBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fines_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups in field order: container, ivImageLeft, tvTitle, tvSubtitle, ivIconRight. If
   * tvSubtitle and ivIconRight are both absent, the error names only R.id.tvSubtitle, since the
   * walk stops at the first gap.
   */
  @NonNull
  public static LayoutFinesBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivImageLeft;
      ImageView ivImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivImageLeft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.ivIconRight;
      ImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }

      return new LayoutFinesBannerItemBinding((FrameLayout) rootView, container, ivImageLeft, tvTitle, tvSubtitle, ivIconRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
