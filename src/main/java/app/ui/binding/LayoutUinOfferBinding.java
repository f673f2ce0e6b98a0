/*
 * Binds the UIN offer layout: a LinearLayout root with a skip Button and an offer TextView.
 * inflate builds the tree and passes it to bind, which finds skipButton first and tvOffer second.
 * The first absent view is reported through missing as a NullPointerException, so no half-filled
 * binding is created.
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

/** Holds the views of R.layout.layout_uin_offer: the offer and the skip-registration button under the UIN form. */
public final class LayoutUinOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView tvOffer;

  private LayoutUinOfferBinding(@NonNull LinearLayout rootView, @NonNull Button skipButton, @NonNull TextView tvOffer) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.tvOffer = tvOffer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUinOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUinOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root; when attachToParent is true it is
    // added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_uin_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUinOfferBinding bind(@NonNull View rootView) {
    int id;

    // id is reassigned before each lookup so that missing gets the id of the view that failed.
    id = R.id.skipButton;
    Button skipButton = ViewBindings.findChildViewById(rootView, id);
    if (skipButton == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvOffer;
    TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
    if (tvOffer == null) {
      throw missing(rootView, id);
    }

    return new LayoutUinOfferBinding((LinearLayout) rootView, skipButton, tvOffer);
  }

  private static NullPointerException missing(View rootView, int id) {
    // If both views are absent only skipButton is named, since bind throws at the first failure.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
