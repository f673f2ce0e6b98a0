/*
 * Binds the views of fragment_fines_pager under a FrameLayout root: toolbar, title, a count
 * include, tab layout, view pager, two empty view containers, an add-fine include and the
 * layoutFabs include. Both inflate overloads call bind on the inflated root. bind resolves the
 * nine children in field order inside a labelled block. The three includes are found as plain
 * views and passed to their own binding's bind, and any failed lookup breaks out to a single throw
 * naming the id stored last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import ru.syredex.android.R;

/** The views of fragment_fines_pager.xml that the code uses. */
public final class FragmentFinesPagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Binding of the count include, built by LayoutFinesCountBinding.bind.
     */
    @NonNull
    public final LayoutFinesCountBinding layoutCount;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * flEmptyView and flEmptyViewTest are both required FrameLayouts, so a layout that lacks
     * either one fails bind.
     */
    @NonNull
    public final FrameLayout flEmptyView;

    @NonNull
    public final FrameLayout flEmptyViewTest;

    /**
     * Binding of the add-fine include, built by LayoutAddFineBinding.bind.
     */
    @NonNull
    public final LayoutAddFineBinding layoutAddFine;

    /**
     * Binding of the layoutFabs include, built by LayoutFinesFabsBinding.bind.
     */
    @NonNull
    public final LayoutFinesFabsBinding layoutFabs;

    private FragmentFinesPagerBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull LayoutFinesCountBinding layoutCount, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull FrameLayout flEmptyView, @NonNull FrameLayout flEmptyViewTest, @NonNull LayoutAddFineBinding layoutAddFine, @NonNull LayoutFinesFabsBinding layoutFabs) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.layoutCount = layoutCount;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.flEmptyView = flEmptyView;
        this.flEmptyViewTest = flEmptyViewTest;
        this.layoutAddFine = layoutAddFine;
        this.layoutFabs = layoutFabs;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinesPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFinesPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root is returned; if attachToParent is true and parent
        // is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_fines_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFinesPagerBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. For example, if viewPager is absent, the lookups
        // from toolbar through tabLayout succeed, the break leaves id at R.id.viewPager, and the
        // message names it.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.layoutCount;
            View layoutCountView = ViewBindings.findChildViewById(rootView, id);
            if (layoutCountView == null) {
                break missingId;
            }
            // Runs before tabLayout and the later views are looked up, so an exception from the
            // include's own bind comes before any check of those views.
            LayoutFinesCountBinding layoutCount = LayoutFinesCountBinding.bind(layoutCountView);

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.flEmptyView;
            FrameLayout flEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (flEmptyView == null) {
                break missingId;
            }

            id = R.id.flEmptyViewTest;
            FrameLayout flEmptyViewTest = ViewBindings.findChildViewById(rootView, id);
            if (flEmptyViewTest == null) {
                break missingId;
            }

            id = R.id.layoutAddFine;
            View layoutAddFineView = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddFineView == null) {
                break missingId;
            }
            // Like the other includes, the add-fine view is bound only after the two empty view
            // containers have been found.
            LayoutAddFineBinding layoutAddFine = LayoutAddFineBinding.bind(layoutAddFineView);

            id = R.id.layoutFabs;
            View layoutFabsView = ViewBindings.findChildViewById(rootView, id);
            if (layoutFabsView == null) {
                break missingId;
            }
            LayoutFinesFabsBinding layoutFabs = LayoutFinesFabsBinding.bind(layoutFabsView);

            // Reached only when all nine lookups succeed; the cast requires the layout root to be
            // a FrameLayout.
            return new FragmentFinesPagerBinding((FrameLayout) rootView, toolbar, tvTitle, layoutCount, tabLayout, viewPager, flEmptyView, flEmptyViewTest, layoutAddFine, layoutFabs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name of the stored id makes the message identify the first absent view
        // among the nine.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
