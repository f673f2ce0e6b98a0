/*
 * Wraps the inflated fragment_fullscreen_story hierarchy in an object whose final fields point at
 * seven of its views. Both inflate overloads end in bind, which looks each view up by id beneath
 * the root in a fixed order. It then either builds the binding or throws for the first id it
 * cannot find. The root must be a FrameLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of layout fragment_fullscreen_story, found by their ids. */
public final class FragmentFullscreenStoryBinding implements ViewBinding {
  /**
   * This is the view bind was given; getRoot hands back this same object, and each public field
   * below is one of its descendants.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final View touchArea;

  @NonNull
  public final TextView tvStoryName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final Button btnAction;

  /**
   * Private, so instances come only from bind, after every view has been found; the argument order
   * must match the call in bind.
   */
  private FragmentFullscreenStoryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCenter, @NonNull View touchArea, @NonNull TextView tvStoryName, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvText, @NonNull Button btnAction) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.touchArea = touchArea;
    this.tvStoryName = tvStoryName;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvText = tvText;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root, so its layout_
    // attributes from the XML take no effect until a container supplies some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullscreenStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of its type. Attaching
    // stays false here and is done by addView below, so that this call returns the new root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_fullscreen_story, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenStoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first missing
    // view. The order here decides which one is reported when several are missing.
    missingId: {
      id = R.id.ivCenter;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.touchArea;
      View touchArea = ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = R.id.tvStoryName;
      TextView tvStoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryName == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      return new FragmentFullscreenStoryBinding((FrameLayout) rootView, ivCenter, touchArea, tvStoryName, ivClose, tvTitle, tvText, btnAction);
    }
    // The name comes back in the form package:type/entry, so the message identifies the view by
    // its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
