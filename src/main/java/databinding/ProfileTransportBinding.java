/*
 * Binds the transport profile screen: a FrameLayout with an accept button, a custom keyboard, a
 * documents list, a toolbar with a spinner, three input layouts and five included layouts, each
 * wrapped in its own nested binding. bind walks the IDs in a fixed order inside a labelled block.
 * An included root is passed to its own bind as soon as it is found, so a fault inside an included
 * layout surfaces from that nested bind before later views of this screen are checked. The first
 * top-level ID not found ends the block and is named in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;

/** Holds the views of R.layout.profile_transport that the code looks up. */
public final class ProfileTransportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final CustomKeyboardView keyboard;

  /**
   * Wraps the included root found by R.id.layoutDc, so its children are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final ProfileTransportDcBinding layoutDc;

  @NonNull
  public final ProfileTransportPtsBinding layoutPts;

  @NonNull
  public final ProfileTransportStsBinding layoutSts;

  @NonNull
  public final RecyclerView rvDocuments;

  @NonNull
  public final Spinner spnToolbar;

  @NonNull
  public final TextInputLayout tilCustomName;

  @NonNull
  public final TextInputLayout tilGrz;

  @NonNull
  public final TextInputLayout tilOrganization;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Also a nested binding: the toolbar text comes from an included layout, not a plain TextView
   * field.
   */
  @NonNull
  public final ProfileTransportToolbarTextBinding toolbarText;

  @NonNull
  public final ProfileTransportTypeBinding typeEmpty;

  private ProfileTransportBinding(@NonNull FrameLayout rootView, @NonNull Button btnAccept, @NonNull CustomKeyboardView keyboard, @NonNull ProfileTransportDcBinding layoutDc, @NonNull ProfileTransportPtsBinding layoutPts, @NonNull ProfileTransportStsBinding layoutSts, @NonNull RecyclerView rvDocuments, @NonNull Spinner spnToolbar, @NonNull TextInputLayout tilCustomName, @NonNull TextInputLayout tilGrz, @NonNull TextInputLayout tilOrganization, @NonNull Toolbar toolbar, @NonNull ProfileTransportToolbarTextBinding toolbarText, @NonNull ProfileTransportTypeBinding typeEmpty) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.keyboard = keyboard;
    this.layoutDc = layoutDc;
    this.layoutPts = layoutPts;
    this.layoutSts = layoutSts;
    this.rvDocuments = rvDocuments;
    this.spnToolbar = spnToolbar;
    this.tilCustomName = tilCustomName;
    this.tilGrz = tilGrz;
    this.tilOrganization = tilOrganization;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.typeEmpty = typeEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTransportBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTransportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Setting attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.profile_transport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTransportBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a break leaves it naming the missing view for the message
    // built after the block.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.keyboard;
      CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.layoutDc;
      // Included layouts are fetched as plain View because only their nested binding knows the
      // root's type; ProfileTransportDcBinding.bind casts it to FrameLayout.
      View layoutDcView = ViewBindings.findChildViewById(rootView, id);
      if (layoutDcView == null) {
        break missingId;
      }
      // A failure inside this nested bind throws its own NullPointerException naming an ID of the
      // included layout, such as tvDcNumber, and never reaches the message below.
      ProfileTransportDcBinding layoutDc = ProfileTransportDcBinding.bind(layoutDcView);

      id = R.id.layoutPts;
      View layoutPtsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPtsView == null) {
        break missingId;
      }
      ProfileTransportPtsBinding layoutPts = ProfileTransportPtsBinding.bind(layoutPtsView);

      id = R.id.layoutSts;
      View layoutStsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutStsView == null) {
        break missingId;
      }
      ProfileTransportStsBinding layoutSts = ProfileTransportStsBinding.bind(layoutStsView);

      id = R.id.rvDocuments;
      RecyclerView rvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.spnToolbar;
      Spinner spnToolbar = ViewBindings.findChildViewById(rootView, id);
      if (spnToolbar == null) {
        break missingId;
      }

      id = R.id.tilCustomName;
      TextInputLayout tilCustomName = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomName == null) {
        break missingId;
      }

      id = R.id.tilGrz;
      TextInputLayout tilGrz = ViewBindings.findChildViewById(rootView, id);
      if (tilGrz == null) {
        break missingId;
      }

      id = R.id.tilOrganization;
      TextInputLayout tilOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tilOrganization == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      View toolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextView == null) {
        break missingId;
      }
      ProfileTransportToolbarTextBinding toolbarText = ProfileTransportToolbarTextBinding.bind(toolbarTextView);

      id = R.id.typeEmpty;
      View typeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (typeEmptyView == null) {
        break missingId;
      }
      ProfileTransportTypeBinding typeEmpty = ProfileTransportTypeBinding.bind(typeEmptyView);

      // Reached only after all thirteen lookups and five nested binds succeed. The root must be a
      // FrameLayout.
      return new ProfileTransportBinding((FrameLayout) rootView, btnAccept, keyboard, layoutDc, layoutPts, layoutSts, rvDocuments, spnToolbar, tilCustomName, tilGrz, tilOrganization, toolbar, toolbarText, typeEmpty);
    }
    // For example, with the keyboard absent but the button present, id is R.id.keyboard and the
    // message ends in id/keyboard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
