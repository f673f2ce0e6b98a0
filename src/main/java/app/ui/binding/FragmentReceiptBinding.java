/*
 * Binds fragment_receipt, a LinearLayout holding a title, a WebView, an info text, three buttons
 * and a progress bar. Both inflate overloads end in bind, which looks up the seven views by id
 * beneath the root in a fixed order. Through the labelled missingId block, it turns the first
 * failed lookup into a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of fragment_receipt.xml that the code uses. */
public final class FragmentReceiptBinding implements ViewBinding {
    /**
     * This is the view passed to bind; getRoot returns it unchanged, and every public field is one
     * of its descendants.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * This is held as a plain WebView; bind does no setup on it, so any loading is left to the
     * code using the binding.
     */
    @NonNull
    public final WebView wvPdf;

    @NonNull
    public final TextView tvProcessingInfo;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Button btnBrowser;

    @NonNull
    public final ProgressBar progress;

    /**
     * Only bind calls this, after each lookup has succeeded, so all fields are non-null.
     */
    private FragmentReceiptBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull WebView wvPdf, @NonNull TextView tvProcessingInfo, @NonNull Button btnSend, @NonNull Button btnSave, @NonNull Button btnBrowser, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.wvPdf = wvPdf;
        this.tvProcessingInfo = tvProcessingInfo;
        this.btnSend = btnSend;
        this.btnSave = btnSave;
        this.btnBrowser = btnBrowser;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root gets no LayoutParams from its layout_ attributes
        // until a container assigns some.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false yields parent-typed LayoutParams while still returning
        // the new root. addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReceiptBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so after a break it names the failed one; for
        // example, if btnSave and progress are both missing, btnSave is reported.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.wvPdf;
            WebView wvPdf = ViewBindings.findChildViewById(rootView, id);
            if (wvPdf == null) {
                break missingId;
            }
            id = R.id.tvProcessingInfo;
            TextView tvProcessingInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvProcessingInfo == null) {
                break missingId;
            }
            id = R.id.btnSend;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.btnBrowser;
            Button btnBrowser = ViewBindings.findChildViewById(rootView, id);
            if (btnBrowser == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            return new FragmentReceiptBinding((LinearLayout) rootView, tvTitle, wvPdf, tvProcessingInfo, btnSend, btnSave, btnBrowser, progress);
        }
        // The resource name comes in the form package:type/entry, so the message identifies the
        // view by its XML id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
