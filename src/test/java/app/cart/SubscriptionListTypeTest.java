package app.cart;

import static org.junit.Assert.assertEquals;

import app.model.Issue;
import com.google.gson.Gson;
import java.util.ArrayList;
import org.junit.Test;

public class SubscriptionListTypeTest {

    @Test
    public void storedSubscribedTitlesReadBackAsIssues() {
        Issue title = new Issue();
        title.titleId = "12";
        title.titleName = "The Morning Post";
        title.coverUrl = "https://covers.example/12.png";
        ArrayList<Issue> stored = new ArrayList<>();
        stored.add(title);

        // As SubscriptionUtils reads the stored list.
        ArrayList<Issue> list = new Gson().fromJson(new Gson().toJson(stored), new SubscriptionListType().getType());

        assertEquals(1, list.size());
        assertEquals("12", list.get(0).titleId);
        assertEquals("The Morning Post", list.get(0).titleName);
        assertEquals("https://covers.example/12.png", list.get(0).coverUrl);
    }
}
