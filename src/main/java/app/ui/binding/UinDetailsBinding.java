/*
 * Holds the uin_details views: two text views and a close button under a LinearLayout root. The
 * inflate overloads build the tree and call bind. bind checks the ids in the order tvUin,
 * tvDocument, btnClose and stops at the first one absent, so every field of a returned binding is
 * set.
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

/** The views of layout uin_details, found by their ids. */
public final class UinDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUin;

  @NonNull
  public final TextView tvDocument;

  @NonNull
  public final Button btnClose;

  private UinDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUin, @NonNull TextView tvDocument, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.tvUin = tvUin;
    this.tvDocument = tvDocument;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UinDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UinDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply to the root without attaching it. Setting
    // attachToParent to true then attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.uin_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UinDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left on that view's id. For example, a layout lacking
    // only tvDocument produces a message naming tvDocument, and btnClose is never looked up.
    missingId: {
      id = R.id.tvUin;
      TextView tvUin = ViewBindings.findChildViewById(rootView, id);
      if (tvUin == null) {
        break missingId;
      }

      id = R.id.tvDocument;
      TextView tvDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvDocument == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because this cast is unchecked.
      return new UinDetailsBinding((LinearLayout) rootView, tvUin, tvDocument, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
