/*
 * Groups the IM module's resource ids into nested classes named like R's own, so code can write
 * ImBzResources.layout.x where it would write R.layout.x. Every field is a public static final int
 * taking the value of the same-named R entry. The classes hold no other state and have no methods.
 * Strings repeats one entry of string under a second class name, with the same value.
 */
package com.meituan.banma.im_bz;

/**
 * The IM resources under the names the code uses; each value is the one aapt gave in R.
 */
public final class ImBzResources {
    /**
     * Layouts for the group announcement bar, the public message cards (default, order, product),
     * the message remind view, the quick phrase send panel and its items, the common title bar,
     * and the message side and site chat title views.
     */
    public static final class layout {
        public static final int imbz_group_announcement = R.layout.imbz_group_announcement;
        public static final int imbz_pub_default_msg = R.layout.imbz_pub_default_msg;
        public static final int imbz_pub_order_msg = R.layout.imbz_pub_order_msg;
        public static final int imbz_pub_product_msg = R.layout.imbz_pub_product_msg;
        public static final int imbz_receive_msg_remind = R.layout.imbz_receive_msg_remind;
        public static final int imbz_send_panel_quick_phrase = R.layout.imbz_send_panel_quick_phrase;
        public static final int imbz_send_panel_quick_phrase_item = R.layout.imbz_send_panel_quick_phrase_item;
        public static final int imbz_title_bar_common = R.layout.imbz_title_bar_common;
        public static final int layout_pub_msg_side_top = R.layout.layout_pub_msg_side_top;
        public static final int layout_pub_msg_side_top_content = R.layout.layout_pub_msg_side_top_content;
        public static final int layout_site_chat_title_middle = R.layout.layout_site_chat_title_middle;
        /**
         * Keeps the xm_sdk_ prefix of its R name, as do the xm_sdk_ ids, strings and drawable
         * below.
         */
        public static final int xm_sdk_msg_default_inner_side_layout = R.layout.xm_sdk_msg_default_inner_side_layout;
    }

    /**
     * View ids, grouped by name prefix: the public message cards, the group announcement bar, the
     * quick phrase panel, the remind view, the title bar, the site chat title and the message
     * list.
     */
    public static final class id {
        public static final int im_pub_default_msg = R.id.im_pub_default_msg;
        public static final int im_pub_order_desc = R.id.im_pub_order_desc;
        public static final int im_pub_order_id = R.id.im_pub_order_id;
        public static final int im_pub_order_price = R.id.im_pub_order_price;
        public static final int im_pub_order_recipient_name = R.id.im_pub_order_recipient_name;
        public static final int im_pub_product_name = R.id.im_pub_product_name;
        public static final int im_pub_product_price = R.id.im_pub_product_price;
        public static final int imbz_load_data_error = R.id.imbz_load_data_error;
        public static final int imbz_quick_phrase_rv = R.id.imbz_quick_phrase_rv;
        public static final int imbz_send_panel_quick_phrase_indicator = R.id.imbz_send_panel_quick_phrase_indicator;
        public static final int imbz_send_panel_quick_phrase_tv_manage = R.id.imbz_send_panel_quick_phrase_tv_manage;
        public static final int imbz_remind_title = R.id.imbz_remind_title;
        public static final int imbz_remind_content = R.id.imbz_remind_content;
        /**
         * The title bar ids run from the root and back button through the container and detail to
         * the two right-hand slots and the more button.
         */
        public static final int imbz_title_bar_root = R.id.imbz_title_bar_root;
        public static final int imbz_title_back = R.id.imbz_title_back;
        public static final int imbz_title_full_chat = R.id.imbz_title_full_chat;
        public static final int imbz_title_container = R.id.imbz_title_container;
        public static final int imbz_title_detail = R.id.imbz_title_detail;
        public static final int imbz_title_right_one = R.id.imbz_title_right_one;
        public static final int imbz_title_right_two = R.id.imbz_title_right_two;
        public static final int imbz_title_more = R.id.imbz_title_more;
        public static final int iv_group_announcement_arrow = R.id.iv_group_announcement_arrow;
        public static final int iv_group_announcement_close = R.id.iv_group_announcement_close;
        public static final int iv_group_announcement_notice = R.id.iv_group_announcement_notice;
        public static final int iv_site_chat_title_dnd = R.id.iv_site_chat_title_dnd;
        /**
         * The click area id sits beside the arrow, close and notice icon ids of the same
         * announcement bar.
         */
        public static final int ll_group_announcement_click_area = R.id.ll_group_announcement_click_area;
        public static final int riv_pub_product = R.id.riv_pub_product;
        public static final int tv_group_announcement = R.id.tv_group_announcement;
        public static final int tv_group_announcement_btn = R.id.tv_group_announcement_btn;
        public static final int tv_pub_side_top_nick_name = R.id.tv_pub_side_top_nick_name;
        public static final int tv_site_chat_title_name = R.id.tv_site_chat_title_name;
        /**
         * The divider, wrapper and status text ids keep their xm_sdk_ names unchanged.
         */
        public static final int xm_sdk_msg_list_top_divider = R.id.xm_sdk_msg_list_top_divider;
        public static final int xm_sdk_msg_list_wrapper = R.id.xm_sdk_msg_list_wrapper;
        public static final int xm_sdk_status_text = R.id.xm_sdk_status_text;
    }

