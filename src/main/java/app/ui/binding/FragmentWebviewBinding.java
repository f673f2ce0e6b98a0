/*
 * Wraps the inflated fragment_webview layout so callers reach its web view and progress frame
 * through typed fields instead of repeated id lookups. Both inflate methods end in bind, and bind
 * can also take a root that was inflated elsewhere. bind resolves each child once and then builds
 * the object, so the fields never change after that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.fragment_webview: a bank's page and the progress over it.
 */
public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout flProgress;

  private FragmentWebviewBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull FrameLayout flProgress) {
    this.rootView = rootView;
    this.webView = webView;
    this.flProgress = flProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build fitting layout params
    // without adding the root. Adding is done by hand below so that bind always receives the
    // layout's own root; with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up one at a time, and the first missing one ends the method with an
    // exception naming it. A layout lacking both ids reports webView only.
    id = R.id.webView;
    WebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      throw missing(rootView, id);
    }

    id = R.id.flProgress;
    FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
    if (flProgress == null) {
      throw missing(rootView, id);
    }

    // The cast throws ClassCastException if the given root is not a FrameLayout.
    return new FragmentWebviewBinding((FrameLayout) rootView, webView, flProgress);
  }

  /**
   * Returns the exception rather than throwing it, so each caller writes throw itself and the
   * compiler sees that the path ends there.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
