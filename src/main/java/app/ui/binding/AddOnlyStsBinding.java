/*
 * Binds a layout whose root is a FrameLayout holding one inner FrameLayout container. inflate
 * creates the tree and bind finds the container, throwing if it is absent.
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

/** The views of add_only_sts.xml that the code uses. */
public final class AddOnlyStsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A child found under the root, separate from rootView even though both are FrameLayouts.
     */
    @NonNull
    public final FrameLayout container;

    private AddOnlyStsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddOnlyStsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddOnlyStsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root, which bind needs for its
        // cast; attaching, if asked, is a manual addView.
        View root = inflater.inflate(R.layout.add_only_sts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddOnlyStsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            // findChildViewById searches below the root, so the root itself never matches
            // R.id.container.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            return new AddOnlyStsBinding((FrameLayout) rootView, container);
        }
        // Reached only when the container is missing; its resource name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
