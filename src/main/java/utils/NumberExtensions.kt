package utils

/** [percent] per cent of this amount, rounded down to a whole: 3_000_000_00 at 75 is 2_250_000_00. */
fun Long.calculatePercentInt(percent: Int): Long = this * percent / 100
