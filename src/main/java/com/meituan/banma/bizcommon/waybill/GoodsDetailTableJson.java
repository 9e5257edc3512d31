/*
 * Models a waybill's goods detail table. It holds lists of GoodsItem for plain, necessary,
 * refunding and refunded goods, info and price rows, a box, a delivery, and package value and
 * price. Its two constructors fill different subsets of these fields; any field a constructor
 * skips stays null or 0.0. The nested GoodsItem, PriceItem and InfoItem are Serializable beans
 * like the outer class.
 */
package com.meituan.banma.bizcommon.waybill;

import android.text.TextUtils;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailTableJson extends BaseBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<GoodsItem> necessaryGoods;

    public List<GoodsItem> refundingGoods;
    public List<GoodsItem> refundedGoods;
    /**
     * Marked deprecated, yet still assigned by the six-list constructor.
     */
    @Deprecated
    public List<String> giftName;
    public List<InfoItem> infoItems;
    public List<PriceItem> priceItems;

    public List<GoodsItem> goods;
    public BoxBean box;
    public DeliveryBean delivery;
    /**
     * pkgValue and pkgPrice are set only by the constructor that takes goods and box; the six-list
     * constructor leaves them 0.0.
     */
    public double pkgValue;
    public double pkgPrice;

    public GoodsDetailTableJson() {
    }

    /**
     * Fills goods, refundedGoods, box, delivery and both package amounts; necessaryGoods,
     * refundingGoods, giftName, infoItems and priceItems stay null.
     */
    public GoodsDetailTableJson(List<GoodsItem> goods, List<GoodsItem> refundedGoods, BoxBean box, DeliveryBean delivery, double pkgValue, double pkgPrice) {
        Object[] objArr = {goods, refundedGoods, box, delivery, new Double(pkgValue), new Double(pkgPrice)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A successful redirect check returns before any assignment, so every field keeps its
        // default.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12329328)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12329328);
            return;
        }
        this.goods = goods;
        this.refundedGoods = refundedGoods;
        this.box = box;
        this.delivery = delivery;
        this.pkgValue = pkgValue;
        this.pkgPrice = pkgPrice;
    }

    /**
     * Fills only list fields; goods, box and delivery stay null, and pkgValue and pkgPrice stay
     * 0.0. refundedGoods is the only field that both constructors set.
     */
    public GoodsDetailTableJson(List<GoodsItem> necessaryGoods, List<GoodsItem> refundingGoods, List<GoodsItem> refundedGoods, List<String> giftName, List<InfoItem> infoItems, List<PriceItem> priceItems) {
        Object[] objArr = {necessaryGoods, refundingGoods, refundedGoods, giftName, infoItems, priceItems};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8785888)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8785888);
            return;
        }
        this.necessaryGoods = necessaryGoods;
        this.refundingGoods = refundingGoods;
        this.refundedGoods = refundedGoods;
        this.giftName = giftName;
        this.infoItems = infoItems;
        this.priceItems = priceItems;
    }

    /**
     * One goods line with name, count, cartId and money; the three-argument constructor never sets
     * cartId, so it stays 0.
     */
    public static class GoodsItem extends BaseBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public int count;
        public int cartId;
        public double money;

        public GoodsItem() {
        }

        public GoodsItem(String name, int count, double money) {
            Object[] objArr = {name, new Integer(count), new Double(money)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11397107)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11397107);
                return;
            }
            this.name = name;
            this.count = count;
            this.money = money;
        }

        /**
         * A line is empty when it has no name or a non-positive count, whatever its money. For
         * example, name Rice with count 0 is empty, while count 2 is not.
         */
        public boolean isEmpty() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6730305)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6730305)).booleanValue();
            }
            if (TextUtils.isEmpty(this.name) || this.count <= 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A named money amount, built empty or from a name and a value.
     */
    public static class PriceItem extends BaseBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public double money;

        public PriceItem() {
        }

        public PriceItem(String name, double money) {
            Object[] objArr = {name, new Double(money)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4532978)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4532978);
                return;
            }
            this.name = name;
            this.money = money;
        }
    }

    /**
     * A name and value text pair with only the default constructor.
     */
    public static class InfoItem extends BaseBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String value;
    }
}
