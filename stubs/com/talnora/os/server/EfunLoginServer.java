/*
 * Stand-in for the SDK's login server (the game's server is not rebuilt here). It keeps its
 * accounts in the app's storage (the SharedPreferences file "efun.login.server"), one per request
 * type and id: an id that it has not seen gets a new user id and code "1006", a known one its user
 * id and "1000". An account login (type 1: account, password) makes the account on first use and
 * afterwards refuses a wrong password with code "1001" and a message. Each answer carries a sign,
 * the MD5 of code, user id and timestamp.
 */
package com.talnora.os.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EfunLoginServer {
    public static final String CODE_KNOWN = "1000";
    public static final String CODE_NEW = "1006";
    public static final String CODE_WRONG_PASSWORD = "1001";
    public static final int TYPE_ACCOUNT = 1;

    public static Bundle login(Context context, int type, String[] values) {
        SharedPreferences accounts = context.getSharedPreferences("efun.login.server", Context.MODE_PRIVATE);
        String key = type + ":" + values[0];
        String userId = accounts.getString(key, null);
        Bundle answer = new Bundle();
        if (userId != null && type == TYPE_ACCOUNT && !values[1].equals(accounts.getString(key + ":password", null))) {
            answer.putString("code", CODE_WRONG_PASSWORD);
            answer.putString("message", "Wrong password for " + values[0]);
            return answer;
        }
        String code = CODE_KNOWN;
        if (userId == null) {
            code = CODE_NEW;
            int lastUserId = accounts.getInt("lastUserId", 10000) + 1;
            userId = String.valueOf(lastUserId);
            accounts.edit().putInt("lastUserId", lastUserId).putString(key, userId)
                    .putString(key + ":password", type == TYPE_ACCOUNT ? values[1] : null).commit();
        }
        long timestamp = System.currentTimeMillis();
        answer.putString("code", code);
        answer.putString("userId", userId);
        answer.putLong("timestamp", timestamp);
        answer.putString("sign", md5(code + userId + timestamp));
        return answer;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
