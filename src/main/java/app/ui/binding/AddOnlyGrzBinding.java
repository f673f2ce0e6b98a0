/*
 * Binds the layout for entering a number on its own: a back icon, the NewGrzEditText field, a
 * submit button and a CustomKeyboardView. inflate creates the tree and bind finds the four views
 * beneath the root in that order, throwing on the first one missing. Callers reach the controls
 * through the public final fields and the LinearLayout root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.NewGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;

/** The views of add_only_grz.xml that the code uses. */
public final class AddOnlyGrzBinding implements ViewBinding {
    /**
     * The object handed to bind, cast to LinearLayout and returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final NewGrzEditText etNumber;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final CustomKeyboardView keyboard;

    private AddOnlyGrzBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull NewGrzEditText etNumber, @NonNull Button btnSubmit, @NonNull CustomKeyboardView keyboard) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etNumber = etNumber;
        this.btnSubmit = btnSubmit;
        this.keyboard = keyboard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddOnlyGrzBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a standalone tree: no parent for layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddOnlyGrzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so it returns the layout root itself; a requested
        // attach is done afterwards by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.add_only_grz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddOnlyGrzBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order btnBack, etNumber, btnSubmit, keyboard, and id is reassigned
        // before each. If only the keyboard is absent, the first three succeed and the exception
        // names the keyboard id.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.etNumber;
            // The result is assigned to a NewGrzEditText, so a view of another type under this id
            // throws ClassCastException rather than returning null.
            NewGrzEditText etNumber = ViewBindings.findChildViewById(rootView, id);
            if (etNumber == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.keyboard;
            CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a LinearLayout.
            return new AddOnlyGrzBinding((LinearLayout) rootView, btnBack, etNumber, btnSubmit, keyboard);
        }
        // Only reached through a break, with id on the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
