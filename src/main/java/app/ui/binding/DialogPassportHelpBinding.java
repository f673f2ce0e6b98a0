/*
 * Wraps the inflated dialog_passport_help layout so callers reach its toolbar include, message
 * text and search container through typed fields instead of repeated lookups. Callers either
 * inflate the layout through one of the inflate methods, both of which end in bind, or pass an
 * already inflated root to bind directly. bind resolves every child once and fails fast if one is
 * absent, so a returned binding holds no null looked-up view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.LayoutAppToolbarBinding;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.dialog_passport_help: the sheet that explains the passport data.
 */
public final class DialogPassportHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutAppToolbarBinding layoutToolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final FrameLayout flSearch;

  private DialogPassportHelpBinding(@NonNull LinearLayout rootView, @NonNull LayoutAppToolbarBinding layoutToolbar, @NonNull TextView tvMessage, @NonNull FrameLayout flSearch) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.tvMessage = tvMessage;
    this.flSearch = flSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassportHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is inflated without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPassportHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout's own root and
    // not the parent; addView then attaches it by hand. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_passport_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassportHelpBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.layoutToolbar;
    // The include is looked up as a plain View because its own binding resolves its children; a
    // missing include fails here before LayoutAppToolbarBinding.bind is reached.
    View layoutToolbarView = ViewBindings.findChildViewById(rootView, id);
    if (layoutToolbarView == null) {
      throw missing(rootView, id);
    }
    LayoutAppToolbarBinding layoutToolbar = LayoutAppToolbarBinding.bind(layoutToolbarView);

    id = R.id.tvMessage;
    TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvMessage == null) {
      throw missing(rootView, id);
    }

    id = R.id.flSearch;
    FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
    if (flSearch == null) {
      throw missing(rootView, id);
    }

    // The cast requires the layout root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new DialogPassportHelpBinding((LinearLayout) rootView, layoutToolbar, tvMessage, flSearch);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a bare number.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
