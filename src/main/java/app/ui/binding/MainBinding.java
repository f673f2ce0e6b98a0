/*
 * Binds the main screen layout, a LinearLayout root holding a FrameLayout and an
 * AHBottomNavigation bar. inflate creates the tree and passes it to bind, which finds content and
 * then bottomNavigation. It either returns a binding with both or throws a NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import ru.syredex.android.R;

/**
 * The main screen's layout: the tab content container R.id.content above the bottom bar
 * R.id.bottomNavigation.
 */
public final class MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final AHBottomNavigation bottomNavigation;

  private MainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull AHBottomNavigation bottomNavigation) {
    this.rootView = rootView;
    this.content = content;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root, not parent; the root is attached
    // only afterwards, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      // Reached only after content was found; if bottomNavigation is missing, id now holds
      // R.id.bottomNavigation and the message ends in id/bottomNavigation.
      AHBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottomNavigation);
      if (bottomNavigation == null) {
        break missingId;
      }

      return new MainBinding((LinearLayout) rootView, content, bottomNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
