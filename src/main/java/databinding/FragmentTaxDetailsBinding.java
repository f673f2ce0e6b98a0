/*
 * Turns the tax details layout into typed view fields: inflate builds
 * R.layout.fragment_tax_details, bind finds each required child by id, and the private constructor
 * stores what bind found. Callers then use these fields instead of repeating lookups. Lookups run
 * in declaration order and stop at the first absent view, where bind throws the
 * NullPointerException that missing builds from that view's resource name. The included
 * layoutLoading view is not kept as a View; it is passed to LongLoadingBinding.bind and held as
 * that binding. Both inflate overloads end in bind, and bind requires the root to be a
 * CoordinatorLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.LongLoadingBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.PayButtonsView;

/**
 * Holds the views of R.layout.fragment_tax_details: the tax details screen, with its default and united-tax layouts, statuses, details and pay buttons.
 */
public final class FragmentTaxDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, which returns it
   * as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A ConstraintLayout Group: changing its visibility or elevation applies to every view it
   * references, so the default-tax views can be shown or hidden as one unit.
   */
  @NonNull
  public final Group grDefaultTax;

  /**
   * Second Group, for the united-tax views. Nothing in this class sets either group's visibility,
   * so choosing between the two is left to the code using the binding.
   */
  @NonNull
  public final Group grUnitedTax;

  @NonNull
  public final TextView tvDocName;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvIncorrect;

  @NonNull
  public final ConstraintLayout clUnitedTax;

  @NonNull
  public final TextView tvUnitedPayStatus;

  @NonNull
  public final TextView tvUnitedNumber;

  @NonNull
  public final TextView tvUnitedTitle;

  @NonNull
  public final TextView tvUnitedAmount;

  @NonNull
  public final TextView tvUnitedIncorrect;

  /**
   * Only looked up here; nothing in this class sets an adapter on it.
   */
  @NonNull
  public final RecyclerView rvStatuses;

  @NonNull
  public final LinearLayout llPaymentDescription;

  @NonNull
  public final TextView tvPaymentDescriptionStatus;

  @NonNull
  public final TextView tvPaymentDescriptionTitle;

  @NonNull
  public final TextView tvPaymentDescriptionText;

  /**
   * Typed as FrameLayout, so callers get FrameLayout methods without a cast; clPaidByService below
   * is a separate LinearLayout with its own id.
   */
  @NonNull
  public final FrameLayout cvPaidByService;

  @NonNull
  public final LinearLayout clPaidByService;

  @NonNull
  public final TextView tvPaidByServiceText;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llBanners;

  /**
   * Like rvStatuses, this is only found by id; any adapter comes from the caller.
   */
  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final Button btnPayTax;

  /**
   * A custom view type; bind only checks that a view with this id exists and casts it to
   * PayButtonsView.
   */
  @NonNull
  public final PayButtonsView viewPayButtons;

  /**
   * Holds a nested binding rather than a View: bind finds the view with id layoutLoading and hands
   * it to LongLoadingBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final LongLoadingBinding layoutLoading;

  private FragmentTaxDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull Group grDefaultTax, @NonNull Group grUnitedTax, @NonNull TextView tvDocName, @NonNull TextView tvType, @NonNull TextView tvAmount, @NonNull TextView tvIncorrect, @NonNull ConstraintLayout clUnitedTax, @NonNull TextView tvUnitedPayStatus, @NonNull TextView tvUnitedNumber, @NonNull TextView tvUnitedTitle, @NonNull TextView tvUnitedAmount, @NonNull TextView tvUnitedIncorrect, @NonNull RecyclerView rvStatuses, @NonNull LinearLayout llPaymentDescription, @NonNull TextView tvPaymentDescriptionStatus, @NonNull TextView tvPaymentDescriptionTitle, @NonNull TextView tvPaymentDescriptionText, @NonNull FrameLayout cvPaidByService, @NonNull LinearLayout clPaidByService, @NonNull TextView tvPaidByServiceText, @NonNull ImageView ivArrow, @NonNull LinearLayout llBanners, @NonNull RecyclerView rvDetails, @NonNull Button btnPayTax, @NonNull PayButtonsView viewPayButtons, @NonNull LongLoadingBinding layoutLoading) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.grDefaultTax = grDefaultTax;
    this.grUnitedTax = grUnitedTax;
    this.tvDocName = tvDocName;
    this.tvType = tvType;
    this.tvAmount = tvAmount;
    this.tvIncorrect = tvIncorrect;
    this.clUnitedTax = clUnitedTax;
    this.tvUnitedPayStatus = tvUnitedPayStatus;
    this.tvUnitedNumber = tvUnitedNumber;
    this.tvUnitedTitle = tvUnitedTitle;
    this.tvUnitedAmount = tvUnitedAmount;
    this.tvUnitedIncorrect = tvUnitedIncorrect;
    this.rvStatuses = rvStatuses;
    this.llPaymentDescription = llPaymentDescription;
    this.tvPaymentDescriptionStatus = tvPaymentDescriptionStatus;
    this.tvPaymentDescriptionTitle = tvPaymentDescriptionTitle;
    this.tvPaymentDescriptionText = tvPaymentDescriptionText;
    this.cvPaidByService = cvPaidByService;
    this.clPaidByService = clPaidByService;
    this.tvPaidByServiceText = tvPaidByServiceText;
    this.ivArrow = ivArrow;
    this.llBanners = llBanners;
    this.rvDetails = rvDetails;
    this.btnPayTax = btnPayTax;
    this.viewPayButtons = viewPayButtons;
    this.layoutLoading = layoutLoading;
  }

  /**
   * Narrows the View return of ViewBinding.getRoot to CoordinatorLayout, which holds because bind
   * cast the root to that type when building this object.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentTaxDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root itself when asked. Inflating with
   * true would return the parent instead of the layout root, and bind needs the root.
   */
  @NonNull
  public static FragmentTaxDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent even when not attaching lets the inflater create layout params that fit that
    // parent.
    View root = inflater.inflate(R.layout.fragment_tax_details, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent fails with
    // NullPointerException at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 29 required views in the order their fields are declared, each with
   * ViewBindings.findChildViewById below rootView. The first absent view ends the method with the
   * exception from missing. For example, if rvStatuses is absent, the fifteen lookups before it
   * succeed, the ones after it never run, and the message names R.id.rvStatuses.
   */
  @NonNull
  public static FragmentTaxDetailsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when a check fails it still holds the id of the view that
    // was not found.
    int id;

    id = R.id.appBar;
    // The generic result is cast to the declared type at this assignment, so a view of another
    // class under this id fails with ClassCastException rather than the missing-view error.
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar == null) {
      // missing returns the exception instead of throwing it, so this throw statement is what
      // stops bind; the same pattern follows every lookup below.
      throw missing(rootView, id);
    }

    id = R.id.collapsingToolbar;
    CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
    if (collapsingToolbar == null) {
      throw missing(rootView, id);
    }

    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw missing(rootView, id);
    }

    id = R.id.grDefaultTax;
    Group grDefaultTax = ViewBindings.findChildViewById(rootView, id);
    if (grDefaultTax == null) {
      throw missing(rootView, id);
    }

    id = R.id.grUnitedTax;
    Group grUnitedTax = ViewBindings.findChildViewById(rootView, id);
    if (grUnitedTax == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvDocName;
    TextView tvDocName = ViewBindings.findChildViewById(rootView, id);
    if (tvDocName == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvType;
    TextView tvType = ViewBindings.findChildViewById(rootView, id);
    if (tvType == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvAmount;
    TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
    if (tvAmount == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvIncorrect;
    TextView tvIncorrect = ViewBindings.findChildViewById(rootView, id);
    if (tvIncorrect == null) {
      throw missing(rootView, id);
    }

    id = R.id.clUnitedTax;
    ConstraintLayout clUnitedTax = ViewBindings.findChildViewById(rootView, id);
    if (clUnitedTax == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvUnitedPayStatus;
    TextView tvUnitedPayStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvUnitedPayStatus == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvUnitedNumber;
    TextView tvUnitedNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvUnitedNumber == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvUnitedTitle;
    TextView tvUnitedTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvUnitedTitle == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvUnitedAmount;
    TextView tvUnitedAmount = ViewBindings.findChildViewById(rootView, id);
    if (tvUnitedAmount == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvUnitedIncorrect;
    TextView tvUnitedIncorrect = ViewBindings.findChildViewById(rootView, id);
    if (tvUnitedIncorrect == null) {
      throw missing(rootView, id);
    }

    id = R.id.rvStatuses;
    RecyclerView rvStatuses = ViewBindings.findChildViewById(rootView, id);
    if (rvStatuses == null) {
      throw missing(rootView, id);
    }

    id = R.id.llPaymentDescription;
    LinearLayout llPaymentDescription = ViewBindings.findChildViewById(rootView, id);
    if (llPaymentDescription == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvPaymentDescriptionStatus;
    TextView tvPaymentDescriptionStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvPaymentDescriptionStatus == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvPaymentDescriptionTitle;
    TextView tvPaymentDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvPaymentDescriptionTitle == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvPaymentDescriptionText;
    TextView tvPaymentDescriptionText = ViewBindings.findChildViewById(rootView, id);
    if (tvPaymentDescriptionText == null) {
      throw missing(rootView, id);
    }

    id = R.id.cvPaidByService;
    FrameLayout cvPaidByService = ViewBindings.findChildViewById(rootView, id);
    if (cvPaidByService == null) {
      throw missing(rootView, id);
    }

    id = R.id.clPaidByService;
    LinearLayout clPaidByService = ViewBindings.findChildViewById(rootView, id);
    if (clPaidByService == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvPaidByServiceText;
    TextView tvPaidByServiceText = ViewBindings.findChildViewById(rootView, id);
    if (tvPaidByServiceText == null) {
      throw missing(rootView, id);
    }

    id = R.id.ivArrow;
    ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
    if (ivArrow == null) {
      throw missing(rootView, id);
    }

    id = R.id.llBanners;
    LinearLayout llBanners = ViewBindings.findChildViewById(rootView, id);
    if (llBanners == null) {
      throw missing(rootView, id);
    }

    id = R.id.rvDetails;
    RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
    if (rvDetails == null) {
      throw missing(rootView, id);
    }

    id = R.id.btnPayTax;
    Button btnPayTax = ViewBindings.findChildViewById(rootView, id);
    if (btnPayTax == null) {
      throw missing(rootView, id);
    }

    id = R.id.viewPayButtons;
    PayButtonsView viewPayButtons = ViewBindings.findChildViewById(rootView, id);
    if (viewPayButtons == null) {
      throw missing(rootView, id);
    }

    id = R.id.layoutLoading;
    // Looked up as a plain View, since the included layout is wrapped by its own binding rather
    // than stored directly.
    View layoutLoadingView = ViewBindings.findChildViewById(rootView, id);
    if (layoutLoadingView == null) {
      throw missing(rootView, id);
    }
    // Runs only after all 28 views above were found, so any failure inside LongLoadingBinding.bind
    // comes last.
    LongLoadingBinding layoutLoading = LongLoadingBinding.bind(layoutLoadingView);

    // The cast requires the layout root to be a CoordinatorLayout; any other root fails with
    // ClassCastException here, after every lookup has passed.
    return new FragmentTaxDetailsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, toolbar, grDefaultTax, grUnitedTax, tvDocName, tvType, tvAmount, tvIncorrect, clUnitedTax, tvUnitedPayStatus, tvUnitedNumber, tvUnitedTitle, tvUnitedAmount, tvUnitedIncorrect, rvStatuses, llPaymentDescription, tvPaymentDescriptionStatus, tvPaymentDescriptionTitle, tvPaymentDescriptionText, cvPaidByService, clPaidByService, tvPaidByServiceText, ivArrow, llBanners, rvDetails, btnPayTax, viewPayButtons, layoutLoading);
  }

  /**
   * Builds the error without throwing it. getResourceName turns the int id into the
   * package:type/entry form, so for R.id.appBar the message ends in id/appBar. If rootView's
   * resources do not know the id, getResourceName itself throws Resources.NotFoundException
   * instead.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
