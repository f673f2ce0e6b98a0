package navigation

import android.content.Intent
import android.os.Parcelable
import extensions.FragmentArgsHelper

/** Puts a screen's arguments into the intent that opens it. */
fun withArgs(intent: Intent, args: Parcelable): Intent = FragmentArgsHelper.putArgs(intent, args)
