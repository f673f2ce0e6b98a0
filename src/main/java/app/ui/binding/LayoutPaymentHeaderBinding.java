/*
 * Binds the payment header layout, a LinearLayout root with a title TextView and an info
 * ImageView. inflate creates the tree and passes it to bind, which resolves tvTitle and then
 * ivInfo. It either returns a binding with both or throws, naming the first id it could not find.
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

/** The views of layout_payment_header.xml that the code uses. */
public final class LayoutPaymentHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivInfo;

    private LayoutPaymentHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivInfo) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivInfo = ivInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPaymentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPaymentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned root, not parent, goes to bind; attaching happens afterwards through
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_payment_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPaymentHeaderBinding bind(@NonNull View rootView) {
        int id;
        // break leaves this labeled block and skips the return, so execution falls to the throw;
        // the constructor runs only when every lookup succeeds.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.ivInfo;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            return new LayoutPaymentHeaderBinding((LinearLayout) rootView, tvTitle, ivInfo);
        }
        // id still holds the last id tried: with tvTitle present and ivInfo absent it is
        // R.id.ivInfo, and the message ends in id/ivInfo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
