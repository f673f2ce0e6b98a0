/*
 * Collects the views of fragment_add_sts under a LinearLayout root: toolbar, vehicle number text,
 * STS input layout, banner container, submit and skip buttons, and a progress bar. Both inflate
 * overloads end in bind, which runs seven lookups in a labelled block. The first null breaks out
 * to one throw that names the id stored last, and the block's return is reached only when all
 * seven views are found. No include is bound here, so every field is a view found directly under
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** The views of fragment_add_sts.xml that the code uses. */
public final class FragmentAddStsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvVehicleNumber;

    @NonNull
    public final TextInputLayout tilSts;

    @NonNull
    public final LinearLayout llBanners;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final Button btnSkip;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentAddStsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvVehicleNumber, @NonNull TextInputLayout tilSts, @NonNull LinearLayout llBanners, @NonNull Button btnSubmit, @NonNull Button btnSkip, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvVehicleNumber = tvVehicleNumber;
        this.tilSts = tilSts;
        this.llBanners = llBanners;
        this.btnSubmit = btnSubmit;
        this.btnSkip = btnSkip;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddStsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddStsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attachToParent true with a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_add_sts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddStsBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that the throw after the block names the id that
        // failed.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                // Leaves the block at once, skipping the remaining lookups, so a later missing
                // view is not reported alongside this one.
                break missingId;
            }

            id = R.id.tvVehicleNumber;
            TextView tvVehicleNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvVehicleNumber == null) {
                break missingId;
            }

            id = R.id.tilSts;
            TextInputLayout tilSts = ViewBindings.findChildViewById(rootView, id);
            if (tilSts == null) {
                break missingId;
            }

            id = R.id.llBanners;
            // findChildViewById is generic, so the assignment casts the found view; a view with
            // this id but of another type throws ClassCastException instead of the missing-view
            // error.
            LinearLayout llBanners = ViewBindings.findChildViewById(rootView, id);
            if (llBanners == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.btnSkip;
            Button btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new FragmentAddStsBinding((LinearLayout) rootView, toolbar, tvVehicleNumber, tilSts, llBanners, btnSubmit, btnSkip, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name tells which of the seven views is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
