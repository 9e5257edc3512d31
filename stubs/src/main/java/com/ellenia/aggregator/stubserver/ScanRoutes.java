// Stand-in server part: scan-to-dispatch orders (api/order/scan/list, api/delivery/scan/create, api/delivery/cancel,
// api/printer/cloudPrinter/checkOpenBarcode). It keeps the orders a test seeds (addOrder), each under the code
// printed on it, with its dispatch state; a scan lists the code's orders not yet dispatched, a dispatch marks one
// dispatched (a pre-booked or delayed one only after its booked delivery is cancelled), and the printer check
// answers the setting held (openBarcode).
package com.ellenia.aggregator.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ScanRoutes {

    /** One order as the app reads it, with the code printed on it and whether it was dispatched. */
    public static class Order {
        public String scanCode;
        public String orderId;
        public String deliveryId;
        public String poiSeq;
        public int channelId;
        public String channelName;
        public String recipientName;
        public String recipientPhone;
        public int isDelayOrder;
        public int scheduledMark;
        public int prebook;
        public transient boolean dispatched;
    }

    private static final Map<StubServer, ScanRoutes> BY_SERVER = new WeakHashMap<>();
    private final Gson gson = new Gson();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    public volatile boolean openBarcode;

    public ScanRoutes(StubServer s) {
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, this);
        }
        s.route("api/order/scan/list", this::list);
        s.route("api/delivery/scan/create", this::create);
        s.route("api/delivery/cancel", this::cancel);
        s.route("api/printer/cloudPrinter/checkOpenBarcode",
                r -> StubServer.ok("{\"isAllOpenBarcode\":" + openBarcode + "}"));
    }

    /** the scan part of a running server */
    public static ScanRoutes of(StubServer s) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(s);
        }
    }

    public synchronized Order addOrder(String scanCode, String orderId, String poiSeq, String channelName,
                                       String recipientName, String recipientPhone, boolean delayed) {
        Order order = new Order();
        order.scanCode = scanCode;
        order.orderId = orderId;
        order.deliveryId = "D" + orderId;
        order.poiSeq = poiSeq;
        order.channelName = channelName;
        order.recipientName = recipientName;
        order.recipientPhone = recipientPhone;
        order.isDelayOrder = delayed ? 1 : 0;
        orders.put(orderId, order);
        return order;
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    private synchronized StubServer.Response list(StubServer.Request request) {
        String code = request.param("scanCode");
        List<Order> found = new ArrayList<>();
        for (Order order : orders.values()) {
            if (!order.dispatched && order.scanCode.equals(code)) {
                found.add(order);
            }
        }
        if (found.isEmpty()) {
            return result(1, "未找到待发配送的订单：" + code, null);
        }
        JsonObject data = new JsonObject();
        data.add("orderList", gson.toJsonTree(found));
        return result(0, null, data);
    }

    private synchronized StubServer.Response create(StubServer.Request request) {
        Order order = orders.get(request.param("orderId"));
        if (order == null) {
            return result(1, "订单不存在", null);
        }
        if (order.dispatched) {
            return result(2, "订单#" + order.poiSeq + "已发配送", null);
        }
        if (order.isDelayOrder == 1 || order.scheduledMark == 1) {
            return result(3, "订单#" + order.poiSeq + "未到发配送时间", null);
        }
        order.dispatched = true;
        return result(0, "订单#" + order.poiSeq + "发配送成功", null);
    }

    private synchronized StubServer.Response cancel(StubServer.Request request) {
        Order order = orders.get(request.param("orderId"));
        if (order == null || !order.deliveryId.equals(request.param("deliveryId"))) {
            return StubServer.fail(1, "订单不存在");
        }
        order.isDelayOrder = 0;
        order.scheduledMark = 0;
        return StubServer.ok(null);
    }

    /** the scan answers' own code and texts, inside the envelope's data */
    private StubServer.Response result(int code, String msg, JsonObject data) {
        JsonObject bean = new JsonObject();
        bean.addProperty("code", code);
        bean.addProperty("toastMsg", msg);
        bean.addProperty("pushMsg", msg);
        bean.addProperty("messagePriority", 1);
        if (data != null) {
            bean.add("data", data);
        }
        return StubServer.ok(gson.toJson(bean));
    }
}
