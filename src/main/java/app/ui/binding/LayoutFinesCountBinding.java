/*
 * Binds the fines-count layout to a shimmer frame and the count text. inflate builds the tree and
 * calls bind. bind resolves flShimmer first and tvCount second, and constructs the binding only
 * when both exist. Otherwise it throws a NullPointerException that carries the resource name of
 * the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import ru.syredex.android.R;

/** The views of layout_fines_count.xml that the code uses. */
public final class LayoutFinesCountBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShimmerFrameLayout flShimmer;

    @NonNull
    public final TextView tvCount;

    private LayoutFinesCountBinding(@NonNull FrameLayout rootView, @NonNull ShimmerFrameLayout flShimmer, @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.flShimmer = flShimmer;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFinesCountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFinesCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root; attaching, when
        // asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.layout_fines_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFinesCountBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, and a null result breaks out of this block. The message
        // below therefore names the failed view. If flShimmer is missing, tvCount is never looked
        // up.
        missingId: {
            id = R.id.flShimmer;
            // flShimmer is typed as the shimmer library's ShimmerFrameLayout, so a plain
            // FrameLayout with this id would not match that type.
            ShimmerFrameLayout flShimmer = ViewBindings.findChildViewById(rootView, id);
            if (flShimmer == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new LayoutFinesCountBinding((FrameLayout) rootView, flShimmer, tvCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
