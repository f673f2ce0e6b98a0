/*
 * Binds a FrameLayout root whose single required child, found under R.id.stateViews, is itself
 * wrapped by ErrorStateBinding2.bind, so the nested binding is reachable through altStateBinding.
 * bind either returns the wrapper or throws when that child is absent; there is no inflate method,
 * so the root must come from elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.R;

public final class AltContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorStateBinding2 altStateBinding;

  private AltContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorStateBinding2 altStateBinding) {
    this.rootView = rootView;
    this.altStateBinding = altStateBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AltContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stateViews;
      View altStateViews = ViewBindings.findChildViewById(rootView, R.id.stateViews);
      if (altStateViews == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it is never handed a null view.
      ErrorStateBinding2 altStateBinding = ErrorStateBinding2.bind(altStateViews);

      return new AltContainerBinding((FrameLayout) rootView, altStateBinding);
    }
    // Only a missing stateViews child can lead here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
