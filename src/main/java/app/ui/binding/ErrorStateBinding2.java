package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of an error state block, included in a container layout under R.id.stateViews.
 */
public final class ErrorStateBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ErrorStateBinding2(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateBinding2 bind(@NonNull View rootView) {
    return new ErrorStateBinding2((LinearLayout) rootView);
  }
}
