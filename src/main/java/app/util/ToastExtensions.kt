package app.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows a short toast with the string resource's text. */
fun Context.showToast(@StringRes textId: Int) = Toast.makeText(this, textId, Toast.LENGTH_SHORT).show()

/** Shows a short toast with the text. */
fun Context.showToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/** Shows a short toast with the text, for callers that pass the context. */
fun showToastMessage(context: Context, message: CharSequence) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
