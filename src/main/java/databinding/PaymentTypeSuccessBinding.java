/*
 * Binds the loaded state of the payment types, whose LinearLayout root doubles as clContent and
 * holds an image and a reload button. bind casts the root first, then finds the image and the
 * button beneath it in that order. It throws through missing for the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.benzuber_payment_type_success: the payment types' loaded state. Its root is clContent.
 */
public final class PaymentTypeSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself; ivImage and btnReload sit beneath it.
   */
  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final Button btnReload;

  private PaymentTypeSuccessBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clContent, @NonNull ImageView ivImage, @NonNull Button btnReload) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivImage = ivImage;
    this.btnReload = btnReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTypeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTypeSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.benzuber_payment_type_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTypeSuccessBinding bind(@NonNull View rootView) {
    int id;
    LinearLayout clContent = (LinearLayout) rootView;

    // The image is checked before the button, so with both missing the error names ivImage.
    id = R.id.ivImage;
    ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
    if (ivImage == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnReload;
    Button btnReload = ViewBindings.findChildViewById(rootView, id);
    if (btnReload == null) {
      throw missing(rootView, id);
    }

    return new PaymentTypeSuccessBinding((LinearLayout) rootView, clContent, ivImage, btnReload);
  }

  /**
   * Built here and thrown by the caller, so bind's control flow stays visible to the compiler.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
