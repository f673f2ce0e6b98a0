/*
 * Binds the fines floating-buttons layout to a shimmer wrapper and four floating action buttons.
 * inflate builds the tree and hands its root to bind. bind resolves the five children in a fixed
 * order and builds the binding only when every one is found. Their ids are snake case while the
 * fields are camel case, so searching resources by field name will not find them. A missing child
 * becomes a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ru.syredex.android.R;

/** The views of layout_fines_fabs.xml that the code uses. */
public final class LayoutFinesFabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShimmerFrameLayout fabShimmer;

    @NonNull
    public final FloatingActionButton fabFine;

    @NonNull
    public final FloatingActionButton fabDocument;

    @NonNull
    public final FloatingActionButton fabCar;

    @NonNull
    public final FloatingActionButton fabOrganization;

    private LayoutFinesFabsBinding(@NonNull LinearLayout rootView, @NonNull ShimmerFrameLayout fabShimmer, @NonNull FloatingActionButton fabFine, @NonNull FloatingActionButton fabDocument, @NonNull FloatingActionButton fabCar, @NonNull FloatingActionButton fabOrganization) {
        this.rootView = rootView;
        this.fabShimmer = fabShimmer;
        this.fabFine = fabFine;
        this.fabDocument = fabDocument;
        this.fabCar = fabCar;
        this.fabOrganization = fabOrganization;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFinesFabsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root carries no parent layout params
        // until added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFinesFabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets this layout's own root and not the parent; attaching,
        // if requested, is done by hand below.
        View root = inflater.inflate(R.layout.layout_fines_fabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFinesFabsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, and a null result breaks out of this block to the error code.
        // Only the first missing button is reported. For example, if fab_car and fab_organization
        // are both absent, the message names fab_car.
        missingId: {
            // The field fabShimmer is bound to the id fab_shimmer; each of the lookups below pairs
            // a camel-case field with a snake-case id in the same way.
            id = R.id.fab_shimmer;
            ShimmerFrameLayout fabShimmer = ViewBindings.findChildViewById(rootView, id);
            if (fabShimmer == null) {
                break missingId;
            }

            id = R.id.fab_fine;
            FloatingActionButton fabFine = ViewBindings.findChildViewById(rootView, id);
            if (fabFine == null) {
                break missingId;
            }

            id = R.id.fab_document;
            FloatingActionButton fabDocument = ViewBindings.findChildViewById(rootView, id);
            if (fabDocument == null) {
                break missingId;
            }

            id = R.id.fab_car;
            FloatingActionButton fabCar = ViewBindings.findChildViewById(rootView, id);
            if (fabCar == null) {
                break missingId;
            }

            id = R.id.fab_organization;
            FloatingActionButton fabOrganization = ViewBindings.findChildViewById(rootView, id);
            if (fabOrganization == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new LayoutFinesFabsBinding((LinearLayout) rootView, fabShimmer, fabFine, fabDocument, fabCar, fabOrganization);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
