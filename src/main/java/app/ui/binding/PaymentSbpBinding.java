/*
 * Binds the payment_sbp layout under a ConstraintLayout root: a ContentLoadingProgressBar, the
 * amount TextView, a constraint Group and the details and cancel buttons. The single inflate takes
 * a parent and an attach flag, inflates without attaching and then hands the root to bind. bind
 * returns a binding only when all five ids resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.R;

/**
 * Holds the views of R.layout.payment_sbp: the progress while the bank's app pays, the amount, the
 * bank group, and the details and cancel buttons.
 */
public final class PaymentSbpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ContentLoadingProgressBar delays showing and holds a minimum display time, so its visibility
   * can lag behind show and hide calls.
   */
  @NonNull
  public final ContentLoadingProgressBar loadingView;

  @NonNull
  public final TextView textAmount;

  /**
   * A Group is a ConstraintLayout helper, not a parent of the views it references. Setting its
   * visibility sets theirs, but it holds no children to look up.
   */
  @NonNull
  public final Group groupSelectBank;

  @NonNull
  public final Button buttonDetails;

  @NonNull
  public final Button buttonCancel;

  private PaymentSbpBinding(@NonNull ConstraintLayout rootView, @NonNull ContentLoadingProgressBar loadingView,
      @NonNull TextView textAmount, @NonNull Group groupSelectBank, @NonNull Button buttonDetails,
      @NonNull Button buttonCancel) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.textAmount = textAmount;
    this.groupSelectBank = groupSelectBank;
    this.buttonDetails = buttonDetails;
    this.buttonCancel = buttonCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSbpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's root view, which bind casts to ConstraintLayout.
    // The manual addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_sbp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSbpBinding bind(@NonNull View rootView) {
    // id names the first missing view in the exception.
    int id;
    missingId: {
      id = R.id.loadingView;
      // Looks up by the constant rather than by id. The two hold the same value, so they must stay
      // in step if the view id is renamed.
      ContentLoadingProgressBar loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.textAmount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, R.id.textAmount);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.groupSelectBank;
      Group groupSelectBank = ViewBindings.findChildViewById(rootView, R.id.groupSelectBank);
      if (groupSelectBank == null) {
        break missingId;
      }

      id = R.id.buttonDetails;
      Button buttonDetails = ViewBindings.findChildViewById(rootView, R.id.buttonDetails);
      if (buttonDetails == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, R.id.buttonCancel);
      if (buttonCancel == null) {
        break missingId;
      }

      // Both the implicit child casts and this ConstraintLayout cast throw ClassCastException on a
      // type mismatch, not the NullPointerException below.
      return new PaymentSbpBinding((ConstraintLayout) rootView, loadingView, textAmount, groupSelectBank,
          buttonDetails, buttonCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