    /**
     * String ids for the cancel labels, the settings prompt and its error, the remind texts, the
     * process start error, read-receipt states and the recall failure.
     */
    public static final class string {
        public static final int im_admin_cancel = R.string.im_admin_cancel;
        public static final int im_menu_cancel = R.string.im_menu_cancel;
        public static final int im_open_setting = R.string.im_open_setting;
        public static final int im_open_setting_error = R.string.im_open_setting_error;
        public static final int im_remind_tip = R.string.im_remind_tip;
        public static final int imbz_remind_title_default = R.string.imbz_remind_title_default;
        public static final int im_text_cancel = R.string.im_text_cancel;
        public static final int imbz_start_process_error = R.string.imbz_start_process_error;
        /**
         * Four read-receipt states in a row: all read, all unread, read and unread.
         */
        public static final int xm_sdk_msg_receipt_status_all_read = R.string.xm_sdk_msg_receipt_status_all_read;
        public static final int xm_sdk_msg_receipt_status_all_unread = R.string.xm_sdk_msg_receipt_status_all_unread;
        public static final int xm_sdk_msg_receipt_status_read = R.string.xm_sdk_msg_receipt_status_read;
        public static final int xm_sdk_msg_receipt_status_unread = R.string.xm_sdk_msg_receipt_status_unread;
        public static final int xm_sdk_recall_fail = R.string.xm_sdk_recall_fail;
    }

    /**
     * A second holder for the process start error. Its value equals
     * string.imbz_start_process_error, since both take the same R entry.
     */
    public static final class Strings {
        public static final int imbz_start_process_error = R.string.imbz_start_process_error;
    }

    /**
     * Drawable ids for buttons, the left and right chat bubble backgrounds, the dialog-mode title
     * bar background, the quick phrase plugin icon, other icons and a default image.
     */
    public static final class drawable {
        public static final int base_button_right_yellow = R.drawable.base_button_right_yellow;
        public static final int bg_imbz_button_dddddd_stroke = R.drawable.bg_imbz_button_dddddd_stroke;
        public static final int bg_imbz_chat_msg_bg_left = R.drawable.bg_imbz_chat_msg_bg_left;
        public static final int bg_imbz_chat_msg_bg_right = R.drawable.bg_imbz_chat_msg_bg_right;
        public static final int bg_imbz_title_bar_dialog_mode = R.drawable.bg_imbz_title_bar_dialog_mode;
        public static final int ic_imbz_send_panel_quick_phrases_plugin = R.drawable.ic_imbz_send_panel_quick_phrases_plugin;
        public static final int icon_group_announcement = R.drawable.icon_group_announcement;
        public static final int icon_qingyun_business = R.drawable.icon_qingyun_business;
        public static final int im_toolbar_back_black = R.drawable.im_toolbar_back_black;
        public static final int xm_sdk_img_default = R.drawable.xm_sdk_img_default;
    }

    /**
     * Color ids, with names kept exactly as they appear in R.
     */
    public static final class color {
        public static final int black = R.color.black;
        public static final int imbz_FF6600 = R.color.imbz_FF6600;
        public static final int xm_sdk_text_color_gray = R.color.xm_sdk_text_color_gray;
    }
}
