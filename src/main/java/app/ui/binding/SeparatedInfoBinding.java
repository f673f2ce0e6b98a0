/*
 * Exposes the nine child views of R.layout.separated_info, a ConstraintLayout-rooted row with
 * three images, five text views and a TextViewsPointSeparated widget. inflate creates the layout
 * and passes its root to bind, which searches each child by ID in declaration order and returns a
 * binding only when all are present. Some fields take their view from an ID with a different name,
 * so the lookups in bind are the reference for which view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.TextViewsPointSeparated;

public final class SeparatedInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextViewsPointSeparated pointsView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDescription;

  private SeparatedInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView amountView,
      @NonNull TextView dateView, @NonNull TextViewsPointSeparated pointsView,
      @NonNull ImageView ivClose, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.amountView = amountView;
    this.dateView = dateView;
    this.pointsView = pointsView;
    this.ivClose = ivClose;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null for inflation, in which case the root gets no parent layout params; with
    // attachToParent true, addView is called on it, so a null parent requires false.
    View root = inflater.inflate(R.layout.separated_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatedInfoBinding bind(@NonNull View rootView) {
    // id holds the ID under search; a break carries it to the exception message.
    int id;
    missingId: {
      // leadingIcon is read from R.id.iconView and trailingIcon below from R.id.imageView.
      id = R.id.iconView;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, R.id.iconView);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitleView);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, R.id.amountView);
      if (amountView == null) {
        break missingId;
      }

      // dateView holds the view found under R.id.messageView.
      id = R.id.messageView;
      TextView dateView = ViewBindings.findChildViewById(rootView, R.id.messageView);
      if (dateView == null) {
        break missingId;
      }

      // pointsView must be a TextViewsPointSeparated; a view of another class under this ID fails
      // the implicit cast with ClassCastException.
      id = R.id.pointsView;
      TextViewsPointSeparated pointsView = ViewBindings.findChildViewById(rootView, R.id.pointsView);
      if (pointsView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached after all nine lookups succeed; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new SeparatedInfoBinding((ConstraintLayout) rootView, leadingIcon, trailingIcon,
          titleView, subtitleView, amountView, dateView, pointsView, ivClose, tvDescription);
    }
    // With R.id.amountView missing, for example, the fifth check breaks, dateView onward are never
    // searched, and the message names amountView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
