/*
 * Maps three different JSON shapes for a volume into Issue objects, each method filling fields one
 * key at a time. parseVolumeDetailed and parseVolumeBasic share short key names and take
 * coverimage as a nested object stored as JSON text. Basic reads a subset of Detailed's keys.
 * parseVolumeSummary uses longer key names, takes coverimage as a plain string and also fills
 * coverImage600. Each read has its own try block, so a missing key prints a trace and leaves that
 * field at its Issue default. Many keys are read and discarded, and their only effect is that
 * trace.
 */
package app.json;

import java.io.Serializable;

import app.util.AppUtils;

import app.model.Issue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse Volume JSON
 */
public abstract class VolumeParser implements Serializable {

	private static final long serialVersionUID = 1L;

	public static Issue parseVolumeDetailed(JSONObject data) {

		// The volume stays null only if the Issue constructor itself throws; otherwise the object
		// is returned however few fields were filled.
		Issue volume = null;

		try {

			volume = new Issue();

			try {
				volume.volumeId = data.getInt("v_id");
			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.volumeName = data.getString("v_name");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.titleId = data.getString("t_id");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.titleName = data.getString("t_name");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.description = data.getString("t_desc");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				// thumbpath is read and not stored, so it only matters for the trace printed when
				// it is absent.
				data.getString("thumbpath");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				// coverimage must be a JSON object here. Its serialised text is stored, unlike
				// parseVolumeSummary, which stores a plain string.
				volume.coverImage = data.getJSONObject("coverimage").toString();

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				// Only JSONException is caught here. Any other exception from formatDate goes to
				// the outer catch, which skips every later field and returns the volume as filled
				// so far.
				volume.published = AppUtils.formatDate(data.getString("v_published"));

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.volumeDescription = data.getString("v_desc");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.price = data.getString("price");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				// Type is assigned through setType rather than directly, unlike the neighbouring
				// fields.
				volume.setType(data.getString("type"));

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getInt("cat_id");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getInt("lang_id");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				// An absent v_content_type yields "pdf", so contentType is set whenever the key is
				// absent or readable.
				if (data.has("v_content_type"))
					volume.contentType = data.getString("v_content_type");
				else
					volume.contentType = "pdf";

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getInt("p_id");

			} catch (JSONException e) {

					e.printStackTrace();
			}
			try {
				data.getString("p_name");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getString("category");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				data.getString("language");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				data.getString("language_display");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				// The rating is parsed and discarded. NumberFormatException is caught as well, so
				// a non-numeric rating stays local instead of reaching the outer catch and
				// skipping the remaining fields.
				Float.parseFloat(data.getString("rating"));

			} catch (JSONException | NumberFormatException e) {

					e.printStackTrace();

			}

			try {
				data.getInt("rate_count");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {
				data.getString("v_count");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("obj_type"))

					data.getString("obj_type");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("subscription"))

					data.getBoolean("subscription");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("subscription_type"))

					data.getString("subscription_type");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("digital_price"))
					data.getJSONObject("digital_price").toString();

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				// discount and discounted_price are assigned only when their keys exist. A value
				// that getInt cannot convert throws JSONException and leaves the Issue default.
				if (data.has("discount"))

