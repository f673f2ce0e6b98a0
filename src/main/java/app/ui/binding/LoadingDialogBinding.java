/*
 * Binds the loading dialog layout: a LinearLayout root with title and subtitle TextViews and an
 * included long-loading block wrapped in its own binding. Only the three-argument inflate exists,
 * so callers always give a parent, possibly null, and say whether to attach. bind checks tvTitle,
 * tvSubtitle and longLoading in that order and throws on the first one absent.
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

/**
 * Holds the views of R.layout.loading_dialog: its title, subtitle and the included long-loading block.
 */
public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final LongLoadingBinding longLoading;

  private LoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull LongLoadingBinding longLoading) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.longLoading = longLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // id names the first missing view in the exception.
    int id;
    missingId: {
      id = R.id.tvTitle;
      // The lookup uses the constant rather than id; both are R.id.tvTitle here, and keeping them
      // equal is what makes the error name the right view.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.longLoading;
      View longLoading = ViewBindings.findChildViewById(rootView, R.id.longLoading);
      if (longLoading == null) {
        break missingId;
      }
      // LongLoadingBinding.bind casts this view to LinearLayout and looks for tvLongLoadingTitle
      // below it, so the view with id longLoading must be that layout's root; a missing title
      // inside it is reported by that call.
      LongLoadingBinding binding_longLoading = LongLoadingBinding.bind(longLoading);

      return new LoadingDialogBinding((LinearLayout) rootView, tvTitle, tvSubtitle, binding_longLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
