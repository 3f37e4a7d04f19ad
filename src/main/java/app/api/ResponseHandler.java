/*
 * Callback pair through which ApiClient.request hands back the HTTP status and the raw text body.
 */
package app.api;

/**
 * Answer of one ApiClient request, called on the main thread. onFailure gets status 0 and a null
 * body when the server could not be reached.
 */
public interface ResponseHandler {

    void onSuccess(int statusCode, String body);

    void onFailure(int statusCode, String body);
}
