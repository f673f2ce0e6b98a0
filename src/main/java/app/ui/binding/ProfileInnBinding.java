/*
 * Binds R.layout.profile_inn to a LinearLayout root with six required children, two of which are
 * included layouts. inflate inflates detached, adds to parent on request, and hands the root to
 * bind. bind looks up the six ids in a fixed order inside a labeled block and throws
 * NullPointerException naming the first id not found. The two included views are wrapped by
 * ToolbarLayoutBinding.bind and NameFieldsBinding.bind only after all six lookups succeed. A
 * missing plain view is therefore reported before either nested bind runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** The views of profile_inn.xml that the code uses: the toolbar, the INN's number and name fields, the buttons and the banners. */
public final class ProfileInnBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding built in bind's return from the view with id toolbarInclude.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbarInclude;

    @NonNull
    public final TextInputLayout tilNumber;

    /**
     * Nested binding built in bind's return from the view with id nameFields.
     */
    @NonNull
    public final NameFieldsBinding nameFields;

    @NonNull
    public final Button bbSave;

    @NonNull
    public final Button bbReset;

    /**
     * Held as a LinearLayout container. bind only finds it and adds nothing to it.
     */
    @NonNull
    public final LinearLayout llBanners;

    private ProfileInnBinding(@NonNull LinearLayout rootView, @NonNull ToolbarLayoutBinding toolbarInclude,
            @NonNull TextInputLayout tilNumber, @NonNull NameFieldsBinding nameFields, @NonNull Button bbSave,
            @NonNull Button bbReset, @NonNull LinearLayout llBanners) {
        this.rootView = rootView;
        this.toolbarInclude = toolbarInclude;
        this.tilNumber = tilNumber;
        this.nameFields = nameFields;
        this.bbSave = bbSave;
        this.bbReset = bbReset;
        this.llBanners = llBanners;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileInnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets the layout's own root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.profile_inn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileInnBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block. A failed lookup breaks to the throw below with id holding the failing id.
        missingId: {
            id = R.id.toolbarInclude;
            // Kept as a plain View here. It becomes a ToolbarLayoutBinding only in the final
            // return.
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }

            id = R.id.tilNumber;
            TextInputLayout tilNumber = ViewBindings.findChildViewById(rootView, id);
            if (tilNumber == null) {
                break missingId;
            }

            id = R.id.nameFields;
            View nameFields = ViewBindings.findChildViewById(rootView, id);
            if (nameFields == null) {
                break missingId;
            }

            id = R.id.bbSave;
            Button bbSave = ViewBindings.findChildViewById(rootView, id);
            if (bbSave == null) {
                break missingId;
            }

            id = R.id.bbReset;
            Button bbReset = ViewBindings.findChildViewById(rootView, id);
            if (bbReset == null) {
                break missingId;
            }

            id = R.id.llBanners;
            LinearLayout llBanners = ViewBindings.findChildViewById(rootView, id);
            if (llBanners == null) {
                break missingId;
            }

            // Nested binds run here, after every lookup has passed. If either throws, no
            // ProfileInnBinding is built.
            return new ProfileInnBinding((LinearLayout) rootView, ToolbarLayoutBinding.bind(toolbarInclude), tilNumber,
                    NameFieldsBinding.bind(nameFields), bbSave, bbReset, llBanners);
        }
        // Example: if toolbarInclude and tilNumber exist but nameFields does not, id is
        // R.id.nameFields and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
