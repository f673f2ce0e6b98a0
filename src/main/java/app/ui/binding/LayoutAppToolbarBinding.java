/*
 * Binds the shared toolbar layout to its one Toolbar child. inflate builds the tree and passes its
 * root to bind. bind looks up appToolbar, throws a NullPointerException naming it if absent, and
 * otherwise wraps root and toolbar together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.layout_app_toolbar: a screen's toolbar, included by the screens that show one.
 */
public final class LayoutAppToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  private LayoutAppToolbarBinding(@NonNull FrameLayout rootView, @NonNull Toolbar appToolbar) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no parent layout params until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's own root rather than the parent;
    // any attaching follows by hand.
    View root = inflater.inflate(R.layout.layout_app_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppToolbarBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.appToolbar;
    Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
    if (appToolbar == null) {
      throw missing(rootView, id);
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new LayoutAppToolbarBinding((FrameLayout) rootView, appToolbar);
  }

  /**
   * Returns the exception instead of throwing it, so the call site can write throw and the
   * compiler treats that path as ending.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
