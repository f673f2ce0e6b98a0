/*
 * Binds a FrameLayout root with one required child under R.id.stateViews, which is passed to
 * EmptyStateBinding.bind so its nested binding is exposed as stateBinding. bind throws instead of
 * returning a partial object, and there is no inflate method here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.R;

public final class IncludedContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyStateBinding stateBinding;

  private IncludedContainerBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyStateBinding stateBinding) {
    this.rootView = rootView;
    this.stateBinding = stateBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stateViews;
      View stateViews = ViewBindings.findChildViewById(rootView, R.id.stateViews);
      if (stateViews == null) {
        break missingId;
      }
      // Runs only after the null check, so EmptyStateBinding.bind never receives null.
      EmptyStateBinding stateBinding = EmptyStateBinding.bind(stateViews);

      return new IncludedContainerBinding((FrameLayout) rootView, stateBinding);
    }
    // Only a missing stateViews child leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
