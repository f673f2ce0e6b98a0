/*
 * Binds the payment_error layout, whose FrameLayout root holds a ScrollView, close and support
 * icons, amount and error text views, a transaction id, a RecyclerView and a pay block made of a
 * LinearLayout with its icon, title and description. bind resolves all thirteen children one after
 * another in a fixed order. The first null lookup jumps past the constructor to a thrown
 * NullPointerException, so an instance is built only when all thirteen were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of payment_error.xml that the code uses. */
public final class PaymentErrorBinding implements ViewBinding {
    /**
     * Typed FrameLayout, so bind casts the root to FrameLayout, and a layout with any other root
     * type throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSupport;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvErrorName;

    @NonNull
    public final TextView tvErrorMessage;

    @NonNull
    public final TextView tvErrorText;

    @NonNull
    public final TextView tvTransactionId;

    /**
     * Only a reference: bind sets no adapter or layout manager, so the caller must supply them
     * before any items show.
     */
    @NonNull
    public final RecyclerView rvItems;

    /**
     * The pay icon, title and description are looked up from the same root, not from inside this
     * view, so bind needs them only somewhere under rootView.
     */
    @NonNull
    public final LinearLayout viewPayButton;

    @NonNull
    public final ImageView ivPayIcon;

    @NonNull
    public final TextView tvPayTitle;

    @NonNull
    public final TextView tvPayDescription;

    /**
     * Every argument comes from bind after its null check; the constructor does no checks of its
     * own.
     */
    private PaymentErrorBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView, @NonNull ImageView ivClose, @NonNull ImageView ivSupport, @NonNull TextView tvAmount, @NonNull TextView tvErrorName, @NonNull TextView tvErrorMessage, @NonNull TextView tvErrorText, @NonNull TextView tvTransactionId, @NonNull RecyclerView rvItems, @NonNull LinearLayout viewPayButton, @NonNull ImageView ivPayIcon, @NonNull TextView tvPayTitle, @NonNull TextView tvPayDescription) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.ivClose = ivClose;
        this.ivSupport = ivSupport;
        this.tvAmount = tvAmount;
        this.tvErrorName = tvErrorName;
        this.tvErrorMessage = tvErrorMessage;
        this.tvErrorText = tvErrorText;
        this.tvTransactionId = tvTransactionId;
        this.rvItems = rvItems;
        this.viewPayButton = viewPayButton;
        this.ivPayIcon = ivPayIcon;
        this.tvPayTitle = tvPayTitle;
        this.tvPayDescription = tvPayDescription;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment happens below when asked and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.payment_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentErrorBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so after a break it holds the failing one. For
        // example, if the first eight views are found but rvItems is not, the message names
        // R.id.rvItems and the four lookups after it never run.
        missingId: {
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivSupport;
            ImageView ivSupport = ViewBindings.findChildViewById(rootView, id);
            if (ivSupport == null) {
                break missingId;
            }
            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }
            id = R.id.tvErrorName;
            TextView tvErrorName = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorName == null) {
                break missingId;
            }
            id = R.id.tvErrorMessage;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }
            id = R.id.tvErrorText;
            TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorText == null) {
                break missingId;
            }
            id = R.id.tvTransactionId;
            TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
            if (tvTransactionId == null) {
                break missingId;
            }
            id = R.id.rvItems;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }
            id = R.id.viewPayButton;
            LinearLayout viewPayButton = ViewBindings.findChildViewById(rootView, id);
            if (viewPayButton == null) {
                break missingId;
            }
            id = R.id.ivPayIcon;
            ImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPayIcon == null) {
                break missingId;
            }
            id = R.id.tvPayTitle;
            TextView tvPayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPayTitle == null) {
                break missingId;
            }
            id = R.id.tvPayDescription;
            TextView tvPayDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvPayDescription == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all child lookups succeed, so a wrongly typed
            // root that also lacks a child reports the missing id first.
            return new PaymentErrorBinding((FrameLayout) rootView, scrollView, ivClose, ivSupport, tvAmount, tvErrorName, tvErrorMessage, tvErrorText, tvTransactionId, rvItems, viewPayButton, ivPayIcon, tvPayTitle, tvPayDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
