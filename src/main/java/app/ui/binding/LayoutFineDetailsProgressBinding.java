/*
 * Binds the fine-details progress layout, which exposes only its root FrameLayout. It has a single
 * inflate method that always takes a parent argument. bind checks only that the root is present
 * and is a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.syredex.android.R;

/** The views of layout_fine_details_progress.xml that the code uses: its root only. */
public final class LayoutFineDetailsProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LayoutFineDetailsProgressBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFineDetailsProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params here; attaching happens by hand below, so bind
        // gets the layout's own root.
        View root = inflater.inflate(R.layout.layout_fine_details_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFineDetailsProgressBinding bind(@NonNull View rootView) {
        // This check is needed because casting null succeeds in Java. Without it, a null root
        // would give a binding whose getRoot returns null instead of failing at once.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A non-null root of another type makes this cast throw ClassCastException.
        return new LayoutFineDetailsProgressBinding((FrameLayout) rootView);
    }
}
