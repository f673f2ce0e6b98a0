/*
 * Binds fragment_info_dialog. bind finds the toolbar and the included title block beneath a
 * LinearLayout root, then wraps the title block in its own LayoutTitleBinding. Only the
 * three-argument inflate exists, so callers always choose the parent and the attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of fragment_info_dialog.xml that the code uses: the toolbar and the title block. */
public final class FragmentInfoDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Views inside the included title layout are reached through this nested binding, not as
     * fields of this class.
     */
    @NonNull
    public final LayoutTitleBinding layoutTitle;

    private FragmentInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LayoutTitleBinding layoutTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layoutTitle = layoutTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives the root parent-typed LayoutParams
        // while this method still gets the new root back. Attaching happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.layoutTitle;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            // The title block is bound only after both lookups here succeed, so a missing toolbar
            // is reported before anything in the title layout is examined.
            return new FragmentInfoDialogBinding((LinearLayout) rootView, toolbar, LayoutTitleBinding.bind(layoutTitle));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
