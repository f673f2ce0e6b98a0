/*
 * Binds the payment-title item, whose one child is an included header that has a binding of its
 * own. bind first finds the included header's root by id and then hands that view to
 * LayoutPaymentHeaderBinding.bind. Only after that does it build this binding around both. The
 * item's lookup thus depends on the header's own lookups succeeding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of item_payment_title.xml that the code uses. */
public final class ItemPaymentTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LayoutPaymentHeaderBinding layoutHeader;

    private ItemPaymentTitleBinding(@NonNull FrameLayout rootView, @NonNull LayoutPaymentHeaderBinding layoutHeader) {
        this.rootView = rootView;
        this.layoutHeader = layoutHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root has no parent layout params until
        // it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_payment_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The labeled block only covers the missing-id case; an exception thrown by the nested
            // bind call passes straight out of this method, since nothing here catches it.
            id = R.id.layoutHeader;
            View layoutHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeaderView == null) {
                break missingId;
            }
            // The header binding is built from the found view, so its own children are resolved at
            // the same moment as this item's.
            LayoutPaymentHeaderBinding layoutHeader = LayoutPaymentHeaderBinding.bind(layoutHeaderView);

            // The cast throws ClassCastException if the item's root is not a FrameLayout.
            return new ItemPaymentTitleBinding((FrameLayout) rootView, layoutHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
