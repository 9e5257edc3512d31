/*
 * Loads the quick-reply phrase categories for a chat channel from the server and keeps the ones
 * that have a name in a single list held by one shared instance. Callers get the instance from
 * getInstance, call fetchQuickPhrases, and then listen on the bus for one of two events.
 * QuickPhraseEvent carries the filtered list; QuickPhraseFailEvent carries nothing. Between
 * fetches the same list can be read through getCategories.
 */
package com.meituan.banma.im_bz.chat.base;

import android.text.TextUtils;

import com.meituan.banma.base.common.bus.BusProvider;
import com.meituan.banma.base.common.model.BaseModel;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.base.net.engine.ResponseSubscriber;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.base.bean.QuickPhraseCategoryBean;
import com.meituan.banma.im_bz.chat.base.bean.QuickPhraseCategoryList;
import com.meituan.banma.im_bz.chat.order.model.OrderChatApi;
import com.meituan.banma.im_bz.request.ImApiClient;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class QuickPhraseModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Emptied and refilled in place rather than replaced, so any reference already handed out sees
     * the latest contents.
     */
    public List<QuickPhraseCategoryBean> categories;

    public List<QuickPhraseCategoryBean> getCategories() {
        return this.categories;
    }

    /**
     * When PatchProxy takes no redirect, returns the one instance that InstanceHolder builds when
     * it is first loaded.
     */
    public static QuickPhraseModel getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14470047) ? (QuickPhraseModel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14470047) : InstanceHolder.getInstance();
    }

    private QuickPhraseModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a redirect, accessDispatch runs instead of the body, and
        // categories is then left null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4275074)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4275074);
        } else {
            this.categories = new ArrayList<>();
        }
    }

    public static class QuickPhraseEvent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<QuickPhraseCategoryBean> categories;

        /**
         * Stores the reference it is given, so fetchQuickPhrases hands listeners the model's own
         * list.
         */
        public QuickPhraseEvent(List<QuickPhraseCategoryBean> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 7328835)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 7328835);
            } else {
                this.categories = list;
            }
        }
    }

    public static class QuickPhraseFailEvent {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The raw channel is mapped through ImBzUtils.getChannelType and sent with the platform code;
     * the result arrives only as a bus event.
     */
    public void fetchQuickPhrases(int channel) {
        Object[] objArr = {new Integer(channel)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3896516)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3896516);
        } else {
            ImApiClient.getInstance().create(OrderChatApi.class).getQuickMessage(ImBzPresenter.getInstance().getPlatformCode(), ImBzUtils.getChannelType(channel)).subscribe(new ResponseSubscriber<QuickPhraseCategoryList>() {
                @Override
                public void onSuccess(int code, String message, QuickPhraseCategoryList quickPhraseCategoryList) {
                    // A null body, a null list or an empty list is reported as a failure, and the
                    // categories from the previous fetch are kept.
                    if (quickPhraseCategoryList == null || quickPhraseCategoryList.categoryList == null || quickPhraseCategoryList.categoryList.isEmpty()) {
                        BusProvider.getInstance().post(new QuickPhraseFailEvent());
                        return;
                    }
                    // For example, three categories with one unnamed leave two in the list; if
                    // every name is empty, QuickPhraseEvent is still posted with an empty list.
                    QuickPhraseModel.this.categories.clear();
                    // Categories without a name are skipped.
                    for (QuickPhraseCategoryBean quickPhraseCategoryBean : quickPhraseCategoryList.categoryList) {
                        if (!TextUtils.isEmpty(quickPhraseCategoryBean.messageCategoryName)) {
                            QuickPhraseModel.this.categories.add(quickPhraseCategoryBean);
                        }
                    }
                    BusProvider.getInstance().post(new QuickPhraseEvent(QuickPhraseModel.this.categories));
                }

                @Override
                public void onFailure(BanmaNetError banmaNetError) {
                    BusProvider.getInstance().post(new QuickPhraseFailEvent());
                }
            });
        }
    }

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static QuickPhraseModel INSTANCE = new QuickPhraseModel();

        public static QuickPhraseModel getInstance() {
            return INSTANCE;
        }
    }
}
