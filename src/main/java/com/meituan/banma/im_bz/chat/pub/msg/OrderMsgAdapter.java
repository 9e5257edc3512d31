/*
 * Renders a public-account order message as a card and opens the order detail when the card is
 * tapped. createView inflates the order layout and tags it with an OrderViewHolder. bindView
 * parses the message bytes through parseMessage, fills price, channel order id, description and
 * recipient, and attaches an OrderCardClickListener carrying orderId. A tap goes through
 * onCardClick to openOrderDetail, which routes to the order_detail page with that id. Each method
 * first lets PatchProxy take over the call.
 */
package com.meituan.banma.im_bz.chat.pub.msg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.session.entity.MessageWrapper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderMsgAdapter implements PubMsgViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Caches the four text views looked up once when the row is created, so bindView can refill
     * recycled rows without searching the layout.
     */
    public class OrderViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView priceText;
        public TextView orderIdText;
        public TextView descText;
        public TextView recipientText;

        public OrderViewHolder(View view) {
            Object[] objArr = {OrderMsgAdapter.this, view};
            ChangeQuickRedirect changeQuickRedirect = OrderViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11194395)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11194395);
                return;
            }
            this.priceText = (TextView) view.findViewById(ImBzResources.id.im_pub_order_price);
            this.orderIdText = (TextView) view.findViewById(ImBzResources.id.im_pub_order_id);
            this.descText = (TextView) view.findViewById(ImBzResources.id.im_pub_order_desc);
            this.recipientText = (TextView) view.findViewById(ImBzResources.id.im_pub_order_recipient_name);
        }
    }

    @Override
    @NonNull
    public View createView(Context context, MessageWrapper<GeneralMessage> messageWrapper, ViewGroup viewGroup) {
        Object[] objArr = {context, messageWrapper, viewGroup};
        ChangeQuickRedirect changeQuickRedirect = OrderMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4974020)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4974020);
        }
        // attachToRoot is false, so the parent only supplies layout parameters.
        View inflate = LayoutInflater.from(context).inflate(ImBzResources.layout.imbz_pub_order_msg, viewGroup, false);
        inflate.setTag(new OrderViewHolder(inflate));
        return inflate;
    }

    @Override
    public void bindView(View view, MessageWrapper<GeneralMessage> messageWrapper) {
        Object[] objArr = {view, messageWrapper};
        ChangeQuickRedirect changeQuickRedirect = OrderMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16386301)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16386301);
            return;
        }
        // Relies on the tag set in createView; a row built by another adapter would fail this
        // cast.
        OrderViewHolder orderViewHolder = (OrderViewHolder) view.getTag();
        GeneralMessage generalMessage = messageWrapper.getMessage();
        JSONObject parseMessage = parseMessage(generalMessage);
        // With unreadable or absent data the row is cleared, including its click listener, and the
        // bind stops early.
        if (parseMessage == null) {
            orderViewHolder.orderIdText.setText("");
            orderViewHolder.descText.setText("");
            orderViewHolder.priceText.setText("");
            orderViewHolder.recipientText.setText("");
            view.setOnClickListener(null);
            return;
        }
        // optString gives an empty string for a missing key, so the text views and the click
        // listener get text rather than null. orderId feeds only the click listener, while the
        // card shows channelOrderId.
        String optString = parseMessage.optString("orderId");
        String optString2 = parseMessage.optString("channelOrderId");
        String optString3 = parseMessage.optString("foodDesc");
        double optDouble = parseMessage.optDouble("actualPrice");
        String optString4 = parseMessage.optString("recipientName");
        orderViewHolder.orderIdText.setText(optString2);
        orderViewHolder.descText.setText(optString3);
        // The price is in hundredths. For example, 2599 shows as "25.99" and 5 as ".05". A missing
        // or non-numeric actualPrice is NaN here and is shown blank.
        String format = new DecimalFormat("#.00").format(optDouble / 100.0d);
        orderViewHolder.priceText.setText(Double.isNaN(optDouble) ? "" : format);
        orderViewHolder.recipientText.setText(optString4);
        // A fresh listener replaces whatever a recycled row held, so a tap opens the order this
        // row now shows.
        view.setOnClickListener(new OrderCardClickListener(optString));
    }

    /**
     * Logs the tap, then asks the router for the order_detail page with a single orderId
     * parameter.
     */
    private static void openOrderDetail(String str, View view) {
        Object[] objArr = {str, view};
        ChangeQuickRedirect changeQuickRedirect = OrderMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8713363)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8713363);
            return;
        }
        NativeLogger.info("CustomPubOrderMsgAdapter", "pub order card clicked, orderId: " + str);
        Map hashMap = new HashMap<>();
        hashMap.put("orderId", str);
        RouterHelper.navigate("order_detail", hashMap);
    }

    /**
     * Returns the message data decoded as UTF-8 and parsed as one JSON object, or null when the
     * data is null or is not a valid JSON object. Parse failures are logged and swallowed, so
     * bindView only has to check for null.
     */
    private JSONObject parseMessage(GeneralMessage generalMessage) {
        Object[] objArr = {generalMessage};
        ChangeQuickRedirect changeQuickRedirect = OrderMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12536670)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12536670);
        }
        try {
            byte[] data = generalMessage.getData();
            if (data != null) {
                return new JSONObject(new String(data, "utf-8"));
            }
        } catch (Exception e) {
            NativeLogger.error("CustomPubOrderMsgAdapter", "parse pub order message data error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Static entry point used by OrderCardClickListener. It forwards to the private
     * openOrderDetail so the listener needs no access to it.
     */
    public static void onCardClick(String str, View view) {
        openOrderDetail(str, view);
    }
}
