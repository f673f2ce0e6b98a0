package utils

import android.util.Patterns

/** Whether [email] reads as an e-mail address. */
fun isValidEmail(email: String): Boolean = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
