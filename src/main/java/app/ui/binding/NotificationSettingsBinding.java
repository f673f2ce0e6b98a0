/*
 * Wraps the notification_settings layout: a LinearLayout root holding a toolbar, email and phone
 * input layouts and two inner LinearLayouts. Both inflate overloads inflate without attaching,
 * then hand the root to bind. bind looks up the five children in declaration order and either
 * returns a binding holding all of them or throws for the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** The views of notification_settings.xml that the code uses. */
public final class NotificationSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, narrowed to LinearLayout. bind's cast
     * requires the layout's root to be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilPhone;

    /**
     * findChildViewById's result is cast to the field type on assignment, so a view with this id
     * that is not a LinearLayout throws ClassCastException in bind.
     */
    @NonNull
    public final LinearLayout llNotification;

    @NonNull
    public final LinearLayout llPermission;

    private NotificationSettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPhone, @NonNull LinearLayout llNotification, @NonNull LinearLayout llPermission) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tilEmail = tilEmail;
        this.tilPhone = tilPhone;
        this.llNotification = llNotification;
        this.llPermission = llPermission;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding by hand keeps the returned view as the
        // layout's own root, which bind needs. With attach true the inflater would return the
        // parent instead.
        View root = inflater.inflate(R.layout.notification_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationSettingsBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. The toolbar is tried first, so a layout missing both
        // toolbar and tilPhone reports only the toolbar id.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tilEmail;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.tilPhone;
            TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
            if (tilPhone == null) {
                break missingId;
            }

            id = R.id.llNotification;
            LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
            if (llNotification == null) {
                break missingId;
            }

            id = R.id.llPermission;
            LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
            if (llPermission == null) {
                break missingId;
            }

            return new NotificationSettingsBinding((LinearLayout) rootView, toolbar, tilEmail, tilPhone, llNotification, llPermission);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
