/*
 * Binds R.layout.pts_form, a LinearLayout holding a toolbar, eight TextInputLayout fields, a
 * banner container, an accept button and a CustomKeyboardView. inflate inflates the layout
 * detached, adds it to parent on request, and passes its root to bind; the one-argument inflate
 * does the same with no parent. bind checks twelve ids in the order the fields are declared and
 * stops at the first missing one. It then throws NullPointerException with that id's resource
 * name, so a returned object always has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;

/** The views of pts_form.xml that the code uses. */
public final class PtsFormBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts its argument to LinearLayout, so a root of another type
     * fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputLayout tilNumber;

    @NonNull
    public final TextInputLayout tilIssueDate;

    @NonNull
    public final TextInputLayout tilEngineModel;

    @NonNull
    public final TextInputLayout tilEngineNumber;

    @NonNull
    public final TextInputLayout tilColor;

    @NonNull
    public final TextInputLayout tilEngineVolume;

    @NonNull
    public final TextInputLayout tilGrossWeight;

    @NonNull
    public final TextInputLayout tilUnladenWeight;

    /**
     * Held as a LinearLayout container. bind only locates it and adds no children.
     */
    @NonNull
    public final LinearLayout llBanners;

    @NonNull
    public final Button btnAccept;

    /**
     * Project view class. bind finds it by id and assigns it to this type, so the view under
     * R.id.keyboard must be a CustomKeyboardView.
     */
    @NonNull
    public final CustomKeyboardView keyboard;

    private PtsFormBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputLayout tilNumber, @NonNull TextInputLayout tilIssueDate, @NonNull TextInputLayout tilEngineModel, @NonNull TextInputLayout tilEngineNumber, @NonNull TextInputLayout tilColor, @NonNull TextInputLayout tilEngineVolume, @NonNull TextInputLayout tilGrossWeight, @NonNull TextInputLayout tilUnladenWeight, @NonNull LinearLayout llBanners, @NonNull Button btnAccept, @NonNull CustomKeyboardView keyboard) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tilNumber = tilNumber;
        this.tilIssueDate = tilIssueDate;
        this.tilEngineModel = tilEngineModel;
        this.tilEngineNumber = tilEngineNumber;
        this.tilColor = tilColor;
        this.tilEngineVolume = tilEngineVolume;
        this.tilGrossWeight = tilGrossWeight;
        this.tilUnladenWeight = tilUnladenWeight;
        this.llBanners = llBanners;
        this.btnAccept = btnAccept;
        this.keyboard = keyboard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PtsFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout root's layout_ attributes are not turned into
        // LayoutParams by LayoutInflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PtsFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the layout's own root rather than parent. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.pts_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PtsFormBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block. Any failed check breaks straight to the throw with id holding the failing
        // id, so the twelve checks share one exit and the return is reached only when all pass.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tilNumber;
            TextInputLayout tilNumber = ViewBindings.findChildViewById(rootView, id);
            if (tilNumber == null) {
                break missingId;
            }

            id = R.id.tilIssueDate;
            TextInputLayout tilIssueDate = ViewBindings.findChildViewById(rootView, id);
            if (tilIssueDate == null) {
                break missingId;
            }

            id = R.id.tilEngineModel;
            TextInputLayout tilEngineModel = ViewBindings.findChildViewById(rootView, id);
            if (tilEngineModel == null) {
                break missingId;
            }

            id = R.id.tilEngineNumber;
            TextInputLayout tilEngineNumber = ViewBindings.findChildViewById(rootView, id);
            if (tilEngineNumber == null) {
                break missingId;
            }

            id = R.id.tilColor;
            TextInputLayout tilColor = ViewBindings.findChildViewById(rootView, id);
            if (tilColor == null) {
                break missingId;
            }

            id = R.id.tilEngineVolume;
            TextInputLayout tilEngineVolume = ViewBindings.findChildViewById(rootView, id);
            if (tilEngineVolume == null) {
                break missingId;
            }

            id = R.id.tilGrossWeight;
            TextInputLayout tilGrossWeight = ViewBindings.findChildViewById(rootView, id);
            if (tilGrossWeight == null) {
                break missingId;
            }

            id = R.id.tilUnladenWeight;
            TextInputLayout tilUnladenWeight = ViewBindings.findChildViewById(rootView, id);
            if (tilUnladenWeight == null) {
                break missingId;
            }

            // Example: if the first nine views are found but llBanners is not, break leaves id as
            // R.id.llBanners. The message then names llBanners, and btnAccept and keyboard are
            // never looked up.
            id = R.id.llBanners;
            LinearLayout llBanners = ViewBindings.findChildViewById(rootView, id);
            if (llBanners == null) {
                break missingId;
            }

            id = R.id.btnAccept;
            Button btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            // Looked up last, so a missing keyboard is reported only when all eleven earlier views
            // exist.
            id = R.id.keyboard;
            CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }

            // All twelve references are non-null here, and the constructor stores them in final
            // fields, so they stay fixed for the binding's life.
            return new PtsFormBinding((LinearLayout) rootView, toolbar, tilNumber, tilIssueDate, tilEngineModel, tilEngineNumber, tilColor, tilEngineVolume, tilGrossWeight, tilUnladenWeight, llBanners, btnAccept, keyboard);
        }
        // getResourceName turns the failing int id back into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
