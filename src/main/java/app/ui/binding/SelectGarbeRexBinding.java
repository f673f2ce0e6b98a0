/*
 * Wraps the views of the select_garbe_rex layout so callers reach them as typed fields instead of
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind, or
 * bind is called on a tree that already exists. bind finds each required child by id, stops at the
 * first one absent, and otherwise passes every view to the private constructor. The selectedBank
 * child is wrapped by LayoutSelectedBankBinding, so that part of the tree is reached through a
 * second binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of select_garbe_rex.xml that the code uses. */
public final class SelectGarbeRexBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout seach;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final Button btnAllBanks;

    @NonNull
    public final RecyclerView rvBanks;

    @NonNull
    public final LayoutSelectedBankBinding selectedBank;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null.
     */
    private SelectGarbeRexBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivBack, @NonNull LinearLayout seach, @NonNull EditText etSearch, @NonNull LinearLayout content, @NonNull Button btnAllBanks, @NonNull RecyclerView rvBanks, @NonNull LayoutSelectedBankBinding selectedBank) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivBack = ivBack;
        this.seach = seach;
        this.etSearch = etSearch;
        this.content = content;
        this.btnAllBanks = btnAllBanks;
        this.rvBanks = rvBanks;
        this.selectedBank = selectedBank;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectGarbeRexBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root without layout params from a container; the
        // three-argument overload lets a parent supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectGarbeRexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so its layout params apply to the root, while attaching is left to
        // the next step. When attachToParent is true the parent must be non-null, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.select_garbe_rex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectGarbeRexBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives one exit for every failed lookup: each break skips the return
        // and reaches the throw, with id still holding the id looked up last.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.seach;
            LinearLayout seach = ViewBindings.findChildViewById(rootView, id);
            if (seach == null) {
                break missingId;
            }
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.btnAllBanks;
            Button btnAllBanks = ViewBindings.findChildViewById(rootView, id);
            if (btnAllBanks == null) {
                break missingId;
            }
            id = R.id.rvBanks;
            RecyclerView rvBanks = ViewBindings.findChildViewById(rootView, id);
            if (rvBanks == null) {
                break missingId;
            }
            id = R.id.selectedBank;
            View selectedBankView = ViewBindings.findChildViewById(rootView, id);
            if (selectedBankView == null) {
                break missingId;
            }
            // The found view is passed to the nested layout's own bind, so its children are
            // reached through that binding's fields rather than this one's.
            LayoutSelectedBankBinding selectedBank = LayoutSelectedBankBinding.bind(selectedBankView);

            // The root is cast without a check, so bind expects a tree whose root is a
            // LinearLayout.
            return new SelectGarbeRexBinding((LinearLayout) rootView, ivClose, ivBack, seach, etSearch, content, btnAllBanks, rvBanks, selectedBank);
        }
        // For example, if ivClose and ivBack exist but seach does not, id holds R.id.seach here
        // and the message names seach. Only the first absent view in check order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
