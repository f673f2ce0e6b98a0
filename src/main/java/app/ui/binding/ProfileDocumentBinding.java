/*
 * Binds R.layout.profile_document to a LinearLayout root, a nested LayoutAppToolbarBinding, two
 * TextInputLayouts, a ProgressBar and two Buttons. inflate inflates detached, adds to parent on
 * request, and calls bind. bind resolves every id through the required helper, which throws
 * NullPointerException with the resource name as soon as a lookup returns null. No labeled block
 * is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.profile_document: the screen of one profile document kept by its number.
 */
public final class ProfileDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutAppToolbarBinding layoutToolbar;

  @NonNull
  public final TextInputLayout tilNumber;

  @NonNull
  public final TextInputLayout tilDate;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnDelete;

  private ProfileDocumentBinding(@NonNull LinearLayout rootView, @NonNull LayoutAppToolbarBinding layoutToolbar,
      @NonNull TextInputLayout tilNumber, @NonNull TextInputLayout tilDate, @NonNull ProgressBar pbLoading,
      @NonNull Button btnSave, @NonNull Button btnDelete) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.tilNumber = tilNumber;
    this.tilDate = tilDate;
    this.pbLoading = pbLoading;
    this.btnSave = btnSave;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.profile_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDocumentBinding bind(@NonNull View rootView) {
    // The toolbar view is found first and nested-bound inside the constructor call. Arguments are
    // evaluated left to right, so lookups run in the order tilNumber, tilDate, pbLoading, btnSave,
    // btnDelete, and the first missing one is reported.
    View toolbar = required(rootView, R.id.layoutToolbar);
    // required returns a plain View, so each result is cast here. A view of the wrong type under
    // its id fails with ClassCastException, not the missing-id message.
    return new ProfileDocumentBinding((LinearLayout) rootView, LayoutAppToolbarBinding.bind(toolbar),
        (TextInputLayout) required(rootView, R.id.tilNumber), (TextInputLayout) required(rootView, R.id.tilDate),
        (ProgressBar) required(rootView, R.id.pbLoading), (Button) required(rootView, R.id.btnSave),
        (Button) required(rootView, R.id.btnDelete));
  }

  /**
   * Shared lookup for bind. It either returns a non-null child with this id or throws, naming the
   * id's full resource name.
   */
  private static View required(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
