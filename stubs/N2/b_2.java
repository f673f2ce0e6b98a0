package N2;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Stand-in for material's MaterialAlertDialogBuilder under the short name that the app's code uses,
 * with only the called members; each hands on to the served builder.
 */
public final class b_2 {
    private final MaterialAlertDialogBuilder builder;

    public b_2(Context context) {
        this.builder = new MaterialAlertDialogBuilder(context);
    }

    /** setTitle(int). */
    public b_2 J(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    /** setMessage(int). */
    public b_2 A(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    /** setMessage(CharSequence). */
    public b_2 B(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** setPositiveButton(int, listener). */
    public b_2 G(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    /** setNegativeButton(int, listener). */
    public b_2 C(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    /** setOnCancelListener. */
    public b_2 E(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    /** setCancelable. */
    public b_2 x(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** create(). */
    public AlertDialog a() {
        return builder.create();
    }
}
