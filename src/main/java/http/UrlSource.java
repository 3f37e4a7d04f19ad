/*
 * An immutable pair of a request's path and its raw query string, kept as given without parsing or
 * decoding.
 */
package http;

/**
 * The path and raw query of a request address.
 */
public final class UrlSource {
    public final String path;
    public final String query;

    public UrlSource(String path, String query) {
        this.path = path;
        this.query = query;
    }

    public String getPath() {
        return path;
    }

    public String getQuery() {
        return query;
    }
}
