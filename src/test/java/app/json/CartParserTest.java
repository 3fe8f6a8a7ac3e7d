/*
 * Checks that CartParser turns a cart JSON object into a CartSummary. Totals stay as the original
 * strings, and items come from the keys of the "items" object. One item is enough to show the
 * source of each field, including a cover URL that is assembled rather than read.
 */
package app.json;

import static org.junit.Assert.assertEquals;

import app.model.CartItem;
import app.model.CartSummary;
import org.json.JSONObject;
import org.junit.Test;

public class CartParserTest {

    @Test
    public void itemsAreKeyedByIdWithTheirPricesAndCover() throws Exception {
        CartSummary cart = new CartParser().parseCart(new JSONObject("{\"cart_id\": \"c-5\", \"totalamount\": \"10.00\","
                + " \"totalnetamount\": \"8.00\", \"items\": {\"901\": {\"title\": \"The Morning Post\","
                + " \"volumeid\": \"3401\", \"titleid\": \"12\", \"name\": \"1 May 2024\", \"type\": \"newspaper\", \"amount\": \"10.00\","
                + " \"netamount\": \"8.00\"}}}"));

        assertEquals("c-5", cart.id);
        assertEquals("10.00", cart.totalAmount);
        assertEquals("8.00", cart.totalNetAmount);
        // The item's id is its key in "items", 901, not a field inside it.
        CartItem item = cart.items.get(0);
        assertEquals("901", item.id);
        assertEquals("The Morning Post", item.title);
        assertEquals("12", item.titleId);
        assertEquals("1 May 2024", item.name);
        assertEquals("10.00", item.amount);
        assertEquals("8.00", item.netAmount);
        // The cover URL is built from volumeid 3401 and type "newspaper", and titleid 12 plays no
        // part in it.
        assertEquals("https://covers.example/read/imageapi/coverforissue/3401/newspaper", item.coverUrl);
    }
}
