/*
 * Renders a public-account product message as a row with name, price and picture. createView
 * inflates the product layout and stores a ProductViewHolder as the view's tag; bindView reads
 * that tag back, so it needs a view made by createView. bindView decodes the message bytes as
 * UTF-8 JSON, takes the first entry of its "products" array, maps it onto QinyunPubProduct and
 * fills the holder's views. Each method first asks PatchProxy whether the call should be
 * dispatched elsewhere; if so, the body is skipped and the dispatched result is used.
 */
package com.meituan.banma.im_bz.chat.pub.msg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.ui.view.RoundedImageView;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.session.entity.MessageWrapper;
import com.sankuai.xm.integration.imageloader.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomPubProductMsgAdapter implements PubMsgViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target of JsonUtils.fromJson for one product entry. price is read as hundredths, and picture
     * as a list of image URLs of which only the first is loaded.
     */
    public static class QinyunPubProduct extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public double price;
        public List<String> picture;
    }

    /**
     * Caches the three child views found once in createView, so bindView can fill a recycled row
     * without searching the layout again. It is an inner class, so each holder keeps a reference
     * to the adapter that made it.
     */
    public class ProductViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameText;
        public RoundedImageView pictureView;
        public TextView priceText;

        public ProductViewHolder(View view) {
            Object[] objArr = {CustomPubProductMsgAdapter.this, view};
            ChangeQuickRedirect changeQuickRedirect = ProductViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15529333)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15529333);
                return;
            }
            this.nameText = (TextView) view.findViewById(ImBzResources.id.im_pub_product_name);
            this.pictureView = (RoundedImageView) view.findViewById(ImBzResources.id.riv_pub_product);
            this.priceText = (TextView) view.findViewById(ImBzResources.id.im_pub_product_price);
        }
    }

    @Override
    @NonNull
    public View createView(Context context, MessageWrapper<GeneralMessage> messageWrapper, ViewGroup viewGroup) {
        Object[] objArr = {context, messageWrapper, viewGroup};
        ChangeQuickRedirect changeQuickRedirect = CustomPubProductMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4576219)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4576219);
        }
        // attachToRoot is false, so the row is returned unattached and the parent only supplies
        // layout parameters.
        View inflate = LayoutInflater.from(context).inflate(ImBzResources.layout.imbz_pub_product_msg, viewGroup, false);
        inflate.setTag(new ProductViewHolder(inflate));
        return inflate;
    }

    @Override
    public void bindView(View view, MessageWrapper<GeneralMessage> messageWrapper) {
        Object[] objArr = {view, messageWrapper};
        ChangeQuickRedirect changeQuickRedirect = CustomPubProductMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 955266)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 955266);
            return;
        }
        // The cast assumes the tag set in createView; a view made by another adapter would throw
        // ClassCastException here, outside the try block.
        ProductViewHolder productViewHolder = (ProductViewHolder) view.getTag();
        byte[] data = messageWrapper.getMessage().getData();
        // The row is cleared first, so with null or unreadable data a reused view shows none of
        // the previous product's text and picture.
        productViewHolder.nameText.setText("");
        productViewHolder.priceText.setText("");
        productViewHolder.pictureView.setImageResource(ImBzResources.drawable.xm_sdk_img_default);
        if (data != null) {
            try {
                // "products" holds a JSON array; only the first product is shown
                String products = new JSONObject(new String(data, "utf-8")).optString("products");
                // An empty array or a non-object first entry makes optJSONObject(0) null. The
                // toString call then throws, the catch below logs it, and the holder's views stay
                // cleared.
                QinyunPubProduct qinyunPubProduct = JsonUtils.fromJson(new JSONArray(products).optJSONObject(0).toString(), QinyunPubProduct.class);
                // fromJson may give null, and then the views keep the cleared values set above.
                if (qinyunPubProduct != null) {
                    productViewHolder.nameText.setText(qinyunPubProduct.name);
                    // Converts hundredths to a two-decimal string. For example, 1999 becomes 19.99
                    // and 300 becomes 3.00.
                    String format = new DecimalFormat("#.00").format(qinyunPubProduct.price / 100.0d);
                    productViewHolder.priceText.setText(format);
                    // The picture is loaded only when at least one URL exists. Otherwise the image
                    // view shows the default image.
                    if (qinyunPubProduct.picture != null && qinyunPubProduct.picture.size() > 0) {
                        ImageLoader.load(qinyunPubProduct.picture.get(0)).setType(1).setDefaultImage(ImBzResources.drawable.xm_sdk_img_default).into(productViewHolder.pictureView);
                    }
                }
            } catch (Exception e) {
                // Any parse or mapping failure lands here, including a missing products key, which
                // leaves an empty string that JSONArray rejects. The row keeps its cleared state
                // and nothing is rethrown.
                NativeLogger.error("CustomPubOrderMsgAdapter", "pub product message encoding exception, error:" + e.getMessage());
            }
        }
    }
}
