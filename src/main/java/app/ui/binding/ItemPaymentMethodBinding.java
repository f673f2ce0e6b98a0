/*
 * Gives typed access to the five views of a payment-method list item: the selection background,
 * the current label, the info icon, the title and the method icon. Whether a caller inflates the
 * item or already has its root, bind does the lookups. bind resolves the children in a fixed order
 * and constructs the binding only when all are found. The first absent id becomes a
 * NullPointerException whose message carries that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of item_payment_method.xml that the code uses. */
public final class ItemPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View viewSelectBackground;

    @NonNull
    public final TextView tvCurrentLabel;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivIcon;

    private ItemPaymentMethodBinding(@NonNull FrameLayout rootView, @NonNull View viewSelectBackground, @NonNull TextView tvCurrentLabel, @NonNull ImageView ivInfo, @NonNull TextView tvTitle, @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.viewSelectBackground = viewSelectBackground;
        this.tvCurrentLabel = tvCurrentLabel;
        this.ivInfo = ivInfo;
        this.tvTitle = tvTitle;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the item's root carries no layout params from a list or
        // container until it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the item's own root, not the parent; the
        // optional attaching happens by hand on the next lines.
        View root = inflater.inflate(R.layout.item_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, then breaks here on null, so the thrown message always
        // refers to the first missing view in this order. If both tvTitle and ivIcon are absent,
        // only tvTitle is reported.
        missingId: {
            id = R.id.viewSelectBackground;
            // viewSelectBackground is bound as a plain View, so any view type with this id passes
            // the lookup.
            View viewSelectBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewSelectBackground == null) {
                break missingId;
            }
            id = R.id.tvCurrentLabel;
            TextView tvCurrentLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentLabel == null) {
                break missingId;
            }
            id = R.id.ivInfo;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // The root must be a FrameLayout; the cast throws ClassCastException otherwise.
            return new ItemPaymentMethodBinding((FrameLayout) rootView, viewSelectBackground, tvCurrentLabel, ivInfo, tvTitle, ivIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