					volume.discount = data.getInt("discount");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("discounted_price"))

					volume.discountedPrice = data.getInt("discounted_price");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("coupon"))

					data.getString("coupon");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("deals"))
					data.getString("deals").toString();

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				// These blocks catch every Exception, so no failure in them can cut the remaining
				// reads short.
				data.getString("android_dl");

			} catch (Exception e) {

					e.printStackTrace();
			}

			try {
				data.getString("web_url");

			} catch (Exception e) {

					e.printStackTrace();
			}

			try {
				// market_price and market_deals must be objects and are stored as their JSON text.
				// A missing or non-object value leaves the field unset.
				volume.marketPrice = data.getJSONObject("market_price").toString();

			} catch (Exception e) {

					e.printStackTrace();
			}

			try {
				volume.marketDeals = data.getJSONObject("market_deals").toString();

			} catch (Exception e) {

					e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return volume;
	}

	/**
	 * Follows the same one-key-per-try flow as parseVolumeDetailed, but with long key names. The
	 * title name comes from "name" and the description from "description".
	 */
	public static Issue parseVolumeSummary(JSONObject data) {

		Issue volume = null;

		try {

			volume = new Issue();
			try {
				volume.volumeId = data.getInt("volume_id");
			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.volumeName = data.getString("volume_name");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.titleId = data.getString("title_id");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.titleName = data.getString("name");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.description = data.getString("description");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getString("thumbpath");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				// Unlike the other two parsers, coverimage is read here as a plain string, with
				// coverimage_600 kept separately.
				volume.coverImage = data.getString("coverimage");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getString("coverimage_300");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.coverImage600 = data.getString("coverimage_600");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				// The same outer-catch path applies: a non-JSON exception from formatDate skips
				// all later fields.
				volume.published = AppUtils.formatDate(data.getString("published"));

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.volumeDescription = data.getString("volume_description");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.price = data.getString("price");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.setType(data.getString("type"));

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getInt("lang_id");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				// There is no "pdf" default here. A missing volume_content_type leaves contentType
				// at its Issue default.
				volume.contentType = data.getString("volume_content_type");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getInt("pid");

			} catch (JSONException e) {

					e.printStackTrace();
			}
			try {
				data.getString("pname");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				if (data.has("subscription_type"))

					data.getString("subscription_type");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("digitalprice"))
					data.getJSONObject("digitalprice").toString();

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {
				volume.marketPrice = data.getJSONObject("market_price").toString();

			} catch (Exception e) {

					e.printStackTrace();
			}

			try {
				volume.marketDeals = data.getJSONObject("market_deals").toString();

			} catch (Exception e) {

					e.printStackTrace();
			}

			try {

				if (data.has("obj_type"))

					data.getString("obj_type");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("subscription"))
					data.getBoolean("subscription");

			} catch (JSONException e) {

					e.printStackTrace();
			}

		} catch (Exception e) {

				e.printStackTrace();

		}

		return volume;
	}

	/**
	 * Reads the same short keys as parseVolumeDetailed but fewer of them: no title or volume
	 * descriptions, rating or purchase links.
	 */
	public static Issue parseVolumeBasic(JSONObject data) {

		Issue volume = null;

		try {

			volume = new Issue();

			try {
				volume.volumeId = data.getInt("v_id");
			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.volumeName = data.getString("v_name");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.titleId = data.getString("t_id");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.titleName = data.getString("t_name");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				volume.coverImage = data.getJSONObject("coverimage").toString();

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				volume.published = AppUtils.formatDate(data.getString("v_published"));

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				volume.price = data.getString("price");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				volume.setType(data.getString("type"));

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				data.getInt("lang_id");

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {

				// As in parseVolumeDetailed, an absent key falls back to "pdf".
				if (data.has("v_content_type"))

					volume.contentType = data.getString("v_content_type");

				else
					volume.contentType = "pdf";

			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getInt("p_id");
			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				data.getString("p_name");
			} catch (JSONException e) {

					e.printStackTrace();
			}

			try {
				if (data.has("obj_type"))

					data.getString("obj_type");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {
				if (data.has("subscription_type"))

					data.getString("subscription_type");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {

				if (data.has("digital_price"))
					data.getJSONObject("digital_price").toString();

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {
				if (data.has("discount"))

					volume.discount = data.getInt("discount");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {
				if (data.has("discounted_price"))

					volume.discountedPrice = data.getInt("discounted_price");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {
				if (data.has("coupon"))

					data.getString("coupon");

			} catch (JSONException e) {

					e.printStackTrace();

			}

			try {
				if (data.has("deals"))
					data.getString("deals").toString();

			} catch (JSONException e) {

					e.printStackTrace();

			}

			// This catch, like the next, takes any Exception, so a missing market field never
			// skips anything else.
			try {

				volume.marketPrice = data.getJSONObject("market_price").toString();

			} catch (Exception e) {

					e.printStackTrace();
			}

			try {
				volume.marketDeals = data.getJSONObject("market_deals").toString();

			} catch (Exception e) {

					e.printStackTrace();
			}

		} catch (Exception e) {

				e.printStackTrace();

		}

		return volume;
	}
}
