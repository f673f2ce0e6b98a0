/*
 * Binds the info layout's eight required views, two ImageViews, four TextViews and two Buttons,
 * below a LinearLayout root. inflate creates the tree and hands it to bind, which looks each id up
 * in the order of the fields and throws a NullPointerException from missing as soon as one is
 * absent. A returned binding therefore has every field non-null, and the fields never change
 * afterwards.
 */
package app.ui.binding;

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
 * Holds the views of R.layout.meldetro_info: an info screen before the fuel calculation.
 */
public final class MeldetroInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exitAction;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView mainBodyView;

  @NonNull
  public final TextView tvSubBody;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button secondAction;

  private MeldetroInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView exitAction, @NonNull ImageView icon, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView mainBodyView, @NonNull TextView tvSubBody, @NonNull Button actionButton, @NonNull Button secondAction) {
    this.rootView = rootView;
    this.exitAction = exitAction;
    this.icon = icon;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.mainBodyView = mainBodyView;
    this.tvSubBody = tvSubBody;
    this.actionButton = actionButton;
    this.secondAction = secondAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeldetroInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeldetroInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root for bind instead of parent;
    // attaching is a separate addView step that needs a non-null parent.
    View root = inflater.inflate(R.layout.meldetro_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeldetroInfoBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the eight lookups, so when missing is called it holds the
    // id that failed.
    int id;
    id = R.id.exitAction;
    // findChildViewById searches only below rootView and yields null for a root that is not a
    // ViewGroup, so such a root ends in the missing-view error rather than the cast.
    ImageView exitAction = ViewBindings.findChildViewById(rootView, id);
    if (exitAction == null) {
      throw missing(rootView, id);
    }

    id = R.id.icon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      throw missing(rootView, id);
    }

    id = R.id.titleView;
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      throw missing(rootView, id);
    }

    id = R.id.subtitleView;
    TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
    if (subtitleView == null) {
      throw missing(rootView, id);
    }

    id = R.id.mainBodyView;
    TextView mainBodyView = ViewBindings.findChildViewById(rootView, id);
    if (mainBodyView == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvSubBody;
    TextView tvSubBody = ViewBindings.findChildViewById(rootView, id);
    if (tvSubBody == null) {
      throw missing(rootView, id);
    }

    id = R.id.actionButton;
    Button actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      throw missing(rootView, id);
    }

    id = R.id.secondAction;
    Button secondAction = ViewBindings.findChildViewById(rootView, id);
    if (secondAction == null) {
      throw missing(rootView, id);
    }

    // Every lookup has passed here; the cast still throws ClassCastException if the root is not a
    // LinearLayout.
    return new MeldetroInfoBinding((LinearLayout) rootView, exitAction, icon, titleView, subtitleView, mainBodyView, tvSubBody, actionButton, secondAction);
  }

  private static NullPointerException missing(View rootView, int id) {
    // Example: if every view but secondAction exists, bind reaches the last check and the message
    // ends in id/secondAction.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
