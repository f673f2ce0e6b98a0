/*
 * Gathers the views of fragment_add_policy_car: toolbar, intro include, number input, submit
 * button, keyboard view, progress bar and a constraint Group. bind runs the lookups inside a
 * labelled block. Each failed lookup breaks out of the block to a single throw that names the id
 * stored last in id, and only a complete set of views reaches the return inside the block. The
 * inflate overloads only inflate the layout and optionally attach it before calling bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.syredex.android.R;
import ru.syredex.android.common.ui.widget.NewGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;

/** The views of fragment_add_policy_car.xml that the code uses. */
public final class FragmentAddPolicyCarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Binding of the included intro layout, built by LayoutPolicyIntroBinding.bind from the view
     * under R.id.layoutIntro.
     */
    @NonNull
    public final LayoutPolicyIntroBinding layoutIntro;

    @NonNull
    public final NewGrzEditText etNumber;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final CustomKeyboardView keyboardView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A ConstraintLayout Group sets visibility for the views it references, so changing its
     * visibility affects all of those views at once.
     */
    @NonNull
    public final Group groupAddCar;

    private FragmentAddPolicyCarBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull LayoutPolicyIntroBinding layoutIntro, @NonNull NewGrzEditText etNumber, @NonNull Button btnSubmit, @NonNull CustomKeyboardView keyboardView, @NonNull ProgressBar progressBar, @NonNull Group groupAddCar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layoutIntro = layoutIntro;
        this.etNumber = etNumber;
        this.btnSubmit = btnSubmit;
        this.keyboardView = keyboardView;
        this.progressBar = progressBar;
        this.groupAddCar = groupAddCar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddPolicyCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddPolicyCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root is returned; if attachToParent is true and parent
        // is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_add_policy_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddPolicyCarBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that after a break it holds the id that failed. For
        // example, if etNumber is absent, id equals R.id.etNumber and the message shows that id's
        // resource name.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.layoutIntro;
            View layoutIntroView = ViewBindings.findChildViewById(rootView, id);
            if (layoutIntroView == null) {
                break missingId;
            }
            // Called as soon as the include is found, so it runs before etNumber and the later
            // lookups.
            LayoutPolicyIntroBinding layoutIntro = LayoutPolicyIntroBinding.bind(layoutIntroView);

            id = R.id.etNumber;
            NewGrzEditText etNumber = ViewBindings.findChildViewById(rootView, id);
            if (etNumber == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.keyboardView;
            CustomKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.groupAddCar;
            Group groupAddCar = ViewBindings.findChildViewById(rootView, id);
            if (groupAddCar == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException for any
            // other type.
            return new FragmentAddPolicyCarBinding((ConstraintLayout) rootView, toolbar, layoutIntro, etNumber, btnSubmit, keyboardView, progressBar, groupAddCar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is built from the resource name of the missing id, not from the raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
