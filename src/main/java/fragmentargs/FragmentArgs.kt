package fragmentargs

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

/** The key under which a screen's arguments object is kept in its arguments bundle. */
const val ARGS_KEY = "args_key"

/** Gives the screen its arguments object, beside the arguments that it already has. */
fun <F : Fragment> F.withArgs(args: Parcelable): F = apply {
    arguments = (arguments ?: Bundle()).apply { putParcelable(ARGS_KEY, args) }
}

/** Puts a screen's arguments object into a bundle of its arguments, under [ARGS_KEY]. */
fun Bundle.bindWithArgs(args: Parcelable) {
    putParcelable(ARGS_KEY, args)
}
