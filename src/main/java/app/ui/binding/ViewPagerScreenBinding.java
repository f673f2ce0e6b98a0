/*
 * Exposes the views of R.layout.view_pager_screen, a ConstraintLayout-rooted screen with an
 * overlay, a background image, a ViewPagerIndicator, a spacer, four text views, a details row and
 * a ViewPager2. inflate creates the layout and passes its root to bind, which reuses that root as
 * contentLayout and resolves ten children by ID in a fixed order. A returned binding has every
 * field set; otherwise bind throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.ViewPagerIndicator;

public final class ViewPagerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ViewPager2 pager;

  private ViewPagerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View overlayView,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout contentLayout,
      @NonNull ViewPagerIndicator indicator, @NonNull Space spacer, @NonNull TextView captionView,
      @NonNull TextView subtitleView, @NonNull TextView valueView, @NonNull TextView footerView,
      @NonNull LinearLayout detailsLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.indicator = indicator;
    this.spacer = spacer;
    this.captionView = captionView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.footerView = footerView;
    this.detailsLayout = detailsLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent provides layout params, while attachment is left to the explicit addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_pager_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerScreenBinding bind(@NonNull View rootView) {
    // id is set before every search, so the exception after a break names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.overlayView;
      // overlayView is kept as a plain View, so any view class under this ID is accepted.
      View overlayView = ViewBindings.findChildViewById(rootView, R.id.overlayView);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.backgroundImage);
      if (backgroundImage == null) {
        break missingId;
      }

      // The root view itself doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups from here run only after the root cast, so a root that is not a ConstraintLayout
      // throws ClassCastException before the indicator is searched.
      id = R.id.indicator;
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.captionView;
      TextView captionView = ViewBindings.findChildViewById(rootView, R.id.captionView);
      if (captionView == null) {
        break missingId;
      }

      // From here field names and IDs diverge: subtitleView is read from R.id.descriptionView,
      // footerView from R.id.messageView and detailsLayout from R.id.footerLayout.
      id = R.id.descriptionView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.descriptionView);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, R.id.valueView);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView footerView = ViewBindings.findChildViewById(rootView, R.id.messageView);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout);
      if (detailsLayout == null) {
        break missingId;
      }

      // pager comes from R.id.contentPager, the last of the ten checks.
      id = R.id.contentPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.contentPager);
      if (pager == null) {
        break missingId;
      }

      // contentLayout fills both the root slot and the contentLayout field, so getRoot() and
      // contentLayout are one object.
      return new ViewPagerScreenBinding(contentLayout, overlayView, backgroundImage, contentLayout,
          indicator, spacer, captionView, subtitleView, valueView, footerView, detailsLayout, pager
          );
    }
    // Reached only via break; if R.id.captionView is absent, the fifth check breaks, the remaining
    // five lookups are skipped, and the message carries the captionView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
