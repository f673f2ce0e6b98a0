/*
 * Holds typed references to the views of an inflated layout whose root is a FrameLayout, so
 * callers use fields instead of repeated ID lookups. The only entry point is bind, which looks up
 * four child views by ID and reuses the root as containerView. It either returns a binding with
 * every field set or throws, so no field is left null. There is no inflate method here, so the
 * layout must be inflated elsewhere and its root passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.AddDocumentLayout;

public final class AddDocumentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddDocumentLayout addDocumentView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TextView labelView;

  private AddDocumentBinding(@NonNull FrameLayout rootView,
      @NonNull AddDocumentLayout addDocumentView, @NonNull FrameLayout containerView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout actionLayout,
      @NonNull TextView labelView) {
    this.rootView = rootView;
    this.addDocumentView = addDocumentView;
    this.containerView = containerView;
    this.imageView = imageView;
    this.actionLayout = actionLayout;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDocumentBinding bind(@NonNull View rootView) {
    // id records the resource being looked up before each search, so when a lookup fails and the
    // block is left, it names exactly the missing view for the exception message.
    int id;
    missingId: {
      id = R.id.addDocumentView;
      AddDocumentLayout addDocumentView = ViewBindings.findChildViewById(rootView, R.id.addDocumentView);
      if (addDocumentView == null) {
        break missingId;
      }

      // The root view itself doubles as the container view.
      FrameLayout containerView = (FrameLayout) rootView;

      id = R.id.documentImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.documentImage);
      // Lookups stop at the first miss: if both documentImage and documentLabel were absent, only
      // documentImage would be reported and documentLabel would never be searched.
      if (imageView == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, R.id.actionLayout);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.documentLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, R.id.documentLabel);
      if (labelView == null) {
        break missingId;
      }

      return new AddDocumentBinding((FrameLayout) rootView, addDocumentView, containerView,
          imageView, actionLayout, labelView);
    }
    // Reached only via break; getResourceName turns the stored integer ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
