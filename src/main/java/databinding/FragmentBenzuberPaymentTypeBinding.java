/*
 * Binds the fuel payment-type screen. Inflate builds the layout, and bind looks up the title,
 * description, payment-type list, two included sections and three buttons in that order. The
 * private constructor then stores them in final fields. The success and placeholder sections are
 * included layouts, so bind wraps each found view in that section's own binding. The first id not
 * found ends bind with the NullPointerException that missing builds, naming that id, and no partly
 * filled binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.fragment_benzuber_payment_type: the ways to pay for the fuel.
 */
public final class FragmentBenzuberPaymentTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView paymentTypes;

  @NonNull
  public final PaymentTypeSuccessBinding includeSuccess;

  @NonNull
  public final PaymentTypePlaceholderBinding includePlaceholder;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnClose;

  private FragmentBenzuberPaymentTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull RecyclerView paymentTypes, @NonNull PaymentTypeSuccessBinding includeSuccess, @NonNull PaymentTypePlaceholderBinding includePlaceholder, @NonNull Button btnOk, @NonNull Button btnDownload, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.paymentTypes = paymentTypes;
    this.includeSuccess = includeSuccess;
    this.includePlaceholder = includePlaceholder;
    this.btnOk = btnOk;
    this.btnDownload = btnDownload;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBenzuberPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated unattached and gets no layout params from a
    // container, so the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenzuberPaymentTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets parent supply the root's layout params. When attachToParent
    // is true, the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_benzuber_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBenzuberPaymentTypeBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }

    id = R.id.description;
    TextView description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) {
      throw missing(rootView, id);
    }

    id = R.id.paymentTypes;
    RecyclerView paymentTypes = ViewBindings.findChildViewById(rootView, id);
    if (paymentTypes == null) {
      throw missing(rootView, id);
    }

    id = R.id.includeSuccess;
    // The include is looked up as a plain View, so a missing include is reported under its own id
    // before PaymentTypeSuccessBinding.bind runs on it.
    View includeSuccessView = ViewBindings.findChildViewById(rootView, id);
    if (includeSuccessView == null) {
      throw missing(rootView, id);
    }
    PaymentTypeSuccessBinding includeSuccess = PaymentTypeSuccessBinding.bind(includeSuccessView);

    id = R.id.includePlaceholder;
    View includePlaceholderView = ViewBindings.findChildViewById(rootView, id);
    if (includePlaceholderView == null) {
      throw missing(rootView, id);
    }
    PaymentTypePlaceholderBinding includePlaceholder = PaymentTypePlaceholderBinding.bind(includePlaceholderView);

    // The three buttons are checked last, in this order, so if btnOk and btnClose are both absent,
    // the message names btnOk alone.
    id = R.id.btnOk;
    Button btnOk = ViewBindings.findChildViewById(rootView, id);
    if (btnOk == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnDownload;
    Button btnDownload = ViewBindings.findChildViewById(rootView, id);
    if (btnDownload == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnClose;
    Button btnClose = ViewBindings.findChildViewById(rootView, id);
    if (btnClose == null) {
      throw missing(rootView, id);
    }

    // The root must be a LinearLayout; any other root type fails this cast with a
    // ClassCastException after every lookup has passed.
    return new FragmentBenzuberPaymentTypeBinding((LinearLayout) rootView, title, description, paymentTypes, includeSuccess, includePlaceholder, btnOk, btnDownload, btnClose);
  }

  /**
   * It returns the exception instead of throwing it, which lets each check in bind end with its
   * own throw statement.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
