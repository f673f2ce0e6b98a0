/*
 * Binds the has_not_my_fine_dialog layout to six typed fields: the question text, the answers
 * list, the back image, the send button, the loading bar and the group that holds them. inflate
 * builds the view tree and passes its root to bind, and bind resolves every child in a fixed order
 * inside one labeled block. Only after all six are found is an instance created, so a caller never
 * sees a partly filled binding. A missing child turns into one NullPointerException that names the
 * first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.R;

/**
 * Holds the views of R.layout.has_not_my_fine_dialog, the "not my fine" questionnaire: the question
 * and its answers (the group), the back and next buttons, and the progress shown while it is sent.
 */
public final class HasNotMyFineDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final TextView question;

  @NonNull
  public final RecyclerView requestsRecycler;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button progressButton;

  @NonNull
  public final ProgressBar pbLoading;

  private HasNotMyFineDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout group,
      @NonNull TextView question, @NonNull RecyclerView requestsRecycler, @NonNull ImageView buttonBack,
      @NonNull Button progressButton, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.group = group;
    this.question = question;
    this.requestsRecycler = requestsRecycler;
    this.buttonBack = buttonBack;
    this.progressButton = progressButton;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HasNotMyFineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.has_not_my_fine_dialog, parent, false);
    // When parent is null, nothing is attached even if attachToParent is true; the root is still
    // bound and returned.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HasNotMyFineDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the constructor, landing at the error
    // code below. The id variable is assigned just before each lookup, so after a break it holds
    // the id that failed. For example, if group and question exist but requestsRecycler does not,
    // id equals R.id.requestsRecycler when the block is left.
    missingId: {
      id = R.id.group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, R.id.group);
      if (group == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, R.id.question);
      if (question == null) {
        break missingId;
      }

      id = R.id.requestsRecycler;
      RecyclerView requestsRecycler = ViewBindings.findChildViewById(rootView, R.id.requestsRecycler);
      if (requestsRecycler == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.progressButton;
      Button progressButton = ViewBindings.findChildViewById(rootView, R.id.progressButton);
      if (progressButton == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, R.id.pbLoading);
      if (pbLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; the children are
      // already checked by then.
      return new HasNotMyFineDialogBinding((LinearLayout) rootView, group, question, requestsRecycler,
          buttonBack, progressButton, pbLoading);
    }
    // getResourceName gives the full resource name of the failed id, so the message names the view
    // as it is written in the resources rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
