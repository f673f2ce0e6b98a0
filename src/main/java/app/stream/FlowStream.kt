package app.stream

import r6.s_2

/** A request's single answer, as the app's data sources hand it out. */
typealias FlowStream<T> = s_2<T>
