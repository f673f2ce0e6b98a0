package ru.syredex.android.common.input

import android.content.Context
import android.inputmethodservice.Keyboard
import androidx.annotation.XmlRes

/** The keys of an [InputKeyboardView], read from an xml/ keyboard layout. */
@Suppress("DEPRECATION")
class KeyboardLayout(context: Context?, @XmlRes layoutRes: Int) : Keyboard(context, layoutRes)
