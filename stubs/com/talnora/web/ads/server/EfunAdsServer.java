/*
 * Stand-in for the ads-wall server (not rebuilt here): it answers with the ad pages that the system
 * property "efun.ads.pages" lists (URLs split by commas), or with the system notice page that
 * "efun.ads.notice" names.
 */
package com.talnora.web.ads.server;

import java.util.ArrayList;

public class EfunAdsServer {
    public static final String PAGES_SETTING = "efun.ads.pages";
    public static final String NOTICE_SETTING = "efun.ads.notice";

    public static ArrayList<String> getAdPages() {
        ArrayList<String> pages = new ArrayList<String>();
        for (String page : System.getProperty(PAGES_SETTING, "").split(",")) {
            if (!page.trim().isEmpty()) {
                pages.add(page.trim());
            }
        }
        return pages;
    }

    public static String getNoticeUrl() {
        return System.getProperty(NOTICE_SETTING, "");
    }
}
