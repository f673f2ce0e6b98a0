/*
 * Binds the dialog layout dialog_move_to_paid_tax_binding to a root LinearLayout and six children:
 * three TextViews, a ProgressBar and two Buttons. inflate builds the tree and calls bind. bind
 * looks up each child in order and stops with a NullPointerException at the first one absent, then
 * wraps the found views. Callers reach the views through the public final fields, and the tree
 * through getRoot.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.dialog_move_to_paid_tax_binding: the dialog that marks a tax as paid elsewhere.
 */
public final class DialogMoveToPaidTaxBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns exactly this LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnCancel;

  private DialogMoveToPaidTaxBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvAmount, @NonNull TextView tvDescription, @NonNull ProgressBar pbLoading, @NonNull Button btnConfirm, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvAmount = tvAmount;
    this.tvDescription = tvDescription;
    this.pbLoading = pbLoading;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveToPaidTaxBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is built with no parent and left unattached, so any layout_* attributes on the root
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoveToPaidTaxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root, not the parent. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_move_to_paid_tax_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoveToPaidTaxBinding bind(@NonNull View rootView) {
    // Reused for each lookup, so missing reports the id that has just failed.
    int id;

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvAmount;
    TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
    if (tvAmount == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvDescription;
    TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvDescription == null) {
      throw missing(rootView, id);
    }

    // pbLoading is required like the others; a layout lacking it throws before either button is
    // looked up.
    id = R.id.pbLoading;
    ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
    if (pbLoading == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnConfirm;
    Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
    if (btnConfirm == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnCancel;
    Button btnCancel = ViewBindings.findChildViewById(rootView, id);
    if (btnCancel == null) {
      throw missing(rootView, id);
    }

    // Reached only when all six lookups succeeded. A root that is not a LinearLayout throws
    // ClassCastException here.
    return new DialogMoveToPaidTaxBinding((LinearLayout) rootView, tvTitle, tvAmount, tvDescription, pbLoading, btnConfirm, btnCancel);
  }

  /**
   * Returned rather than thrown, so each lookup's throw statement stays explicit. The message
   * names the id through getResourceName, for example package:id/btnConfirm.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
