/*
 * Binds the payment-subtitle item, which exposes only its root FrameLayout. bind looks up no
 * children, so the only way it can fail is the cast of the root.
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

/** The views of item_payment_subtitle.xml that the code uses. */
public final class ItemPaymentSubtitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemPaymentSubtitleBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the returned root carries no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the item's own root; any attaching to the
        // parent is done by hand below.
        View root = inflater.inflate(R.layout.item_payment_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentSubtitleBinding bind(@NonNull View rootView) {
        // A root of any other view type makes this cast throw ClassCastException.
        return new ItemPaymentSubtitleBinding((FrameLayout) rootView);
    }
}
