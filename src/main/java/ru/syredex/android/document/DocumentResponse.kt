package ru.syredex.android.document

/** A document of the app as the server gives it: its text, in HTML. */
data class DocumentResponse(val text: String = "")
