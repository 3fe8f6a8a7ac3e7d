/*
 * Lists the kinds of server request; QRCode is the only one.
 */
package app.network;

/** What a server request asks for. */
public enum RequestType {
    QRCode
}
