/*
 * Holds the WebView and loading ProgressBar of R.layout.prepay_web under a FrameLayout root.
 * inflate inflates the layout detached, optionally adds it to a parent, and passes the root to
 * bind. bind looks up both children by id and throws NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of prepay_web.xml that the code uses. */
public final class PrepayWebBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ProgressBar pbLoading;

    private PrepayWebBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.webView = webView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrepayWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrepayWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned View is the layout's own root. With attachToParent
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.prepay_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrepayWebBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // webView is checked before pbLoading, so when both are missing the message names
            // webView.
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout. bind on any other tree fails here
            // with ClassCastException.
            return new PrepayWebBinding((FrameLayout) rootView, webView, pbLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
