/*
 * Binds the views of layout benzuber_calculation to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up all twenty-nine child views by id, in a fixed order. It
 * throws a NullPointerException naming the first id it cannot find; otherwise it hands every view
 * to the private constructor. The root must be a LinearLayout, or the cast in bind fails. After
 * construction an instance only holds references to views, its fields never change, and getRoot
 * returns the same root that bind received.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.benzuber_calculation: the fuel calculation with its amount fields, ready amounts and keypad.
 */
public final class BenzuberCalculationBinding implements ViewBinding {
  /**
   * The layout's root, kept private and reached only through getRoot, which gives callers the
   * whole tree under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFuelName;

  @NonNull
  public final TextView tvFuelPrice;

  /**
   * One of two EditText fields in this layout, the other being etLitersValue; every other field is
   * a TextView or a Button.
   */
  @NonNull
  public final EditText etMoneyValue;

  @NonNull
  public final TextView tvMoneyType;

  @NonNull
  public final EditText etLitersValue;

  @NonNull
  public final TextView tvLitersType;

  @NonNull
  public final TextView tvMessage;

  /**
   * Four preset buttons. bind requires each one, so a layout lacking any of them cannot be bound
   * at all.
   */
  @NonNull
  public final Button btnPresetOne;

  @NonNull
  public final Button btnPresetTwo;

  @NonNull
  public final Button btnPresetThree;

  @NonNull
  public final Button btnPresetFour;

  /**
   * Digit keys btnOne through btnNine. btnFull, btnZero and btnBackspace follow after them in both
   * the field list and the lookup order.
   */
  @NonNull
  public final Button btnOne;

  @NonNull
  public final Button btnTwo;

  @NonNull
  public final Button btnThree;

  @NonNull
  public final Button btnFour;

  @NonNull
  public final Button btnFive;

  @NonNull
  public final Button btnSix;

  @NonNull
  public final Button btnSeven;

  @NonNull
  public final Button btnEight;

  @NonNull
  public final Button btnNine;

  @NonNull
  public final Button btnFull;

  @NonNull
  public final Button btnZero;

  @NonNull
  public final Button btnBackspace;

