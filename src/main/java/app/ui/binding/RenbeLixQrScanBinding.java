/*
 * Binds R.layout.renbe_lix_qr_scan, a FrameLayout holding a CameraX PreviewView, a plain scan-area
 * View, a permissions container with its button, close and flash images, a ProgressBar and two
 * pick buttons. inflate inflates the layout detached, adds it to parent on request, and passes the
 * root to bind. bind checks nine ids in declaration order and throws NullPointerException naming
 * the first one missing. Otherwise it returns a binding whose fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of layout renbe_lix_qr_scan, found by their ids. */
public final class RenbeLixQrScanBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to FrameLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * CameraX PreviewView, the view that displays a camera preview stream. This class only holds the
   * reference.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * Typed as plain View, so any view class under this id binds without a type failure.
   */
  @NonNull
  public final View vAreaForScan;

  /**
   * Held as a LinearLayout container. Changing its visibility affects all of its children at once.
   */
  @NonNull
  public final LinearLayout groupPermissions;

  @NonNull
  public final Button btnPermission;

  /**
   * Typed as ImageView rather than Button, so only View and ImageView methods are available
   * through this field.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button btnPickFile;

  @NonNull
  public final Button btnPickGallery;

  private RenbeLixQrScanBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView, @NonNull View vAreaForScan, @NonNull LinearLayout groupPermissions, @NonNull Button btnPermission, @NonNull ImageView btnClose, @NonNull ImageView ivFlash, @NonNull ProgressBar progressBar, @NonNull Button btnPickFile, @NonNull Button btnPickGallery) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.vAreaForScan = vAreaForScan;
    this.groupPermissions = groupPermissions;
    this.btnPermission = btnPermission;
    this.btnClose = btnClose;
    this.ivFlash = ivFlash;
    this.progressBar = progressBar;
    this.btnPickFile = btnPickFile;
    this.btnPickGallery = btnPickGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenbeLixQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenbeLixQrScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout's own root. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.renbe_lix_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenbeLixQrScanBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. A failed lookup breaks to the throw below with id holding that lookup's id,
    // so nine checks share one exit.
    missingId: {
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.vAreaForScan;
      View vAreaForScan = ViewBindings.findChildViewById(rootView, id);
      if (vAreaForScan == null) {
        break missingId;
      }

      id = R.id.groupPermissions;
      LinearLayout groupPermissions = ViewBindings.findChildViewById(rootView, id);
      if (groupPermissions == null) {
        break missingId;
      }

      id = R.id.btnPermission;
      Button btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btnPickFile;
      Button btnPickFile = ViewBindings.findChildViewById(rootView, id);
      if (btnPickFile == null) {
        break missingId;
      }

      // Looked up last, so it is reported missing only when the eight earlier views exist.
      id = R.id.btnPickGallery;
      Button btnPickGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnPickGallery == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new RenbeLixQrScanBinding((FrameLayout) rootView, previewView, vAreaForScan, groupPermissions, btnPermission, btnClose, ivFlash, progressBar, btnPickFile, btnPickGallery);
    }
    // Example: if previewView and vAreaForScan are found but groupPermissions is not, id is
    // R.id.groupPermissions here. The message ends with its full resource name from
    // getResourceName, and btnPermission and later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
