/*
 * Builds a CartSummary from a cart JSON object. parseCart walks the members of the "items" object
 * and passes each one to parseItem, which fills a CartItem one key at a time. Each key is read in
 * its own try block, so a missing key prints a stack trace and leaves only that field unset.
 * parseCart also keeps the items object and the resulting list in instance fields, so an instance
 * holds whatever the last parseCart call produced.
 */
package app.json;

import java.util.ArrayList;

import app.model.CartItem;
import app.model.CartSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse shopping cart JSON
 */
public final class CartParser {

	/**
	 * The list built by the most recent parseCart call; the summary's items field is given this
	 * same list.
	 */
	public ArrayList items;
	public JSONObject itemsJson;
	public CartSummary summary;

	public static CartItem parseItem(JSONObject data) {

		CartItem item = new CartItem();

		try {
			item.title = data.getString("title");

		} catch (JSONException e) {

				e.printStackTrace();
		}

		// optString returns an empty string instead of throwing when the key is absent, so a
		// missing name never prints a trace.
		item.name = data.optString("name");

		try {
			// This value, like several others below, is read and then discarded. Its only effect
			// is a printed trace when the key is absent.
			data.getString("volumeid");

		} catch (JSONException e) {

				e.printStackTrace();
		}

		try {
			item.titleId = data.getString("titleid");

		} catch (JSONException e) {

				e.printStackTrace();
		}
		try {
			data.getString("subscriptionid");

		} catch (JSONException e) {

				e.printStackTrace();
		}
		try {
			data.getString("type");

		} catch (JSONException e) {

				e.printStackTrace();
		}
		try {
			item.amount = data.getString("amount");

		} catch (JSONException e) {

				e.printStackTrace();
		}
		try {
			data.getString("discount");

		} catch (JSONException e) {

				e.printStackTrace();
		}
		try {
			item.netAmount = data.getString("netamount");

		} catch (JSONException e) {

				e.printStackTrace();
		}
		try {
			data.getLong("time");

		} catch (JSONException e) {

				e.printStackTrace();
		}
		try {
			data.getString("discountpercent");

		} catch (JSONException e) {

				e.printStackTrace();
		}
		try {
			data.getString("discountscheme");

		} catch (JSONException e) {

				e.printStackTrace();
		}
		try {
			data.getString("discountschemedisplayname");

		} catch (JSONException e) {

				e.printStackTrace();
		}

		try {
			// Both volumeid and type must read successfully, or coverUrl is left unset. For
			// example, volumeid "42" and type "issue" give a URL ending in
			// "/coverforissue/42/issue".
			item.coverUrl = "https://covers.example/read/imageapi/coverforissue/" + data.getString("volumeid") + "/" + data.getString("type");

		} catch (JSONException e) {

				e.printStackTrace();
		}

		return item;
	}

	public final CartSummary parseCart(JSONObject data) {

		CartSummary cart = new CartSummary();

		try {

			cart.id = data.optString("cart_id");
			itemsJson = data.getJSONObject("items");
			// For an empty items object, org.json names() returns null. The loop's length() call
			// then throws, the inner catch handles it, and the list stays empty.
			JSONArray itemKeys = itemsJson.names();

			ArrayList list = new ArrayList();

			// If an entry fails partway through, the items already added are kept and the totals
			// are still read.
			try {
				for (int i = 0; i < itemKeys.length(); i++) {

					CartItem item = parseItem(itemsJson.getJSONObject(itemKeys.getString(i)));

					// The item's id is the key it sits under in the items object. It is set after
					// parseItem, so it overrides nothing parseItem reads.
					item.id=itemKeys.getString(i);
					list.add(item);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			items = list;

			// If totalamount is missing, the jump to the outer catch also skips totalnetamount and
			// cart.items. The instance field items has already been set by then.
			cart.totalAmount = data.getString("totalamount");
			cart.totalNetAmount = data.getString("totalnetamount");

			cart.items = items;

		} catch (JSONException e) {

				e.printStackTrace();
		}

		return cart;
	}
}