  @NonNull
  public final Button btnCalculate;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnRefuel;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   * It stores the references as given and copies nothing.
   */
  private BenzuberCalculationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvFuelName, @NonNull TextView tvFuelPrice, @NonNull EditText etMoneyValue, @NonNull TextView tvMoneyType, @NonNull EditText etLitersValue, @NonNull TextView tvLitersType, @NonNull TextView tvMessage, @NonNull Button btnPresetOne, @NonNull Button btnPresetTwo, @NonNull Button btnPresetThree, @NonNull Button btnPresetFour, @NonNull Button btnOne, @NonNull Button btnTwo, @NonNull Button btnThree, @NonNull Button btnFour, @NonNull Button btnFive, @NonNull Button btnSix, @NonNull Button btnSeven, @NonNull Button btnEight, @NonNull Button btnNine, @NonNull Button btnFull, @NonNull Button btnZero, @NonNull Button btnBackspace, @NonNull Button btnCalculate, @NonNull Button btnReset, @NonNull Button btnCancel, @NonNull Button btnDone, @NonNull Button btnRefuel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvFuelName = tvFuelName;
    this.tvFuelPrice = tvFuelPrice;
    this.etMoneyValue = etMoneyValue;
    this.tvMoneyType = tvMoneyType;
    this.etLitersValue = etLitersValue;
    this.tvLitersType = tvLitersType;
    this.tvMessage = tvMessage;
    this.btnPresetOne = btnPresetOne;
    this.btnPresetTwo = btnPresetTwo;
    this.btnPresetThree = btnPresetThree;
    this.btnPresetFour = btnPresetFour;
    this.btnOne = btnOne;
    this.btnTwo = btnTwo;
    this.btnThree = btnThree;
    this.btnFour = btnFour;
    this.btnFive = btnFive;
    this.btnSix = btnSix;
    this.btnSeven = btnSeven;
    this.btnEight = btnEight;
    this.btnNine = btnNine;
    this.btnFull = btnFull;
    this.btnZero = btnZero;
    this.btnBackspace = btnBackspace;
    this.btnCalculate = btnCalculate;
    this.btnReset = btnReset;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnRefuel = btnRefuel;
  }

  /**
   * Returns the LinearLayout that bind cast and stored, never a new view, so it is the same object
   * on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout_* attributes have no
   * parent to resolve against, and the tree is not attached anywhere.
   */
  @NonNull
  public static BenzuberCalculationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent.addView is
   * called on it.
   */
  @NonNull
  public static BenzuberCalculationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies the root's layout params, and
    // inflate returns the layout's own root rather than the parent. Attaching is done separately
    // by addView.
    View root = inflater.inflate(R.layout.benzuber_calculation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. rootView must be this layout's LinearLayout root,
   * holding all twenty-nine ids beneath it.
   */
  @NonNull
  public static BenzuberCalculationBinding bind(@NonNull View rootView) {
    // One id variable is reused for every lookup, so missing always receives the id that has just
    // failed.
    int id;
    id = R.id.tvTitle;
    // findChildViewById searches rootView's descendants, not rootView itself. Each result is
    // checked before the next lookup, so the first absent id in this order is the one reported.
    // For example, a tree lacking both tvFuelPrice and btnDone throws for tvFuelPrice.
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvFuelName;
    TextView tvFuelName = ViewBindings.findChildViewById(rootView, id);
    if (tvFuelName == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvFuelPrice;
    TextView tvFuelPrice = ViewBindings.findChildViewById(rootView, id);
    if (tvFuelPrice == null) {
      throw missing(rootView, id);
    }

    id = R.id.etMoneyValue;
    EditText etMoneyValue = ViewBindings.findChildViewById(rootView, id);
    if (etMoneyValue == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvMoneyType;
    TextView tvMoneyType = ViewBindings.findChildViewById(rootView, id);
    if (tvMoneyType == null) {
      throw missing(rootView, id);
    }

    id = R.id.etLitersValue;
    EditText etLitersValue = ViewBindings.findChildViewById(rootView, id);
    if (etLitersValue == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvLitersType;
    TextView tvLitersType = ViewBindings.findChildViewById(rootView, id);
    if (tvLitersType == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvMessage;
    TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvMessage == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnPresetOne;
    Button btnPresetOne = ViewBindings.findChildViewById(rootView, id);
    if (btnPresetOne == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnPresetTwo;
    Button btnPresetTwo = ViewBindings.findChildViewById(rootView, id);
    if (btnPresetTwo == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnPresetThree;
    Button btnPresetThree = ViewBindings.findChildViewById(rootView, id);
    if (btnPresetThree == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnPresetFour;
    Button btnPresetFour = ViewBindings.findChildViewById(rootView, id);
    if (btnPresetFour == null) {
      throw missing(rootView, id);
    }

    // The keypad lookups follow the same order as the field declarations, and each one has the
    // same check-then-throw shape as the lookups above.
    id = R.id.btnOne;
    Button btnOne = ViewBindings.findChildViewById(rootView, id);
    if (btnOne == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnTwo;
    Button btnTwo = ViewBindings.findChildViewById(rootView, id);
    if (btnTwo == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnThree;
    Button btnThree = ViewBindings.findChildViewById(rootView, id);
    if (btnThree == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnFour;
    Button btnFour = ViewBindings.findChildViewById(rootView, id);
    if (btnFour == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnFive;
    Button btnFive = ViewBindings.findChildViewById(rootView, id);
    if (btnFive == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnSix;
    Button btnSix = ViewBindings.findChildViewById(rootView, id);
    if (btnSix == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnSeven;
    Button btnSeven = ViewBindings.findChildViewById(rootView, id);
    if (btnSeven == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnEight;
    Button btnEight = ViewBindings.findChildViewById(rootView, id);
    if (btnEight == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnNine;
    Button btnNine = ViewBindings.findChildViewById(rootView, id);
    if (btnNine == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnFull;
    Button btnFull = ViewBindings.findChildViewById(rootView, id);
    if (btnFull == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnZero;
    Button btnZero = ViewBindings.findChildViewById(rootView, id);
    if (btnZero == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnBackspace;
    Button btnBackspace = ViewBindings.findChildViewById(rootView, id);
    if (btnBackspace == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnCalculate;
    Button btnCalculate = ViewBindings.findChildViewById(rootView, id);
    if (btnCalculate == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnReset;
    Button btnReset = ViewBindings.findChildViewById(rootView, id);
    if (btnReset == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnCancel;
    Button btnCancel = ViewBindings.findChildViewById(rootView, id);
    if (btnCancel == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnDone;
    Button btnDone = ViewBindings.findChildViewById(rootView, id);
    if (btnDone == null) {
      throw missing(rootView, id);
    }

    // This is the final lookup; getting past its check means all twenty-nine views were found.
    id = R.id.btnRefuel;
    Button btnRefuel = ViewBindings.findChildViewById(rootView, id);
    if (btnRefuel == null) {
      throw missing(rootView, id);
    }

    // The cast happens only after every lookup has passed. A root of another type therefore throws
    // ClassCastException here, not the NullPointerException from missing.
    return new BenzuberCalculationBinding((LinearLayout) rootView, tvTitle, tvFuelName, tvFuelPrice, etMoneyValue, tvMoneyType, etLitersValue, tvLitersType, tvMessage, btnPresetOne, btnPresetTwo, btnPresetThree, btnPresetFour, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnFull, btnZero, btnBackspace, btnCalculate, btnReset, btnCancel, btnDone, btnRefuel);
  }

  /**
   * Builds the exception without throwing it, so each call site reads throw missing(...). The
   * message carries getResourceName's full name for the id, in the form package:id/entry.
   * getResourceName itself throws Resources.NotFoundException if rootView's resources do not know
   * the id.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
