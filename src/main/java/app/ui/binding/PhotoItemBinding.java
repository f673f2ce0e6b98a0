/*
 * Binds the photo_item layout: a FrameLayout root wrapping one ImageView with id image. Inflating
 * passes the optional parent for layout params and adds the root by hand only when asked. bind
 * then looks up image and either builds the binding or throws a NullPointerException naming
 * R.id.image.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of photo_item.xml that the code uses. */
public final class PhotoItemBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout, so the layout's top view must be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    private PhotoItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to build params from until
        // the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoItemBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, R.id.image is the only id this block can report.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new PhotoItemBinding((FrameLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
