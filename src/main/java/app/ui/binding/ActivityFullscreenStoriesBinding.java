/*
 * Builds a typed holder for the fullscreen stories layout. Either inflate overload creates the
 * view tree and hands it to bind, which finds the pager, the progress container, the counter text
 * and the loading bar under the root and keeps them in final fields. Every instance therefore has
 * all four views set. A tree lacking any of them makes bind throw rather than return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import ru.syredex.android.R;

/** The views of layout activity_fullscreen_stories, found by their ids. */
public final class ActivityFullscreenStoriesBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which narrows the declared return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final ProgressBar pbLoading;

  private ActivityFullscreenStoriesBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull LinearLayout progressContainer, @NonNull TextView tvCounter, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.progressContainer = progressContainer;
    this.tvCounter = tvCounter;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenStoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; parent only supplies layout params. A true attachToParent with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_fullscreen_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenStoriesBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first view not found. For
    // example, if viewPager is found but progressContainer is not, the message names
    // progressContainer. findChildViewById skips the root itself.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new ActivityFullscreenStoriesBinding((FrameLayout) rootView, viewPager, progressContainer, tvCounter, pbLoading);
    }
    // Reached only through a break; the full resource name of the missing id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
