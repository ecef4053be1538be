package com.talnora.os.control;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The login platforms that the game's config turns on: each order is the config's value, null
 * when the config gives that platform none.
 */
public class EfunLoginUtil {
    private static EfunLoginUtil instance;

    public String fbOrder;
    public String twitterOrder;
    public String googleOrder;
    public String vkOrder;

    public static EfunLoginUtil getInstance() {
        if (instance == null) {
            instance = new EfunLoginUtil();
        }
        return instance;
    }

    public void initOrders(Context context) {
        fbOrder = findOrder(context, "efunFbOrder");
        twitterOrder = findOrder(context, "efunTwitterOrder");
        googleOrder = findOrder(context, "efunGoogleOrder");
        vkOrder = findOrder(context, "efunVkOrder");
    }

    private static String findOrder(Context context, String name) {
        int id = EfunResourceUtil.findIdByName(context, name, "string");
        return id == 0 ? null : context.getString(id);
    }
}
