/*
 * Full endpoint URLs kept as public constants; all three share one host, so moving the host means
 * editing each.
 */
package app.config;

/**
 * The in-app purchase order endpoints.
 */
public final class Urls {
    public static final String createOrderUrl = "https://api.publisher.example/v1/order/create";
    public static final String verifyPurchaseUrl = "https://api.publisher.example/v1/order/verify";
    public static final String txnStatusUrl = "https://api.publisher.example/v1/order/txnstatus";
}
