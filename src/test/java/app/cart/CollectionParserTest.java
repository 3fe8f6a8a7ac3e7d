/*
 * Feeds CollectionParser a reply with two collections and checks the model it builds: a plain
 * collection whose single title is mapped field by field, and a collection whose titles sit under
 * a named sub-collection.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.CollectionInfo;
import app.model.ContentItem;
import org.junit.Test;

public class CollectionParserTest {

    @Test
    public void collectionsWithTheirSubCollectionsAndTitles() {
        // The parser does its work in the constructor; results is read straight afterwards.
        CollectionParser parser = new CollectionParser("{\"status\": true, \"data\": ["
                + "{\"collection\": \"Newspapers\", \"sub_collection\": null, \"titles\": [{\"title_id\": \"12\","
                + " \"volume_id\": \"3401\", \"title\": \"The Morning Post\", \"type\": \"newspaper\","
                + " \"date\": \"2024-05-02 06:00:00\", \"image\": \"https://covers.example/3401.png\"}]},"
                + "{\"collection\": \"Magazines\", \"sub_collection\": [{\"name\": \"Weekly\", \"titles\": [{\"title_id\": \"7\"}]}]}]}");

        assertEquals(2, parser.results.size());
        CollectionInfo news = parser.results.get(0);
        assertEquals("Newspapers", news.info.name);
        // A JSON null sub_collection becomes a null list, not an empty one.
        assertNull(news.info.subCollections);
        ContentItem item = news.info.titles.get(0);
        assertEquals("The Morning Post", item.title);
        assertEquals("3401", item.volumeId);
        assertEquals("12", item.titleId);
        assertEquals("2024-05-02 06:00:00", item.date);
        assertEquals("https://covers.example/3401.png", item.imageUrl);
        // Parsing records the content type in the shared static contentTypes, capitalised:
        // "newspaper" in the reply becomes "Newspaper".
        assertTrue(ContentItem.contentTypes.contains("Newspaper"));

        // Sub-collections are CollectionInfo objects too, with their name in subCollectionName
        // rather than name.
        CollectionInfo weekly = parser.results.get(1).info.subCollections.get(0);
        assertEquals("Weekly", weekly.info.subCollectionName);
        assertEquals("7", weekly.info.titles.get(0).titleId);
    }
}
