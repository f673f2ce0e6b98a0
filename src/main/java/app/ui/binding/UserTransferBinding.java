/*
 * Wraps the user_transfer layout: a UserTransferCodeEditText code input, an offer text, two
 * buttons and a CustomKeyboardView, all under a LinearLayout root. Only the three-argument inflate
 * is offered, and it passes the new root to bind. bind looks up the five children by id in
 * declaration order and throws on the first absent one, so a binding exists only when all five are
 * found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.UserTransferCodeEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;

/** Holds the views of R.layout.user_transfer that the code looks up. */
public final class UserTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserTransferCodeEditText etCode;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CustomKeyboardView keyboardView;

  private UserTransferBinding(@NonNull LinearLayout rootView, @NonNull UserTransferCodeEditText etCode, @NonNull TextView tvOffer, @NonNull Button btnSend, @NonNull Button btnSubmit, @NonNull CustomKeyboardView keyboardView) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.tvOffer = tvOffer;
    this.btnSend = btnSend;
    this.btnSubmit = btnSubmit;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the inflater takes only layout params from parent. The addView
    // below does the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTransferBinding bind(@NonNull View rootView) {
    int id;
    // Every break exits with id on the failed lookup. For instance, if btnSend is absent the
    // message names btnSend, and btnSubmit and keyboardView are never looked up.
    missingId: {
      id = R.id.etCode;
      // The result type comes from the assignment, so a view with this id but of another type
      // fails with a ClassCastException instead of being reported as absent.
      UserTransferCodeEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      CustomKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      // The root must be a LinearLayout because of this unchecked cast.
      return new UserTransferBinding((LinearLayout) rootView, etCode, tvOffer, btnSend, btnSubmit, keyboardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
