/*
 * Sends the account SDK's analytics events to one statistics channel. Every public method,
 * whatever its name, ends in write, and write makes the same writeModelClick call. The overloads
 * differ only in which of pageId, cid and bid they fill and what fixed text they put in the empty
 * ones. Page methods use a fixed bid such as "page_view". trackEvent(pageId), trackPageCreate and
 * the two-argument track leave cid or pageId as an empty string. The class holds no state, so
 * calls need no order.
 */
package com.meituan.epassport.base.track;

import com.meituan.android.common.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * The account SDK's analytics calls: each page event, click or custom event is written to the analytics channel
 * "epassport" with its page id, cid (page key), bid (event id) and lab (extra values). Empty ids stay empty.
 */
public class AnalyticsTracker {
    /**
     * Every event goes to this single channel name; none of the methods takes a channel argument.
     */
    public static final String CHANNEL = "epassport";

    public static void trackPageView(String pageId, String cid) {
        trackPageView(pageId, cid, null);
    }

    public static void trackPageView(String pageId, String cid, Map<String, ?> lab) {
        // Page views differ from clicks only in the fixed bid "page_view"; the same
        // writeModelClick call records both.
        write(pageId, cid, "page_view", lab);
    }

    public static void trackPageCreate(String pageId) {
        // Unlike the other page methods, creation takes no cid, so an empty string goes in its
        // place.
        write(pageId, "", "page_create", null);
    }

    public static void trackPageStart(String pageId, String cid) {
        write(pageId, cid, "page_start", null);
    }

    public static void trackPageStop(String pageId, String cid) {
        write(pageId, cid, "page_stop", null);
    }

    public static void trackPageDisappear(String pageId, String cid) {
        write(pageId, cid, "page_disappear", null);
    }

    public static void trackClick(String pageId, String cid, String bid) {
        trackClick(pageId, cid, bid, null);
    }

    public static void trackClick(String pageId, String cid, String bid, Map<String, ?> lab) {
        write(pageId, cid, bid, lab);
    }

    public static void trackEvent(String pageId) {
        // With only a page id, both cid and bid are sent as empty strings.
        write(pageId, "", "", null);
    }

    public static void trackEvent(String pageId, String cid, String bid) {
        trackEvent(pageId, cid, bid, null);
    }

    public static void trackEvent(String pageId, String cid, String bid, Map<String, ?> lab) {
        write(pageId, cid, bid, lab);
    }

    public static void trackCustomEvent(String category, String action, String label, Map<String, ?> lab) {
        // The arguments are passed by position: category becomes pageId, action becomes cid and
        // label becomes bid.
        write(category, action, label, lab);
    }

    public static void trackSimpleEvent(String category, String action, Map<String, ?> lab) {
        write(category, action, "", lab);
    }

    public static void track(String cid, String bid) {
        track(cid, bid, null);
    }

    public static void track(String cid, String bid, Map<String, ?> lab) {
        // Without a page id the event is written with an empty pageId.
        write("", cid, bid, lab);
    }

    public static void track(String pageId, String cid, String bid, Map<String, ?> lab) {
        write(pageId, cid, bid, lab);
    }

    private static void write(String pageId, String cid, String bid, Map<String, ?> lab) {
        // A new map is built on each call, so the statistics call never receives the caller's map,
        // and a null lab becomes an empty map rather than null.
        Map<String, Object> values = new HashMap<>();
        if (lab != null) {
            values.putAll(lab);
        }
        // The argument order differs from write's own: bid comes second and cid last, so a call
        // such as write("p", "c", "b", null) becomes writeModelClick("p", "b", {}, "c").
        Statistics.getChannel(CHANNEL).writeModelClick(pageId, bid, values, cid);
    }
}
