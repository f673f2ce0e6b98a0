/*
 * Turns an inflated profile_bank_card tree into a holder of typed view references under a
 * LinearLayout root. inflate inflates the layout detached, adds it to parent on request, and
 * passes the root to bind. bind resolves three ids in order and throws NullPointerException naming
 * the first one missing. The toolbar is an included layout: its root view is found by id and
 * handed to ToolbarLayoutBinding.bind, so its contents are reached through that nested binding.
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

/** The views of profile_bank_card.xml that the code uses: the toolbar, the card's logo and number. */
public final class ProfileBankCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding built from the view found under R.id.toolbarLayout.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    @NonNull
    public final ImageView ivCardLogo;

    @NonNull
    public final TextView tvCardNumber;

    private ProfileBankCardBinding(@NonNull LinearLayout rootView, @NonNull ToolbarLayoutBinding toolbarLayout,
            @NonNull ImageView ivCardLogo, @NonNull TextView tvCardNumber) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.ivCardLogo = ivCardLogo;
        this.tvCardNumber = tvCardNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBankCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so bind sees the layout's own root. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.profile_bank_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBankCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The nested bind runs before ivCardLogo and tvCardNumber are looked up. Any exception
            // it throws therefore surfaces ahead of a missing logo or number.
            ToolbarLayoutBinding toolbarLayoutBinding = ToolbarLayoutBinding.bind(toolbarLayout);

            id = R.id.ivCardLogo;
            ImageView ivCardLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivCardLogo == null) {
                break missingId;
            }

            id = R.id.tvCardNumber;
            TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCardNumber == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, otherwise ClassCastException.
            return new ProfileBankCardBinding((LinearLayout) rootView, toolbarLayoutBinding, ivCardLogo, tvCardNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
