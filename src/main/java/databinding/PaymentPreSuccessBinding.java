/*
 * Binds the pre-success payment layout, a CoordinatorLayout with title, subtitle, amount and
 * transaction ID texts, a payments list, a bottom sheet container and a second list. bind looks up
 * the seven views in that order inside a labelled block. Each success falls through to the next
 * lookup, and the first null breaks out. The code after the block then turns the last ID tried
 * into a NullPointerException. Only the three-argument inflate is offered, so callers always state
 * parent and attachment.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** Holds the views of R.layout.payment_pre_success that the code looks up. */
public final class PaymentPreSuccessBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView transactionIdText;

  @NonNull
  public final RecyclerView paymentsRecycler;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RecyclerView ctaRecycler;

  private PaymentPreSuccessBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView title, @NonNull TextView subtitleText, @NonNull TextView amountText, @NonNull TextView transactionIdText, @NonNull RecyclerView paymentsRecycler, @NonNull LinearLayout bottomSheet, @NonNull RecyclerView ctaRecycler) {
    this.rootView = rootView;
    this.title = title;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.transactionIdText = transactionIdText;
    this.paymentsRecycler = paymentsRecycler;
    this.bottomSheet = bottomSheet;
    this.ctaRecycler = ctaRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPreSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly; the explicit addView keeps attaching optional and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_pre_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPreSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every failed lookup share one error path instead of seven throw statements.
    // The return inside is the only way out without an exception.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.transactionIdText;
      TextView transactionIdText = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdText == null) {
        break missingId;
      }

      id = R.id.paymentsRecycler;
      RecyclerView paymentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentsRecycler == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.ctaRecycler;
      RecyclerView ctaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ctaRecycler == null) {
        break missingId;
      }

      // Example: if the payments list is missing, the four text views are found, id is set to
      // R.id.paymentsRecycler, the break skips this return, and the message ends in
      // id/paymentsRecycler.
      return new PaymentPreSuccessBinding((CoordinatorLayout) rootView, title, subtitleText, amountText, transactionIdText, paymentsRecycler, bottomSheet, ctaRecycler);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
