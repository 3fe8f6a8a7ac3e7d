/*
 * Copies a clip JSON object into a new Clips instance, passing one key to each setter. Every key
 * is read with getString in its own try block, so a missing key prints a stack trace and leaves
 * only that property unset while later keys are still read. All values are handed over as strings:
 * coordinates, page numbers, and flags such as deleted and is_featured alike.
 */
package app.json;

import com.android.viewerlib.clips.Clips;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse Clip JSON
 */
public abstract class ClipParser {

	public static Clips parseClip(JSONObject data) {

		Clips clip = new Clips();

		try {
			// Only JSONException is caught, so a null data argument throws NullPointerException
			// out of the method at this first read.
			clip.setId(data.getString("id"));
		} catch (JSONException e) {

				e.printStackTrace();
		}

		try {
			// x0, y0, x1 and y1 are read independently, so a clip can end up with some of these
			// four values set and others not.
			clip.setX0(data.getString("x0"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setY0(data.getString("y0"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setX1(data.getString("x1"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setY1(data.getString("y1"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			// page_id, volume_id and title_id are stored as strings here, with no numeric
			// conversion.
			clip.setPageId(data.getString("page_id"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setVolumeId(data.getString("volume_id"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setTitleId(data.getString("title_id"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setTitleType(data.getString("title_type"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setKey(data.getString("key"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setDeleted(data.getString("deleted"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setCreated(data.getString("created"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setIsFeatured(data.getString("is_featured"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setFeaturedOn(data.getString("featured_on"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setPageNum(data.getString("page_num"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setTitleName(data.getString("title_name"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setVolumeName(data.getString("volume_name"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setThumbUrl(data.getString("thumb_url"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setOriginalUrl(data.getString("original_url"));
		} catch (JSONException e) {

				e.printStackTrace();
		}
		
		try {
			clip.setCaption(data.getString("caption"));
		} catch (JSONException e) {

				e.printStackTrace();
		}


		// A Clips object is returned even when every key was missing; its properties then keep
		// whatever defaults Clips gives them.
		return clip;
	}
}
