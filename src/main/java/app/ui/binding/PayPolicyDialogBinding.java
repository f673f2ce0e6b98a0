/*
 * Binds the pay_policy_dialog layout: a LinearLayout root with a cross image and proceed and
 * cancel buttons. Either inflate overload reaches bind. bind looks the three views up in the order
 * crossImageView, proceedButton, cancelButton and builds the binding only once all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of pay_policy_dialog.xml that the code uses. */
public final class PayPolicyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Assigned from the lookup with an implicit cast, so a view with this id that is not an
     * ImageView throws ClassCastException in bind.
     */
    @NonNull
    public final ImageView crossImageView;

    @NonNull
    public final Button proceedButton;

    @NonNull
    public final Button cancelButton;

    private PayPolicyDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView crossImageView, @NonNull Button proceedButton, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.crossImageView = crossImageView;
        this.proceedButton = proceedButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayPolicyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pay_policy_dialog, parent, false);
        // Adding after inflation, not through the inflater, keeps root as the layout's own root
        // view, so bind sees the right tree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayPolicyDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.crossImageView;
            ImageView crossImageView = ViewBindings.findChildViewById(rootView, id);
            if (crossImageView == null) {
                break missingId;
            }

            id = R.id.proceedButton;
            Button proceedButton = ViewBindings.findChildViewById(rootView, id);
            if (proceedButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            return new PayPolicyDialogBinding((LinearLayout) rootView, crossImageView, proceedButton, cancelButton);
        }
        // Any missing view ends here. If crossImageView and cancelButton are both missing, the
        // message names only crossImageView, since lookups stop at the first gap.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
