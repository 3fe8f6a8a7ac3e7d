// Stand-in for the publisher's backend: what each account owns and buys. Carts, orders (only a verified
// order with a purchase token fills the shelf), the shelf, plans and access, checkout links and pages
// (which take no payment), push and title-view tracking. Not the publisher's code.
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

import backend.Accounts.Account;
import backend.Catalog.Issue;
import backend.Catalog.Plan;
import backend.Catalog.Title;

import java.math.BigInteger;
import java.net.URI;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class Store {
    /** What a verified order gave: the plan's title's latest issue, or the whole title until a date. */
    static final class Grant {
        String accountId, planId, titleId, issueId, from, till;
    }

    static final class Order {
        String txn, accountId, planId, txnType, state = "created", purchaseToken;
    }

    final Catalog catalog;
    final Accounts accounts;
    final List<Grant> grants = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    /** Per account: the cart's id and its items by item id. */
    final Map<String, String> cartIds = new HashMap<>();
    final Map<String, Map<String, Map<String, Object>>> carts = new HashMap<>();
    final Map<String, Account> checkoutLinks = new HashMap<>();
    final List<Map<String, String>> pushEvents = new ArrayList<>();
    int nextId = 1;

    Store(Catalog catalog, Accounts accounts) {
        this.catalog = catalog;
        this.accounts = accounts;
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    List<Grant> grantsOf(Account a, String titleId) {
        return grants.stream().filter(g -> g.accountId.equals(a.id) && (titleId == null || titleId.equals(g.titleId)))
                .collect(Collectors.toList());
    }

    boolean active(Grant g) {
        return g.till == null || g.till.compareTo(Accounts.now()) > 0;
    }

    boolean owns(Account a, Issue i) {
        return a != null && grantsOf(a, i.title.id).stream()
                .anyMatch(g -> i.id.equals(g.issueId) || g.issueId == null && active(g));
    }

    /** Archived: more than 30 days older than the newest issue of its title. */
    static boolean archived(Issue i) {
        return LocalDateTime.parse(i.date, Accounts.DATE).plusDays(30)
                .isBefore(LocalDateTime.parse(i.title.latest().date, Accounts.DATE));
    }

    /** GET /v2/user/shelf/...: titles by type (status 1 active, 0 archived), titleissues, recents, archive/types, check. */
    Object shelf(BackendServer.Request r) {
        Account a = accounts.user(r);
        if (a == null) return Accounts.sessionInvalid();
        String p = r.path;
        List<Issue> owned = catalog.titles.stream().flatMap(t -> t.newestFirst().stream())
                .filter(i -> owns(a, i)).collect(Collectors.toList());
        if (p.startsWith("/v2/user/shelf/check/")) {
            Issue i = catalog.issueById.get(r.after("volume_id"));
            return ok(map("result", i != null && owns(a, i)));
        }
        if (p.startsWith("/v2/user/shelf/recents")) {
            owned.sort((x, y) -> y.date.compareTo(x.date));
            return ok(Catalog.items(owned.subList(0, Math.min(10, owned.size()))));
        }
        if (p.startsWith("/v2/user/shelf/archive/types")) {
            Map<String, Object> types = new LinkedHashMap<>();
            for (String type : List.of("newspaper", "magazine", "comic", "book", "journal")) {
                types.put(type + "s", String.valueOf(owned.stream().filter(i -> archived(i) && i.title.type.equals(type)).count()));
            }
            return ok(map("name", "Archive", "available_types", types));
        }
        boolean archive = r.intAfter("status", 1) == 0;
        owned.removeIf(i -> archived(i) != archive);
        if (p.startsWith("/v2/user/shelf/titleissues/")) {
            owned.removeIf(i -> !i.title.id.equals(r.after("title_id")));
            Object page = BackendServer.page(Catalog.items(owned), r.intAfter("page", 1), r.intAfter("record", 40));
            return page instanceof List ? ok(page) : page;
        }
        String type = String.valueOf(r.after("type")).replaceAll("s$", "");
        List<Object> sections = new ArrayList<>();
        for (Title t : catalog.titles) {
            List<Issue> issues = owned.stream().filter(i -> i.title == t && t.type.equals(type)).collect(Collectors.toList());
            if (!issues.isEmpty()) sections.add(section(a, t, issues));
        }
        Object page = BackendServer.page(sections, r.intAfter("page", 1), 1);
        return page instanceof List ? ok(page) : page;
    }

    /** One title on the shelf: its owned issues (newest first, at most 4 shown) and the dates they span. */
    Map<String, Object> section(Account a, Title t, List<Issue> issues) {
        String till = grantsOf(a, t.id).stream().filter(g -> g.till != null && active(g)).map(g -> g.till)
                .max(String::compareTo).orElse(issues.get(0).date);
        return map("title_id", t.id, "title_name", t.name, "title_type", t.type,
                "from_date", issues.get(issues.size() - 1).date.substring(0, 10), "till_date", till.substring(0, 10),
                "total_count", issues.size(), "volumes", Catalog.items(issues.subList(0, Math.min(4, issues.size()))));
    }

    /** Access check, subscription info, digicase groups of a title; POST /v2/user/digicase/sync. */
    Object plans(BackendServer.Request r) {
        Account a = accounts.user(r);
        String id = r.after("title_id") != null ? r.after("title_id") : r.param("title_id");
        Title t = catalog.titleById.get(id);
        if (r.path.startsWith("/v2/user/digicase/sync")) {
            if (a == null) return Accounts.sessionInvalid();
            List<Object> bought = new ArrayList<>();
            for (Grant g : grantsOf(a, t == null ? null : t.id)) {
                Plan p = catalog.planById.get(g.planId);
                bought.add(map("digi_id", p.id, "digi_name", p.title, "digi_cnt", p.month_count, "sale_date", g.from,
                        "price", money(p.offer_price / 100.0), "expired", !active(g)));
            }
            return ok(bought);
        }
        if (t == null) return error(1404, "No title " + id);
        boolean free = Double.parseDouble(t.latest().price) == 0;
        if (r.path.startsWith("/v2/user/access/")) return ok(map("result", free || owns(a, t.latest())));
        List<Grant> subscriptions = a == null ? List.of() : grantsOf(a, t.id).stream()
                .filter(g -> g.till != null && active(g)).collect(Collectors.toList());
        if (r.path.startsWith("/v2/user/subscription/")) {
            if (!free && subscriptions.isEmpty()) return error(1402, "No subscription to " + t.name);
            return ok(map("free", free, "subscribed", !subscriptions.isEmpty(),
                    "recurring", subscriptions.stream().anyMatch(g -> "recurring".equals(catalog.planById.get(g.planId).type)),
                    "expiry_date", subscriptions.stream().map(g -> g.till).max(String::compareTo).orElse("")));
        }
        List<Object> groups = new ArrayList<>();
        for (Map<String, String> group : t.groups) {
            List<Object> digicases = new ArrayList<>();
            for (Plan p : t.plans) if (p.group_id.equals(group.get("id"))) digicases.add(plan(a, p));
            groups.add(map("id", group.get("id"), "name", group.get("name"), "description", group.get("description"),
                    "digicases", digicases));
        }
        return ok(groups);
    }

    Map<String, Object> plan(Account a, Plan p) {
        List<Grant> bought = a == null ? List.of() : grantsOf(a, null).stream().filter(g -> g.planId.equals(p.id))
                .collect(Collectors.toList());
        return map("id", p.id, "group_id", p.group_id, "type", p.type, "subscription_type", p.subscription_type,
                "title", p.title, "name", p.title, "description", "<p>" + p.title + " of " + p.owner.name + "</p>",
                "price", p.price, "offer_price", p.offer_price, "gross_amount", String.valueOf(p.offer_price),
                "gst_percent", "0", "currency", "INR", "month_count", p.month_count, "sort_order", p.sort_order,
                "publications", p.owner.name, "image", Catalog.cover(p.owner.latest().id, 300),
                "purchased", !bought.isEmpty(), "expired", !bought.isEmpty() && bought.stream().noneMatch(this::active),
                "is_renewal", "recurring".equals(p.type), "renew_hidden", false);
    }

    /** GET /v1/cart/get/, POST /v1/cart/additem/ (volume_id or subscription_id), POST /v1/cart/removeitem/ (cart_id, item_id). */
    Object cart(BackendServer.Request r) {
        Account a = accounts.user(r);
        if (a == null) return Accounts.sessionInvalid();
        String cartId = cartIds.computeIfAbsent(a.id, k -> "c-" + nextId++);
        Map<String, Map<String, Object>> items = carts.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
        boolean added = r.path.startsWith("/v1/cart/additem");
        if (added) {
            Issue issue = catalog.issueById.get(String.valueOf(r.param("volume_id")));
            Plan plan = catalog.planById.get(String.valueOf(r.param("subscription_id")));
            if (issue == null && plan == null) return error(1203, "No such item");
            Map<String, Object> item = cartItem(issue, plan);
            for (Map<String, Object> old : items.values()) {
                if (old.get("volumeid").equals(item.get("volumeid")) && old.get("subscriptionid").equals(item.get("subscriptionid"))) {
                    return error(1202, "Item already exists in cart");
                }
            }
            items.put(String.valueOf(nextId++), item);
        } else if (r.path.startsWith("/v1/cart/removeitem")) {
            if (!cartId.equals(r.param("cart_id")) || items.remove(String.valueOf(r.param("item_id"))) == null) {
                return error(1204, "No such item in cart");
            }
        }
        double total = 0, net = 0;
        for (Map<String, Object> item : items.values()) {
            total += Double.parseDouble((String) item.get("amount"));
            net += Double.parseDouble((String) item.get("netamount"));
        }
        Map<String, Object> data = map("cart_id", cartId, "items", items, "totalamount", money(total), "totalnetamount", money(net));
        if (added) data.put("result", true);
        return ok(data);
    }

    /** A cart row: one issue at its price, or a plan at its offer price. */
    static Map<String, Object> cartItem(Issue issue, Plan plan) {
        Title t = issue != null ? issue.title : plan.owner;
        double amount = issue != null ? Double.parseDouble(issue.price) : plan.price / 100.0;
        double net = issue != null ? amount : plan.offer_price / 100.0;
        return map("title", t.name, "name", issue != null ? issue.name : plan.title,
                "volumeid", (issue != null ? issue : t.latest()).id, "titleid", t.id, "subscriptionid", plan != null ? plan.id : "",
                "type", t.type, "amount", money(amount), "discount", money(amount - net), "netamount", money(net),
                "time", Instant.now().getEpochSecond(), "discountpercent", String.valueOf(Math.round(100 * (amount - net) / amount)),
                "discountscheme", "", "discountschemedisplayname", "");
    }

    /** POST /v1/order/create, /v1/order/verify, /v1/order/txnstatus. */
    Object order(BackendServer.Request r) {
        Account a = accounts.user(r);
        if (a == null) return Accounts.sessionInvalid();
        if (r.path.startsWith("/v1/order/create")) {
            Plan plan = catalog.planById.get(String.valueOf(r.param("brinetra_id")));
            if (plan == null) return error(1302, "No such plan " + r.param("brinetra_id"));
            Order o = new Order();
            o.txn = "TXN-" + nextId++;
            o.accountId = a.id;
            o.planId = plan.id;
            o.txnType = r.param("brinetra_txn_type");
            orders.put(o.txn, o);
            return ok(map("txn_ref_id", o.txn));
        }
        Order o = orders.get(String.valueOf(r.param("txn_ref_id")));
        if (o == null || !o.accountId.equals(a.id)) return error(1302, "No such order " + r.param("txn_ref_id"));
        if (r.path.startsWith("/v1/order/verify")) {
            String token = r.param("purchase_token");
            if (token == null || !o.planId.equals(r.param("brinetra_id"))
                    || "verified".equals(o.state) && !token.equals(o.purchaseToken)) {
                return error(1301, "Purchase token invalid");
            }
            if ("cancelled".equals(o.state)) return error(1303, "The order was cancelled");
            if ("created".equals(o.state)) {
                o.state = "verified";
                o.purchaseToken = token;
                grant(a, catalog.planById.get(o.planId), "extend".equals(o.txnType));
            }
            return ok(map("txn_ref_id", o.txn, "result", true));
        }
        if ("created".equals(o.state)) o.state = "cancelled";
        return ok(map("txn_ref_id", o.txn, "state", o.state));
    }

    void grant(Account a, Plan plan, boolean extend) {
        Grant g = new Grant();
        g.accountId = a.id;
        g.planId = plan.id;
        g.titleId = plan.owner.id;
        g.from = Accounts.now();
        int months = Integer.parseInt(plan.month_count);
        if (months == 0) {
            g.issueId = plan.owner.latest().id;
        } else {
            String start = g.from;
            if (extend) {
                for (Grant old : grantsOf(a, plan.owner.id)) if (old.till != null && old.till.compareTo(start) > 0) start = old.till;
            }
            g.till = LocalDateTime.parse(start, Accounts.DATE).plusMonths(months).format(Accounts.DATE);
        }
        grants.add(g);
    }

    /** POST /v2/user/session/generatelink; the checkout page of a link and the plan pages its return URL names. */
    Object checkout(BackendServer.Request r) {
        if (r.path.startsWith("/v2/user/session/generatelink")) {
            Account a = accounts.user(r);
            if (a == null) return Accounts.sessionInvalid();
            String id = new BigInteger(64, accounts.random).toString(36);
            checkoutLinks.put(id, a);
            return ok(map("link", "https://www.publisher.example/checkout/session/" + id));
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Checkout</h1>");
        Plan plan = catalog.planById.get(String.valueOf(r.after("show")));
        if (r.path.startsWith("/checkout/session/")) {
            Account a = checkoutLinks.get(r.after("session"));
            if (a == null) return new BackendServer.Raw(404, "text/html; charset=utf-8", "<html><body>This checkout link is not valid.</body></html>");
            html.append("<p>Account: ").append(esc(a.email != null ? a.email : String.valueOf(a.mobile))).append("</p><ul>");
            String back = r.param("ru");
            if (back != null) {
                String[] path = URI.create(back).getPath().split("/");
                plan = catalog.planById.get(path[path.length - 1]);
            }
            for (Map<String, Object> item : carts.getOrDefault(a.id, Map.of()).values()) {
                html.append("<li>").append(esc(item.get("title") + ", " + item.get("name"))).append(": ").append(item.get("netamount")).append("</li>");
            }
            html.append("</ul>");
        }
        if (plan != null) {
            html.append("<p>Plan: ").append(esc(plan.owner.name + ", " + plan.title)).append(": INR ")
                    .append(money(plan.offer_price / 100.0)).append("</p>");
        }
        return new BackendServer.Raw(200, "text/html; charset=utf-8",
                html.append("<p>No payment was taken: this checkout is a stand-in and grants nothing.</p></body></html>").toString());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** POST /v2/push/track (op=view|click, rid, cid, ...), GET /v2/push/events?rid=... */
    Object track(BackendServer.Request r) {
        if (r.path.startsWith("/v2/push/events")) {
            String rid = r.param("rid");
            return ok(pushEvents.stream().filter(e -> rid == null || rid.equals(e.get("rid"))).collect(Collectors.toList()));
        }
        if (r.param("rid") == null || !List.of("view", "click").contains(String.valueOf(r.param("op")))) {
            return error(1020, "rid and op (view or click) are required");
        }
        pushEvents.add(new HashMap<>(r.params));
        return ok(map("recorded", pushEvents.size()));
    }
}
