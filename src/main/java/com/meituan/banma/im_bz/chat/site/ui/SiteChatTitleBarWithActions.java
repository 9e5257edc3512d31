/*
 * Renders the same title middle section in a title bar that also routes button actions. onAction
 * looks the action string up in the chat info response's actionMap and opens the mapped value
 * through RouterHelper. setupTitleView clears the container, inflates the name label and icon,
 * then calls updateTitleContent. That method resolves #{field.path} placeholders in the title
 * template by reflection, appends the member count for chat type 2, and shows the icon only when
 * permission code 501 is present and the chat is silenced. onResume and onRefresh repeat the
 * update only after titleName is set and chat info exists.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.banma.csi.utils.DisplayUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.base.titlebar.ActionTitleBar;
import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 站点会话标题栏组件，标题栏按钮动作通过会话信息中的actionMap路由
 */
public class SiteChatTitleBarWithActions extends ActionTitleBar<AccessSiteChatParam> {

    /**
     * When PatchProxy reports support for a method's id through this field, that method delegates
     * to PatchProxy.accessDispatch and returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both views are null until setupTitleView has inflated the layout, and the lifecycle
     * callbacks check titleName before updating.
     */
    public TextView titleName;
    public ImageView dndIcon;

    @Override
    public void onAction(String action, @Nullable AccessSiteChatParam accessSiteChatParam) {
        if (PatchProxy.isSupport(new Object[]{action, accessSiteChatParam}, this, changeQuickRedirect, 7940745)) {
            PatchProxy.accessDispatch(new Object[]{action, accessSiteChatParam}, this, changeQuickRedirect, 7940745);
            return;
        }

        // Nothing happens for an empty action, a missing param, response or map, or an action that
        // is not a key in the map. Otherwise the mapped value is handed to RouterHelper.open.
        if(!TextUtils.isEmpty(action)
                && accessSiteChatParam != null
                && accessSiteChatParam.chatInfoResponse != null
                && accessSiteChatParam.chatInfoResponse.actionMap != null
                && accessSiteChatParam.chatInfoResponse.actionMap.containsKey(action)){
            RouterHelper.open(accessSiteChatParam.chatInfoResponse.actionMap.get(action));
        }
    }

