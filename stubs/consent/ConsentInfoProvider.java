package consent;

/** Stand-in for the consent SDK's provider of one of its parts. */
public final class ConsentInfoProvider<T> {
    private final T value;

    ConsentInfoProvider(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
