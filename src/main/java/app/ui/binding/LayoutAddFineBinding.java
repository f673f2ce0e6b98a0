/*
 * Binds the add-fine layout to two children: the frame for the fines count and the add button.
 * inflate builds the tree and always ends in bind. bind checks flCountFines and then btnAddFine,
 * and it constructs the binding only when both are found. The first missing id is reported through
 * a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of layout_add_fine.xml that the code uses. */
public final class LayoutAddFineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flCountFines;

    @NonNull
    public final Button btnAddFine;

    private LayoutAddFineBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCountFines, @NonNull Button btnAddFine) {
        this.rootView = rootView;
        this.flCountFines = flCountFines;
        this.btnAddFine = btnAddFine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddFineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root carries no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddFineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, which is what bind
        // needs; attaching is optional and done afterwards.
        View root = inflater.inflate(R.layout.layout_add_fine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddFineBinding bind(@NonNull View rootView) {
        int id;
        // A missing child breaks out of this block with id naming it. For example, with
        // flCountFines present and btnAddFine absent, the message names btnAddFine.
        missingId: {
            id = R.id.flCountFines;
            FrameLayout flCountFines = ViewBindings.findChildViewById(rootView, id);
            if (flCountFines == null) {
                break missingId;
            }

            id = R.id.btnAddFine;
            Button btnAddFine = ViewBindings.findChildViewById(rootView, id);
            if (btnAddFine == null) {
                break missingId;
            }

            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new LayoutAddFineBinding((LinearLayout) rootView, flCountFines, btnAddFine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
