/*
 * Exposes the views of R.layout.progress_action, a ConstraintLayout-rooted layout with two
 * buttons, an inner ConstraintLayout, an image, a progress bar, a spacer, two text views and a
 * footer row. inflate builds the layout and calls bind. bind resolves nine children by ID and
 * reuses the root itself as headerLayout. A failed lookup ends bind with an exception naming the
 * first missing ID.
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

public final class ProgressActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final LinearLayout footerLayout;

  private ProgressActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull Space spacer,
      @NonNull TextView titleView, @NonNull TextView captionView,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.titleView = titleView;
    this.captionView = captionView;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the attach decision stays explicit; parent still provides
    // layout params.
    View root = inflater.inflate(R.layout.progress_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressActionBinding bind(@NonNull View rootView) {
    // Before each lookup id is set to the searched ID, so a break leaves it naming the missing
    // view.
    int id;
    missingId: {
      id = R.id.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, R.id.primaryButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root view itself doubles as the header layout.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      // This and later lookups run only after the root cast succeeded; a root of another type
      // fails with ClassCastException before bodyLayout is searched.
      id = R.id.bodyLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, R.id.bodyLayout);
      if (bodyLayout == null) {
        break missingId;
      }

      // imageView is read from R.id.progressIcon.
      id = R.id.progressIcon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.progressIcon);
      if (imageView == null) {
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

      // titleView comes from R.id.valueView and captionView below from R.id.messageView, so these
      // field names do not match their IDs.
      id = R.id.valueView;
      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.valueView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView captionView = ViewBindings.findChildViewById(rootView, R.id.messageView);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout);
      if (footerLayout == null) {
        break missingId;
      }

      // headerLayout fills both the root slot and the headerLayout field, so getRoot() and
      // headerLayout are the same object in every returned binding.
      return new ProgressActionBinding(headerLayout, primaryButton, secondaryButton, headerLayout,
          bodyLayout, imageView, progressBar, spacer, titleView, captionView, footerLayout);
    }
    // Reached only via break; for example, if R.id.spacer is absent, valueView, messageView and
    // footerLayout are never searched and the message carries the spacer resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
