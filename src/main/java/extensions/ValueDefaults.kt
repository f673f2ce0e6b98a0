package extensions

/** The value, or a new instance of its class (made by its no-argument constructor) where it is null. */
inline fun <reified T : Any> T?.toNotNullOrInstantiate(): T = this ?: T::class.java.getDeclaredConstructor().newInstance()
