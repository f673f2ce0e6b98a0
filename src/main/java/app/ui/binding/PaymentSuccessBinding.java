/*
 * Binds the payment_success layout: a CoordinatorLayout root with amount and transaction texts,
 * receipt info, two RecyclerViews, two buttons, the bottomSheet LinearLayout and a nested view
 * bound as PaymentSuccessBottomBinding. bind throws from each failed check through the missing
 * helper, so the first absent id ends the call. After all eight direct views are found, the view
 * with id bottom goes to PaymentSuccessBottomBinding.bind, which runs its own lookups and may
 * throw for its own ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.payment_success: a payment's success, with its amount, transaction, lists, buttons and the rating sheet (bottomSheet, holding bottom).
 */
public final class PaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView transactionId;

  @NonNull
  public final TextView tvReceiptInfo;

  @NonNull
  public final RecyclerView listCount;

  @NonNull
  public final RecyclerView listCta;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Button secondaryButton;

  /**
   * bottomSheet and bottom are looked up separately from the same root, so bind succeeds whether
   * or not bottom lies inside bottomSheet.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * Not a view but a second binding over the subtree at R.id.bottom; its getRoot returns that
   * subtree's root view.
   */
  @NonNull
  public final PaymentSuccessBottomBinding bottom;

  private PaymentSuccessBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView amount, @NonNull TextView transactionId, @NonNull TextView tvReceiptInfo, @NonNull RecyclerView listCount, @NonNull RecyclerView listCta, @NonNull Button buttonNext, @NonNull Button secondaryButton, @NonNull LinearLayout bottomSheet, @NonNull PaymentSuccessBottomBinding bottom) {
    this.rootView = rootView;
    this.amount = amount;
    this.transactionId = transactionId;
    this.tvReceiptInfo = tvReceiptInfo;
    this.listCount = listCount;
    this.listCta = listCta;
    this.buttonNext = buttonNext;
    this.secondaryButton = secondaryButton;
    this.bottomSheet = bottomSheet;
    this.bottom = bottom;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    // Holds each lookup's constant so missing can name it in the exception.
    int id;
    id = R.id.amount;
    TextView amount = ViewBindings.findChildViewById(rootView, id);
    if (amount == null) {
      throw missing(rootView, id);
    }

    id = R.id.transactionId;
    TextView transactionId = ViewBindings.findChildViewById(rootView, id);
    if (transactionId == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvReceiptInfo;
    TextView tvReceiptInfo = ViewBindings.findChildViewById(rootView, id);
    if (tvReceiptInfo == null) {
      throw missing(rootView, id);
    }

    id = R.id.listCount;
    RecyclerView listCount = ViewBindings.findChildViewById(rootView, id);
    if (listCount == null) {
      throw missing(rootView, id);
    }

    id = R.id.listCta;
    RecyclerView listCta = ViewBindings.findChildViewById(rootView, id);
    if (listCta == null) {
      throw missing(rootView, id);
    }

    id = R.id.buttonNext;
    Button buttonNext = ViewBindings.findChildViewById(rootView, id);
    if (buttonNext == null) {
      throw missing(rootView, id);
    }

    id = R.id.secondaryButton;
    Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
    if (secondaryButton == null) {
      throw missing(rootView, id);
    }

    id = R.id.bottomSheet;
    LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
    if (bottomSheet == null) {
      throw missing(rootView, id);
    }

    id = R.id.bottom;
    // Looked up as a plain View because only PaymentSuccessBottomBinding.bind below needs its
    // type. That bind casts it to LinearLayout, so the view with id bottom must be a LinearLayout.
    View bottomView = ViewBindings.findChildViewById(rootView, id);
    if (bottomView == null) {
      throw missing(rootView, id);
    }
    // A failure inside this nested bind names a child id of the bottom layout, such as
    // R.id.ratingBar, not R.id.bottom.
    PaymentSuccessBottomBinding bottom = PaymentSuccessBottomBinding.bind(bottomView);

    return new PaymentSuccessBinding((CoordinatorLayout) rootView, amount, transactionId, tvReceiptInfo, listCount, listCta, buttonNext, secondaryButton, bottomSheet, bottom);
  }

  /**
   * Builds the exception but does not throw it. Each caller writes throw, so the compiler sees
   * every failed branch end the method.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
