/*
 * Binds the selected-bank layout, a LinearLayout root with a bank logo ImageView and a bank name
 * TextView. inflate creates the tree and passes it to bind, which checks ivBankLogo before
 * tvBankName and stops at the first missing one with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of layout_selected_bank.xml that the code uses. */
public final class LayoutSelectedBankBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBankLogo;

    @NonNull
    public final TextView tvBankName;

    private LayoutSelectedBankBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBankLogo, @NonNull TextView tvBankName) {
        this.rootView = rootView;
        this.ivBankLogo = ivBankLogo;
        this.tvBankName = tvBankName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectedBankBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the root gets no layout params from a parent and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectedBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_selected_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectedBankBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBankLogo;
            // findChildViewById searches only below rootView, so a root that itself carries this
            // id does not count; a non-ViewGroup root yields null here and the missing-view error.
            ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivBankLogo == null) {
                break missingId;
            }
            id = R.id.tvBankName;
            TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
            if (tvBankName == null) {
                break missingId;
            }

            return new LayoutSelectedBankBinding((LinearLayout) rootView, ivBankLogo, tvBankName);
        }
        // getResourceName gives package:type/entry text; if both views are absent only the first
        // one tried is named, ending in id/ivBankLogo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
