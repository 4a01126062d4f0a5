package consent;

/** Stand-in for the consent SDK's provider of one of its parts. */
public final class ConsentInfoProvider {
    private final Object value;

    ConsentInfoProvider(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
