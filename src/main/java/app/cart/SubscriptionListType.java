/*
 * Gson TypeToken subclass whose getType gives ArrayList<Issue>, keeping the element type for
 * deserialization.
 */
package app.cart;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.Issue;

public final class SubscriptionListType extends TypeToken<ArrayList<Issue>> {

}
