/*
 * Binds the long-loading block: a LinearLayout root with one TextView, tvLongLoadingTitle. It can
 * be inflated on its own or bound to an existing tree, as LoadingDialogBinding.bind does for its
 * included view.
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
 * Holds the views of R.layout.long_loading, the block that a long load shows under the loading dialog.
 */
public final class LongLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLongLoadingTitle;

  private LongLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLongLoadingTitle) {
    this.rootView = rootView;
    this.tvLongLoadingTitle = tvLongLoadingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false; attachToParent true adds it
    // to parent, which must not be null.
    View root = inflater.inflate(R.layout.long_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongLoadingBinding bind(@NonNull View rootView) {
    // id names the first missing view in the exception.
    int id;
    missingId: {
      id = R.id.tvLongLoadingTitle;
      // findChildViewById searches only below rootView, so the title must be a descendant, not the
      // root itself.
      TextView tvLongLoadingTitle = ViewBindings.findChildViewById(rootView, R.id.tvLongLoadingTitle);
      if (tvLongLoadingTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LongLoadingBinding((LinearLayout) rootView, tvLongLoadingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
