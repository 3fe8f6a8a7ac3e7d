// Stand-in for the publisher's backend: its catalogue (read from data.json), the app configuration,
// collections, titles, issues, search, clips and the solid-colour cover images. Not the publisher's code.
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Catalog {
    static final String COVERS = "https://covers.example/covers/";

    static final class Publisher {
        String id, name;
        List<String> packages;
        Map<String, Object> app;
    }

    static final class Title {
        String id, name, type, description, category, format = "pdf";
        List<Issue> issues = new ArrayList<>();
        List<Map<String, String>> groups = new ArrayList<>();
        List<Plan> plans = new ArrayList<>();
        List<Map<String, String>> clips = new ArrayList<>();

        Issue latest() {
            return issues.get(issues.size() - 1);
        }

        List<Issue> newestFirst() {
            List<Issue> list = new ArrayList<>(issues);
            list.sort(Comparator.comparing((Issue i) -> i.date).reversed());
            return list;
        }
    }

    static final class Issue {
        String id, name, date, price;
        transient Title title;
    }

    /** A digicase: a plan that gives the latest issue (month_count "0") or the title for some months. */
    static final class Plan {
        String id, group_id, type, subscription_type, title, month_count;
        int price, offer_price, sort_order;
        transient Title owner;
    }

    static final class Collection {
        String collection;
        List<String> titles;
        List<Collection> sub_collection;
        String name;
    }

    Publisher publisher;
    List<Map<String, Object>> accounts;
    List<Collection> collections;
    List<Title> titles;
    final transient Map<String, Title> titleById = new HashMap<>();
    final transient Map<String, Issue> issueById = new HashMap<>();
    final transient Map<String, Plan> planById = new HashMap<>();
    /** Every key a cover is drawn for, in order, so that each gets its own colour. */
    final transient List<String> coverKeys = new ArrayList<>(List.of("logo"));
    final transient Map<String, byte[]> pngs = new HashMap<>();

    Catalog index() {
        for (Title t : titles) {
            titleById.put(t.id, t);
            t.issues.sort(Comparator.comparing((Issue i) -> i.date));
            for (Issue i : t.issues) {
                i.title = t;
                issueById.put(i.id, i);
                coverKeys.add(i.id);
            }
            for (Plan p : t.plans) {
                p.owner = t;
                planById.put(p.id, p);
            }
            for (Map<String, String> c : t.clips) coverKeys.add("clip-" + c.get("id"));
        }
        return this;
    }

    static String cover(String key, int size) {
        return COVERS + key + "/" + size + ".png";
    }

    static Map<String, Object> sizes(String key) {
        return map("150", cover(key, 150), "300", cover(key, 300), "600", cover(key, 600));
    }

    /** The one shape of an issue in lists: collections, title volumes, issues by month, the shelf. */
    static Map<String, Object> item(Issue i) {
        Title t = i.title;
        return map("title_id", t.id, "volume_id", i.id, "title", t.name, "volume_name", i.name, "type", t.type,
                "date", i.date, "price", i.price, "format", t.format, "description", t.description,
                "image", cover(i.id, 300), "thumbnail", cover(i.id, 150), "images", sizes(i.id));
    }

    static List<Object> items(List<Issue> issues) {
        return issues.stream().map(Catalog::item).collect(Collectors.toList());
    }

    /** GET /v2/app/config?package=...: the publisher's app settings, with base URLs pointing at these hosts. */
    Object config(BackendServer.Request r) {
        String pkg = r.param("package");
        if (pkg == null || !publisher.packages.contains(pkg)) return error(1401, "Unknown app " + pkg);
        Map<String, Object> c = new LinkedHashMap<>(publisher.app);
        c.put("publisher_id", publisher.id);
        c.put("AppLogo", cover("logo", 150));
        for (String key : List.of("guestUserUrl", "loggedInUserUrl", "postApiUrl", "hostUrl", "AppUrl")) {
            c.put(key, "https://api.publisher.example/");
        }
        c.put("epaperCacheUrl", "https://cache.contentcdn.example/");
        c.put("epaperChunksCacheUrl", "https://webpcache.contentcdn.example/");
        c.put("infiniteMetaUrl", "https://api-wl-infinite.publisher.example/");
        c.put("titleTrackerUrl", "https://infinitetracker.publisher.example/");
        return ok(c);
    }

    /** Collections, title volumes, issues by month, one volume, search and clips. */
    Object browse(BackendServer.Request r) {
        String p = r.path;
        if (p.startsWith("/v2/collections")) {
            if (!publisher.app.get("whitelabel_key").equals(r.after("wl"))) return error(1404, "Unknown whitelabel key");
            List<Object> out = new ArrayList<>();
            for (Collection c : collections) out.add(collection(c));
            return ok(out);
        }
        if (p.startsWith("/v2/search/")) {
            String query = String.valueOf(r.after("query")).toLowerCase();
            List<Object> out = new ArrayList<>();
            if (Arrays.asList(String.valueOf(r.after("publisher_ids")).split(",")).contains(publisher.id)) {
                for (Title t : titles) {
                    if ((t.name + " " + t.description).toLowerCase().contains(query)) out.add(summary(t.latest()));
                }
            }
            return ok(out);
        }
        if (p.startsWith("/v2/volume/")) {
            Issue i = issueById.get(r.after("volume_id"));
            return i == null ? error(1404, "No volume " + r.after("volume_id")) : ok(detailed(i));
        }
        Title t = titleById.get(r.after("title_id"));
        if (t == null) return error(1404, "No title " + r.after("title_id"));
        if (p.startsWith("/v2/clips/")) {
            List<Object> clips = new ArrayList<>();
            for (Map<String, String> c : t.clips) clips.add(0, clip(t, c));
            Object page = BackendServer.page(clips, r.intAfter("page", 1), 6);
            return page instanceof List ? ok(map("clips", page)) : page;
        }
        if (p.startsWith("/v2/title/volumes/")) return ok(items(t.newestFirst()));
        if (p.startsWith("/v2/title/issues/")) {
            String month = String.format("%04d-%02d", r.intAfter("year", 0), r.intAfter("month", 0));
            List<Object> list = items(t.newestFirst().stream().filter(i -> i.date.startsWith(month)).collect(Collectors.toList()));
            Object page = BackendServer.page(list, r.intAfter("page", 1), 3);
            return page instanceof List ? ok(page) : page;
        }
        return error(1404, "No such path " + p);
    }

    Map<String, Object> collection(Collection c) {
        Map<String, Object> m = c.name != null ? map("name", c.name) : map("collection", c.collection);
        m.put("titles", c.titles.stream().map(id -> item(titleById.get(id).latest())).collect(Collectors.toList()));
        if (c.sub_collection != null) {
            m.put("sub_collection", c.sub_collection.stream().map(this::collection).collect(Collectors.toList()));
        }
        return m;
    }

    Map<String, Object> clip(Title t, Map<String, String> c) {
        Issue i = issueById.get(c.get("volume_id"));
        return map("id", c.get("id"), "x0", "0", "y0", "0", "x1", "600", "y1", "800",
                "page_id", i.id + "-" + c.get("page_num"), "volume_id", i.id, "title_id", t.id, "title_type", t.type,
                "key", c.get("id"), "deleted", "0", "created", c.get("created"), "is_featured", "0", "featured_on", "",
                "page_num", c.get("page_num"), "title_name", t.name, "volume_name", i.name,
                "thumb_url", cover("clip-" + c.get("id"), 150), "original_url", cover("clip-" + c.get("id"), 600),
                "caption", c.get("caption"));
    }

    /** The search result shape (VolumeParser.parseVolumeSummary). */
    Map<String, Object> summary(Issue i) {
        Title t = i.title;
        return map("volume_id", Integer.parseInt(i.id), "volume_name", i.name, "title_id", t.id, "name", t.name,
                "description", t.description, "coverimage", cover(i.id, 150), "coverimage_300", cover(i.id, 300),
                "coverimage_600", cover(i.id, 600), "published", i.date, "volume_description", i.name + ", " + t.name,
                "price", i.price, "type", t.type, "volume_content_type", t.format, "pid", Integer.parseInt(publisher.id),
                "pname", publisher.name, "market_price", map("INR", i.price), "market_deals", map());
    }

    /** One volume in full (VolumeParser.parseVolumeDetailed). */
    Map<String, Object> detailed(Issue i) {
        Title t = i.title;
        return map("v_id", Integer.parseInt(i.id), "v_name", i.name, "t_id", t.id, "t_name", t.name, "t_desc", t.description,
                "thumbpath", cover(i.id, 150), "coverimage", sizes(i.id), "v_published", i.date,
                "v_desc", i.name + ", " + t.name, "price", i.price, "type", t.type, "v_content_type", t.format,
                "p_id", Integer.parseInt(publisher.id), "p_name", publisher.name, "category", t.category,
                "v_count", String.valueOf(t.issues.size()), "subscription", !t.plans.isEmpty(),
                "market_price", map("INR", i.price), "market_deals", map());
    }

    /** GET https://covers.example/covers/{key}/{size}.png or /read/imageapi/coverforissue/{volume}/{type}: a solid PNG. */
    Object cover(BackendServer.Request r) throws Exception {
        List<String> s = r.segments;
        boolean issueApi = r.path.startsWith("/read/imageapi/");
        String key = s.size() > 3 ? s.get(issueApi ? 4 : 2) : "";
        int index = coverKeys.indexOf(key);
        if (index < 0) return new BackendServer.Raw(404, "text/plain", "no cover " + key);
        int size = issueApi ? 300 : Integer.parseInt(s.get(3).replace(".png", ""));
        String name = key + "/" + size;
        if (!pngs.containsKey(name)) {
            int w = Math.max(size / 5, 1), h = w * 4 / 3;
            int[] pixels = new int[w * h];
            Arrays.fill(pixels, Color.HSBtoRGB(index * 0.618034f % 1f, 0.6f, 0.85f));
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, w, h, pixels, 0, w);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            pngs.put(name, out.toByteArray());
        }
        return new BackendServer.Raw(200, "image/png", pngs.get(name));
    }
}
