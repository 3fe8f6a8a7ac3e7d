package app.cart;

import com.google.gson.reflect.TypeToken;

/**
 * Passed to Gson through getType() as the target type for the stored subscribed-titles JSON.
 */
public final class SubscriptionListType extends TypeToken {

}
