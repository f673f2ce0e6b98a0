/*
 * Binds a screen layout with a toolbar, three text views, a NewGrzEditText, a switch, an offer
 * text, an add button, a banner container and a CustomKeyboardView. inflate builds the tree and
 * bind looks up all ten views in field order, throwing on the first one not found. Three fields
 * are found by ids whose names differ from the field names, so renaming an id in the layout
 * changes which field breaks.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.NewGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;

/** Holds the views of R.layout.brano_ra that the code looks up. */
public final class BranoRaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found by R.id.branoRaTabCardAuto, not by an id named tvAuto.
   */
  @NonNull
  public final TextView tvAuto;

  /**
   * Found by R.id.branoRaTabCardMoto.
   */
  @NonNull
  public final TextView tvModeSecond;

  /**
   * Found by R.id.branoRaTabCardTrailer.
   */
  @NonNull
  public final TextView tvModeThird;

  @NonNull
  public final NewGrzEditText grzInput;

  @NonNull
  public final SwitchCompat swOrganizationCar;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final Button btnAdd;

  /**
   * A container looked up by id only; bind adds no children to it.
   */
  @NonNull
  public final LinearLayout llBanners;

  @NonNull
  public final CustomKeyboardView keyboard;

  private BranoRaBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvAuto, @NonNull TextView tvModeSecond, @NonNull TextView tvModeThird, @NonNull NewGrzEditText grzInput, @NonNull SwitchCompat swOrganizationCar, @NonNull TextView tvOffer, @NonNull Button btnAdd, @NonNull LinearLayout llBanners, @NonNull CustomKeyboardView keyboard) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvAuto = tvAuto;
    this.tvModeSecond = tvModeSecond;
    this.tvModeThird = tvModeThird;
    this.grzInput = grzInput;
    this.swOrganizationCar = swOrganizationCar;
    this.tvOffer = tvOffer;
    this.btnAdd = btnAdd;
    this.llBanners = llBanners;
    this.keyboard = keyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranoRaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root comes back unattached, so bind gets it directly; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.brano_ra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranoRaBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the ten lookups, so it always names the lookup that failed.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // For example, a layout that still has the toolbar but lacks branoRaTabCardAuto stops here
      // and reports that id.
      id = R.id.branoRaTabCardAuto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      // Each result is assigned to the declared field type, so a view of another type under this
      // id throws ClassCastException.
      id = R.id.branoRaTabCardMoto;
      TextView tvModeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvModeSecond == null) {
        break missingId;
      }

      // Reached only after the auto and moto views were found.
      id = R.id.branoRaTabCardTrailer;
      TextView tvModeThird = ViewBindings.findChildViewById(rootView, id);
      if (tvModeThird == null) {
        break missingId;
      }

      id = R.id.grzInput;
      NewGrzEditText grzInput = ViewBindings.findChildViewById(rootView, id);
      if (grzInput == null) {
        break missingId;
      }

      id = R.id.swOrganizationCar;
      SwitchCompat swOrganizationCar = ViewBindings.findChildViewById(rootView, id);
      if (swOrganizationCar == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.llBanners;
      LinearLayout llBanners = ViewBindings.findChildViewById(rootView, id);
      if (llBanners == null) {
        break missingId;
      }

      id = R.id.keyboard;
      CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast throws if the root is not a LinearLayout.
      return new BranoRaBinding((LinearLayout) rootView, toolbar, tvAuto, tvModeSecond, tvModeThird, grzInput, swOrganizationCar, tvOffer, btnAdd, llBanners, keyboard);
    }
    // Reached only through a break, so the name is that of the first view missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
