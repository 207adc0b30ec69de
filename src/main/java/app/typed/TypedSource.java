package app.typed;

/**
 * Hands out a value of the requested class; the caller of fetch supplies the implementation.
 */
public interface TypedSource {
    <T> T read(Class<T> type);
}
