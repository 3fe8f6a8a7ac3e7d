package app.network;

/** The client that sent a request; handed to the request with its reply. */
public class NetworkClient {
}
