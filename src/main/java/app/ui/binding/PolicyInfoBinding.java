/*
 * Wraps a view tree inflated from R.layout.policy_info and holds direct references to the eight
 * child views the screen works with, plus the ConstraintLayout root. Callers either use inflate,
 * which inflates the layout and hands the new root to bind, or call bind on a tree they already
 * have. bind looks up each view by id in a fixed order and builds the object only when all of them
 * are found. If one is missing, it throws and names the first missing id, so a binding that exists
 * always has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** The views of policy_info.xml that the code uses. */
public final class PolicyInfoBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a root of
     * another type fails with ClassCastException at construction time.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputLayout tilSeries;

    @NonNull
    public final TextInputLayout tilNumber;

    @NonNull
    public final TextInputLayout tilEndDate;

    /**
     * A ConstraintLayout Group, which shows or hides the views it references together without
     * being their parent.
     */
    @NonNull
    public final Group groupStatus;

    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final Button buttonPhoto;

    @NonNull
    public final Button btnSave;

    private PolicyInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputLayout tilSeries, @NonNull TextInputLayout tilNumber, @NonNull TextInputLayout tilEndDate, @NonNull Group groupStatus, @NonNull RecyclerView photoList, @NonNull Button buttonPhoto, @NonNull Button btnSave) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tilSeries = tilSeries;
        this.tilNumber = tilNumber;
        this.tilEndDate = tilEndDate;
        this.groupStatus = groupStatus;
        this.photoList = photoList;
        this.buttonPhoto = buttonPhoto;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent. The layout root's layout_ attributes are not turned into LayoutParams,
     * because LayoutInflater has no parent to create them from.
     */
    @NonNull
    public static PolicyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PolicyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view afterwards. This way root is
        // the layout's own top view, which bind needs, rather than parent. When attachToParent is
        // true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.policy_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PolicyInfoBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block. Each failed lookup breaks out to the throw below with id still holding
        // the id that failed, so one exit serves all eight checks.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tilSeries;
            TextInputLayout tilSeries = ViewBindings.findChildViewById(rootView, id);
            if (tilSeries == null) {
                break missingId;
            }

            id = R.id.tilNumber;
            TextInputLayout tilNumber = ViewBindings.findChildViewById(rootView, id);
            if (tilNumber == null) {
                break missingId;
            }

            id = R.id.tilEndDate;
            TextInputLayout tilEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tilEndDate == null) {
                break missingId;
            }

            id = R.id.groupStatus;
            Group groupStatus = ViewBindings.findChildViewById(rootView, id);
            if (groupStatus == null) {
                break missingId;
            }

            id = R.id.photoList;
            RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
            if (photoList == null) {
                break missingId;
            }

            id = R.id.buttonPhoto;
            Button buttonPhoto = ViewBindings.findChildViewById(rootView, id);
            if (buttonPhoto == null) {
                break missingId;
            }

            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views.
            return new PolicyInfoBinding((ConstraintLayout) rootView, toolbar, tilSeries, tilNumber, tilEndDate, groupStatus, photoList, buttonPhoto, btnSave);
        }
        // Example: if toolbar and tilSeries are found but tilNumber is not, id is R.id.tilNumber
        // here. The message then ends with that id's full resource name in the
        // package:id/tilNumber form returned by getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
