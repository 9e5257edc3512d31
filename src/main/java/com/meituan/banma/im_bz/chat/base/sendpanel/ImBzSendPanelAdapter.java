/*
 * Builds the chat send panel on top of the default IM send panel and shapes it from a per-area
 * permission list. sendArea codes decide whether the voice, emotion and quick-phrase plugins show,
 * extendArea codes become the extra-panel plugins, and chatCommonArea codes 402 and 403 turn on
 * the shortcut-@ buttons and the group-member picker. A shortcut-@ click uses ShortcutAtModel's
 * per-chat cache, or fetches the user ids and gets them back through the Otto bus handlers
 * getDxUserIdsOk and getDxUserIdsError. Picker results come back as an MSI event, which
 * SendPanelEventListener hands to handleAtResult. The constructor registers on the bus and destroy
 * unregisters the bus and the MSI listener, so destroy must be called for each adapter.
 */
package com.meituan.banma.im_bz.chat.base.sendpanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meituan.banma.base.common.UiThreadHelper;
import com.meituan.banma.base.common.bus.BusProvider;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.R;
import com.meituan.banma.im_bz.chat.base.ShortcutAtModel;
import com.meituan.banma.im_bz.chat.base.bean.AtResultBean;
import com.meituan.banma.im_bz.chat.base.event.QuickPhrasesSuccessEvent;
import com.meituan.banma.im_bz.chat.base.sendpanel.plugins.ImBzCalendarPlugin;
import com.meituan.banma.im_bz.chat.base.sendpanel.plugins.ImBzPhotoPlugin;
import com.meituan.banma.im_bz.chat.base.sendpanel.plugins.ImBzTakePhotoPlugin;
import com.meituan.banma.im_bz.chat.base.sendpanel.plugins.ImBzVideoPlugin;
import com.meituan.banma.im_bz.chat.base.sendpanel.plugins.QuickPhrasesPlugin;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.nativecore.ProgressDialogHelper;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.msi.MsiEventBridge;
import com.meituan.msi.event.EventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.imui.ImUiManager;
import com.sankuai.xm.imui.common.entity.AtInfo;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.plugin.EmotionPlugin;
import com.sankuai.xm.imui.common.panel.plugin.ExtraPlugin;
import com.sankuai.xm.imui.common.panel.plugin.IInputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.panel.plugin.SendPlugin;
import com.sankuai.xm.imui.common.panel.plugin.VoicePlugin;
import com.sankuai.xm.imui.common.util.KeyboardUtils;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.PluginFinder;
import com.sankuai.xm.ui.entity.Draft;
import com.sankuai.xm.ui.service.DraftService;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImBzSendPanelAdapter extends DefaultSendPanelAdapter {
    /**
     * Robust redirect holder; each method first checks it through PatchProxy and, when a redirect
     * is supported, skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root view returned by super.createView; every plugin field below is looked up inside it, so
     * they stay null until createView has run.
     */
    public View panelView;
    public VoicePlugin voicePlugin;
    public InputEditorPlugin inputEditorPlugin;
    public EmotionPlugin emotionPlugin;
    public ExtraPlugin extraPlugin;
    public SendPlugin sendPlugin;
    public QuickPhrasesPlugin quickPhrasesPlugin;
    /**
     * Found by the tag "ALT:SEND" rather than by id; it is hidden whenever the plain send plugin
     * is forced visible in onPluginEvent.
     */
    public Plugin altSendPlugin;
    /**
     * Business channel; it is passed to the quick-phrase plugin, to the shortcut-@ fetch and to
     * the member picker, and it must match the channel of incoming @ results.
     */
    public int channel;
    public ImStartupConfig.Detail detail;
    public ImPermissionList.AreaPermission areaPermission;

    /**
     * Set in createView when extendArea is null or empty; onPluginEvent then keeps the plain send
     * button showing, since the extra plugin is hidden.
     */
    public boolean extendAreaMissing;
    // the first '@' typed into an editor holding only '@' stays as text instead of opening the member picker
    public boolean atPending;
    /**
     * Kept in a field so that unregisterMentionMsi can unsubscribe the same instance that
     * registerMentionMsi subscribed.
     */
    public EventListener mentionListener;

    /**
     * waybillData is accepted but not stored; registering on the bus here means each created
     * adapter needs a matching destroy to unregister.
     */
    public ImBzSendPanelAdapter(ImStartupConfig.Detail detail, ImWaybillInfo.WaybillData waybillData,
                                ImPermissionList.AreaPermission areaPermission, int channel) {
        Object[] objArr = {detail, waybillData, areaPermission, new Integer(channel)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6864969)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6864969);
            return;
        }
        // Starts true so the one-time plain '@' case in onPluginEvent can happen once for each
        // adapter.
        atPending = true;
        mentionListener = new SendPanelEventListener(this);
        BusProvider.getInstance().register((Object) this);
        this.detail = detail;
        this.areaPermission = areaPermission;
        this.channel = channel;
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        Object[] objArr = {context, viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13292671)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13292671);
        }
        // The plugin lookups below cast without null checks, so the inflated layout must contain
        // every one of these ids.
        this.panelView = super.createView(context, viewGroup);
        this.voicePlugin = (VoicePlugin) this.panelView.findViewById(R.id.voice_plugin);
        this.inputEditorPlugin = (InputEditorPlugin) this.panelView.findViewById(R.id.editor_plugin);
        this.emotionPlugin = (EmotionPlugin) this.panelView.findViewById(R.id.emotion_plugin);
        this.extraPlugin = (ExtraPlugin) this.panelView.findViewById(R.id.extra_plugin);
        this.sendPlugin = (SendPlugin) this.panelView.findViewById(R.id.send_plugin);
        this.quickPhrasesPlugin = (QuickPhrasesPlugin) this.panelView.findViewById(R.id.imbz_quick_phrases_plugin);
        this.altSendPlugin = (Plugin) this.panelView.findViewWithTag("ALT:SEND");
        this.panelView.findViewById(R.id.xm_sdk_send_panel_top_divider).setVisibility(View.GONE);
        // initEditorStyle runs later from the view's message queue through ReverseInputRunnable,
        // not in the middle of createView.
        this.panelView.post(new ReverseInputRunnable(this));
        // With no sendArea the panel returns early: voice, emotion and quick phrases are hidden,
        // extendAreaMissing stays false, and the extra plugins and shortcut-@ row are left as the
        // layout defines them.
        if (this.areaPermission == null || this.areaPermission.sendArea == null || this.areaPermission.sendArea.isEmpty()) {
            Logger.log("ImBzSendPanel", "permissionConfig == null || areaPermission == null");
            this.voicePlugin.setVisibility(View.GONE);
            this.emotionPlugin.setVisibility(View.GONE);
            this.quickPhrasesPlugin.setVisibility(View.GONE);
            return this.panelView;
        }
        List<ImPermissionList.Function> list = this.areaPermission.sendArea;
        List<ImPermissionList.Function> list2 = this.areaPermission.extendArea;
        // Code 1 shows voice, 2 shows emotion and 3 shows quick phrases; other codes are ignored,
        // and a plugin not listed keeps its layout visibility.
        for (ImPermissionList.Function function : list) {
            if (function.code == 1) {
                this.voicePlugin.setVisibility(View.VISIBLE);
            } else if (function.code == 2) {
                this.emotionPlugin.setVisibility(View.VISIBLE);
            } else if (function.code == 3) {
                this.quickPhrasesPlugin.setChannel(this.channel);
                this.quickPhrasesPlugin.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<Plugin> arrayList = new ArrayList();
        // With no extendArea the extra button is hidden and send is shown instead; the plugin list
        // given to extraPlugin is then empty.
        if (list2 == null || list2.isEmpty()) {
            Logger.log("ImBzSendPanel", "extendArea为空");
            this.extraPlugin.setVisibility(View.GONE);
            this.sendPlugin.setVisibility(View.VISIBLE);
            this.extendAreaMissing = true;
        } else {
            // One plugin is created for each entry in order, so a code listed twice gives two
            // plugins.
            for (ImPermissionList.Function function2 : list2) {
                arrayList.add(createPlugin(function2.code, context));
            }
        }
        this.extraPlugin.setPlugins(arrayList);
        // A null detail leaves the shortcut-@ row untouched; the same happens further down when
        // chatCommonArea is null or empty.
        if (this.detail == null) {
            return this.panelView;
        }
        if (this.areaPermission.chatCommonArea != null && !this.areaPermission.chatCommonArea.isEmpty()) {
            // code 402 grants the shortcut-@ buttons
            boolean z = false;
            Iterator<ImPermissionList.Function> it = this.areaPermission.chatCommonArea.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().code == 402) {
                    z = true;
                    break;
                }
            }
            LinearLayout linearLayout = (LinearLayout) this.panelView.findViewById(R.id.imbz_sendpanel_action_view);
            if (!z) {
                Logger.log("ImBzSendPanel", "权限数据中没有ShortcutAt");
                linearLayout.setVisibility(View.GONE);
                return this.panelView;
            }
            List<ImStartupConfig.ShortcutAt> list3 = this.detail.shortcutAtList;
            if (list3 == null || list3.isEmpty()) {
                linearLayout.setVisibility(View.GONE);
                Logger.log("ImBzSendPanel", "detail数据中没有ShortcutAt");
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                // Each shortcut becomes its own "@name" TextView; for example a shortcut named "A"
                // shows "@A" and its click passes that entry's shortcutAtType.
                for (ImStartupConfig.ShortcutAt shortcutAt : list3) {
                    String str = shortcutAt.name;
                    int i = shortcutAt.shortcutAtType;
                    TextView textView = (TextView) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.imbz_send_panel_shortcutat, (ViewGroup) linearLayout, false);
                    textView.setText("@" + str);
                    textView.setOnClickListener(v -> handleShortcutAtClick(i, shortcutAt, v));
                    linearLayout.addView(textView);
                }
            }
        }
        return this.panelView;
    }

    /**
     * Called through ReverseInputRunnable after createView; it dereferences voicePlugin without a
     * check, so it must not run before createView.
     */
    public void initEditorStyle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10890628)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10890628);
            return;
        }
        this.voicePlugin.setReverse(true);
        if (this.inputEditorPlugin.getEditText() != null) {
            this.inputEditorPlugin.getEditText().setBackgroundResource(R.drawable.bg_imbz_input);
            this.inputEditorPlugin.getEditText().setHint("请输入内容...");
        }
    }

    /**
     * The cache map is keyed by the shortcut type as a string, for example type 5 looks up "5". On
     * a hit the users are inserted at once; otherwise a loading dialog opens and the fetch result
     * arrives later through getDxUserIdsOk or getDxUserIdsError.
     */
    private void handleShortcutAtClick(int i, ImStartupConfig.ShortcutAt shortcutAt, View view) {
        Object[] objArr = {new Integer(i), shortcutAt, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1114074)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1114074);
            return;
        }
        long e = ImUiManager.getInstance().getChatId();
        Map<String, List<Long>> cachedShortcuts = ShortcutAtModel.getInstance().getCachedShortcuts(e);
        if (cachedShortcuts == null || cachedShortcuts.isEmpty() || !cachedShortcuts.containsKey(String.valueOf(i))) {
            UiThreadHelper.runOnUiThread(ImBzSendPanelAdapter::showLoading);
            ShortcutAtModel.getInstance().fetchDXUserIds(shortcutAt, this.channel, e);
        } else {
            insertShortcutAtUsers(shortcutAt, cachedShortcuts.get(String.valueOf(i)));
        }
    }

    private static void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9038913)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9038913);
        } else {
            ProgressDialogHelper.showProgressDialog("加载中");
        }
    }

    /**
     * Maps extendArea codes to plugins: 201 take photo, 202 video, 203 photo, 205 calendar; any
     * other code, 204 included, falls back to a take-photo plugin.
     */
    private Plugin createPlugin(int i, Context context) {
        Object[] objArr = {new Integer(i), context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13458819)) {
            return (Plugin) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13458819);
        }
        switch (i) {
            case 201:
                return new ImBzTakePhotoPlugin(context);
            case 202:
                return new ImBzVideoPlugin(context);
            case 203:
                return new ImBzPhotoPlugin(context);
            case 205:
                return new ImBzCalendarPlugin(context);
            default:
                return new ImBzTakePhotoPlugin(context);
        }
    }

    /**
     * Undoes what the constructor and onPluginEvent registered: the bus, the quick-phrase plugin's
     * bus registration and the MSI mention listener, before the parent cleanup.
     */
    @Override
    public void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1594400)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1594400);
            return;
        }
        BusProvider.getInstance().unregister((Object) this);
        if (this.quickPhrasesPlugin != null) {
            this.quickPhrasesPlugin.unregisterFromBus();
        }
        unregisterMentionMsi();
        super.destroy();
    }

    @Override
    public boolean onPluginEvent(Plugin plugin, int i, Object obj) {
        Object[] objArr = {plugin, new Integer(i), obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11123153)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11123153)).booleanValue();
        }
        // Only when extendAreaMissing is set: editor events 1 and 458752 show send and hide the
        // alternate send, and voice event 65536 gives the voice plugin the full row (weight 1,
        // width 0) while the send button stays visible.
        if (this.extendAreaMissing) {
            if (this.inputEditorPlugin == plugin && this.inputEditorPlugin.getVisibility() == 0 && (i == 1 || i == 458752)) {
                ViewUtils.setVisibility(0, new View[]{this.sendPlugin});
                ViewUtils.setVisibility(8, new View[]{this.altSendPlugin});
                return true;
            } else if (this.voicePlugin == plugin && i == 65536) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.voicePlugin.getLayoutParams();
                ViewUtils.setVisibility(8, new View[]{this.inputEditorPlugin, this.sendPlugin});
                ViewUtils.setVisibility(0, new View[]{this.voicePlugin});
                layoutParams.weight = 1.0f;
                layoutParams.width = 0;
                this.voicePlugin.requestLayout();
                if (this.inputEditorPlugin != null) {
                    ViewUtils.setVisibility(0, new View[]{this.sendPlugin});
                    ViewUtils.setVisibility(8, new View[]{this.altSendPlugin});
                }
                return true;
            }
        }
        // code 403 in chatCommonArea enables picking group members for '@'
        if (i != 3 || this.areaPermission == null || !hasFunctionCode(this.areaPermission.chatCommonArea, 403)) {
            return super.onPluginEvent(plugin, i, obj);
        } else if (!this.atPending || !hasAtCharInInput()) {
            NativeLogger.log("ImBzSendPanel", "user input at, jump to group select member page");
            // The MSI listener is subscribed before the picker opens so that its result reaches
            // handleAtResult; it is only unsubscribed in destroy.
            registerMentionMsi();
            HashMap hashMap = new HashMap();
            hashMap.put("channel", String.valueOf(this.channel));
            hashMap.put("type", String.valueOf(ImBzUtils.getChannelType(this.channel)));
            hashMap.put("chatId", String.valueOf(ImUiManager.getInstance().getChatId()));
            hashMap.put("operateType", "2");
            RouterHelper.open("im_groupMembers", hashMap);
            return true;
        } else {
            NativeLogger.log("ImBzSendPanel", "InputEditorPlugin original @, do not dispatch EVENT_AT");
            this.atPending = false;
            this.inputEditorPlugin.getEditText().requestFocus();
            KeyboardUtils.showSoftInput(this.inputEditorPlugin.getEditText(), 0);
            return true;
        }
    }

    /**
     * Reads the saved draft of the current session rather than the live EditText, and returns true
     * only when that draft is exactly the single character '@'; a missing service or draft gives
     * false.
     */
    private boolean hasAtCharInInput() {
        Draft inputDraft;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11692542)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11692542)).booleanValue();
        }
        DraftService draftService = (DraftService) ServiceManager.getService(DraftService.class);
        if (draftService != null && (inputDraft = draftService.getDraft(ImUiManager.getInstance().getSessionId())) != null) {
            CharSequence content = inputDraft.getContent();
            if (!TextUtils.isEmpty(content) && content.length() == 1 && content.charAt(0) == '@') {
                return true;
            }
        }
        return false;
    }

    private void registerMentionMsi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11733307)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11733307);
        } else {
            MsiEventBridge.subscribe("im_mentionGroupMember", "banma", this.mentionListener);
        }
    }

    private void unregisterMentionMsi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4525614)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4525614);
        } else {
            MsiEventBridge.unsubscribe("im_mentionGroupMember", "banma", this.mentionListener);
        }
    }

    /**
     * Parses the JSON into AtResultBean and ignores it unless both its chatId and its channel
     * match the current chat. Each member is inserted as a separate AtInfo; a uid that
     * Long.valueOf cannot parse throws, the catch logs it, and the members after it are skipped
     * while the earlier ones stay inserted.
     */
    public void handleAtResult(String str, String str2, JsonObject jsonObject, String str3) {
        Object[] objArr = {str, str2, jsonObject, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9764904)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9764904);
            return;
        }
        NativeLogger.log("ImBzSendPanel", "eventName: " + str + ", scope: " + str2 + ", fromModule: " + str3 + ", data: " + (jsonObject != null ? jsonObject.toString() : "null"));
        try {
            AtResultBean atResultBean = (AtResultBean) JsonUtils.fromJson(String.valueOf(jsonObject), AtResultBean.class);
            if (atResultBean != null) {
                if (ImUiManager.getInstance().getChatId() == atResultBean.chatId && atResultBean.channel == this.channel) {
                    List<AtResultBean.AtMember> list = atResultBean.atList;
                    if (list != null && !list.isEmpty()) {
                        for (AtResultBean.AtMember atMember : list) {
                            this.inputEditorPlugin.insertAtInfo(new AtInfo(Long.valueOf(atMember.uid).longValue(), atMember.name), true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            NativeLogger.logError("ImBzSendPanel", e);
        }
    }

    /**
     * Returns false for a null or empty list, so a missing chatCommonArea counts as having no
     * permission.
     */
    private boolean hasFunctionCode(List<ImPermissionList.Function> list, int i) {
        Object[] objArr = {list, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8224201)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8224201)).booleanValue();
        } else if (list != null && !list.isEmpty()) {
            for (ImPermissionList.Function function : list) {
                if (function.code == i) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public int getInputBarLayout(Context context) {
        return R.layout.imbz_send_panel;
    }

    @Override
    public int getForbiddenLayout(Context context) {
        return R.layout.imbz_send_panel_forbidden;
    }

    @Subscribe
    public void getDxUserIdsOk(ShortcutAtModel.DXUserIds dXUserIds) {
        Object[] objArr = {dXUserIds};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1787668)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1787668);
            return;
        }
        UiThreadHelper.runOnUiThread(ImBzSendPanelAdapter::dismissLoading);
        if (dXUserIds.chatId != ImUiManager.getInstance().getChatId()) {
        } else if (dXUserIds.userIds.isEmpty()) {
        } else {
            insertShortcutAtUsers(dXUserIds.shortcutAt, dXUserIds.userIds);
        }
    }

    private static void dismissLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12447009)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12447009);
        } else {
            ProgressDialogHelper.dismissProgressDialog();
        }
    }

    @Subscribe
    public void getDxUserIdsError(ShortcutAtModel.GetDXUserIdsError getDXUserIdsError) {
        Object[] objArr = {getDXUserIdsError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2975932)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2975932);
            return;
        }
        UiThreadHelper.runOnUiThread(ImBzSendPanelAdapter::hideLoading);
        if (getDXUserIdsError.chatId != ImUiManager.getInstance().getChatId()) {
        } else {
            ToastUtils.show(getDXUserIdsError.msg, true);
        }
    }

    @Subscribe
    public void fetchQuickPhrasesSuccess(QuickPhrasesSuccessEvent quickPhrasesSuccessEvent) {
    }

    private static void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6228041)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6228041);
        } else {
            ProgressDialogHelper.dismissProgressDialog();
        }
    }

    /**
     * Unboxes all ids into one long array and inserts them as a single AtInfo labelled with the
     * shortcut name; for example ids [11, 22] with name "X" give one mention carrying both ids.
     * The editor is found through PluginFinder, not the inputEditorPlugin field.
     */
    private void insertShortcutAtUsers(ImStartupConfig.ShortcutAt shortcutAt, List<Long> list) {
        Object[] objArr = {shortcutAt, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7900346)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7900346);
        } else if (list == null || list.isEmpty()) {
            Logger.log("ImBzSendPanel", "doShortcutAt userIds为空");
        } else {
            String str = shortcutAt.name;
            long[] jArr = new long[list.size()];
            int i = 0;
            for (Long userId : list) {
                jArr[i] = userId.longValue();
                i++;
            }
            IInputEditorPlugin iInputEditorPlugin = (IInputEditorPlugin) PluginFinder.findPlugin(this.panelView, IInputEditorPlugin.class);
            if (iInputEditorPlugin != null) {
                iInputEditorPlugin.insertAtInfo(new AtInfo(jArr, str), true);
            }
        }
    }

    /**
     * Replaces the whole editor text; null or empty text, or a call made before createView, leaves
     * the editor unchanged.
     */
    public void setEditorText(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13471269)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13471269);
        } else if (this.inputEditorPlugin != null && !TextUtils.isEmpty(str)) {
            this.inputEditorPlugin.getEditText().setText(str);
        }
    }

    /**
     * Only stores the value: createView has already used the old permissions for layout, while
     * onPluginEvent reads this field for every later '@' event.
     */
    public void setAreaPermission(ImPermissionList.AreaPermission areaPermission2) {
        this.areaPermission = areaPermission2;
    }
}
