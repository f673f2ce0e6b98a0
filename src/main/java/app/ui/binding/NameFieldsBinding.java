/*
 * Inflates or wraps the name_fields layout and exposes its LinearLayout root and three
 * TextInputLayout fields as final references. Both inflate overloads end in bind. bind resolves
 * each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so a built instance holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** The views of name_fields.xml that the code uses. */
public final class NameFieldsBinding implements ViewBinding {
    /**
     * bind casts the given root to LinearLayout, so a layout whose root is another type fails
     * there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout tilSurname;

    @NonNull
    public final TextInputLayout tilName;

    @NonNull
    public final TextInputLayout tilPatronymic;

    private NameFieldsBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilSurname, @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilPatronymic) {
        this.rootView = rootView;
        this.tilSurname = tilSurname;
        this.tilName = tilName;
        this.tilPatronymic = tilPatronymic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NameFieldsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NameFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.name_fields, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NameFieldsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that lookup, so the
        // message names the first missing view. For example, if tilSurname and tilName are found
        // but tilPatronymic is not, the exception names R.id.tilPatronymic.
        missingId: {
            id = R.id.tilSurname;
            TextInputLayout tilSurname = ViewBindings.findChildViewById(rootView, id);
            if (tilSurname == null) {
                break missingId;
            }

            id = R.id.tilName;
            TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
            if (tilName == null) {
                break missingId;
            }

            id = R.id.tilPatronymic;
            TextInputLayout tilPatronymic = ViewBindings.findChildViewById(rootView, id);
            if (tilPatronymic == null) {
                break missingId;
            }

            return new NameFieldsBinding((LinearLayout) rootView, tilSurname, tilName, tilPatronymic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
