package ru.syredex.android.registration.inner.car.sts.check

/** The user's answer to the STS owner check: the date is right, it is wrong, or no answer. */
enum class CheckResult { CORRECT, INCORRECT, SKIP }
