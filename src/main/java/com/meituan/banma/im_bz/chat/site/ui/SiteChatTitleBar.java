/*
 * Builds the middle part of a site chat title bar. setupTitleView clears the container, inflates a
 * name label and an icon, keeps references to them and then calls updateTitleContent to fill them.
 * The name comes from the title template, whose #{field.path} placeholders are resolved by
 * reflection against the chat info response, and the member count is appended for chat type 2. The
 * icon shows only when the area permissions hold code 501 and the current chat is in the silenced
 * chat list. onResume and onRefresh rerun the update, which does nothing until setup has run with
 * chat info present.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.banma.csi.utils.DisplayUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.base.titlebar.DialogModeTitleBar;
import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 站点聊天title bar
 * 重写中间聊天名称
 */
public class SiteChatTitleBar extends DialogModeTitleBar<AccessSiteChatParam> {

    /**
     * When PatchProxy reports support for a method's id through this field, that method passes its
     * arguments to PatchProxy.accessDispatch and returns that result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both views stay null until setupTitleView succeeds, and updateTitleContent checks for that
     * before touching them.
     */
    public TextView titleName;
    public ImageView dndIcon;

    @Override
    public void setupTitleView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5058002)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5058002);
            return;
        }

        // Returning before the container is cleared leaves any title views already in place when
        // chat info is missing.
        if (chatParam == null
                || chatParam.chatInfoResponse == null) {
            return;
        }

        // Clearing first keeps repeated setup calls from stacking several copies of the title
        // layout.
        containerView.removeAllViews();


        // With a non-null root, inflate attaches the layout to containerView and returns
        // containerView itself, so the lookups below search the whole container.
        View view = LayoutInflater.from(submitButton.getContext())
                .inflate(ImBzResources.layout.layout_site_chat_title_middle, containerView);
        titleName = view.findViewById(ImBzResources.id.tv_site_chat_title_name);
        dndIcon = view.findViewById(ImBzResources.id.iv_site_chat_title_dnd);

        updateTitleContent();
    }

    /**
     * Does nothing until setupTitleView has inflated the title views and chat info is present.
     */
    private void updateTitleContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2648074)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2648074);
            return;
        }
        if (titleName == null || dndIcon == null || chatParam == null
                || chatParam.chatInfoResponse == null) {
            return;
        }

        // titleView.title is the template. For example, with 'Hi #{a.b}', where the model's field
        // a holds an object whose field b is the String "x", the label reads 'Hi x'.
        String title = renderTemplate(chatParam.chatInfoResponse, titleView.title);
        titleName.setText(title);
        // 群聊时在名称后追加成员数
        if(chatParam.chatInfoResponse.chatInfo != null
            && chatParam.chatInfoResponse.chatInfo.chatType == 2) {
            // Overwrites the plain title: "Team" with memberCount 12 gives "Team（12）", and a null
            // groupInfo gives "Team（0）". The brackets are full-width characters.
            titleName.setText(String.format("%s（%s）", title,
                    chatParam.chatInfoResponse.groupInfo != null
                            ? chatParam.chatInfoResponse.groupInfo.memberCount
                            : 0));
        }
        // Both checks must pass for the icon to show, and the label's width limit subtracts 140 dp
        // instead of 125 dp while the icon is visible.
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
        if (PatchProxy.isSupport(new Object[]{model, text}, this, changeQuickRedirect, 10794682)) {
            return (String) PatchProxy.accessDispatch(new Object[]{model, text}, this, changeQuickRedirect, 10794682);
        }

        // An empty or null template, or a null model, yields "" rather than the raw text.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (model == null) {
            return "";
        }
        // The lazy .+? ends each placeholder at its first closing brace, so '#{a}b}' matches only
        // '#{a}' and the trailing 'b}' is kept as plain text.
        Pattern p = Pattern.compile("#\\{(.+?)\\}");
        Matcher m = p.matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String match = m.group();
            String key = match.substring(2, match.length() - 1);
            if (key.isEmpty()) {
                m.appendReplacement(b, "");
                continue;
            }
            Object value;
            try {
                value = model;
                // Each dotted segment reads one field from the previous value, and a null along
                // the way stops the walk. 'a..b' passes an empty field name, which throws
                // NoSuchFieldException.
                String[] fields = key.split("\\.");
                if (fields != null && fields.length > 0) {
                    for (String field : fields) {
                        if (value == null) {
                            break;
                        }
                        value = getFieldValue(value, field);
                    }
                }
                // Only String results are inserted, and numbers, other objects and null render as
                // "". quoteReplacement keeps any $ or backslash in the value literal.
                if (value != null && value instanceof String) {
                    m.appendReplacement(b, Matcher.quoteReplacement(value.toString()));
                } else {
                    m.appendReplacement(b, "");
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // A missing or inaccessible field blanks only this placeholder, and the rest of
                // the template is still rendered.
                m.appendReplacement(b, "");
            }
        }
        // Copies the text after the last placeholder, so a template without placeholders comes
        // back unchanged.
        m.appendTail(b);
        return b.toString();
    }

    /**
     * 根据fieldName 从objec对象中获取相应的值
     */
    private Object getFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        if (PatchProxy.isSupport(new Object[]{object, fieldName}, this, changeQuickRedirect, 985849)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{object, fieldName}, this, changeQuickRedirect, 985849);
        }

        // getDeclaredField looks only at fields declared on the value's own runtime class, so an
        // inherited field raises NoSuchFieldException. setAccessible allows private fields to be
        // read.
        Field field = object.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    private boolean hasDisplayArea(ImPermissionList.AreaPermission areaPermission) {
        if (PatchProxy.isSupport(new Object[]{areaPermission}, this, changeQuickRedirect, 2680348)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{areaPermission}, this, changeQuickRedirect, 2680348);
        }

        // A null permission object, a null list or an empty list gives false. Otherwise the result
        // is true as soon as any entry has code 501.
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
        if (PatchProxy.isSupport(new Object[]{chatParam}, this, changeQuickRedirect, 5424188)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{chatParam}, this, changeQuickRedirect, 5424188);
        }

        // chatParam and its chatInfoResponse are dereferenced without checks, so callers must pass
        // them non-null. A silenced entry must match chatId, channel and chatType together, so the
        // same id on another channel does not count.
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7359445)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7359445);
            return;
        }

        // Rerendering on resume picks up changes to the chat param or silence list, and the guards
        // inside make this a no-op before setup.
        updateTitleContent();
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2365279)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2365279);
            return;
        }

        updateTitleContent();
    }
}
