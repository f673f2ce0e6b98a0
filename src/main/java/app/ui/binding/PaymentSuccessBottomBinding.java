/*
 * Binds the payment_success_bottom layout: a LinearLayout root with two ImageViews and a
 * RatingBar. bind runs both on a freshly inflated root and, from PaymentSuccessBinding, on the
 * view with id bottom. It throws for the first of back, emotion and ratingBar it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.payment_success_bottom: the payment success screen's rating sheet.
 */
public final class PaymentSuccessBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView emotion;

  /**
   * bind attaches no listener, so rating changes reach callers only through a listener they set
   * themselves.
   */
  @NonNull
  public final RatingBar ratingBar;

  private PaymentSuccessBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ImageView emotion, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.back = back;
    this.emotion = emotion;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so root stays this layout's LinearLayout, then adds it to parent
    // only on request.
    View root = inflater.inflate(R.layout.payment_success_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBottomBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.back;
    ImageView back = ViewBindings.findChildViewById(rootView, id);
    if (back == null) {
      throw missing(rootView, id);
    }

    id = R.id.emotion;
    ImageView emotion = ViewBindings.findChildViewById(rootView, id);
    if (emotion == null) {
      throw missing(rootView, id);
    }

    id = R.id.ratingBar;
    RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
    if (ratingBar == null) {
      throw missing(rootView, id);
    }

    // A view passed in from another layout, as PaymentSuccessBinding does, must be a LinearLayout
    // or this cast throws ClassCastException.
    return new PaymentSuccessBottomBinding((LinearLayout) rootView, back, emotion, ratingBar);
  }

  /**
   * Shared by the three checks. It returns the exception so each caller's throw ends its branch.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
