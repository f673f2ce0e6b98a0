package ru.syredex.android.common.input

/** The keyboard layout read from an XML keys file, under the name that the document number fields use. */
typealias PlateKeyboard = KeyboardLayout
