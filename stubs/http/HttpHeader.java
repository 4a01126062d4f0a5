package http;

/** Stand-in for the HTTP client's header: one name and value of a response. */
public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
