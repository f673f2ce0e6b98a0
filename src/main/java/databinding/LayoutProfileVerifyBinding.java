/*
 * Binds a FrameLayout that includes two copies of the profile notice layout, a default one and a
 * warning one, and wraps each included root in its own LayoutProfileNoticeBinding. Only bind is
 * offered, so the caller inflates the tree itself.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.layout_profile_verify: the profile's notice about checking the
 * documents, in its default and its warning form.
 */
public final class LayoutProfileVerifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutProfileNoticeBinding layoutDefault;

  @NonNull
  public final LayoutProfileNoticeBinding layoutWarning;

  private LayoutProfileVerifyBinding(@NonNull FrameLayout rootView, @NonNull LayoutProfileNoticeBinding layoutDefault,
      @NonNull LayoutProfileNoticeBinding layoutWarning) {
    this.rootView = rootView;
    this.layoutDefault = layoutDefault;
    this.layoutWarning = layoutWarning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileVerifyBinding bind(@NonNull View rootView) {
    // Arguments evaluate left to right, so the default notice is found and fully bound before the
    // warning one, and its missing views are reported first. Each included root must itself be a
    // FrameLayout holding every notice view, or the nested bind throws.
    return new LayoutProfileVerifyBinding((FrameLayout) rootView,
        LayoutProfileNoticeBinding.bind(required(rootView, R.id.layoutDefault)),
        LayoutProfileNoticeBinding.bind(required(rootView, R.id.layoutWarning)));
  }

  private static View required(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
