/*
 * Renders the small status line under a chat message bubble: recall-failure text, read or unread
 * receipt text, or a count of readers, and hides itself when there is nothing to show. The
 * three-argument constructor inflates the layout, finds the status TextView and gets an
 * ICommonStatusAdapter from SessionHelper; every later call uses both fields. updateMessage and
 * updateMessageStatus both lead into updateStatus, which rebuilds text, colour, click handling and
 * visibility from the bound message. Each method first asks PatchProxy whether a replacement is
 * registered for its id and, if so, dispatches there and skips its own body.
 */
package com.meituan.banma.im_bz.chat.site.ui.msg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.IMUIConfig;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.common.view.message.AbstractMsgSideView;
import com.sankuai.xm.imui.session.SessionHelper;
import com.sankuai.xm.imui.session.entity.SessionMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonStatusAdapter;

import java.util.Set;

public class SiteChatBottomMsgSideView extends AbstractMsgSideView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; its text is the only input to the final visibility decision in
     * updateStatus.
     */
    public TextView statusView;
    /**
     * May be null, in which case updateStatus returns at once and the row keeps its previous
     * state.
     */
    public ICommonStatusAdapter statusAdapter;

    public SiteChatBottomMsgSideView(Context context) {
        // Chains to the three-argument constructor, so the layout is already inflated and both
        // fields are set before the patch check below runs.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SiteChatBottomMsgSideView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1418093)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1418093);
        }
    }

    public SiteChatBottomMsgSideView(Context context, AttributeSet attributeSet) {
        // Chains with defStyle 0; as above, the patch check runs only after the inflating
        // constructor has finished.
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = SiteChatBottomMsgSideView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13747126)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13747126);
        }
    }

    public SiteChatBottomMsgSideView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = SiteChatBottomMsgSideView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7805130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7805130);
            return;
        }
        // Inflating with this as the root attaches the layout's children to this view, and the
        // findViewById call on the next line depends on that.
        inflate(context, ImBzResources.layout.xm_sdk_msg_default_inner_side_layout, this);
        this.statusView = (TextView) findViewById(ImBzResources.id.xm_sdk_status_text);
        this.statusAdapter = SessionHelper.getCommonStatusAdapter(this);
    }

    @Override
    public void bindMessage(SessionMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = SiteChatBottomMsgSideView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13310439)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13310439);
        } else {
            // No status work happens here; status text changes only through updateMessage or
            // updateMessageStatus.
            super.bindMessage(message);
        }
    }

    @Override
    public void updateMessage(SessionMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = SiteChatBottomMsgSideView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16495952)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16495952);
            return;
        }
        updateStatus();
        // Status code 14 also hides the text view even if updateStatus just made it visible; the
        // container keeps whatever visibility updateStatus chose.
        if (getMessage().getRawMessage().getMsgStatus() == 14) {
            ViewUtils.setVisibility(8, new View[]{this.statusView});
        }
    }

    @Override
    public void updateMessageStatus(SessionMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = SiteChatBottomMsgSideView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6064599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6064599);
        } else {
            // Unlike updateMessage, this path makes no extra check for status 14.
            updateStatus();
        }
    }

    private void updateStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SiteChatBottomMsgSideView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10297968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10297968);
            return;
        }
        // Without an adapter or a context there is nothing to decide with, so text and visibility
        // stay as they were.
        if (this.statusAdapter == null || getContext() == null) {
            return;
        }
        // Any adapter result other than VISIBLE (0) hides the text and this view and returns
        // before the final visibility step.
        if (this.statusAdapter.getMsgStatusVisibility(getMessage()) != 0) {
            ViewUtils.setVisibility(8, new View[]{this.statusView, this});
            return;
        }
        // Clearing the text first matters because the last step looks only at whether the text is
        // empty; without it, text from an earlier binding would keep the row shown.
        this.statusView.setText(null);
        // Gray is the default; the branches below only switch to the highlight colour where
        // needed.
        this.statusView.setTextColor(getResources().getColor(ImBzResources.color.xm_sdk_text_color_gray));
        this.statusView.setTextSize(12.0F);
        // Status 16 comes before any receipt logic: it shows a fixed recall-failure string and the
        // view is not clickable.
        if (getMessage().getRawMessage().getMsgStatus() == 16) {
            this.statusView.setVisibility(0);
            this.statusView.setText(ImBzResources.string.xm_sdk_recall_fail);
            this.statusView.setEnabled(false);
        } else if (IMUIConfig.isMsgReceiptEnabled() && getMessage().getDirection() == 2) {
            this.statusView.setEnabled(true);
            this.statusView.setOnClickListener(new StatusClickListener(this));
            // Category 2 uses the receipt status: 1 gives the all-read string in gray, 3 gives a
            // reader count or the all-unread string, and any other value gives all-unread in the
            // highlight colour.
            if (getMessage().getRawMessage().getCategory() == 2) {
                if (getMessage().getReceiptStatus() == 1) {
                    this.statusView.setText(ImBzResources.string.xm_sdk_msg_receipt_status_all_read);
                    this.statusView.setTextColor(getResources().getColor(ImBzResources.color.xm_sdk_text_color_gray));
                } else if (getMessage().getReceiptStatus() == 3) {
                    Set readUsers = getMessage().getReadUsers();
                    if (readUsers != null && !readUsers.isEmpty()) {
                        // For example, three entries in readUsers produce the text 3 followed by
                        // the fixed suffix, in gray.
                        String readText = readUsers.size() + "\u4eba\u5df2\u8bfb";
                        this.statusView.setText(readText);
                        this.statusView.setTextColor(getResources().getColor(ImBzResources.color.xm_sdk_text_color_gray));
                    } else {
                        this.statusView.setText(ImBzResources.string.xm_sdk_msg_receipt_status_all_unread);
                        this.statusView.setTextColor(getResources().getColor(ImBzResources.color.imbz_FF6600));
                    }
                } else {
                    this.statusView.setTextColor(getResources().getColor(ImBzResources.color.imbz_FF6600));
                    this.statusView.setText(ImBzResources.string.xm_sdk_msg_receipt_status_all_unread);
                }
            } else if (getMessage().getReceiptUnreadCount() <= 0) {
                this.statusView.setText(ImBzResources.string.xm_sdk_msg_receipt_status_read);
            } else {
                this.statusView.setTextColor(getResources().getColor(ImBzResources.color.imbz_FF6600));
                this.statusView.setText(ImBzResources.string.xm_sdk_msg_receipt_status_unread);
            }
        } else if (getMessage().getRawMessage().isReceipt()) {
            this.statusView.setVisibility(0);
            if (getMessage().getDirection() == 2) {
                this.statusView.setEnabled(true);
                // Does the same as StatusClickListener but calls the adapter directly.
                this.statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusAdapter.onMsgStatusClick(statusView, getMessage());
                    }
                });
                // Only category 1 sets text here. A count of -1 or 5 shows unread and 0 shows
                // read. For any other category the text stays null from the reset, so the last
                // step hides the row even though it was just made visible.
                if (getMessage().getRawMessage().getCategory() == 1) {
                    if (getMessage().getUnreadCount() < 0) {
                        this.statusView.setText(ImBzResources.string.xm_sdk_msg_receipt_status_unread);
                    } else if (getMessage().getUnreadCount() == 0) {
                        this.statusView.setText(ImBzResources.string.xm_sdk_msg_receipt_status_read);
                    } else {
                        this.statusView.setText(ImBzResources.string.xm_sdk_msg_receipt_status_unread);
                    }
                }
            } else {
                // Messages in other directions are not clickable. Status 17 shows the read string,
                // and anything else sets empty text, which the last step turns into a hidden row.
                this.statusView.setEnabled(false);
                if (getMessage().getRawMessage().getMsgStatus() == 17) {
                    this.statusView.setText(ImBzResources.string.xm_sdk_msg_receipt_status_read);
                } else {
                    this.statusView.setText("");
                }
            }
        } else {
            // The text is still null here, so the last step also hides this container.
            this.statusView.setVisibility(8);
        }
        // Hide the status row whenever there is no status text to show
        ViewUtils.setVisibility(!TextUtils.isEmpty(this.statusView.getText()) ? 0 : 8, new View[]{this.statusView, this});
    }

    /**
     * Package-private so StatusClickListener can reach it; it calls statusAdapter with no null
     * check, so it expects the adapter set in the constructor.
     */
    void onStatusClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = SiteChatBottomMsgSideView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12177281)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12177281);
        } else {
            this.statusAdapter.onMsgStatusClick(this.statusView, getMessage());
        }
    }
}