    @Override
    public void setupTitleView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 350907)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 350907);
            return;
        }

        // Returns before the container is cleared, so existing title views survive a call made
        // without chat info.
        if (chatParam == null
            || chatParam.chatInfoResponse == null) return;

        // Clearing first keeps repeated setup calls from stacking several copies of the title
        // layout.
        containerView.removeAllViews();
        // Because a root is given, inflate attaches the layout to containerView and returns that
        // container, so the lookups search the whole container.
        View view = LayoutInflater.from(submitButton.getContext())
            .inflate(ImBzResources.layout.layout_site_chat_title_middle, containerView);
        titleName = view.findViewById(ImBzResources.id.tv_site_chat_title_name);
        dndIcon = view.findViewById(ImBzResources.id.iv_site_chat_title_dnd);
        updateTitleContent();
    }

    /**
     * Performs no null checks of its own. chatParam, chatInfoResponse and both views must be set,
     * so each caller checks chatParam and chatInfoResponse before calling.
     */
    private void updateTitleContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14095146)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14095146);
            return;
        }

        // For example, a template 'Hi #{a.b}' whose path a then b resolves to the String "x"
        // renders as 'Hi x'. An unresolved placeholder renders as "".
        String title = renderTemplate(chatParam.chatInfoResponse, titleView.title);
        titleName.setText(title);
        // 群聊时在名称后追加成员数
        if(chatParam.chatInfoResponse.chatInfo != null
           && chatParam.chatInfoResponse.chatInfo.chatType == 2) {
            // Replaces the plain title: "Team" with memberCount 12 becomes "Team（12）", and
            // "Team（0）" when groupInfo is null.
            titleName.setText(String.format("%s（%s）", title,
                    chatParam.chatInfoResponse.groupInfo != null
                            ? chatParam.chatInfoResponse.groupInfo.memberCount
                            : 0));
        }
        // The icon needs both the permission and a silenced match. While the icon shows, the
        // label's width limit subtracts 140 dp rather than 125 dp.
        if (hasDisplayArea(areaPermission) && isChatSilenced(chatParam)) {
            dndIcon.setVisibility(View.VISIBLE);
            titleName.setMaxWidth(DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(140.0F));
        } else {
            dndIcon.setVisibility(View.GONE);
            titleName.setMaxWidth(DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(125.0F));
        }
    }

    /**
     * @param model 数据
     * @param text  待替换字符串
     * @return 替换后的字符串。如果对应的字段不存在，则替换为“”
     */
    private String renderTemplate(Object model, String text) {
        if (PatchProxy.isSupport(new Object[]{model, text}, this, changeQuickRedirect, 8257855)) {
            return (String) PatchProxy.accessDispatch(new Object[]{model, text}, this, changeQuickRedirect, 8257855);
        }

        // A null or empty template, or a null model, gives "" instead of the raw text.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (model == null) {
            return "";
        }
        // The lazy .+? stops each placeholder at its first '}', so '#{a}b}' matches only '#{a}'
        // and 'b}' is copied as plain text.
        Pattern p = Pattern.compile("#\\{(.+?)\\}");
        Matcher m = p.matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String match = m.group();
            // Drops the leading '#{' and the trailing '}' to leave the dotted path, so '#{a.b}'
            // gives 'a.b'.
            String key = match.substring(2, match.length() - 1);
            if (key.isEmpty()) {
                m.appendReplacement(b, "");
                continue;
            }
            Object value;
            try {
                value = model;
                // Walks one field per segment, starting from the model. A null stops the walk, and
                // 'a..b' yields an empty segment that throws NoSuchFieldException.
                String[] fields = key.split("\\.");
                if (fields != null && fields.length > 0) {
                    for (String field : fields) {
                        if (value == null) {
                            break;
                        }
                        value = getFieldValue(value, field);
                    }
                }
                // Only a String result is inserted, so numbers and other objects become "".
                // quoteReplacement stops $ or a backslash in the value from being read as
                // replacement syntax.
                if (value != null && value instanceof String) {
                    m.appendReplacement(b, Matcher.quoteReplacement(value.toString()));
                } else {
                    m.appendReplacement(b, "");
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // A missing or inaccessible field blanks only this placeholder, and matching
                // continues with the next one.
                m.appendReplacement(b, "");
            }
        }
        // Appends whatever follows the last match, so text without placeholders is returned as is.
        m.appendTail(b);
        return b.toString();
    }

    /**
     * 根据fieldName 从objec对象中获取相应的值
     */
    private Object getFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        if (PatchProxy.isSupport(new Object[]{object, fieldName}, this, changeQuickRedirect, 4213362)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{object, fieldName}, this, changeQuickRedirect, 4213362);
        }

        // Only fields declared directly on the value's runtime class are found, so an inherited
        // field raises NoSuchFieldException. setAccessible allows private ones to be read.
        Field field = object.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    private boolean hasDisplayArea(ImPermissionList.AreaPermission areaPermission) {
        if (PatchProxy.isSupport(new Object[]{areaPermission}, this, changeQuickRedirect, 10965557)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{areaPermission}, this, changeQuickRedirect, 10965557);
        }

        // A null object, a null list or an empty list gives false. The first entry with code 501
        // gives true.
        if (areaPermission == null || areaPermission.chatDisplayArea == null) {
            return false;
        }
        for (ImPermissionList.Function permission : areaPermission.chatDisplayArea) {
            if (permission.code == 501) {
                return true;
            }
        }
        return false;
    }

    private boolean isChatSilenced(AccessSiteChatParam chatParam) {
        if (PatchProxy.isSupport(new Object[]{chatParam}, this, changeQuickRedirect, 7229028)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{chatParam}, this, changeQuickRedirect, 7229028);
        }

        // chatInfoResponse is used unchecked, so it must be non-null. A match requires chatId,
        // channel and chatType all equal, and an empty silence list gives false.
        if (chatParam.chatInfoResponse.chatInfo == null || chatParam.silenceChatList == null) {
            return false;
        }
        long paramChatId = chatParam.chatInfoResponse.chatInfo.chatId;
        int paramChannel = chatParam.chatInfoResponse.chatInfo.channel;
        int paramChatType = chatParam.chatInfoResponse.chatInfo.chatType;
        for (ImUserInfo.Chat chat : chatParam.silenceChatList) {
            if (chat.chatId == paramChatId && chat.channel == paramChannel && chat.chatType == paramChatType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1177383)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1177383);
            return;
        }

        // Skips the update until setupTitleView has assigned titleName and chat info exists,
        // because updateTitleContent has no guards of its own.
        if (titleName == null || chatParam == null || chatParam.chatInfoResponse == null) return;

        updateTitleContent();
    }


    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11612680)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11612680);
            return;
        }

        // Uses the same guard as onResume before rerendering title, member count and icon state.
        if (titleName == null || chatParam == null || chatParam.chatInfoResponse == null) return;

        updateTitleContent();
    }
}
