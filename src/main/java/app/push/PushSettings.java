/*
 * Static holders for push registration values; each stays null until something assigns it.
 */
package app.push;

/**
 * Push registration settings from the app configuration.
 */
public final class PushSettings {
    public static String identityPoolId;
    public static String platformArn;
    public static String senderId;
}
