package com.ixnemex.huabaike.login;

import com.google.gson.Gson;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend prints each SMS code to its log (backend.log beside the trust store, target/net); these read
 * them back, and make a fresh phone user the way the phone-code login does, so tests don't touch the seeded users.
 */
public final class SmsCodes {
    private SmsCodes() {
    }

    /** A mobile number no backend user has yet (13[5-9] + 8 random digits). */
    public static String newPhone() {
        Random r = new Random();
        return "13" + (5 + r.nextInt(5)) + String.format("%08d", r.nextInt(100_000_000));
    }

    /** The last code the backend printed for this phone, or null. */
    public static String last(String phone) {
        File log = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "backend.log");
        String text;
        try {
            text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError("cannot read the backend log " + log, e);
        }
        Matcher m = Pattern.compile("SMS code for " + phone + " \\([^)]*\\): (\\d+)").matcher(text);
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Waits (running the main looper) for a code for this phone other than {@code previous}. */
    public static String next(String phone, String previous) {
        String[] code = new String[1];
        Screens.waitFor(() -> {
            code[0] = last(phone);
            return code[0] != null && !code[0].equals(previous);
        }, 10000);
        if (code[0] == null || code[0].equals(previous)) throw new AssertionError("no SMS code for " + phone + " in the backend log");
        return code[0];
    }

    /** Registers a new user with this phone through the app's own Api (send code, then log in with it); not stored. */
    public static UserInfo newUser(String phone) {
        Api api = new WidgetDataSource().getNetworkService();
        String before = last(phone);
        String send = json("phone", phone, "code", "86");
        api.getCheckCodeBindorLogin(Global.getHeaders(send), send).blockingFirst();
        String login = json("phone", phone, "code", next(phone, before));
        UserInfo user = api.login(Global.getHeaders(login), login).blockingFirst();
        if (user.getUid() == null || user.getUid().isEmpty()) throw new AssertionError("phone login failed: " + user.getMsg());
        return user;
    }

    /** A JSON object from key/value pairs, as the screens build their requests. */
    public static String json(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return new Gson().toJson(map);
    }
}
