/*
 * Gives typed, non-null access to the twelve child views of a form layout rooted in a
 * ConstraintLayout: two buttons, nested layouts, an icon, a SelectionEndEditText inside a
 * TextInputLayout, a toolbar and four text views. inflate creates R.layout.edit_text_form under
 * the given parent and hands the root to bind, which resolves each child by ID in a fixed order
 * and throws on the first absent one. Several fields differ in name from the IDs they are read
 * from, so the lookup in bind, not the field name, says which view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.SelectionEndEditText;

public final class EditTextFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final SelectionEndEditText editText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView counterView;

  private EditTextFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconView,
      @NonNull LinearLayout inputLayout, @NonNull SelectionEndEditText editText,
      @NonNull TextInputLayout textInputLayout, @NonNull Toolbar toolbar,
      @NonNull TextView labelView, @NonNull TextView hintView, @NonNull TextView errorView,
      @NonNull TextView counterView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.inputLayout = inputLayout;
    this.editText = editText;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.labelView = labelView;
    this.hintView = hintView;
    this.errorView = errorView;
    this.counterView = counterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params during inflation, but attachment is left to the explicit
    // addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.edit_text_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; on any miss the labelled block is exited and id still
    // names that view.
    int id;
    missingId: {
      id = R.id.firstButton;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, R.id.firstButton);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      // iconView is read from R.id.formIcon, not R.id.iconView.
      id = R.id.formIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.formIcon);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayout);
      if (inputLayout == null) {
        break missingId;
      }

      // The result is typed as SelectionEndEditText, so the view under R.id.editText must be of
      // that class or the implicit cast on assignment fails with ClassCastException.
      id = R.id.editText;
      SelectionEndEditText editText = ViewBindings.findChildViewById(rootView, R.id.editText);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, R.id.textInputLayout);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, R.id.labelView);
      if (labelView == null) {
        break missingId;
      }

      // If R.id.hintView is absent, control breaks at this tenth check, so errorView and
      // messageView are never searched and the exception names hintView.
      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, R.id.hintView);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, R.id.errorView);
      if (errorView == null) {
        break missingId;
      }

      // counterView holds whatever view is found under R.id.messageView; that same ID backs
      // differently named fields in other bindings in this package.
      id = R.id.messageView;
      TextView counterView = ViewBindings.findChildViewById(rootView, R.id.messageView);
      if (counterView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; otherwise ClassCastException is thrown instead
      // of the missing-view exception.
      return new EditTextFormBinding((ConstraintLayout) rootView, firstButton, secondButton,
          contentLayout, iconView, inputLayout, editText, textInputLayout, toolbar, labelView,
          hintView, errorView, counterView);
    }
    // Reached only through break, with id set to the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
