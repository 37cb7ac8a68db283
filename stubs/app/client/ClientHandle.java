// Stand-in for the Google Play services API client that a request is made through.
package app.client;

public final class ClientHandle {
}
