/*
 * Gives typed access to a dialog with two close controls, an icon and a button. inflate creates
 * the tree and bind finds both views under the ConstraintLayout root, throwing on the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.syredex.android.R;

/**
 * Holds the views of R.layout.closeable_dialog: the close icon at the top and the close button at the bottom.
 */
public final class CloseableDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton btnClose;

  private CloseableDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull MaterialButton btnClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root for bind's cast; attaching is a
    // manual addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.closeable_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseableDialogBinding bind(@NonNull View rootView) {
    // id names the first missing view in the exception.
    int id;
    missingId: {
      id = R.id.ivClose;
      // The icon is checked first, so a tree missing both controls is reported by ivClose.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CloseableDialogBinding((ConstraintLayout) rootView, ivClose, btnClose);
    }
    // Only reached through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
