package unnamed;

/**
 * HTTP method a request is sent with.
 */
public enum RequestMode {
    GET,
    POST
}
