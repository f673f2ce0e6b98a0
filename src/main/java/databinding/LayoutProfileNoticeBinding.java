/*
 * Binds the profile notice layout, a FrameLayout holding a container, a left image, a title, a
 * subtitle and a right icon. bind resolves each view through required, which throws a
 * NullPointerException naming the first ID it cannot find. The one-argument inflate builds a
 * detached tree. LayoutProfileVerifyBinding reuses bind for the two notices it includes.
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

/**
 * Holds the views of R.layout.layout_profile_notice: a notice of the profile, with its icons and texts.
 */
public final class LayoutProfileNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  private LayoutProfileNoticeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView ivImageLeft, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull ImageView ivIconRight) {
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
  public static LayoutProfileNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileNoticeBinding bind(@NonNull View rootView) {
    // Lookups run top to bottom, so if several views are missing, the error names the earliest one
    // in this order, starting with the container.
    LinearLayout container = required(rootView, R.id.container);
    ImageView ivImageLeft = required(rootView, R.id.ivImageLeft);
    TextView tvTitle = required(rootView, R.id.tvTitle);
    TextView tvSubtitle = required(rootView, R.id.tvSubtitle);
    ImageView ivIconRight = required(rootView, R.id.ivIconRight);
    return new LayoutProfileNoticeBinding((FrameLayout) rootView, container, ivImageLeft, tvTitle, tvSubtitle, ivIconRight);
  }

  /**
   * The cast to T is unchecked and erased, so a view of the wrong class does not fail here. It
   * fails instead with a ClassCastException at the assignment in bind.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T required(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return (T) view;
  }
}
