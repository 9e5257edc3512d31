/*
 * Runs the quick-phrase panel of the chat send panel: a tab row of phrase categories, a vertical
 * list of the selected category's phrases, a manage link and an error view. On opening it reads
 * the categories cached in QuickPhraseModel, and later fetch results arrive as bus events that
 * redraw the panel only while it is open. Selecting a tab loads that category into the adapter and
 * records its type, which the manage link sends when it navigates. The view fields are null until
 * onCreateOptionView has run, and every method that touches them depends on that order.
 */
package com.meituan.banma.im_bz.chat.base.sendpanel.plugins;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.banma.base.common.bus.BusProvider;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.base.QuickPhraseModel;
import com.meituan.banma.im_bz.chat.base.bean.QuickPhraseCategoryBean;
import com.meituan.banma.im_bz.chat.base.sendpanel.ImBzQuickPhraseTabLayout;
import com.meituan.banma.im_bz.chat.base.sendpanel.QuickPhraseAdapter;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickPhrasesPlugin extends Plugin implements ImBzQuickPhraseTabLayout.OnTabClickListener {
    /**
     * Read by PatchProxy at the top of each guarded method. When isSupport reports a replacement
     * for that method's numeric id, accessDispatch runs it and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView quickPhraseList;

    public ImBzQuickPhraseTabLayout tabLayout;
    public TextView manageView;

    public View errorView;

    /**
     * Used for refetches and mapped to a chat type for navigation. It stays 0 until setChannel is
     * called.
     */
    public int channel;
    /**
     * The messageCategoryType of the category last loaded by onTabClick. The manage link sends it
     * as tabId.
     */
    public int currentCategoryType;
    public QuickPhraseAdapter adapter;

    /**
     * The delegated constructor runs first, so bus registration has already happened when this
     * proxy check runs. The check can only skip the rest of this body, which is empty.
     */
    public QuickPhrasesPlugin(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16532198)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16532198);
            return;
        }
    }

    public QuickPhrasesPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2283306)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2283306);
            return;
        }
    }

    public QuickPhrasesPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 5960486)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 5960486);
            return;
        }
        // Registers for the Otto events handled by the @Subscribe methods below. The owner must
        // call unregisterFromBus to end delivery, or the bus keeps a reference to this instance.
        setUseKeyboardHeight(false);
        BusProvider.getInstance().register(this);
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public View onCreateOptionView(LayoutInflater layoutInflater, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, root}, this, changeQuickRedirect, 12269514)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, root}, this, changeQuickRedirect, 12269514);
        }
        // Inflated with this plugin as parent so layout params resolve, but it is not attached.
        // The returned view is placed by the caller.
        View view = layoutInflater.inflate(ImBzResources.layout.imbz_send_panel_quick_phrase, this, false);
        tabLayout = (ImBzQuickPhraseTabLayout) view.findViewById(ImBzResources.id.imbz_send_panel_quick_phrase_indicator);
        quickPhraseList = (RecyclerView) view.findViewById(ImBzResources.id.imbz_quick_phrase_rv);
        errorView = view.findViewById(ImBzResources.id.imbz_load_data_error);
        // Both listener classes route taps back through the static dispatch methods into the
        // private handlers.
        errorView.setOnClickListener(new RetryClickListener(this));
        manageView = (TextView) view.findViewById(ImBzResources.id.imbz_send_panel_quick_phrase_tv_manage);
        manageView.setOnClickListener(new ManageClickListener(this));

        adapter = new QuickPhraseAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        quickPhraseList.setLayoutManager(layoutManager);
        quickPhraseList.setAdapter(adapter);
        // Tab selections made by the user call onTabClick on this plugin.
        tabLayout.setTabClickListener(this);
        return view;
    }

    private void onRetryClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 16068677)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 16068677);
            return;
        }
        // Only asks the model to fetch again. The panel changes when the success or failure event
        // reaches the bus handlers below.
        QuickPhraseModel.getInstance().fetchQuickPhrases(channel);
    }

    private void onManageClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 10945617)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 10945617);
            return;
        }
        // An index of -1 means no tab is selected yet, for example when categories were never
        // shown. In that case currentCategoryType has no meaningful value to send.
        if (tabLayout.getSelectedTabIndex() == -1) {
            Logger.log("QuickPhrasesPlugin", "tab尚未初始化");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tabId", String.valueOf(currentCategoryType));
        // type and chatType carry the same mapped value. If getChannelType returns 2, both
        // parameters are "2".
        int type = ImBzUtils.getChannelType(channel);
        params.put("type", String.valueOf(type));
        params.put("chatType", String.valueOf(type));
        params.put("userId", ImBzPresenter.getInstance().getUserId());
        params.put("userToken", ImBzPresenter.getInstance().getToken());
        // The manage route receives the current tab's category type, the chat type, and the user
        // id and token from ImBzPresenter.
        RouterHelper.navigate("im_quicklyMessage_manage", params);
    }

    @Override
    public void onOpen() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14133686)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14133686);
            return;
        }
        // A null or empty cache shows the error view, whose tap triggers a refetch. Otherwise the
        // tabs are built from the cached list.
        List<QuickPhraseCategoryBean> beans = QuickPhraseModel.getInstance().getCategories();
        if (beans == null || beans.isEmpty()) {
            showError();
        } else {
            showCategories(beans);
        }
    }

    @Override
    public void onClose() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13261276)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13261276);
            return;
        }
        super.onClose();
    }

    @Override
    public int getPluginIcon() {
        return ImBzResources.drawable.ic_imbz_send_panel_quick_phrases_plugin;
    }

    @Override
    public void onClicked() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12499964)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12499964);
            return;
        }
        super.onClicked();
    }

    /**
     * Undoes the registration made in the constructor. It should be called when the plugin is
     * discarded so events stop reaching it.
     */
    public void unregisterFromBus() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13679953)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13679953);
            return;
        }
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onFetchQuickPhrasesSuccess(@NonNull QuickPhraseModel.QuickPhraseEvent quickPhraseEvent) {
        if (PatchProxy.isSupport(new Object[]{quickPhraseEvent}, this, changeQuickRedirect, 4338349)) {
            PatchProxy.accessDispatch(new Object[]{quickPhraseEvent}, this, changeQuickRedirect, 4338349);
            return;
        }
        // Events arriving while the panel is closed are dropped. onOpen rereads the model cache on
        // the next opening, so the newest categories still appear.
        if (isOpen()) {
            showCategories(quickPhraseEvent.categories);
        }
    }


    private void showCategories(List<QuickPhraseCategoryBean> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, 118374)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, 118374);
            return;
        }
        // The error view is hidden and the other three views shown. showError does the reverse, so
        // exactly one of the two states is visible.
        errorView.setVisibility(View.GONE);
        manageView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        quickPhraseList.setVisibility(View.VISIBLE);

        // The tabs come from the passed list, but onTabClick indexes QuickPhraseModel's own list.
        // The two lists must match in order and size.
        tabLayout.setTabs(categories);
        // With no categories, nothing is selected and the adapter is not updated, so the manage
        // link logs and returns instead of navigating.
        if (categories.isEmpty()) {
            Logger.log("QuickPhrasesPlugin", "im/getQuickMessage请求返回的快捷用语分类是空数组");
        } else {
            // onTabClick(0) is called directly so the first category is loaded and
            // currentCategoryType is set without relying on setCurrentItem to fire the tab
            // listener.
            tabLayout.setCurrentItem(0);
            onTabClick(0);
        }
    }

    private void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5402586)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5402586);
            return;
        }
        // Used when the cache is empty on opening or a fetch fails while the panel is open. Only
        // the error view stays tappable, to retry.
        errorView.setVisibility(View.VISIBLE);
        manageView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        quickPhraseList.setVisibility(View.GONE);
    }

    @Subscribe
    public void onFetchQuickPhrasesFailed(QuickPhraseModel.QuickPhraseFailEvent quickPhraseFailEvent) {
        if (PatchProxy.isSupport(new Object[]{quickPhraseFailEvent}, this, changeQuickRedirect, 3381059)) {
            PatchProxy.accessDispatch(new Object[]{quickPhraseFailEvent}, this, changeQuickRedirect, 3381059);
            return;
        }
        if (isOpen()) {
            showError();
        }
    }

    // Entry points used by the click listener classes.
    public static void dispatchRetryClick(QuickPhrasesPlugin plugin, View view) {
        plugin.onRetryClick(view);
    }

    public static void dispatchManageClick(QuickPhrasesPlugin plugin, View view) {
        plugin.onManageClick(view);
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16030944)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16030944);
        }
        return "快捷用语";
    }

    @Override
    public void onTabClick(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 8744348)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 8744348);
            return;
        }
        // The category is looked up in the model's current list, not in the list the tabs were
        // built from.
        List<QuickPhraseCategoryBean> categoryBeans = QuickPhraseModel.getInstance().getCategories();
        // position must be a valid index into that list. With 3 categories, 0 to 2 work and 3
        // throws IndexOutOfBoundsException.
        QuickPhraseCategoryBean categoryBean = categoryBeans.get(position);
        // Kept so a later manage tap opens the management page on the same category the list is
        // showing.
        currentCategoryType = categoryBean.messageCategoryType;
        adapter.setCategory(categoryBean);
    }
}
