/*
 * Exposes the views of R.layout.progress_button, a ConstraintLayout-rooted layout with one button,
 * an inner ConstraintLayout, an icon, a progress bar, a spacer, three text views and a footer row.
 * inflate creates the layout and hands its root to bind, which reuses that root as contentLayout
 * and looks up nine children in a fixed order. bind either returns a binding whose fields are all
 * set or throws on the first missing child. Several fields are filled from IDs with different
 * names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.R;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final LinearLayout footerLayout;

  private ProgressButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout overlayLayout, @NonNull ImageView iconView,
      @NonNull ProgressBar progressBar, @NonNull Space spacer, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView valueView,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.overlayLayout = overlayLayout;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is decided only by attachToParent below; parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    // id is set just before each search so that, after a break, it names the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
      if (actionButton == null) {
        break missingId;
      }

      // The root view itself doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // overlayLayout comes from R.id.bodyLayout; the root cast above has already run, so a root
      // of another type fails with ClassCastException before this search.
      id = R.id.bodyLayout;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, R.id.bodyLayout);
      if (overlayLayout == null) {
        break missingId;
      }

      // iconView is read from R.id.progressIcon.
      id = R.id.progressIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.progressIcon);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      if (spacer == null) {
        break missingId;
      }

      // The text fields are shifted from their IDs: titleView is read from R.id.progressTitle,
      // subtitleView from R.id.valueView and valueView from R.id.messageView.
      id = R.id.progressTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.progressTitle);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.valueView);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView valueView = ViewBindings.findChildViewById(rootView, R.id.messageView);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout);
      if (footerLayout == null) {
        break missingId;
      }

      // contentLayout fills both the root slot and the contentLayout field, so getRoot() and
      // contentLayout are the same object.
      return new ProgressButtonBinding(contentLayout, actionButton, contentLayout, overlayLayout,
          iconView, progressBar, spacer, titleView, subtitleView, valueView, footerLayout);
    }
    // Reached only via break; with R.id.progressTitle missing, the three lookups after it never
    // run and the message carries the progressTitle resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
