/*
 * Runs a chat session screen on top of the parent session fragment. onCreate calls initData, which
 * reads a serialized chat-parameter object from the current session params and fills the shared
 * fields in a fixed order: the channel, the permission, the startup detail, the role, the role's
 * area permission and a map of granted function codes. Later, the title bar, send panel and
 * message view hooks read those fields lazily. The message adapter hands avatar, layout, nick
 * name, background and extra-adapter choices to overridable hooks, and filters long-press menu
 * entries by function code. Subclasses supply the bundle key and the title bar.
 */
package com.meituan.banma.im_bz.chat.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.base.sendpanel.ImBzSendPanelAdapter;
import com.meituan.banma.im_bz.chat.base.titlebar.base.AbsImBzTitleBar;
import com.meituan.banma.im_bz.chat.base.watermark.ImBzWaterMarkView;
import com.meituan.banma.im_bz.common.IMSendImageInfo;
import com.meituan.banma.im_bz.common.StartChatAutoParams;
import com.meituan.banma.im_bz.core.base.BaseAccessChatParam;
import com.meituan.banma.im_bz.kit.ImDxManager;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.router.base.RouteCallback;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.banma.router.base.util.RouterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.d;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * T is the chat-parameter type read from the session bundle, and B is the title bar type that
 * createTitleBar returns and a() caches.
 */
public abstract class BaseSessionFragment<T extends BaseAccessChatParam, B extends AbsImBzTitleBar> extends SessionFragment {
    /**
     * Each method passes its arguments and its own number to PatchProxy.isSupport with this
     * redirect. When that returns true, PatchProxy.accessDispatch handles the call and the body
     * below it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first call to a(), which creates it once through createTitleBar and then
     * reuses it.
     */
    public B titleBar;
    /**
     * Read by initData from the session bundle under getChatParamsKey(). If initData failed before
     * the cast, it stays null.
     */
    public T chatParams;
    public StartChatAutoParams chatAutoParams;
    public ImSupportInfo supportInfo;
    /**
     * Starts at -1 from the constructor. initData copies it from supportInfo and rejects any value
     * below zero, so an unset channel fails the session.
     */
    public int channel;
    public ImPermissionList.Permission permission;
    public ImStartupConfig startupConfig;
    public ImStartupConfig.Detail startupDetail;
    /**
     * Picks the area permission: 1 gives moderator, 2 gives administrator, and any other value,
     * including the default 3, gives participant.
     */
    public int role;
    /**
     * Keyed by function code and built from all six area lists. It is never null after
     * initPermissions has run, but it stays null if initData failed earlier.
     */
    public Map<Integer, ImPermissionList.Function> functionMap;
    public ImPermissionList.AreaPermission areaPermission;
    /**
     * Created once in b(). setFillingText does nothing while it is still null.
     */
    public ImBzSendPanelAdapter sendPanelAdapter;

    /**
     * Bundle key for the chat parameters. If nothing is stored under it, chatParams is null and
     * the next call inside initData throws; the exception is caught, the activity finishes and
     * false is returned.
     */
    public abstract String getChatParamsKey();

    public abstract B createTitleBar();

    /**
     * Value 3 matches no case in getAreaPermission, so the default role resolves to the
     * participant area permission.
     */
    public int getDefaultRole() {
        return 3;
    }

    /**
     * Hook that runs at the end of onViewCreated, after the parent view exists and the top divider
     * is hidden.
     */
    public void initViews() {
    }

