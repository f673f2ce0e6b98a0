/*
 * Binds fragment_photo, a FrameLayout holding a toolbar, a ZoomableImageView, a progress bar, two
 * image views and a floating action button. Both inflate overloads end in bind, which finds the
 * six views by id beneath the root in a fixed order. The first missing id breaks out of the
 * labelled block and is reported by its resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import photo.ZoomableImageView;
import ru.syredex.android.R;

/** The views of fragment_photo.xml that the code uses. */
public final class FragmentPhotoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ZoomableImageView photoView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView ivDeletePhoto;

    /**
     * This is typed as ImageView despite its name, so bind accepts any ImageView that has this id.
     */
    @NonNull
    public final ImageView btnShare;

    @NonNull
    public final FloatingActionButton fabDownload;

    /**
     * Private: instances exist only once bind has found all six views, so no field is ever null.
     */
    private FragmentPhotoBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull ZoomableImageView photoView, @NonNull ProgressBar progressBar, @NonNull ImageView ivDeletePhoto, @NonNull ImageView btnShare, @NonNull FloatingActionButton fabDownload) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.ivDeletePhoto = ivDeletePhoto;
        this.btnShare = btnShare;
        this.fabDownload = fabDownload;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root gets no LayoutParams until some container adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false in this call so that the new root, not the parent, is returned. The
        // manual addView below then attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoBinding bind(@NonNull View rootView) {
        int id;
        // The id assigned before each lookup is what survives a break, so the exception names the
        // first view missing in this order.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.photoView;
            ZoomableImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.ivDeletePhoto;
            ImageView ivDeletePhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivDeletePhoto == null) {
                break missingId;
            }

            id = R.id.btnShare;
            ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.fabDownload;
            FloatingActionButton fabDownload = ViewBindings.findChildViewById(rootView, id);
            if (fabDownload == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; any other root type ends here
            // with ClassCastException.
            return new FragmentPhotoBinding((FrameLayout) rootView, toolbar, photoView, progressBar, ivDeletePhoto, btnShare, fabDownload);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
