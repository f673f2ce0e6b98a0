/*
 * Binds the date, amount texts, progress bar, discount texts and pay button of fragment_fine_info
 * into one typed holder with a LinearLayout root. There is only the three-argument inflate: it
 * inflates the layout detached, attaches it when asked and when a parent exists, then calls bind.
 * bind runs eight lookups inside a labelled block, each passing its R.id constant directly while
 * also storing it in id, so a failed lookup breaks out to a throw that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.ProgressPayButton;

/**
 * Holds the views of R.layout.fragment_fine_info, a partly paid fine's info: its date, what is left, paid and in all,
 * how far it is paid, the discount, and the pay buttons.
 */
public final class FragmentFineInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRemainingAmount;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvPaidAmount;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvDiscountBadge;

  @NonNull
  public final TextView tvAmountWithoutDiscount;

  @NonNull
  public final ProgressPayButton payButton;

  private FragmentFineInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull TextView tvRemainingAmount, @NonNull ProgressBar pbProgress, @NonNull TextView tvPaidAmount, @NonNull TextView tvTotalAmount, @NonNull TextView tvDiscountBadge, @NonNull TextView tvAmountWithoutDiscount, @NonNull ProgressPayButton payButton) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvRemainingAmount = tvRemainingAmount;
    this.pbProgress = pbProgress;
    this.tvPaidAmount = tvPaidAmount;
    this.tvTotalAmount = tvTotalAmount;
    this.tvDiscountBadge = tvDiscountBadge;
    this.tvAmountWithoutDiscount = tvAmountWithoutDiscount;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFineInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout root is returned detached; the parent only provides layout params.
    View root = inflater.inflate(R.layout.fragment_fine_info, parent, false);
    // With attachToParent true but a null parent, attaching is skipped and the detached root is
    // still bound and returned without an exception.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFineInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first so the throw after the block can name it. For example,
    // if tvPaidAmount is absent, the three earlier lookups succeed, id is R.id.tvPaidAmount, and
    // the message gives its resource name.
    int id;
    missingId: {
      id = R.id.tvDate;
      // The lookup uses the constant itself rather than id, but both hold the same value, so the
      // error message still matches the failed lookup.
      TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tvDate);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvRemainingAmount;
      TextView tvRemainingAmount = ViewBindings.findChildViewById(rootView, R.id.tvRemainingAmount);
      if (tvRemainingAmount == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, R.id.pbProgress);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvPaidAmount;
      TextView tvPaidAmount = ViewBindings.findChildViewById(rootView, R.id.tvPaidAmount);
      if (tvPaidAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, R.id.tvTotalAmount);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvDiscountBadge;
      TextView tvDiscountBadge = ViewBindings.findChildViewById(rootView, R.id.tvDiscountBadge);
      if (tvDiscountBadge == null) {
        break missingId;
      }

      id = R.id.tvAmountWithoutDiscount;
      TextView tvAmountWithoutDiscount = ViewBindings.findChildViewById(rootView, R.id.tvAmountWithoutDiscount);
      if (tvAmountWithoutDiscount == null) {
        break missingId;
      }

      id = R.id.payButton;
      ProgressPayButton payButton = ViewBindings.findChildViewById(rootView, R.id.payButton);
      if (payButton == null) {
        break missingId;
      }

      // Reached only after all eight views are found; the cast requires a LinearLayout root.
      return new FragmentFineInfoBinding((LinearLayout) rootView, tvDate, tvRemainingAmount, pbProgress, tvPaidAmount, tvTotalAmount, tvDiscountBadge, tvAmountWithoutDiscount, payButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
