/*
 * Finds the tax-documents screen's views once and keeps them in fields. inflate builds the layout
 * and hands its root to bind. bind looks up each required child by id and throws on the first that
 * is missing. The private constructor stores the results. The toolbar child is wrapped in its own
 * binding, and getRoot returns the layout's LinearLayout.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.binding.ToolbarLayoutBinding;
import com.google.android.material.tabs.TabLayout;
import ru.syredex.android.R;

/** Holds the views of R.layout.add_tax_docs: the tabs of the tax documents to add, with their forms in a pager. */
public final class AddTaxDocsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llBanners;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvChooseDoc;

  @NonNull
  public final TabLayout tlTaxDocs;

  @NonNull
  public final ViewPager2 vpTaxDocs;

  /**
   * Private, so an instance comes only from bind, after every view was found.
   */
  private AddTaxDocsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarLayoutBinding toolbarLayout, @NonNull NestedScrollView scrollView, @NonNull ImageView ivImage, @NonNull LinearLayout llBanners, @NonNull TextView tvTitle, @NonNull TextView tvChooseDoc, @NonNull TabLayout tlTaxDocs, @NonNull ViewPager2 vpTaxDocs) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.scrollView = scrollView;
    this.ivImage = ivImage;
    this.llBanners = llBanners;
    this.tvTitle = tvTitle;
    this.tvChooseDoc = tvChooseDoc;
    this.tlTaxDocs = tlTaxDocs;
    this.vpTaxDocs = vpTaxDocs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTaxDocsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout is inflated on its own and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTaxDocsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached and added by hand when asked, so bind gets the layout's own root
    // and not the parent.
    View root = inflater.inflate(R.layout.add_tax_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTaxDocsBinding bind(@NonNull View rootView) {
    int id;

    // The one id variable is reused by each lookup, so missing() reports the lookup that failed.
    id = R.id.toolbarLayout;
    // findChildViewById searches below rootView, among its descendants.
    View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (toolbarLayoutView == null) {
      throw missing(rootView, id);
    }
    // The toolbar's own views are bound through its binding, which does its own checks.
    ToolbarLayoutBinding toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayoutView);

    id = R.id.scrollView;
    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
    if (scrollView == null) {
      throw missing(rootView, id);
    }

    id = R.id.ivImage;
    ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
    if (ivImage == null) {
      throw missing(rootView, id);
    }

    id = R.id.llBanners;
    LinearLayout llBanners = ViewBindings.findChildViewById(rootView, id);
    if (llBanners == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw missing(rootView, id);
    }

    id = R.id.tvChooseDoc;
    TextView tvChooseDoc = ViewBindings.findChildViewById(rootView, id);
    if (tvChooseDoc == null) {
      throw missing(rootView, id);
    }

    id = R.id.tlTaxDocs;
    TabLayout tlTaxDocs = ViewBindings.findChildViewById(rootView, id);
    if (tlTaxDocs == null) {
      throw missing(rootView, id);
    }

    id = R.id.vpTaxDocs;
    ViewPager2 vpTaxDocs = ViewBindings.findChildViewById(rootView, id);
    if (vpTaxDocs == null) {
      throw missing(rootView, id);
    }

    // The root must be a LinearLayout for this cast to succeed.
    return new AddTaxDocsBinding((LinearLayout) rootView, toolbarLayout, scrollView, ivImage, llBanners, tvTitle, tvChooseDoc, tlTaxDocs, vpTaxDocs);
  }

  /**
   * Built rather than thrown here, so each check reads as a throw. The message names the id by its
   * resource name, in package:id/entry form.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
