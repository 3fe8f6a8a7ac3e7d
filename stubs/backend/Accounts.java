// Stand-in for the publisher's backend: accounts, sessions, codes (OTP, confirmation, password reset)
// and profiles with their uploaded pictures. Codes are "sent" to an outbox that GET /v2/user/account/outbox?to=... lists. Not the
// publisher's code.
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Accounts {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String AVATARS = "https://covers.example/avatars/";
    static final List<String> PROFILE_KEYS = List.of("first_name", "last_name", "mobile_number", "gender", "dob",
            "country_name", "country_iso", "about", "image");

    static final class Account {
        final String id;
        String email, mobile, password;
        boolean confirmed;
        final Map<String, String> profile = new LinkedHashMap<>();

        Account(String id) {
            this.id = id;
        }
    }

    /** By e-mail (lower case), mobile number or "provider:access_token". */
    final Map<String, Account> byLogin = new HashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    /** Codes not used yet, under "purpose:login"; OTP tokens, each for one login. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> otpTokens = new HashMap<>();
    final List<Map<String, Object>> outbox = new ArrayList<>();
    /** Uploaded pictures by file name, a new name for each upload. */
    final Map<String, byte[]> avatars = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int nextId = 1;

    @SuppressWarnings("unchecked")
    Accounts(Catalog catalog) {
        for (Map<String, Object> seed : catalog.accounts) {
            Account a = create((String) seed.get("email"), (String) seed.get("mobile_number"));
            a.password = (String) seed.get("password");
            a.confirmed = true;
            ((Map<String, Object>) seed.get("profile")).forEach((k, v) -> a.profile.put(k, String.valueOf(v)));
        }
    }

    Account create(String email, String mobile) {
        Account a = new Account("u" + nextId++);
        a.email = email;
        a.mobile = mobile;
        if (email != null) byLogin.put(email.toLowerCase(), a);
        if (mobile != null) byLogin.put(mobile, a);
        return a;
    }

    static String now() {
        return LocalDateTime.now().format(DATE);
    }

    static Map<String, Object> sessionInvalid() {
        return error(1001, "User session has been invalidated.");
    }

    /** The account of the request's session key (header, form field or path segment), or null. */
    Account user(BackendServer.Request r) {
        return r.sessionKey == null ? null : sessions.get(r.sessionKey);
    }

    String startSession(Account a) {
        String key = "sk_" + new BigInteger(80, random).toString(36);
        sessions.put(key, a);
        return key;
    }

    String send(String purpose, String login) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + login, code);
        outbox.add(map("to", login, "purpose", purpose, "code", code, "time", now()));
        return code;
    }

    boolean use(String purpose, String login, String code) {
        return code != null && codes.remove(purpose + ":" + login, code);
    }

    /** POST /v2/user/account/{register,confirm,otp,login,forgotpassword,updatepassword,linksso}/, session/start/; GET outbox. */
    Object account(BackendServer.Request r) {
        String op = r.path.startsWith("/v2/user/session/start") ? "start" : r.after("account");
        String provider = r.param("provider"), token = r.param("access_token");
        if ("outbox".equals(op)) {
            return ok(outbox.stream().filter(m -> m.get("to").equals(r.param("to"))).collect(Collectors.toList()));
        }
        if ("start".equals(op) || "linksso".equals(op)) {
            if (provider == null || token == null) return error(1020, "provider and access_token are required");
            Account a = "start".equals(op) ? byLogin.get(provider + ":" + token) : user(r);
            if ("linksso".equals(op) && a == null) return sessionInvalid();
            if (a == null) {
                a = create(null, null);
                a.confirmed = true;
            }
            byLogin.put(provider + ":" + token, a);
            return "start".equals(op) ? map("status", true, "session_key", startSession(a)) : ok(map("provider", provider));
        }
        String email = r.param("email"), login = email != null ? email.toLowerCase() : r.param("mobile_number");
        if (login == null) return error(1020, "email or mobile_number is required");
        Account a = byLogin.get(login);
        if ("register".equals(op)) {
            if (a != null && a.confirmed) return error(1011, "An account with " + login + " already exists");
            if (a == null) a = create(email, r.param("mobile_number"));
            if (r.param("password") != null) a.password = r.param("password");
            for (String key : PROFILE_KEYS) if (r.param(key) != null) a.profile.put(key, r.param(key));
            send("confirm", login);
            return map("status", true, "message", "A confirmation code was sent to " + login);
        }
        if (a == null) return error(1010, "No account for " + login);
        switch (String.valueOf(op)) {
            case "confirm":
                if (!use("confirm", login, r.param("otp"))) return error(1013, "Wrong code");
                a.confirmed = true;
                return map("status", true, "message", "Account confirmed");
            case "otp":
                String otpToken = "t" + new BigInteger(64, random).toString(36);
                otpTokens.put(otpToken, login);
                send("login", login);
                return map("status", true, "token", otpToken);
            case "login":
                if (r.param("otp") != null) {
                    if (!login.equals(otpTokens.get(r.param("token"))) || !use("login", login, r.param("otp"))) {
                        return error(1013, "Wrong code");
                    }
                    otpTokens.remove(r.param("token"));
                    a.confirmed = true;
                } else if (a.password == null || !a.password.equals(r.param("password"))) {
                    return error(1010, "Invalid password");
                } else if (!a.confirmed) {
                    return error(1012, "Account not confirmed");
                }
                return map("status", true, "session_key", startSession(a));
            case "forgotpassword":
                send("reset", login);
                return map("status", true, "message", "A code to reset the password was sent to " + login);
            case "updatepassword":
                if (r.param("password") == null || !use("reset", login, r.param("otp"))) return error(1013, "Wrong code");
                a.password = r.param("password");
                return map("status", true, "message", "Password updated");
            default:
                return error(1404, "No such path " + r.path);
        }
    }

    /**
     * GET /v2/user/profile/get/, POST /v2/user/profile/update/ (any of PROFILE_KEYS; image is a
     * base64 JPEG, kept and answered as the URL that serves it).
     */
    Object profile(BackendServer.Request r) {
        Account a = user(r);
        if (a == null) return sessionInvalid();
        if (r.path.endsWith("/update")) {
            for (String key : PROFILE_KEYS) if (r.param(key) != null) a.profile.put(key, r.param(key));
            if (r.param("image") != null) {
                String name = a.id + "-" + avatars.size() + ".jpg";
                avatars.put(name, Base64.getDecoder().decode(r.param("image")));
                a.profile.put("image", AVATARS + name);
            }
        }
        Map<String, Object> data = map("email", a.email, "mobile_number", a.mobile);
        data.putAll(a.profile);
        return ok(data);
    }

    /** GET https://covers.example/avatars/{name}: an uploaded picture. */
    Object avatar(BackendServer.Request r) {
        byte[] jpeg = avatars.get(r.segments.get(r.segments.size() - 1));
        return jpeg == null ? new BackendServer.Raw(404, "text/plain", "no avatar " + r.path) : new BackendServer.Raw(200, "image/jpeg", jpeg);
    }
}
