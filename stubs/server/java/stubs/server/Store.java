/*
 * In-memory state of the back-end stand-in (see BackendStandIn): staff accounts and their
 * sessions, work orders, notices, the published app release. Later path groups add their own.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    /** A staff account (BOSS number, 4A account or phone number) as the logins made it. */
    public static final class Account {
        public final String id;
        public String password;       // set by the first login with a password
        public String province;       // set by the first completed login
        public String onlineImei;     // device holding the session, null when logged out
        public String channelId;
        public String accessId;
        public String uuid;
        public String ranAes;
        // SMS code of the last login request
        public String code;
        public long codeTime;
        public int codeTries;
        public String codeImei;
        public String codeProvince;

        Account(String id) {
            this.id = id;
        }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Work orders (BOSS_ID, BILL_ID, STAFFID, PROV_CODE, CREATE_DATE ms, ...), newest last. */
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    /** Paper work orders uploaded by AppWorkOrderServlet (proCode, file, file2 as byte[], CREATE_DATE). */
    public final List<JSONObject> paperOrders = new CopyOnWriteArrayList<>();
    /** Enterprise verification orders (the basic check's fields, INDICTSEQ, BOSS_ID, PROV_RESULT, ...), newest last. */
    public final List<JSONObject> companies = new CopyOnWriteArrayList<>();
    /** Notices (activityID, activityTitle, activityTime, provCode, ...), newest last. */
    public final List<JSONObject> notices = new CopyOnWriteArrayList<>();
    /** Notice views reported by the app (MsgId, account, PROV_CODE, CHANNEL_ID). */
    public final List<JSONObject> noticeViews = new CopyOnWriteArrayList<>();
    /** Menu codes (HomeActivity's AUTH_TYPE) granted to staff. */
    public volatile String grantedMenus = System.getProperty("stub.menus", "1,2,3,4,5,6,7,8,9,10,11");
    /** ID-card reads reported by the app (saveNfcInfoResult's fields), oldest first. */
    public final List<JSONObject> idCardReads = new CopyOnWriteArrayList<>();
    /** User queries (用户查验) by INDICTSEQ: indictseq, bill_id, create_date, opcode, checkResult (0 card checked,
     *  1 pending review, 2 passed, 3 failed), checkMsg. */
    public final Map<String, JSONObject> userQueries = new ConcurrentHashMap<>();
    /** The published app release (versionCode, versionName, desc, size, force, forces, forbidden). */
    public final JSONObject release = new JSONObject();

    Store() {
        release.put("versionCode", Integer.getInteger("stub.app.versionCode", 1));
        release.put("versionName", System.getProperty("stub.app.versionName", "1.0"));
        release.put("desc", "");
        release.put("size", "0M");
        release.put("force", false);
        release.put("forces", "");
        release.put("forbidden", "");
        release.put("multiIPs", false);
    }

    public Account account(String id) {
        return accounts.computeIfAbsent(id, Account::new);
    }

    /** Keys handed out to the app (RANAES), for bodies it encrypts with its own key. */
    Collection<String> issuedKeys() {
        List<String> keys = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.ranAes != null) {
                keys.add(account.ranAes);
            }
        }
        return keys;
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    static String token(int n) {
        String chars = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return s.toString();
    }
}
