/*
 * Binds fragment_sts_check, a LinearLayout holding two text views and three buttons. Both inflate
 * overloads end in bind, which finds the five views by id beneath the root in a fixed order. If
 * one is missing, the labelled block is left with id still holding it, and a NullPointerException
 * names it by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;

/** The views of fragment_sts_check.xml that the code uses. */
public final class FragmentStsCheckBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvGrz;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final Button btnCorrect;

    @NonNull
    public final Button btnIncorrect;

    @NonNull
    public final Button btnSkip;

    /**
     * Private, so a binding exists only after bind has found all five views. The three Button
     * arguments share a type, so their order must match the call in bind.
     */
    private FragmentStsCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGrz, @NonNull TextView tvDate, @NonNull Button btnCorrect, @NonNull Button btnIncorrect, @NonNull Button btnSkip) {
        this.rootView = rootView;
        this.tvGrz = tvGrz;
        this.tvDate = tvDate;
        this.btnCorrect = btnCorrect;
        this.btnIncorrect = btnIncorrect;
        this.btnSkip = btnSkip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStsCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no LayoutParams, so its layout_ attributes take effect only
        // once a container supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStsCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here so that inflate returns the new root; the addView below attaches it
        // when requested and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_sts_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStsCheckBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvGrz;
            TextView tvGrz = ViewBindings.findChildViewById(rootView, id);
            if (tvGrz == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.btnCorrect;
            Button btnCorrect = ViewBindings.findChildViewById(rootView, id);
            if (btnCorrect == null) {
                break missingId;
            }

            id = R.id.btnIncorrect;
            Button btnIncorrect = ViewBindings.findChildViewById(rootView, id);
            if (btnIncorrect == null) {
                break missingId;
            }

            id = R.id.btnSkip;
            Button btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a LinearLayout fails
            // here with ClassCastException.
            return new FragmentStsCheckBinding((LinearLayout) rootView, tvGrz, tvDate, btnCorrect, btnIncorrect, btnSkip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
