/*
 * Binds the card list's error state. Bind takes the LinearLayout root as clContent, then looks up
 * the image, title, subtitle and add-card button among its children, and the private constructor
 * keeps them in final fields. This binding is built either by inflate here or by
 * BenzuberCardsBinding.bind from the included view, so both paths need the root to be a
 * LinearLayout. A missing child id stops bind with a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.benzuber_cards_error: the card list's error state. Its root is clContent.
 */
public final class CardsErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button addCardButton;

  private CardsErrorStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clContent, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView subtitle, @NonNull Button addCardButton) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.addCardButton = addCardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardsErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is built with no parent and is not attached, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsErrorStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.benzuber_cards_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsErrorStateBinding bind(@NonNull View rootView) {
    int id;
    // clContent needs no lookup because it is the root itself, so rootView and clContent hold the
    // same object. A root that is not a LinearLayout fails this cast with a ClassCastException
    // before any child is searched.
    LinearLayout clContent = (LinearLayout) rootView;

    // The children are checked in this order, so if both title and subtitle are absent, the
    // message names title only.
    id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      throw missing(rootView, id);
    }

    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }

    id = R.id.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      throw missing(rootView, id);
    }

    id = R.id.addCardButton;
    Button addCardButton = ViewBindings.findChildViewById(rootView, id);
    if (addCardButton == null) {
      throw missing(rootView, id);
    }

    return new CardsErrorStateBinding((LinearLayout) rootView, clContent, image, title, subtitle, addCardButton);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
