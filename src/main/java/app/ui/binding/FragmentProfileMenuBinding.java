/*
 * Binds fragment_profile_menu, a LinearLayout whose sixteen looked-up views include a toolbar,
 * several LinearLayout, FrameLayout and TextView rows, two plain views and a RatingBar. bind
 * fetches each view through the generic required helper in declaration order, so the first missing
 * id stops binding with a NullPointerException that names it. The helper's return type is inferred
 * from each assignment, which keeps bind to one line per view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.fragment_profile_menu: the profile menu's rows and its rating.
 */
public final class FragmentProfileMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout llBanners;

  @NonNull
  public final LinearLayout firstItem;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView ivDocumentsBadge;

  @NonNull
  public final TextView secondItem;

  @NonNull
  public final FrameLayout thirdItem;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView fourthItem;

  @NonNull
  public final FrameLayout fifthItem;

  @NonNull
  public final TextView tvSupportFaq;

  @NonNull
  public final View meldetroProfileDivider;

  @NonNull
  public final FrameLayout fllMeldetroProfile;

  @NonNull
  public final View ratingBarShadow;

  @NonNull
  public final LinearLayout llAppRate;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * The argument order must match both the field list and the call at the end of bind. Several
   * arguments share a type, so a swap would still compile.
   */
  private FragmentProfileMenuBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout llBanners, @NonNull LinearLayout firstItem, @NonNull TextView tvSubtitle, @NonNull ImageView ivDocumentsBadge, @NonNull TextView secondItem, @NonNull FrameLayout thirdItem, @NonNull TextView tvSupport, @NonNull TextView fourthItem, @NonNull FrameLayout fifthItem, @NonNull TextView tvSupportFaq, @NonNull View meldetroProfileDivider, @NonNull FrameLayout fllMeldetroProfile, @NonNull View ratingBarShadow, @NonNull LinearLayout llAppRate, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.llBanners = llBanners;
    this.firstItem = firstItem;
    this.tvSubtitle = tvSubtitle;
    this.ivDocumentsBadge = ivDocumentsBadge;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.tvSupport = tvSupport;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.tvSupportFaq = tvSupportFaq;
    this.meldetroProfileDivider = meldetroProfileDivider;
    this.fllMeldetroProfile = fllMeldetroProfile;
    this.ratingBarShadow = ratingBarShadow;
    this.llAppRate = llAppRate;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for the root's LayoutParams; attaching is done by addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileMenuBinding bind(@NonNull View rootView) {
    // Lookups run top to bottom, so when several ids are missing the exception names the earliest
    // one here; for example, toolbar is reported before ratingBar.
    Toolbar toolbar = required(rootView, R.id.toolbar);
    LinearLayout llBanners = required(rootView, R.id.llBanners);
    LinearLayout firstItem = required(rootView, R.id.firstItem);
    TextView tvSubtitle = required(rootView, R.id.tvSubtitle);
    ImageView ivDocumentsBadge = required(rootView, R.id.ivDocumentsBadge);
    TextView secondItem = required(rootView, R.id.secondItem);
    FrameLayout thirdItem = required(rootView, R.id.thirdItem);
    TextView tvSupport = required(rootView, R.id.tvSupport);
    TextView fourthItem = required(rootView, R.id.fourthItem);
    FrameLayout fifthItem = required(rootView, R.id.fifthItem);
    TextView tvSupportFaq = required(rootView, R.id.tvSupportFaq);
    View meldetroProfileDivider = required(rootView, R.id.meldetroProfileDivider);
    FrameLayout fllMeldetroProfile = required(rootView, R.id.fllMeldetroProfile);
    View ratingBarShadow = required(rootView, R.id.ratingBarShadow);
    LinearLayout llAppRate = required(rootView, R.id.llAppRate);
    RatingBar ratingBar = required(rootView, R.id.ratingBar);
    // The root itself is cast, so a layout whose root is not a LinearLayout fails here rather than
    // in a lookup.
    return new FragmentProfileMenuBinding((LinearLayout) rootView, toolbar, llBanners, firstItem, tvSubtitle, ivDocumentsBadge, secondItem, thirdItem, tvSupport, fourthItem, fifthItem, tvSupportFaq, meldetroProfileDivider, fllMeldetroProfile, ratingBarShadow, llAppRate, ratingBar);
  }

  /**
   * The unchecked cast to T is erased inside this method, so a view of the wrong class is not
   * caught here. Instead, the cast inserted at the caller's assignment throws ClassCastException;
   * for example, a TextView found for R.id.thirdItem would fail on the FrameLayout line in bind.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T required(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Thrown rather than returning null, so that no field of the binding is ever null; the
      // message carries the full resource name.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return (T) view;
  }
}
