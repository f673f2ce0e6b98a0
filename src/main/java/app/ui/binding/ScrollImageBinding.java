/*
 * Binds a layout whose root is a DisabledScrollView holding an ImageView, and exposes the image
 * and the root itself as scrollView. inflate creates R.layout.scroll_image and calls bind, which
 * needs only the imageView child and throws when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.DisabledScrollView;

public final class ScrollImageBinding implements ViewBinding {
  @NonNull
  private final DisabledScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final DisabledScrollView scrollView;

  private ScrollImageBinding(@NonNull DisabledScrollView rootView,
      @NonNull ImageView imageView, @NonNull DisabledScrollView scrollView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public DisabledScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is marked nullable and may be null for inflation, but addView below is called on it,
    // so a null parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.scroll_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      // The root view itself doubles as the scroll view.
      DisabledScrollView scrollView = (DisabledScrollView) rootView;

      // rootView is cast twice to the same object, so getRoot() and scrollView return one view; a
      // root of another type throws ClassCastException.
      return new ScrollImageBinding((DisabledScrollView) rootView, imageView, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
