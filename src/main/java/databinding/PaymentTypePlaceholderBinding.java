/*
 * Binds the placeholder shown when no payment type is offered. Its LinearLayout root is also
 * exposed as clContent, so bind does no lookups and cannot report a missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.benzuber_payment_type_placeholder: no way to pay is offered. Its root is clContent.
 */
public final class PaymentTypePlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, not a child of it, so changes to clContent affect the whole
   * placeholder.
   */
  @NonNull
  public final LinearLayout clContent;

  private PaymentTypePlaceholderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clContent) {
    this.rootView = rootView;
    this.clContent = clContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTypePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTypePlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.benzuber_payment_type_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTypePlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // The only failure here is a ClassCastException when the inflated root is not a LinearLayout.
    LinearLayout clContent = (LinearLayout) rootView;

    return new PaymentTypePlaceholderBinding((LinearLayout) rootView, clContent);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
