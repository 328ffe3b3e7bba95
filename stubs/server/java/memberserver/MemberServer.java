/*
 * Stand-in for the app's member server: the one server behind every https://*.example/api/... URL of the
 * sources (members, tokens, points, coupons, games, stores, news, messages), which cannot be had. It does the
 * work on its own in-memory state, seeded from stubs/server/data.json (read only; relative to the project root).
 * Requests: GET with a query string, POST with a JSON (or form-encoded) body. Replies are JSON; a failure is
 * {"error":{"code","message"}}, an unknown or expired access_token gives code "401" (R.string.err_code_token).
 */
package memberserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class MemberServer {

    static final String DATA = "stubs/server/data.json";
    /**
     * The member fields that info() copies into login, social login, getInfo and queryStatus
     * replies, in this order; a field the member lacks is sent as an empty string, because
     * optString gives "" for a missing key, so the reply always has every key.
     */
    static final String[] INFO = {"m_id", "m_mobile", "m_account", "m_fb_id", "m_line_id", "m_google_id", "m_name",
            "m_card_no", "m_idcard", "m_gender", "m_email", "m_birth_year", "m_birth_month", "m_birth_day",
            "m_addr_city", "m_addr_town", "m_addr_road", "m_addr", "m_store", "m_edm", "m_is_send", "m_points",
            "m_points_expired_date", "m_exp_points", "m_type", "m_l_sph", "m_r_sph", "m_l_cyl", "m_r_cyl", "m_l_axi",
            "m_r_axi", "m_l_bc", "m_r_bc", "m_l_add", "m_r_add", "m_l_dia", "m_r_dia", "m_l_se", "m_r_se", "m_ship",
            "m_code", "m_p_sid", "m_p_store", "m_f_sid", "m_f_store", "m_store_name", "m_store_line", "is_open_card"};
    /**
     * Indexed by the request's type modulo 4 in socialLogin and bind: 1, 2 and 3 pick the member
     * field holding that social ID, while 0 (or 4, 8 ...) picks the empty key, which find never
     * matches and bind refuses.
     */
    static final String[] SOCIAL = {"", "m_fb_id", "m_google_id", "m_line_id"};

    final HttpServer http;
    final JSONObject db;
    /**
     * Seeded from each member's non-empty "token" in the data file and grown by session(); nothing
     * here removes an entry, so every token issued keeps working until the server stops.
     */
    final Map<String, String> tokens = new HashMap<>();   // access_token -> m_id
    /**
     * Keyed by the exact phone or e-mail string; a new code or password overwrites the earlier
     * one, and addMember, enableCard and updatePhone remove the entry once it has been used.
     */
    final Map<String, String> sent = new HashMap<>();     // mobile (or e-mail) -> last code / password sent
    /**
     * Filled by play() for a self-select prize and emptied by exchangePrize(), so a tx can be
     * exchanged at most once; a tx that is never exchanged stays here.
     */
    final Map<String, JSONObject> draws = new HashMap<>(); // game tx -> pending self-select prize
    public final Map<String, Integer> clicks = new HashMap<>();  // push message id -> clicks
    /**
     * Seeded with game.seed (0 when absent, through optLong), so a fresh server repeats the same
     * sequence; the same generator also makes SMS codes and reset passwords, so each of those
     * calls shifts the next game draw.
     */
    public final Random random; // the game draw (tests seed it to choose the next prize)
    /**
     * Shared counter for coupon codes (type-N) and game tx ids (TN); it is pre-incremented, so the
     * first value is 1 and no code or tx id repeats while the server runs.
     */
    int seq;

    /**
     * Thrown by handlers to answer with an error body while keeping HTTP 200; handle() turns it
     * into the error object, whereas any other exception becomes HTTP 500.
     */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    MemberServer(int port) throws Exception {
        db = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        random = new Random(db.getJSONObject("game").optLong("seed"));
        JSONArray members = db.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (!m.optString("token").isEmpty()) tokens.put(m.getString("token"), m.getString("m_id"));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Wraps the checked failures of the constructor (unreadable data file, bad JSON, port already
     * bound) in IllegalStateException, so callers need no try block.
     */
    public static MemberServer start(int port) {
        try {
            return new MemberServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /**
     * A delay of 0 closes the listener at once instead of waiting for exchanges still running.
     */
    public void stop() { http.stop(0); }

    /** A copy of the member with this m_id as the server keeps it (push_token, password ... included). */
    public synchronized JSONObject member(String mId) {
        // Printing and reparsing the stored member gives a deep copy, so a test can read or change
        // the result without touching the server's state.
        try {
            return new JSONObject(find("members", "m_id", mId).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code (or, for a forgotten password, the new password) sent to this mobile number or e-mail. */
    public synchronized String lastSmsCode(String mobile) { return sent.get(mobile); }

    /**
     * Defaults to port 8080 when no argument is given; the server's dispatcher thread keeps the
     * process running after main returns.
     */
    public static void main(String[] args) {
        MemberServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("member server on http://127.0.0.1:" + s.port());
    }

    /**
     * Synchronized on the server, so requests run one at a time and the maps, seq, random and the
     * data tree need no further locking; member() and lastSmsCode() take the same lock. A null
     * from dispatch means an unknown path (HTTP 404); a Fail keeps HTTP 200 with an error body;
     * any other exception becomes HTTP 500 with its toString as the message.
     */
    synchronized void handle(HttpExchange ex) throws java.io.IOException {
        JSONObject reply;
        int httpCode = 200;
        try {
            reply = dispatch(ex.getRequestURI().getPath(), params(ex));
            if (reply == null) { httpCode = 404; reply = error("404", "no such path"); }
        } catch (Fail f) {
            reply = error(f.code, f.getMessage());
        } catch (Exception e) {
            httpCode = 500;
            reply = error("500", String.valueOf(e));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length sent is the UTF-8 byte count, not the string length, since the replies carry
        // multi-byte Chinese text.
        ex.sendResponseHeaders(httpCode, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /**
     * Merges the query string and the body into one object; body keys are put after the query
     * ones, so a key present in both takes the body's value. A body starting with "{" is parsed as
     * JSON and keeps its value types; any other body is read as form pairs, whose values are all
     * strings.
     */
    static JSONObject params(HttpExchange ex) throws Exception {
        JSONObject q = new JSONObject();
        form(q, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) { in.transferTo(buf); }
        String body = buf.toString("UTF-8").trim();
        if (body.startsWith("{")) {
            JSONObject b = new JSONObject(body);
            for (java.util.Iterator<String> it = b.keys(); it.hasNext(); ) { String k = it.next(); q.put(k, b.get(k)); }
        } else {
            form(q, body);
        }
        return q;
    }

    /**
     * Splits on "&" and then on the first "=", so "a=b=c" gives a -> "b=c" and a bare "flag" gives
     * flag -> ""; URLDecoder also turns "+" into a space. A repeated key keeps its last value, and
     * an empty or null string adds nothing.
     */
    static void form(JSONObject q, String s) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            q.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /**
     * Matches the path exactly, so a trailing slash or other letter case falls to default and
     * yields null, which handle answers with 404. Handlers that call me(q) first reject a missing
     * or unknown access_token with Fail 401 before changing anything.
     */
    JSONObject dispatch(String path, JSONObject q) throws Exception {
        switch (path) {
            // members
            case "/api/member/login": return login(q);
            case "/api/member/ploging": return socialLogin(q);
            case "/api/member/requestAddMemberValidateCode": return sendCode(q, null);
            // The logged-in member is passed in, so sendCode lets that member ask for a code for a
            // number the member already holds.
            case "/api/member/sendMemberVCode": return sendCode(q, me(q));
            case "/api/member/addMemberV2": return addMember(q);
            case "/api/member/enableNativeCard": return enableCard(q);
            case "/api/member/queryStatus": return queryStatus(q);
            // Echoes the caller's own access_token as token instead of issuing a new one as login
            // does.
            case "/api/member/getInfo": return obj("status", "true", "token", q.optString("access_token"), "info", info(me(q)));
            case "/api/member/updateMemberInfo": return updateInfo(q);
            case "/api/member/updateUserPhoneAndCard": return updatePhone(q);
            case "/api/member/changePassword": return changePassword(q);
            case "/api/member/forgetPasswordV2": return forgetPassword(q);
            case "/api/member/sendForgetPasswordV2": return sendForgetPassword(q);
            case "/api/member/bindAccount": return bind(q);
            case "/api/member/updateToken": return updateToken(q);
            case "/api/member/queryMemberSale": return history(me(q), "sales", q);
            case "/api/member/queryWarrantyCard": return history(me(q), "warranty", q);
            case "/api/member/getEyeSmartLink": return partnerLink(q);
            // messages
            case "/api/member/messageCount": return messageCount(q);
            case "/api/member/listStoreMessage": return messages(q, true);
            case "/api/member/listMessage": return messages(q, false);
            case "/api/member/setMessageRead": return markMessages(q, false);
            case "/api/member/deleteMessage": return markMessages(q, true);
            // coupons and brand event
            case "/api/coupon/getCouponRedeemList": return redeemList(q);
            case "/api/coupon/redeemCoupon": return redeemOne(q);
            case "/api/coupon/redeemAllCoupon": return redeemAll(q);
            case "/api/member/getCouponList2": return myCoupons(q);
            case "/api/event/canJoinBrandEvent": return canJoinEvent(q);
            case "/api/event/getBrandPrize": return brandPrize(q);
            // games
            case "/api/game/canJoinGame": return canJoinGame(q);
            case "/api/game/getPrize": return play(q);
            case "/api/game/exchangePrize": return exchangePrize(q);
            case "/api/game/listPrize": return gameRecords(q);
            // stores
            case "/api/store/getCity": return cities();
            case "/api/store/getRoad": return roads(q);
            case "/api/store/getStoreInCity": return storesInCity(q);
            case "/api/store/listStore": return stores(db.getJSONArray("stores"));
            case "/api/store/getStoreInGeo": return storesNear(q);
            // home, news and app
            case "/api/home/newsListV2": return news(q);
            // These replies are the data file's objects themselves, serialised as they stand.
            case "/api/home/mainAd": return db.getJSONObject("main_ad");
            case "/api/home/ad": return obj("data", db.getJSONArray("ad"));
            case "/api/home/announcement": return announcement();
            case "/api/help/appVersion": return db.getJSONObject("app_version");
            case "/api/event/pushClick": return pushClick(q);
            default: return null;
        }
    }

    // ---- helpers

    static JSONObject obj(Object... kv) throws JSONException {
        // Takes alternating keys and values; every key must be a String and the count must be
        // even. JSONObject.put with a null value removes the key, so a null value leaves that key
        // out of the reply.
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject error(String code, String message) {
        // obj() declares JSONException, but put never throws for these string or null values;
        // wrapping it keeps error() unchecked so handle's catch blocks can call it.
        try {
            return obj("error", obj("code", code, "message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ISO yyyy-MM-dd in the JVM's default time zone; coupon periods and the game's daily count
     * compare it with stored dates as plain strings, which orders correctly only when the data
     * file uses the same format.
     */
    static String today() { return LocalDate.now().toString(); }

    /**
     * Trims and rejects a missing or blank value with Fail 400; optString gives "" for a missing
     * key and turns a JSON number into its text, so {"phone":912} passes as "912".
     */
    static String need(JSONObject q, String key) {
        String v = q.optString(key).trim();
        if (v.isEmpty()) throw new Fail("400", "請填寫 " + key);
        return v;
    }

    /**
     * Linear scan that returns the first element whose field matches case-insensitively, as the
     * live object that callers change in place. An empty search value never matches, so an unset
     * request field cannot select an element whose field is also empty.
     */
    JSONObject find(String array, String key, String value) throws JSONException {
        JSONArray a = db.getJSONArray(array);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (!value.isEmpty() && value.equalsIgnoreCase(o.optString(key))) return o;
        }
        return null;
    }

    JSONObject me(JSONObject q) throws JSONException {
        // A missing access_token reads as "", which is never a key here, because the constructor
        // skips empty tokens and session() only stores UUIDs.
        String id = tokens.get(q.optString("access_token"));
        if (id == null) throw new Fail("401", "登入已逾時，請重新登入");
        return find("members", "m_id", id);
    }

    JSONObject session(JSONObject m) throws JSONException {
        // Each login gets a fresh random UUID; the member's earlier tokens are left in place, so
        // several devices can stay logged in at once.
        String token = UUID.randomUUID().toString();
        tokens.put(token, m.getString("m_id"));
        return obj("status", "true", "token", token, "info", info(m));
    }

    static JSONObject info(JSONObject m) throws JSONException {
        JSONObject info = obj("result", "true");
        // Copied with optString, so numbers such as m_points arrive as strings ("0") and absent
        // fields as "".
        for (String k : INFO) info.put(k, m.optString(k));
        return info;
    }

    /** The member named by is_only_id (1: ID card number, else mobile) in "phone", and the birth date if sent. */
    JSONObject lookup(JSONObject q) throws JSONException {
        // is_only_id is read with optInt, so "1" and 1 both choose m_idcard, and the phone value
        // is trimmed. When a year is sent, month and day must match too, read as numbers: a
        // request of 1990, 5, 3 keeps a member born 1990/5/3, while a missing month reads 0 and
        // drops any member whose birth month is set; a mismatch answers as if no member was found.
        JSONObject m = find("members", q.optInt("is_only_id") == 1 ? "m_idcard" : "m_mobile", q.optString("phone").trim());
        if (m != null && q.has("year") && !(q.optInt("year") == m.optInt("m_birth_year")
                && q.optInt("month") == m.optInt("m_birth_month") && q.optInt("day") == m.optInt("m_birth_day"))) return null;
        return m;
    }

    void checkCode(String phone, String code) {
        // Refuses an empty code and any code other than the last one sent to this exact phone
        // string; the entry stays in sent, so a wrong code can be retried until a later send
        // replaces it or a success removes it.
        if (code.isEmpty() || !code.equals(sent.get(phone))) throw new Fail("400", "簡訊驗證碼錯誤");
    }

    /**
     * Pairs of request key and member field: "sex" sets m_gender, and both agree_promo and emd set
     * m_edm, so when both are sent the later pair, emd, wins; likewise m_is_send wins over
     * agree_sms. m_idcard and m_is_send are also accepted under their own names.
     */
    static final String[] PROFILE = {"name", "m_name", "email", "m_email", "year", "m_birth_year", "month", "m_birth_month",
            "day", "m_birth_day", "addr_city", "m_addr_city", "addr_town", "m_addr_town", "addr_road", "m_addr_road",
            "addr", "m_addr", "sex", "m_gender", "m_idcard", "m_idcard", "agree_promo", "m_edm", "emd", "m_edm",
            "agree_sms", "m_is_send", "m_is_send", "m_is_send"};

    /** Copies the sent profile fields (request name, member field) onto the member; the opt-ins, sent as "1"/"0",
     *  are kept as the "Y"/"N" that getInfo's m_edm and m_is_send carry (the edit page ticks its boxes on "Y"). */
    static void setProfile(JSONObject m, JSONObject q) throws JSONException {
        // Every field is stored as text through optString, and only the keys present in the
        // request are changed.
        for (int i = 0; i < PROFILE.length; i += 2) if (q.has(PROFILE[i])) m.put(PROFILE[i + 1], q.optString(PROFILE[i]));
        // Runs over any m_edm or m_is_send the member has, whether sent now or stored earlier, so
        // a stored "Y" or "N" is left as it is while "1" and "0" become "Y" and "N".
        for (String k : new String[]{"m_edm", "m_is_send"}) if (m.has(k)) m.put(k, m.optString(k).replace("1", "Y").replace("0", "N"));
    }

    void setAccount(JSONObject m, JSONObject q) throws JSONException {
        String account = need(q, "account");
        JSONObject other = find("members", "m_account", account);
        // other == m lets a member save the account it already holds; the account match is
        // case-insensitive through find.
        if (other != null && other != m) throw new Fail("409", "此帳號已被使用");
        m.put("m_account", account);
        m.put("password", need(q, "password"));
        setProfile(m, q);
    }

    // ---- members

    JSONObject login(JSONObject q) throws JSONException {
        // The account matches case-insensitively through find, but the password must be equal
        // exactly; an unknown account and a wrong password give the same 400 message.
        JSONObject m = find("members", "m_account", q.optString("account").trim());
        if (m == null || !m.optString("password").equals(q.optString("password")))
            throw new Fail("400", "帳號或密碼錯誤");
        return session(m);
    }

    JSONObject socialLogin(JSONObject q) throws JSONException {
        // userId is compared case-insensitively with the social field chosen by type; a type that
        // is a multiple of 4 chooses the empty key and also ends in the 404.
        JSONObject m = find("members", SOCIAL[q.optInt("type") % 4], q.optString("userId"));
        if (m == null) throw new Fail("404", "此帳號尚未綁定會員");
        return session(m);
    }

    /** Issues an SMS code: for a new member or card opening (m == null), or for the logged-in member's new phone. */
    JSONObject sendCode(JSONObject q, JSONObject m) throws JSONException {
        String phone = need(q, "phone");
        // A number held by a member without an account (a store card not yet opened) may still get
        // a code, which enableCard needs; a number held by another member with an account is
        // refused.
        JSONObject owner = find("members", "m_mobile", phone);
        if (owner != null && owner != m && !owner.optString("m_account").isEmpty())
            throw new Fail("409", "此手機號碼已是會員");
        // Zero-padded to six digits, so nextInt giving 4217 yields "004217"; it replaces any
        // earlier code for this phone and also advances the game's random sequence.
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(phone, code);
        return obj("status", "true", "message", "驗證碼已發送");
    }

    JSONObject addMember(JSONObject q) throws JSONException {
        String phone = need(q, "phone");
        checkCode(phone, q.optString("smscode"));
        // Checked after the code, so a wrong code is reported first even for a taken number;
        // unlike sendCode this refuses card-only members too, who go through enableCard instead.
        if (find("members", "m_mobile", phone) != null) throw new Fail("409", "此手機號碼已是會員");
        JSONArray members = db.getJSONArray("members");
        int id = 0;
        // The new m_id is the largest existing one plus one, stored as a string, and the card
        // number is "88" with the id zero-padded to eight digits: a largest id of 41 gives m_id
        // "42" and card "8800000042".
        for (int i = 0; i < members.length(); i++) id = Math.max(id, members.getJSONObject(i).optInt("m_id"));
        JSONObject m = obj("m_id", String.valueOf(id + 1), "m_mobile", phone, "m_card_no", String.format("88%08d", id + 1),
                "m_points", 0, "m_exp_points", 0, "m_type", "1");
        setAccount(m, q);
        members.put(m);
        // The code is removed only after the member has been added, so a failed account check
        // leaves it usable for another try.
        sent.remove(phone);
        return obj("status", "true", "message", "註冊成功");
    }

    /** Opens the app account of a member who so far has only a store card (queryStatus status "2"). */
    JSONObject enableCard(JSONObject q) throws JSONException {
        // The card is found by assignPhone, or failing that by assignIDCard, and only a member
        // without an m_account qualifies. The verified phone may differ from assignPhone and
        // replaces m_mobile once the account is set.
        JSONObject m = find("members", "m_mobile", q.optString("assignPhone"));
        if (m == null) m = find("members", "m_idcard", q.optString("assignIDCard"));
        if (m == null || !m.optString("m_account").isEmpty()) throw new Fail("404", "查無可開通的會員卡");
        String phone = need(q, "phone");
        checkCode(phone, q.optString("smscode"));
        setAccount(m, q);
        m.put("m_mobile", phone);
        sent.remove(phone);
        return obj("status", "true", "message", "開卡成功");
    }

    JSONObject queryStatus(JSONObject q) throws JSONException {
        // Three outcomes: "0" when no member matches (or the birth date differs), "1" when the
        // member already has an app account, and "2" for a card-only member, whose reply is the
        // full info() block plus phone and idcard.
        JSONObject m = lookup(q);
        if (m == null) return obj("status", "0", "message1", "查無會員資料", "message2", "歡迎註冊成為新會員");
        if (!m.optString("m_account").isEmpty()) return obj("status", "1", "message1", "您已是 App 會員", "message2", "請直接登入");
        JSONObject r = info(m);
        r.put("status", "2").put("message1", "您已有會員卡").put("message2", "請開通 App 會員")
                .put("phone", m.optString("m_mobile")).put("idcard", m.optString("m_idcard"));
        return r;
    }

    JSONObject updateInfo(JSONObject q) throws JSONException {
        JSONObject m = me(q);
        setProfile(m, q);
        // recommand_store must equal a store name, ignoring case; an empty or unknown name leaves
        // the member's store fields as they were, while a known one writes the store's name into
        // four fields along with its store_id and line.
        JSONObject store = find("stores", "name", q.optString("recommand_store"));
        if (store != null) {
            m.put("m_store", store.getString("name")).put("m_store_name", store.getString("name"))
                    .put("m_f_sid", store.getString("store_id")).put("m_f_store", store.getString("name"))
                    .put("m_store_line", store.optString("line"));
        }
        return obj("status", "true", "message", "會員資料已更新");
    }

    /** action_type 1 changes the phone number; 2 also opens the member card (a card number when it has none). */
    JSONObject updatePhone(JSONObject q) throws JSONException {
        JSONObject m = me(q);
        String phone = need(q, "phone");
        // Failures here come back as status "false" with msg instead of Fail errors; a missing
        // vcode reads "" and never equals a stored six-digit code.
        if (!q.optString("vcode").equals(sent.get(phone))) return obj("status", "false", "msg", "簡訊驗證碼錯誤");
        JSONObject other = find("members", "m_mobile", phone);
        if (other != null && other != m) return obj("status", "false", "msg", "此手機號碼已是會員");
        m.put("m_mobile", phone);
        if (q.optInt("action_type") == 2) {
            // The card number comes from the member's own m_id as in addMember, so m_id 7 gives
            // "8800000007"; a card number already present is kept, and is_open_card is stored as
            // the text "true".
            if (m.optString("m_card_no").isEmpty()) m.put("m_card_no", String.format("88%08d", m.optInt("m_id")));
            m.put("is_open_card", "true");
        }
        sent.remove(phone);
        return obj("status", "true", "msg", "資料已更新");
    }

    JSONObject changePassword(JSONObject q) throws JSONException {
        JSONObject m = me(q);
        // old_password is checked before new_password is required, so a wrong old password is
        // reported first and a blank new one is then refused by need.
        if (!m.optString("password").equals(q.optString("old_password"))) throw new Fail("400", "舊密碼錯誤");
        m.put("password", need(q, "new_password"));
        return obj("status", "true", "message", "密碼已變更");
    }

    String newPassword(JSONObject m) throws JSONException {
        // nextInt(900000) gives 0 to 899999, so the password runs from 100000 to 999999 and never
        // starts with a zero.
        String pwd = String.valueOf(100000 + random.nextInt(900000)); // 6 characters, as the app's login takes
        m.put("password", pwd);
        return pwd;
    }

    JSONObject forgetPassword(JSONObject q) throws JSONException {
        // The member must exist and have an account. email and sms flag with "1" or "0" which
        // contact channels are set; only when neither is set is the password reset here and
        // returned with the account, otherwise account and pwd stay empty and nothing changes.
        JSONObject m = lookup(q);
        if (m == null || m.optString("m_account").isEmpty())
            return obj("status", "0", "message", "", "message1", "查無會員資料", "message2", "請確認輸入的資料");
        String email = m.optString("m_email").isEmpty() ? "0" : "1", sms = m.optString("m_mobile").isEmpty() ? "0" : "1";
        JSONObject r = obj("status", "1", "message", "", "message1", "", "message2", "", "phone", m.optString("m_mobile"),
                "idcard", m.optString("m_idcard"), "email", email, "sms", sms, "account", "", "pwd", "");
        if (email.equals("0") && sms.equals("0")) {
            r.put("account", m.optString("m_account")).put("pwd", newPassword(m))
                    .put("message1", "已為您重設密碼").put("message2", "請登入後變更密碼");
        }
        return r;
    }

    /** Sends a new password by SMS or e-mail (way); lastSmsCode(target) returns it. */
    JSONObject sendForgetPassword(JSONObject q) throws JSONException {
        JSONObject m = lookup(q);
        if (m == null) throw new Fail("404", "查無會員資料");
        // way "email" chooses m_email and any other value the mobile; the new password is stored
        // in sent under that address or number, so lastSmsCode finds it by the same key. lookup
        // here does not require an account, unlike forgetPassword.
        String target = m.optString(q.optString("way").equals("email") ? "m_email" : "m_mobile");
        if (target.isEmpty()) return obj("status", "false", "message", "未設定可寄送的聯絡方式");
        sent.put(target, newPassword(m));
        return obj("status", "true", "target", target, "message", "新密碼已寄出");
    }

    JSONObject bind(JSONObject q) throws JSONException {
        JSONObject m = me(q);
        String key = SOCIAL[q.optInt("type") % 4], id = need(q, "token");
        JSONObject other = find("members", key, id);
        // && binds tighter than ||, so this fails when type picks the empty key or when another
        // member already holds the ID; binding the same ID again to the same member succeeds, and
        // a member's earlier ID of that type is overwritten.
        if (key.isEmpty() || other != null && other != m) throw new Fail("409", "此帳號已綁定其他會員");
        m.put(key, id);
        return obj("status", "true", "token", q.optString("access_token"));
    }

    JSONObject updateToken(JSONObject q) throws JSONException {
        JSONObject m = me(q);
        // Stored as sent, empty when missing; member() shows them to tests.
        m.put("push_token", q.optString("token")).put("device_id", q.optString("device_id"));
        return obj("status", "true", "push_receive_status", "1");
    }

    /** Entries of the member's list whose s_date lies in start_date..end_date (yyyymmdd, or mmdd of any year). */
    static JSONObject history(JSONObject m, String list, JSONObject q) throws JSONException {
        // Only digits of s_date are kept, and its last from.length() characters are compared as
        // strings with both bounds, inclusive. An s_date of YYYY-MM-DD becomes YYYYMMDD and is
        // compared whole against eight-digit bounds; with four-digit MMDD bounds only the month
        // and day are compared, so the range matches those days of any year. A member without the
        // list gets an empty history.
        String from = q.optString("start_date"), to = q.optString("end_date");
        JSONArray all = m.optJSONArray(list), out = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            String d = all.getJSONObject(i).optString("s_date").replaceAll("\\D", "");
            String part = d.substring(Math.max(0, d.length() - from.length()));
            if (part.compareTo(from) >= 0 && part.compareTo(to) <= 0) out.put(all.getJSONObject(i));
        }
        return obj("status", "true", "history", out);
    }

    JSONObject partnerLink(JSONObject q) throws Exception {
        JSONObject m = me(q);
        // The base comes from the data file's partner_link; the card number is appended as it is
        // while redirect is URL-encoded and added only when non-empty.
        String link = db.getString("partner_link") + "?card=" + m.optString("m_card_no");
        if (!q.optString("redirect").isEmpty()) link += "&redirect=" + URLEncoder.encode(q.optString("redirect"), "UTF-8");
        return obj("status", "true", "link", link);
    }

    // ---- messages

    JSONObject messageCount(JSONObject q) throws JSONException {
        JSONArray list = me(q).optJSONArray("messages");
        int n = 0;
        // Unread means is_read is anything but the text "true", so a message without is_read
        // counts; the count is returned as a string.
        for (int i = 0; list != null && i < list.length(); i++) if (!list.getJSONObject(i).optString("is_read").equals("true")) n++;
        return obj("message_count", String.valueOf(n));
    }

    JSONObject messages(JSONObject q, boolean store) throws JSONException {
        JSONArray list = me(q).optJSONArray("messages"), out = new JSONArray();
        for (int i = 0; list != null && i < list.length(); i++)
            if (list.getJSONObject(i).optString("store_id").isEmpty() != store) out.put(list.getJSONObject(i));
        return obj("status", "true", "list", out);
    }

    /** push_id comes as a JSON array or as the text "[id1, id2]" (a list put into a JSONObject). */
    JSONObject markMessages(JSONObject q, boolean delete) throws JSONException {
        JSONArray list = me(q).optJSONArray("messages");
        // Strips brackets, quotes and whitespace and wraps the rest in commas, so a JSON array
        // ["3","5"], the text "[3, 5]" and plain "3,5" all become ",3,5,"; each message id is then
        // searched as ",id," so that 3 does not match 13.
        String ids = "," + q.optString("push_id").replaceAll("[\\[\\]\"\\s]", "") + ",";
        int n = 0;
        // Walks backwards so that JSONArray.remove(i) cannot shift the indexes still to visit.
        for (int i = list == null ? -1 : list.length() - 1; i >= 0; i--) {
            if (!ids.contains("," + list.getJSONObject(i).optString("push_id") + ",")) continue;
            n++;
            if (delete) list.remove(i); else list.getJSONObject(i).put("is_read", "true");
        }
        // status "false" when no id matched, which includes a member without messages.
        return obj("status", n > 0 ? "true" : "false");
    }

    // ---- coupons

    JSONObject template(String type) throws JSONException { return find("coupons", "type", type); }

    /**
     * Any coupon of that type counts, used or not, so redeem lets each member take a type only
     * once.
     */
    static boolean owns(JSONObject m, String type) throws JSONException {
        JSONArray c = m.optJSONArray("coupons");
        for (int i = 0; c != null && i < c.length(); i++) if (c.getJSONObject(i).optString("type").equals(type)) return true;
        return false;
    }

    JSONObject issue(JSONObject m, JSONObject t) throws JSONException {
        if (!m.has("coupons")) m.put("coupons", new JSONArray());
        // Changes the template in place, one less stock and one more get_count, with no stock
        // check here; redeem (for is_limit "1") and exchangePrize check stock before calling.
        t.put("stock", t.optInt("stock") - 1).put("get_count", t.optInt("get_count") + 1);
        // The code is the type plus the next seq, so type "C1" with seq at 4 gives "C1-5".
        JSONObject c = obj("name", t.optString("name"), "code", t.optString("type") + "-" + (++seq), "status", "1",
                "date_added", today(), "date_start", t.optString("date_start"), "date_end", t.optString("date_end"),
                "remark", t.optString("remark"), "type", t.optString("type"), "is_used", "false",
                "cover", t.optString("cover"), "cover_large", t.optString("cover_large"), "active_code", "");
        m.getJSONArray("coupons").put(c);
        return c;
    }

    /** "1" redeemed, "0" refused (already redeemed, none left), "-1" outside the redeem period. */
    String[] redeem(JSONObject m, JSONObject t) throws JSONException {
        // Checks run in this order: a template with a redeem key, the period, one per member, and
        // stock only when is_limit is "1". Today is compared with date_start and date_end as
        // strings, both ends inclusive; a missing date_end reads "" and puts every day outside the
        // period.
        if (t == null || t.optString("key").isEmpty()) return new String[]{"0", "查無此優惠券"};
        String d = today();
        if (d.compareTo(t.optString("date_start")) < 0 || d.compareTo(t.optString("date_end")) > 0)
            return new String[]{"-1", "不在兌換期間"};
        if (owns(m, t.getString("type"))) return new String[]{"0", "您已兌換過此優惠券"};
        if (t.optString("is_limit").equals("1") && t.optInt("stock") <= 0) return new String[]{"0", "優惠券已兌換完畢"};
        issue(m, t);
        return new String[]{"1", "兌換成功"};
    }

    JSONObject redeemList(JSONObject q) throws JSONException {
        JSONObject m = me(q);
        JSONArray keys = db.getJSONArray("coupon_kinds"), all = db.getJSONArray("coupons");
        // Each coupon_kinds key becomes a reply field listing the templates with that key, with
        // is_redeemed from owns and remaining_count from the live stock; templates whose key is in
        // no kind are not listed.
        JSONObject r = obj("status", "true", "keys", keys);
        for (int k = 0; k < keys.length(); k++) {
            String key = keys.getJSONObject(k).getString("key");
            JSONArray items = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject t = all.getJSONObject(i);
                if (!t.optString("key").equals(key)) continue;
                items.put(obj("name", t.optString("name"), "code", t.optString("type"), "status", "1", "date_added", "",
                        "date_start", t.optString("date_start"), "date_end", t.optString("date_end"),
                        "remark", t.optString("remark"), "type", t.optString("type"),
                        "is_redeemed", owns(m, t.getString("type")) ? "true" : "false", "cover", t.optString("cover"),
                        "cover_large", t.optString("cover_large"), "active_code", "", "is_limit", t.optString("is_limit"),
                        "limit_count", t.optString("limit_count"), "get_count", String.valueOf(t.optInt("get_count")),
                        "remaining_count", String.valueOf(t.optInt("stock"))));
            }
            r.put(key, items);
        }
        return r;
    }

    JSONObject redeemOne(JSONObject q) throws JSONException {
        // An unknown type finds no template, and redeem then answers "0".
        String[] r = redeem(me(q), template(q.optString("type")));
        return obj("status", r[0], "msg", r[1]);
    }

    JSONObject redeemAll(JSONObject q) throws JSONException {
        JSONObject m = me(q);
        JSONArray all = db.getJSONArray("coupons");
        int n = 0;
        // Tries every template with a key once; a refused or out-of-period one does not stop the
        // rest, and status "1" means at least one coupon was issued.
        for (int i = 0; i < all.length(); i++)
            if (!all.getJSONObject(i).optString("key").isEmpty() && redeem(m, all.getJSONObject(i))[0].equals("1")) n++;
        return n > 0 ? obj("status", "1", "msg", "已兌換 " + n + " 張優惠券") : obj("status", "0", "msg", "目前沒有可兌換的優惠券");
    }

    /** The member's coupons: "usable" (not used) and "used"; all[] = the usable ones. */
    JSONObject myCoupons(JSONObject q) throws JSONException {
        JSONArray c = me(q).optJSONArray("coupons"), usable = new JSONArray(), used = new JSONArray();
        // is_used must be the text "true" to count as used; issue() sets "false" and no handler
        // here changes it, so only coupons stored that way in the data file appear under used.
        for (int i = 0; c != null && i < c.length(); i++)
            (c.getJSONObject(i).optString("is_used").equals("true") ? used : usable).put(c.getJSONObject(i));
        return obj("status", "true", "keys", db.getJSONArray("my_coupon_kinds"), "usable", usable, "used", used, "all", usable);
    }

    JSONObject canJoinEvent(JSONObject q) throws JSONException {
        String code = me(q).optString("promo_code");
        // The member may join until brandPrize sets promo_code; when refused, the reply names the
        // code already used.
        return code.isEmpty() ? obj("status", "true", "code", "") : obj("status", "false", "code", code);
    }

    JSONObject brandPrize(JSONObject q) throws JSONException {
        JSONObject m = me(q);
        if (!m.optString("promo_code").isEmpty()) return obj("status", "false", "message", "您已參加過此活動");
        // The code is trimmed and matched ignoring case, and the member keeps the code as the data
        // file spells it; promo codes are not used up, so each can serve any number of members,
        // one use per member.
        JSONObject p = find("promo_codes", "code", q.optString("code").trim());
        if (p == null) return obj("status", "false", "message", "序號錯誤");
        JSONObject c = issue(m, template(p.getString("coupon")));
        m.put("promo_code", p.getString("code"));
        return obj("status", "true", "message", "恭喜獲得 " + c.getString("name"));
    }

    // ---- games: each play costs game.cost points, game.daily_chances plays a day, the prize is drawn by weight

    JSONObject game(JSONObject q) throws JSONException {
        JSONObject g = db.getJSONObject("game");
        // Only the single game in the data file exists; any other game_id is a 404 Fail.
        if (!g.getString("game_id").equals(q.optString("game_id"))) throw new Fail("404", "查無此遊戲");
        return g;
    }

    static int chances(JSONObject m, JSONObject g) {
        // game_plays counts only when game_day is today, so the allowance resets with the first
        // play of a new day: daily_chances 3 with 1 play today leaves 2, and a game_day from an
        // earlier day leaves 3.
        return g.optInt("daily_chances") - (today().equals(m.optString("game_day")) ? m.optInt("game_plays") : 0);
    }

    JSONObject canJoinGame(JSONObject q) throws JSONException {
        JSONObject m = me(q), g = game(q);
        int left = chances(m, g);
        if (left <= 0) return obj("status", "false", "message", "今日已無遊戲機會");
        if (m.optInt("m_points") < g.optInt("cost")) return obj("status", "false", "message", "點數不足，每次遊戲需 " + g.optInt("cost") + " 點");
        return obj("status", "true", "message", "今日還有 " + left + " 次機會");
    }

    JSONObject play(JSONObject q) throws JSONException {
        JSONObject m = me(q), g = game(q);
        int left = chances(m, g);
        // Reply used for a refusal or a losing draw; status turns "true" only for a prize that has
        // a kind.
        JSONObject r = obj("status", "false", "count", String.valueOf(Math.max(left, 0)), "self_select", "0", "tx", "",
                "extra_value", "8", "image", "");
        if (left <= 0) return r.put("message", "今日已無遊戲機會");
        if (m.optInt("m_points") < g.optInt("cost")) return r.put("message", "點數不足");
        // Points are taken and the play counted before the draw, so a losing draw still costs a
        // play and the points. game_plays becomes daily_chances - left + 1: with 3 daily and 3
        // left it is 1, with 1 left it is 3.
        m.put("m_points", m.optInt("m_points") - g.optInt("cost"));
        m.put("game_plays", g.optInt("daily_chances") - left + 1).put("game_day", today());
        r.put("count", String.valueOf(left - 1));
        JSONArray prizes = g.getJSONArray("prizes");
        int total = 0;
        for (int i = 0; i < prizes.length(); i++) total += prizes.getJSONObject(i).optInt("weight");
        // Weighted draw: pick lies in 0 to total-1 and each prize's weight is subtracted until
        // pick goes negative. Weights 5, 3, 2 give total 10, and pick 6 minus 5 is 1, minus 3 is
        // -2, so the second prize wins. The weights must sum to more than zero, since nextInt
        // rejects 0.
        int pick = random.nextInt(total);
        JSONObject p = prizes.getJSONObject(0);
        for (int i = 0; i < prizes.length(); i++) {
            p = prizes.getJSONObject(i);
            if ((pick -= p.optInt("weight")) < 0) break;
        }
        r.put("message", p.getString("name")).put("extra_value", p.getString("slot")).put("image", p.optString("image"));
        // A prize without a kind is a miss: status stays "false" and no tx is given.
        if (p.optString("kind").isEmpty()) return r;
        r.put("status", "true").put("tx", "T" + (++seq));
        // A fixed prize is awarded at once; without a coupon field the template lookup finds
        // nothing, and award records the prize without issuing a coupon.
        if (!p.optString("self_select").equals("1")) {
            award(m, g, p, template(p.optString("coupon")));
            return r;
        }
        // A self-select prize lists its choice templates, with is_over "1" once their stock is
        // used up, and parks the draw under tx until exchangePrize receives the chosen id.
        JSONArray choices = p.getJSONArray("choices"), items = new JSONArray();
        for (int i = 0; i < choices.length(); i++) {
            JSONObject t = template(choices.getString(i));
            items.put(obj("id", t.getString("type"), "name", t.optString("name"), "code", t.getString("type"), "status", "1",
                    "date_added", today(), "date_start", t.optString("date_start"), "date_end", t.optString("date_end"),
                    "remark", t.optString("remark"), "type", t.getString("type"), "cover", t.optString("cover"),
                    "cover_large", t.optString("cover_large"), "active_code", "", "is_over", t.optInt("stock") <= 0 ? "1" : "0",
                    "p_count", t.optString("limit_count"), "r_count", String.valueOf(t.optInt("stock")), "image", t.optString("cover")));
        }
        draws.put(r.getString("tx"), obj("m_id", m.getString("m_id"), "prize", p));
        return r.put("self_select", "1").put("prizeList", obj("keys", new JSONArray().put(obj("type", "1", "key", "choices",
                "name", p.getString("name"))), "choices", items));
    }

    /** Gives the prize (points, a coupon of template t, or a thing to collect in store) and records it. */
    void award(JSONObject m, JSONObject g, JSONObject p, JSONObject t) throws JSONException {
        // kind "2" adds the prize's points, and a coupon is issued whenever a template is given.
        // The record keeps the kind as its type, which gameRecords uses to group it, and its
        // remark falls back to the coupon's when the prize has no remark key.
        if (p.optString("kind").equals("2")) m.put("m_points", m.optInt("m_points") + p.optInt("points"));
        JSONObject c = t != null ? issue(m, t) : obj();
        if (!m.has("records")) m.put("records", new JSONArray());
        m.getJSONArray("records").put(obj("action_name", g.optString("name"), "image", p.optString("image"),
                "name", t != null ? t.optString("name") : p.getString("name"), "code", c.optString("code"), "status", "1",
                "date_added", today(), "date_start", c.optString("date_start"), "date_end", c.optString("date_end"),
                "remark", p.optString("remark", c.optString("remark")), "type", p.getString("kind")));
    }

    JSONObject exchangePrize(JSONObject q) throws JSONException {
        JSONObject m = me(q), g = game(q), d = draws.get(q.optString("tx"));
        // A tx belongs to the member who drew it; another member's token gets the same not-found
        // reply as an unknown tx.
        if (d == null || !d.getString("m_id").equals(m.getString("m_id"))) return obj("status", "false", "message", "查無此次遊戲");
        JSONObject p = d.getJSONObject("prize"), t = template(q.optString("id"));
        // The chosen id must be one of the draw's choices; the check looks for the quoted type in
        // the choices array's text, so it matches whole strings only.
        if (t == null || !p.getJSONArray("choices").toString().contains("\"" + t.getString("type") + "\""))
            return obj("status", "false", "message", "請選擇獎品");
        if (t.optInt("stock") <= 0) return obj("status", "false", "message", "此獎品已兌換完畢");
        // The draw is removed only after every check has passed, so a refused choice can be
        // retried with the same tx.
        draws.remove(q.optString("tx"));
        award(m, g, p, t);
        return obj("status", "true", "message", "恭喜獲得 " + t.optString("name"), "image", t.optString("cover"), "name", t.optString("name"));
    }

    JSONObject gameRecords(JSONObject q) throws JSONException {
        JSONObject m = me(q), g = game(q);
        JSONArray keys = g.getJSONArray("record_kinds"), recs = m.optJSONArray("records");
        JSONObject r = obj("status", "true", "keys", keys);
        // Each record_kinds entry gives a reply key and the record type it collects; records whose
        // type is in no entry are left out.
        for (int k = 0; k < keys.length(); k++) {
            JSONArray items = new JSONArray();
            for (int i = 0; recs != null && i < recs.length(); i++)
                if (recs.getJSONObject(i).optString("type").equals(keys.getJSONObject(k).getString("type"))) items.put(recs.getJSONObject(i));
            r.put(keys.getJSONObject(k).getString("key"), items);
        }
        return r;
    }

    // ---- stores

    JSONObject cities() throws JSONException {
        JSONArray src = db.getJSONArray("cities"), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONArray towns = new JSONArray(), t = src.getJSONObject(i).getJSONArray("towns");
            // Only town names are sent here; roads() reads the nested road lists for one town.
            for (int j = 0; j < t.length(); j++) towns.put(t.getJSONObject(j).getString("town_name"));
            out.put(obj("city_name", src.getJSONObject(i).getString("city_name"), "towns", towns));
        }
        return obj("cities", out);
    }

    JSONObject roads(JSONObject q) throws JSONException {
        JSONArray roads = new JSONArray();
        // An unknown city or town gives an empty roads list; the city matches ignoring case
        // through find, but town_name must be equal exactly.
        JSONObject city = find("cities", "city_name", q.optString("city_name"));
        JSONArray towns = city == null ? new JSONArray() : city.getJSONArray("towns");
        for (int j = 0; j < towns.length(); j++) {
            if (!towns.getJSONObject(j).getString("town_name").equals(q.optString("town_name"))) continue;
            JSONArray r = towns.getJSONObject(j).getJSONArray("roads");
            for (int k = 0; k < r.length(); k++) roads.put(obj("road_name", r.getString(k)));
        }
        return obj("roads", roads);
    }

    static JSONObject stores(JSONArray list) throws JSONException {
        // count is the list length as a string.
        return obj("count", String.valueOf(list.length()), "stores", list);
    }

    /** Stores in city_name and town_name; a value that names no city (or town) there, like a prompt, does not filter. */
    JSONObject storesInCity(JSONObject q) throws JSONException {
        JSONArray all = db.getJSONArray("stores"), out = new JSONArray();
        String city = q.optString("city_name"), town = q.optString("town_name");
        JSONObject c = find("cities", "city_name", city);
        // knownTown tests the towns array's JSON text for "town_name":"<town>", so the town
        // filters only inside a known city: a known city with an unlisted town returns every store
        // of that city, and an unknown city returns every store.
        boolean knownTown = c != null && c.getJSONArray("towns").toString().contains("\"town_name\":\"" + town + "\"");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if ((c == null || s.optString("city").equals(city)) && (!knownTown || s.optString("town").equals(town))) out.put(s);
        }
        return stores(out);
    }

    /** Stores within near_km of lon/lat, nearest first. */
    JSONObject storesNear(JSONObject q) throws JSONException {
        // lon and lat are required; text that is not a number makes parseDouble throw, which
        // handle answers with HTTP 500.
        double lon = Double.parseDouble(need(q, "lon")), lat = Double.parseDouble(need(q, "lat"));
        JSONArray all = db.getJSONArray("stores");
        java.util.List<JSONObject> near = new java.util.ArrayList<>();
        Map<JSONObject, Double> km = new HashMap<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(s.optDouble("lat")), dl = Math.toRadians(s.optDouble("lon") - lon);
            // Great-circle distance by the spherical law of cosines on a 6371 km radius; min(1,
            // ...) stops rounding from pushing the cosine above 1, where acos would give NaN, as
            // can happen for a store at the query point itself.
            double d = 6371 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
            // A missing near_km reads as NaN through optDouble, and any comparison with NaN is
            // false, so then no store counts as near.
            if (d <= db.optDouble("near_km")) { near.add(s); km.put(s, d); }
        }
        // Distances are kept per store object so the sort compares them without recomputing.
        near.sort((a, b) -> Double.compare(km.get(a), km.get(b)));
        return stores(new JSONArray(near));
    }

    // ---- home, news, app

    JSONObject news(JSONObject q) throws JSONException {
        JSONArray all = db.getJSONArray("news"), out = new JSONArray();
        // source_type must be equal exactly; a request without it returns only news whose
        // source_type is missing or empty.
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).optString("source_type").equals(q.optString("source_type"))) out.put(all.getJSONObject(i));
        return obj("status", "true", "data", out);
    }

    JSONObject announcement() throws JSONException {
        JSONObject a = db.optJSONObject("announcement");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        // end_time is compared as text with the current time in yyyy-MM-dd HH:mm, so it must use
        // the same pattern; a missing end_time reads "" and hides the announcement.
        if (a == null || a.optString("end_time").compareTo(now) < 0) return obj("status", "false");
        return obj("status", "true", "data", a);
    }

    JSONObject pushClick(JSONObject q) throws JSONException {
        String mid = need(q, "mid");
        // Counts every call per id, repeats included, and the reply carries the running total.
        clicks.merge(mid, 1, Integer::sum);
        return obj("status", "true", "mid", mid, "clicks", clicks.get(mid));
    }
}
