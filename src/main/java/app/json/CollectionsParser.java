/*
 * Turns a collections response into a list of CollectionInfo entries, and the constructor does the
 * parsing. Parsing proceeds only when "status" is true. It first reads "data" as an array of
 * collection objects and, if that path throws, reads it as a single object. Each entry takes its
 * name from "collection" and its titles from parseTitles, which fills a static list shared by all
 * instances.
 */
package app.json;

import java.util.ArrayList;

import app.model.CollectionInfo;
import app.model.ContentItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parse Collections JSON
 */
public final class CollectionsParser {

	public final ArrayList collections=new ArrayList();

	/**
	 * This method will be called internally when the class is initialized
	 */
	public final void parseCollections(JSONObject data) {

		try {
			
			// If status is false, collections stays empty. If status is missing, the exception is
			// swallowed by the outer catch with the same result.
			if(data.getBoolean("status")){
				// Any failure in this branch falls through to the single-object branch, including
				// a bad entry after some were added. When data really is an array, that branch's
				// getJSONObject throws and the outer catch ends parsing, so entries already added
				// remain.
				try {
				JSONArray dataArray= data.getJSONArray("data");
				
				
				for(int i=0;i<dataArray.length();i++){
					

					CollectionInfo info =new CollectionInfo();
					JSONObject meta=dataArray.getJSONObject(i);
					info.info.name=meta.getString("collection");
					// A titles value that is null or absent leaves info.info.titles as
					// CollectionInfo initialises it.
					if(!meta.isNull("titles")){
					JSONArray titles=meta.getJSONArray("titles");
					info.info.titles=parseTitles(titles);}
					collections.add(info);
					
				}}
				
			catch(Exception e){
				// "data" may be a single object instead of an array
				JSONObject dataObject= data.getJSONObject("data");
				
					

					CollectionInfo info =new CollectionInfo();
					
					
					info.info.name=dataObject.getString("collection");
					if(!dataObject.isNull("titles")){
					JSONArray titles=dataObject.getJSONArray("titles");
					info.info.titles=parseTitles(titles);}
					collections.add(info);
					
			}
			}
			
		
		} catch (Exception e) {
		}
	}
	
	
	

	public static ArrayList titles;

	public CollectionsParser(JSONObject data) {
		parseCollections(data);
	}

	public static ArrayList parseTitles(JSONArray data) {

		// Each call assigns a fresh list to the static field. The field therefore refers to the
		// titles from the most recent call on any instance, and earlier returned lists are not
		// changed.
		titles = new ArrayList();

		try {
			for (int i = 0; i < data.length(); i++) {
				
				// An entry that fails to build stops the loop silently; the titles already added
				// are kept and returned.
				ContentItem title=new ContentItem(data.getJSONObject(i));
				titles.add(title);
				
			}
		} catch (Exception e) {
		
		}

		return titles;
	}

}
