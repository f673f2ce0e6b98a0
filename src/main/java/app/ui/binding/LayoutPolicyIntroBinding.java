/*
 * Binds the policy intro layout: a LinearLayout root holding a clickable container, an icon and
 * two TextViews. inflate builds the tree and passes it to bind, which tries clickContainer,
 * ivIcon, title and text in that order inside one labeled block. The first null result breaks out
 * to a single throw, so callers get either a binding with all four views or a
 * NullPointerException.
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

/** The views of layout_policy_intro.xml that the code uses. */
public final class LayoutPolicyIntroBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout found by id below the root, separate from rootView itself.
     */
    @NonNull
    public final LinearLayout clickContainer;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView text;

    private LayoutPolicyIntroBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clickContainer, @NonNull ImageView ivIcon, @NonNull TextView title, @NonNull TextView text) {
        this.rootView = rootView;
        this.clickContainer = clickContainer;
        this.ivIcon = ivIcon;
        this.title = title;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPolicyIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPolicyIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the layout root because attachToRoot is false; with attachToParent true
        // the root is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.layout_policy_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPolicyIntroBinding bind(@NonNull View rootView) {
        // Set just before each lookup so that, after a break, it names the view that was absent.
        int id;
        missingId: {
            id = R.id.clickContainer;
            LinearLayout clickContainer = ViewBindings.findChildViewById(rootView, id);
            if (clickContainer == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views; the cast fails if the given root
            // is not a LinearLayout.
            return new LayoutPolicyIntroBinding((LinearLayout) rootView, clickContainer, ivIcon, title, text);
        }
        // Example: if clickContainer, ivIcon and title exist but text does not, id is R.id.text
        // and the message ends in id/text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
