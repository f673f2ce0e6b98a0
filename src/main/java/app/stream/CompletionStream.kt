package app.stream

import r6.b_2

/** A request that only completes or fails, as the app's data sources hand it out. */
typealias CompletionStream = b_2
