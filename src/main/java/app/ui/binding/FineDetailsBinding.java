/*
 * Resolves the recycler list, pay button, toolbar and included progress layout of the fine_details
 * layout into one typed holder with a FrameLayout root. Both inflate overloads end in bind. bind
 * collects the children inside a labelled block and returns from within it once every child is
 * found, so the only way to reach the exception naming the absent id is to leave the block early.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.ProgressPayButton;

/** The views of layout fine_details (a fine's details screen) that the code uses. */
public final class FineDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressPayButton payButton;

    @NonNull
    public final Toolbar appToolbar;

    /**
     * Binding of the included progress layout, created by LayoutFineDetailsProgressBinding.bind
     * from the view under R.id.progressLayout.
     */
    @NonNull
    public final LayoutFineDetailsProgressBinding progressLayout;

    private FineDetailsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull ProgressPayButton payButton, @NonNull Toolbar appToolbar,
            @NonNull LayoutFineDetailsProgressBinding progressLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.payButton = payButton;
        this.appToolbar = appToolbar;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FineDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FineDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached, taking the parent's layout params when a parent is given;
        // a true attachToParent with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fine_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FineDetailsBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, so after a break it is the id of the view that
        // was not found.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                // Jumps past the return to the throw below the block; the checks run in field
                // order, so only the first absent view is reported.
                break missingId;
            }

            id = R.id.payButton;
            ProgressPayButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.appToolbar;
            Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
            if (appToolbar == null) {
                break missingId;
            }

            id = R.id.progressLayout;
            View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (progressLayoutView == null) {
                break missingId;
            }
            LayoutFineDetailsProgressBinding progressLayout = LayoutFineDetailsProgressBinding.bind(progressLayoutView);

            // Reached only when every lookup succeeded; the cast requires the layout root to be a
            // FrameLayout.
            return new FineDetailsBinding((FrameLayout) rootView, recyclerView, payButton, appToolbar, progressLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
