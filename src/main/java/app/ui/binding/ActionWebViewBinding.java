/*
 * Holds typed references to the views of the action_web_view layout, whose root must be a
 * FrameLayout. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each required child by id and builds the binding. The first id not found stops the lookup with a
 * NullPointerException that names that id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of layout action_web_view, found by their ids. */
public final class ActionWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final Button btnReload;

  /**
   * Private, so instances come only from bind, after all eight views are found.
   */
  private ActionWebViewBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull Toolbar toolbar, @NonNull ProgressBar pbLoading, @NonNull LinearLayout errorView, @NonNull ImageView ivError, @NonNull TextView tvErrorTitle, @NonNull TextView tvErrorDescription, @NonNull Button btnReload) {
    this.rootView = rootView;
    this.webView = webView;
    this.toolbar = toolbar;
    this.pbLoading = pbLoading;
    this.errorView = errorView;
    this.ivError = ivError;
    this.tvErrorTitle = tvErrorTitle;
    this.tvErrorDescription = tvErrorDescription;
    this.btnReload = btnReload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent still supplies layout params, and the root is added
    // by hand afterwards. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.action_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionWebViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it holds the id of the view that was
    // missing.
    int id;
    // Each failed lookup breaks to the throw below the block; reaching the return inside means
    // every view was found.
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.btnReload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, since no id check
      // covers the root's type.
      return new ActionWebViewBinding((FrameLayout) rootView, webView, toolbar, pbLoading, errorView, ivError, tvErrorTitle, tvErrorDescription, btnReload);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
