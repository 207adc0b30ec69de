package app.typed

/** Reified convenience — caller supplies type at the call site. */
inline fun <reified T> fetch(source: TypedSource): T = source.read(T::class.java)