    public BaseSessionFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12656681)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12656681);
        } else {
            // Sentinel that the channel check in initData rejects unless supportInfo supplies a
            // real channel.
            this.channel = -1;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, redirect, 1362592)) {
            super.onCreate(bundle);
            // initData has already finished the activity on every failing path, so here the
            // outcome is only logged.
            if (!initData()) {
                NativeLogger.info("BaseSessionFragment", "initData failed.");
            } else {
                NativeLogger.info("BaseSessionFragment", "initData succ。");
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, redirect, 1362592);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2128669)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, 2128669);
        }
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The watermark is attached to the message list wrapper only when the parent actually
        // returned a view.
        if (view != null) {
            ImBzWaterMarkView.attachTo((ViewGroup) view.findViewById(ImBzResources.id.xm_sdk_msg_list_wrapper), getContext());
        }
        return view;
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 61516)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 61516);
            return;
        }
        super.onResume();
        // Quick phrases are fetched again on every resume, for the channel of the support info,
        // when initData has read one.
        if (this.supportInfo != null) {
            QuickPhraseModel.getInstance().fetchQuickPhrases(this.supportInfo.channel);
        }
    }

    @Override
    public TitleBarAdapter a() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10954206)) {
            return (TitleBarAdapter) PatchProxy.accessDispatch(objArr, this, redirect, 10954206);
        }
        if (this.titleBar == null) {
            this.titleBar = createTitleBar();
        }
        return this.titleBar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10508628)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 10508628);
            return;
        }
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated so the divider view already exists when it is looked up.
        hideTopDivider();
        initViews();
    }

    @Override
    public void a(boolean flag) {
        Object[] objArr = {new Byte(flag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8134982)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 8134982);
            return;
        }
        super.a(flag);
        if (this.chatAutoParams != null) {
            setFillingText(this.chatAutoParams.fillingMessage);
            sendAutoText(this.chatAutoParams.autoSendText);
            sendAutoImages(this.chatAutoParams.autoSendImages);
        }
    }

    @Override
    public ISendPanelAdapter b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 449385)) {
            return (ISendPanelAdapter) PatchProxy.accessDispatch(objArr, this, redirect, 449385);
        }
        if (this.sendPanelAdapter == null) {
            this.sendPanelAdapter = new ImBzSendPanelAdapter(this.startupDetail, null, getAreaPermission(), this.channel);
        }
        return this.sendPanelAdapter;
    }

    @Override
    public IMsgViewAdapter c() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 913794)) {
            return (IMsgViewAdapter) PatchProxy.accessDispatch(objArr, this, redirect, 913794);
        }
        return new IMsgViewAdapter() {
            @Override
            public ICommonAdapter getCommonAdapter() {
                return new CommonAdapter() {
                    @Override
                    public int getDefaultAvatarDrawableResource(com.sankuai.xm.imui.session.entity.b msgItem) {
                        int defaultAvatarResource = BaseSessionFragment.this.getDefaultAvatarResource(msgItem);
                        // A hook value of -1 means "no override", so the parent's default avatar
                        // is used.
                        return defaultAvatarResource == -1 ? super.getDefaultAvatarDrawableResource(msgItem) : defaultAvatarResource;
                    }

                    @Override
                    public int getTopSideLayout(Context context, com.sankuai.xm.imui.session.entity.b msgItem) {
                        // getTopSideLayoutResource is called twice when it overrides, so
                        // subclasses should return the same value for the same item.
                        return BaseSessionFragment.this.getTopSideLayoutResource(msgItem) == -1 ? super.getTopSideLayout(context, msgItem) : BaseSessionFragment.this.getTopSideLayoutResource(msgItem);
                    }

                    @Override
                    public int getNickNameVisibility(com.sankuai.xm.imui.session.entity.b msgItem) {
                        int nickNameVisibilityOverride = BaseSessionFragment.this.getNickNameVisibilityOverride(msgItem);
                        return nickNameVisibilityOverride == -1 ? super.getNickNameVisibility(msgItem) : nickNameVisibilityOverride;
                    }

                    @Override
                    public int getBottomSideLayout(Context context, com.sankuai.xm.imui.session.entity.b msgItem) {
                        // The bottom side layout appears only when function code 405 is granted;
                        // otherwise 0 is returned whatever the hook would give.
                        if (BaseSessionFragment.this.functionMap.containsKey(405)) {
                            return BaseSessionFragment.this.getBottomSideLayoutValue(msgItem);
                        }
                        return 0;
                    }

                    @Override
                    public int getInnerSideLayout(Context context, com.sankuai.xm.imui.session.entity.b msgItem) {
                        return BaseSessionFragment.this.getInnerSideLayoutValue(msgItem);
                    }

                    // Adjusts the long-press menu entries according to the granted function codes.
                    @Override
                    public Map<Integer, String> a(com.sankuai.xm.imui.session.entity.b msgItem) {
                        Map<Integer, String> menuItems = super.a(msgItem);
                        // Order matters here. Example: a type-1 message, granted codes {304},
                        // parent entries {2, 4, 12}. Entry 2 is dropped (no 301), entry 7 is added
                        // (304), entry 4 is dropped last, giving {7, 12}.
                        if (msgItem.a().getMsgType() == 1 && !BaseSessionFragment.this.functionMap.containsKey(301)) {
                            menuItems.remove(Integer.valueOf(2));
                        }
                        if (BaseSessionFragment.this.functionMap.containsKey(304)) {
                            menuItems.put(7, BaseSessionFragment.this.getString(ImBzResources.string.im_menu_cancel));
                        }
                        if (BaseSessionFragment.this.functionMap.containsKey(311)) {
                            // With code 311 the parent's entry 12 is always replaced. When g() is
                            // 1, entry 12 comes back with the admin-cancel text; when g() is 2,
                            // entry 7 is set instead; for any other value entry 12 stays removed.
                            menuItems.remove(Integer.valueOf(12));
                            if (msgItem.g() == 1) {
                                menuItems.put(12, BaseSessionFragment.this.getString(ImBzResources.string.im_admin_cancel));
                            } else if (msgItem.g() == 2) {
                                menuItems.put(7, BaseSessionFragment.this.getString(ImBzResources.string.im_menu_cancel));
                            }
                        }
                        // Removed after every grant check, so entry 4 never appears, whatever
                        // codes are granted.
                        menuItems.remove(Integer.valueOf(4));
                        return menuItems;
                    }

                    @Override
                    public boolean onLongClick(View view, com.sankuai.xm.imui.session.entity.b msgItem) {
                        // Delegates to the adapter's own inherited a(view, msgItem) and always
                        // consumes the long press.
                        a(view, msgItem);
                        return true;
                    }

                    @Override
                    public int getBackgroundResource(com.sankuai.xm.imui.session.entity.b msgItem) {
                        int backgroundResourceOverride = BaseSessionFragment.this.getBackgroundResourceOverride(msgItem);
                        return backgroundResourceOverride == -1 ? super.getBackgroundResource(msgItem) : backgroundResourceOverride;
                    }

                    @Override
                    public boolean onTextLinkClick(View view, String str) {
                        // A router URL whose query has a non-empty "target" is opened through the
                        // router and consumed. A router URL without a target, a URL whose parse
                        // throws, or a non-router URL falls through to the parent handling.
                        if (RouterUtils.isRouterUrl(str)) {
                            try {
                                if (!TextUtils.isEmpty(Uri.parse(str).getQueryParameter("target"))) {
                                    // Opening is asynchronous. Success is ignored and failure is
                                    // only logged, but the click counts as handled either way.
                                    RouterHelper.openScheme(str, new RouteCallback() {
                                        @Override
                                        public void onSuccess(@NonNull String str) {
                                        }

                                        @Override
                                        public void onFailure(@NonNull String str, int resultCode) {
                                            NativeLogger.info("BaseSessionFragment", "onTextLinkClick open scheme fail! resultCode=" + resultCode + ", request=" + str);
                                        }
                                    });
                                    return true;
                                }
                            } catch (Exception e) {
                                NativeLogger.error("BaseSessionFragment", "onTextLinkClick parse url is error, url:" + str);
                            }
                        } else {
                            NativeLogger.info("BaseSessionFragment", "onTextLinkClick");
                        }
                        return super.onTextLinkClick(view, str);
                    }

                    @Override
                    public Set<String> getTextLinkSchema() {
                        return super.getTextLinkSchema();
                    }
                };
            }

            @Override
            public IExtraAdapter getExtraAdapter(int type) {
                // Forwards each type to createExtraAdapter, which returns null unless a subclass
                // overrides it.
                return BaseSessionFragment.this.createExtraAdapter(type);
            }
        };
    }

    @Override
    public void d() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6581098)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 6581098);
            return;
        }
        super.d();
        // Runs after the parent's handling and tells the manager that the session has ended.
        ImDxManager.getInstance().onSessionEnd();
    }

    public boolean initData() {
        // Field order is required. The channel must come from supportInfo before getPermission and
        // initStartupDetail use it, and the role must be set before initPermissions, because
        // getAreaPermission switches on it. Every failure finishes the host activity and returns
        // false.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 87343)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 87343)).booleanValue();
        }
        SessionParams sessionParams = d.a().d();
        // Without session params there is no bundle to read, so the screen closes at once.
        if (sessionParams == null) {
            NativeLogger.error("BaseSessionFragment", "start site chat error, sessionParams is null");
            getActivity().finish();
            return false;
        }
        Bundle chatBundle = sessionParams.i();
        if (chatBundle == null) {
            NativeLogger.error("BaseSessionFragment", "start site chat error, chatParams is null");
            getActivity().finish();
            return false;
        }
        try {
            // Any exception in this block, such as a null chatParams or supportInfo, is caught
            // below and also closes the screen.
            this.chatParams = (T) chatBundle.getSerializable(getChatParamsKey());
            this.chatAutoParams = this.chatParams.getChatAutoParams();
            this.supportInfo = this.chatParams.supportInfo;
            this.channel = this.supportInfo.channel;
            this.permission = ImBzUtils.getPermission(this.channel, this.chatParams);
            this.startupConfig = this.chatParams.startupConfig;
            initStartupDetail();
            this.role = getDefaultRole();
            initPermissions();
        } catch (Exception e) {
            NativeLogger.error("BaseSessionFragment", "start chat error, getSerializable site chat params exception. " + e.getMessage());
            getActivity().finish();
            return false;
        }
        // Final guard. Every derived value must be present and the channel must be at least 0, so
        // the constructor's -1 fails this check.
        if (this.permission != null && this.startupConfig != null && this.supportInfo != null && this.channel >= 0 && this.startupDetail != null && this.areaPermission != null) {
            return true;
        }
        NativeLogger.error("BaseSessionFragment", "start chat error, some site chat params is null. ");
        getActivity().finish();
        return false;
    }

    public void initStartupDetail() {
        // Overridable. It depends on channel and startupConfig already being set by initData.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13283414)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 13283414);
        } else {
            this.startupDetail = ImBzUtils.getStartupDetail(this.channel, this.startupConfig);
        }
    }

    private void initPermissions() {
        // areaPermission must be assigned first, because buildFunctionMap reads that field.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8582808)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 8582808);
            return;
        }
        this.areaPermission = getAreaPermission();
        this.functionMap = buildFunctionMap();
    }

    public void setRole(int role) {
        // Recomputes the area permission and function map for the new role, so later menu and
        // layout decisions follow it; the cached send panel adapter does not.
        Object[] objArr = {new Integer(role)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3431029)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3431029);
            return;
        }
        this.role = role;
        initPermissions();
    }

    public int getDefaultAvatarResource(com.sankuai.xm.imui.session.entity.b msgItem) {
        // -1 keeps the parent's default avatar.
        return -1;
    }

    /**
     * Used only when function code 405 is granted. 0 is the default.
     */
    public int getBottomSideLayoutValue(com.sankuai.xm.imui.session.entity.b msgItem) {
        return 0;
    }

    /**
     * Passed through unchanged to getInnerSideLayout. 0 is the default.
     */
    public int getInnerSideLayoutValue(com.sankuai.xm.imui.session.entity.b msgItem) {
        return 0;
    }

    /**
     * -1 keeps the parent's top side layout.
     */
    public int getTopSideLayoutResource(com.sankuai.xm.imui.session.entity.b msgItem) {
        return -1;
    }

    /**
     * -1 keeps the parent's nick name visibility.
     */
    public int getNickNameVisibilityOverride(com.sankuai.xm.imui.session.entity.b msgItem) {
        return -1;
    }

    /**
     * Called for each extra-adapter type. null is the default.
     */
    public IExtraAdapter createExtraAdapter(int type) {
        return null;
    }

    /**
     * -1 keeps the parent's message background.
     */
    public int getBackgroundResourceOverride(com.sankuai.xm.imui.session.entity.b msgItem) {
        return -1;
    }

    private void hideTopDivider() {
        // Hides the message list top divider (8 is View.GONE). Nothing happens when the view or
        // the divider is absent.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5171414)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5171414);
            return;
        }
        View view = getView();
        if (view != null) {
            View divider = view.findViewById(ImBzResources.id.xm_sdk_msg_list_top_divider);
            if (divider != null) {
                divider.setVisibility(8);
            }
        }
    }

    @NonNull
    private Map<Integer, ImPermissionList.Function> buildFunctionMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13675895)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, redirect, 13675895);
        }
        HashMap<Integer, ImPermissionList.Function> hashMap = new HashMap<>();
        if (this.areaPermission == null) {
            return hashMap;
        }
        // Lists are merged in this order. When two lists carry the same code, the later list's
        // function wins, for example chatDisplayArea over chatCommonArea.
        addFunctions(hashMap, this.areaPermission.chatCommonArea, this.areaPermission.sendArea, this.areaPermission.extendArea, this.areaPermission.msgHandleArea, this.areaPermission.groupManagerArea, this.areaPermission.chatDisplayArea);
        return hashMap;
    }

    private void addFunctions(Map<Integer, ImPermissionList.Function> map, List<ImPermissionList.Function>... lists) {
        // Null lists are skipped. Each function is stored under its code, overwriting any earlier
        // entry with that code.
        Object[] objArr = {map, lists};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5247554)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5247554);
        } else if (lists != null && lists.length != 0) {
            for (List<ImPermissionList.Function> list : lists) {
                if (list != null) {
                    for (ImPermissionList.Function function : list) {
                        map.put(Integer.valueOf(function.code), function);
                    }
                }
            }
        }
    }

    private ImPermissionList.AreaPermission getAreaPermission() {
        // Example: the default role 3 matches no case and returns permission.participant. This
        // needs permission to be set, which initData does before calling it.
        switch (this.role) {
            case 1:
                return this.permission.moderator;
            case 2:
                return this.permission.administrator;
            default:
                return this.permission.participant;
        }
    }

    private void setFillingText(String str) {
        // Only reaches the editor if b() has already created the send panel adapter; otherwise the
        // text is dropped.
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4792956)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4792956);
        } else if (this.sendPanelAdapter != null) {
            this.sendPanelAdapter.setEditorText(str);
        }
    }

    private void sendAutoText(String str) {
        // Null or empty text sends nothing. Otherwise one text message is built and passed on with
        // false.
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7141067)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 7141067);
        } else if (!TextUtils.isEmpty(str)) {
            TextMessage message = com.sankuai.xm.imui.common.util.d.a(str);
            com.sankuai.xm.imui.a.a().b(message, false);
        }
    }

    private void sendAutoImages(List<IMSendImageInfo> list) {
        // Images with an empty localUrl are skipped and logged. The rest are sent together in one
        // call, and no call is made if every image was skipped.
        Object[] objArr = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 16054382)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 16054382);
        } else if (list != null && !list.isEmpty()) {
            List<IMMessage> messages = new ArrayList<>();
            for (IMSendImageInfo imageInfo : list) {
                if (TextUtils.isEmpty(imageInfo.localUrl)) {
                    NativeLogger.info("BaseSessionFragment", "send image message fail, because image url is empty");
                } else {
                    messages.add(com.sankuai.xm.imui.common.util.d.a(imageInfo.localUrl, true));
                }
            }
            if (!messages.isEmpty()) {
                com.sankuai.xm.imui.a.a().a(messages, false);
            }
        }
    }
}
