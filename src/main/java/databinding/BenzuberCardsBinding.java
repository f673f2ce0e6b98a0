/*
 * Binds the saved-cards screen. Inflate builds the layout, and bind looks up the toolbar, list,
 * empty group, action button, error state and progress frame in that order. The private
 * constructor then stores them in final fields. The error state is an included layout, so bind
 * wraps its found view in a CardsErrorStateBinding instead of storing the bare view. The first id
 * that is not found stops bind with the NullPointerException that missing builds, naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.benzuber_cards: the saved cards for paying fuel, with the empty, error and progress states.
 */
public final class BenzuberCardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout groupNoCards;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CardsErrorStateBinding errorState;

  @NonNull
  public final FrameLayout flProgress;

  private BenzuberCardsBinding(@NonNull FrameLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView rv, @NonNull LinearLayout groupNoCards, @NonNull Button actionButton, @NonNull CardsErrorStateBinding errorState, @NonNull FrameLayout flProgress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rv = rv;
    this.groupNoCards = groupNoCards;
    this.actionButton = actionButton;
    this.errorState = errorState;
    this.flProgress = flProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenzuberCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenzuberCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.benzuber_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenzuberCardsBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw missing(rootView, id);
    }

    id = R.id.rv;
    RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
    if (rv == null) {
      throw missing(rootView, id);
    }

    id = R.id.groupNoCards;
    LinearLayout groupNoCards = ViewBindings.findChildViewById(rootView, id);
    if (groupNoCards == null) {
      throw missing(rootView, id);
    }

    id = R.id.actionButton;
    Button actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      throw missing(rootView, id);
    }

    id = R.id.errorState;
    // The error state is found as a plain View because CardsErrorStateBinding.bind treats it as
    // that binding's root and casts it to LinearLayout. So the view carrying this id must be a
    // LinearLayout holding the image, title, subtitle and add-card button.
    View errorStateView = ViewBindings.findChildViewById(rootView, id);
    if (errorStateView == null) {
      throw missing(rootView, id);
    }
    CardsErrorStateBinding errorState = CardsErrorStateBinding.bind(errorStateView);

    id = R.id.flProgress;
    FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
    if (flProgress == null) {
      throw missing(rootView, id);
    }

    return new BenzuberCardsBinding((FrameLayout) rootView, toolbar, rv, groupNoCards, actionButton, errorState, flProgress);
  }

  /**
   * It returns the exception rather than throwing it, so each check in bind ends in its own throw
   * statement, and the found view is usable after each if.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
