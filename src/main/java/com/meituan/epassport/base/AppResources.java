/*
 * Gathers resource ids into nested classes named by resource kind, so callers write
 * AppResources.ColorRes.x rather than R.color.x. Each field is copied from R when its nested class
 * is first initialised. It holds an id, not the resource's value, so the id must be resolved
 * through Resources or a Context before it is drawn, sized or shown. Some kinds are split across
 * two classes: IdRes and IdRes2 hold view ids, and StringResources and string hold string ids.
 */
package com.meituan.epassport.base;

/**
 * The SDK's resource ids, by kind, as the screens name them; each is the R value of the same name.
 */
public class AppResources {
    /**
     * Boolean resource id. Resources.getBoolean resolves it against the current configuration, so
     * its value can differ between resource qualifiers while the id stays the same.
     */
    public static class BoolRes {
        public static final int isTablet = R.bool.isTablet;
    }

    /**
     * Color resource ids, not colors. Passed straight to a method that takes an ARGB int, such as
     * TextView.setTextColor(int), an id's bits would be drawn as a color, so resolve it first, for
     * example with ContextCompat.getColor.
     */
    public static class ColorRes {
        public static final int basedialog_btn_style_highlight_selector = R.color.basedialog_btn_style_highlight_selector;
        public static final int basedialog_btn_style_normal_selector = R.color.basedialog_btn_style_normal_selector;
        public static final int biz_transparent = R.color.biz_transparent;
        public static final int color_999999 = R.color.color_999999;
        public static final int color_E5E5E5 = R.color.color_E5E5E5;
        public static final int epassport_color_transparent = R.color.epassport_color_transparent;
        public static final int epassport_divider_color = R.color.epassport_divider_color;
        public static final int epassport_login_tab_normal = R.color.epassport_login_tab_normal;
        public static final int epassport_pw_text = R.color.epassport_pw_text;
        public static final int epassport_sign_up_color_get_captcha = R.color.epassport_sign_up_color_get_captcha;
        public static final int epassport_status_bar_color = R.color.epassport_status_bar_color;
        public static final int epassport_theme_color = R.color.epassport_theme_color;
        public static final int epassport_white = R.color.epassport_white;
    }

    /**
     * Dimension resource ids, not sizes. Resources.getDimensionPixelSize or getDimension turns one
     * into pixels for the device's density, while the raw int used as a pixel count gives a
     * meaningless size.
     */
    public static class DimenIds {
        public static final int dp_0_5 = R.dimen.dp_0_5;
        public static final int dp_10 = R.dimen.dp_10;
        public static final int dp_12 = R.dimen.dp_12;
        public static final int dp_20 = R.dimen.dp_20;
        public static final int dp_24 = R.dimen.dp_24;
        public static final int dp_387 = R.dimen.dp_387;
        public static final int dp_50 = R.dimen.dp_50;
        public static final int dp_70 = R.dimen.dp_70;
        public static final int dp_80 = R.dimen.dp_80;
    }

    /**
     * Drawable resource ids, for calls such as setImageResource, setBackgroundResource or
     * ContextCompat.getDrawable.
     */
    public static class DrawableRes2 {
        public static final int epassport_account_ic_clear_enabled = R.drawable.epassport_account_ic_clear_enabled;
        public static final int epassport_back = R.drawable.epassport_back;
        public static final int epassport_biz_bg_base_dialog = R.drawable.epassport_biz_bg_base_dialog;
        public static final int epassport_choose_account_tag_bg = R.drawable.epassport_choose_account_tag_bg;
        public static final int epassport_default_btn_bg = R.drawable.epassport_default_btn_bg;
        public static final int epassport_dropdown_arrow = R.drawable.epassport_dropdown_arrow;
        public static final int epassport_list_item_selected = R.drawable.epassport_list_item_selected;
        public static final int epassport_selector_clear_text = R.drawable.epassport_selector_clear_text;
        public static final int epassport_signup_privacy_btn = R.drawable.epassport_signup_privacy_btn;
    }

    /**
     * View ids for findViewById on the screens' layouts. A lookup returns null when the inflated
     * layout has no view with that id.
     */
    public static class IdRes {
        /**
         * Copies the same R field as IdRes2.container, so both constants hold one value.
         */
        public static final int container = R.id.container;
        public static final int ep_input_mobile = R.id.ep_input_mobile;
        public static final int ep_input_smscode = R.id.ep_input_smscode;
        public static final int mobile_login_btn = R.id.mobile_login_btn;
        /**
         * Equal to IdRes2.privacy_view, since both copy R.id.privacy_view.
         */
        public static final int privacy_view = R.id.privacy_view;
        public static final int text = R.id.text;
        public static final int tv_voice_login = R.id.tv_voice_login;
    }

    /**
     * Second set of view ids. container and privacy_view repeat IdRes entries and equal them,
     * because each id name has a single value in R.
     */
    public static class IdRes2 {
        public static final int account_name_tips = R.id.account_name_tips;
        public static final int additional_information_text = R.id.additional_information_text;
        public static final int buttonPanel = R.id.buttonPanel;
        public static final int button_negative = R.id.button_negative;
        public static final int button_neutral = R.id.button_neutral;
        public static final int button_positive = R.id.button_positive;
        public static final int cb_privacy_check = R.id.cb_privacy_check;
        public static final int clear = R.id.clear;
        public static final int close_btn = R.id.close_btn;
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int contentPanel = R.id.contentPanel;
        public static final int edit_divider_line = R.id.edit_divider_line;
        public static final int edit_vertical_guide_line = R.id.edit_vertical_guide_line;
        public static final int error_message = R.id.error_message;
        public static final int input = R.id.input;
        public static final int label = R.id.label;
        public static final int left_add_view_layout = R.id.left_add_view_layout;
        public static final int left_btn = R.id.left_btn;
        public static final int left_tab = R.id.left_tab;
        public static final int line = R.id.line;
        public static final int line_left = R.id.line_left;
        public static final int line_right = R.id.line_right;
        public static final int linearlayout_button_vertical = R.id.linearlayout_button_vertical;
        public static final int login_view_pager = R.id.login_view_pager;
        public static final int middle_divider = R.id.middle_divider;
        public static final int name = R.id.name;
        public static final int nation_login_icon = R.id.nation_login_icon;
        public static final int nation_login_layout = R.id.nation_login_layout;
        public static final int nation_login_text = R.id.nation_login_text;
        public static final int nestedScrollview_button = R.id.nestedScrollview_button;
        public static final int parentPanel = R.id.parentPanel;
        public static final int pretty_cancel = R.id.pretty_cancel;
        public static final int pretty_forget_account_password = R.id.pretty_forget_account_password;
        public static final int pretty_forget_password = R.id.pretty_forget_password;
        public static final int privacy_view = R.id.privacy_view;
        public static final int progress_bar = R.id.progress_bar;
        public static final int recycler_view = R.id.recycler_view;
        public static final int register_warning_tv = R.id.register_warning_tv;
        public static final int right_add_view_layout = R.id.right_add_view_layout;
        public static final int right_btn = R.id.right_btn;
        public static final int right_tab = R.id.right_tab;
        public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
        public static final int subtitle = R.id.subtitle;
        public static final int tag_container = R.id.tag_container;
        public static final int third_party_layout = R.id.third_party_layout;
        public static final int title = R.id.title;
        public static final int title_bar = R.id.title_bar;
        public static final int title_ti = R.id.title_ti;
        public static final int title_view = R.id.title_view;
        public static final int title_view_small = R.id.title_view_small;
        public static final int topPanel = R.id.topPanel;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_key = R.id.tv_key;
        public static final int tv_privacy_check_text = R.id.tv_privacy_check_text;
        public static final int tv_privacy_error_msg = R.id.tv_privacy_error_msg;
        public static final int tv_value = R.id.tv_value;
        public static final int user_register_button_submit = R.id.user_register_button_submit;
        public static final int user_register_captcha = R.id.user_register_captcha;
        public static final int user_register_login = R.id.user_register_login;
        public static final int user_register_phone = R.id.user_register_phone;
        public static final int view_divider = R.id.view_divider;
        public static final int wx_info_layout = R.id.wx_info_layout;
        public static final int wx_login_icon = R.id.wx_login_icon;
        public static final int wx_login_layout = R.id.wx_login_layout;
        public static final int wx_login_text = R.id.wx_login_text;
    }

    /**
     * Layout ids, passed to LayoutInflater.inflate or setContentView to build a view tree.
     */
    public static class LayoutRes {
        public static final int buttonpanel_horizontal_basedialog = R.layout.buttonpanel_horizontal_basedialog;
        public static final int buttonpanel_vertical_basedialog = R.layout.buttonpanel_vertical_basedialog;
        public static final int epassport_activity_common_layout = R.layout.epassport_activity_common_layout;
        public static final int epassport_basedialog_base_dialog = R.layout.epassport_basedialog_base_dialog;
        public static final int epassport_center_toast = R.layout.epassport_center_toast;
        public static final int epassport_choose_account_item = R.layout.epassport_choose_account_item;
        public static final int epassport_dialog_simple = R.layout.epassport_dialog_simple;
        public static final int epassport_form_edit_text_layout = R.layout.epassport_form_edit_text_layout;
        public static final int epassport_fragment_choose_account = R.layout.epassport_fragment_choose_account;
        public static final int epassport_fragment_login_layout = R.layout.epassport_fragment_login_layout;
        public static final int epassport_fragment_mobile_login = R.layout.epassport_fragment_mobile_login;
        public static final int epassport_pretty_bottom_dialog = R.layout.epassport_pretty_bottom_dialog;
        public static final int epassport_pretty_tab_indicator = R.layout.epassport_pretty_tab_indicator;
        public static final int epassport_privacy_view = R.layout.epassport_privacy_view;
        public static final int epassport_refresh_layout_food = R.layout.epassport_refresh_layout_food;
        public static final int epassport_select_ext_item = R.layout.epassport_select_ext_item;
        public static final int epassport_sign_up_fragment_layout = R.layout.epassport_sign_up_fragment_layout;
    }

    /**
     * String resource ids. Context.getString resolves one to the text for the current locale, and
     * getString(id, args) fills in any format arguments that the text holds.
     */
    public static class StringResources {
        public static final int epassport_account_choose_title = R.string.epassport_account_choose_title;
        public static final int epassport_account_register = R.string.epassport_account_register;
        public static final int epassport_dialog_cancel = R.string.epassport_dialog_cancel;
        public static final int epassport_error_data_load = R.string.epassport_error_data_load;
        public static final int epassport_forget_acc_pw = R.string.epassport_forget_acc_pw;
        public static final int epassport_forget_password = R.string.epassport_forget_password;
        public static final int epassport_login_fail = R.string.epassport_login_fail;
        public static final int epassport_login_phone_number_hint = R.string.epassport_login_phone_number_hint;
        public static final int epassport_login_send_sms_success = R.string.epassport_login_send_sms_success;
        public static final int epassport_login_success = R.string.epassport_login_success;
        public static final int epassport_login_use_captcha = R.string.epassport_login_use_captcha;
        public static final int epassport_login_use_password = R.string.epassport_login_use_password;
        public static final int epassport_mobile_can_not_be_null = R.string.epassport_mobile_can_not_be_null;
        public static final int epassport_open_voice_code_fail = R.string.epassport_open_voice_code_fail;
        public static final int epassport_register_error_need_captcha = R.string.epassport_register_error_need_captcha;
        public static final int epassport_register_error_need_phone = R.string.epassport_register_error_need_phone;
        public static final int epassport_register_resend_sms_timer = R.string.epassport_register_resend_sms_timer;
        public static final int epassport_register_success = R.string.epassport_register_success;
        public static final int epassport_retrieve_code = R.string.epassport_retrieve_code;
        public static final int epassport_retrieve_code_hint = R.string.epassport_retrieve_code_hint;
        public static final int epassport_sign_up_reget_mv = R.string.epassport_sign_up_reget_mv;
        public static final int epassport_sign_up_reget_mv_time = R.string.epassport_sign_up_reget_mv_time;
        public static final int epassport_sms_send_success = R.string.epassport_sms_send_success;
    }

    /**
     * Style id. A style or theme id is what constructors such as Dialog(Context, int) take as
     * their theme argument.
     */
    public static class StyleRes {
        public static final int dialog = R.style.dialog;
    }

    /**
     * Attribute sets for custom views. Each int[] lists the attribute ids that one view reads.
     * Each Name_attr int is an index into the array of that Name, for use with the TypedArray that
     * obtainStyledAttributes(attrs, array) returns. An index means something only with its own
     * array: read against another array, it picks the wrong entry or falls outside the TypedArray.
     */
    public static class StyleableAttrs {
        /**
         * Passed whole to obtainStyledAttributes; the BasicInputText_ indices below then read from
         * the result.
         */
        public static final int[] BasicInputText = R.styleable.BasicInputText;
        public static final int BasicInputText_ep_bottom_line_color = R.styleable.BasicInputText_ep_bottom_line_color;
        public static final int BasicInputText_ep_bottom_line_left_padding = R.styleable.BasicInputText_ep_bottom_line_left_padding;
        public static final int BasicInputText_ep_bottom_line_width = R.styleable.BasicInputText_ep_bottom_line_width;
        public static final int BasicInputText_ep_clear_content_first_time = R.styleable.BasicInputText_ep_clear_content_first_time;
        public static final int BasicInputText_ep_has_bottom_line = R.styleable.BasicInputText_ep_has_bottom_line;
        public static final int BasicInputText_ep_input_left_max_icon_size = R.styleable.BasicInputText_ep_input_left_max_icon_size;
        public static final int BasicInputText_ep_input_right_max_icon_size = R.styleable.BasicInputText_ep_input_right_max_icon_size;
        public static final int BasicInputText_ep_left_icon_padding = R.styleable.BasicInputText_ep_left_icon_padding;
        public static final int BasicInputText_ep_left_icon_resource_id = R.styleable.BasicInputText_ep_left_icon_resource_id;
        public static final int BasicInputText_ep_right_icon_padding = R.styleable.BasicInputText_ep_right_icon_padding;
        public static final int BasicInputText_ep_right_icon_resource_id = R.styleable.BasicInputText_ep_right_icon_resource_id;
        public static final int[] EPassportFormEditText = R.styleable.EPassportFormEditText;
        /**
         * The android_ prefix marks a framework attribute, here android:hint, that this styleable
         * also collects, so layouts set it in the android namespace rather than the app one.
         */
        public static final int EPassportFormEditText_android_hint = R.styleable.EPassportFormEditText_android_hint;
        public static final int EPassportFormEditText_android_inputType = R.styleable.EPassportFormEditText_android_inputType;
        public static final int EPassportFormEditText_android_maxLength = R.styleable.EPassportFormEditText_android_maxLength;
        public static final int EPassportFormEditText_android_singleLine = R.styleable.EPassportFormEditText_android_singleLine;
        public static final int EPassportFormEditText_ep_editFocus = R.styleable.EPassportFormEditText_ep_editFocus;
        public static final int EPassportFormEditText_ep_edit_label = R.styleable.EPassportFormEditText_ep_edit_label;
        public static final int EPassportFormEditText_ep_error = R.styleable.EPassportFormEditText_ep_error;
        public static final int EPassportFormEditText_ep_inputStyle = R.styleable.EPassportFormEditText_ep_inputStyle;
        public static final int EPassportFormEditText_ep_isBold = R.styleable.EPassportFormEditText_ep_isBold;
        public static final int EPassportFormEditText_ep_labelWidthPercent = R.styleable.EPassportFormEditText_ep_labelWidthPercent;
        public static final int EPassportFormEditText_ep_lineVisible = R.styleable.EPassportFormEditText_ep_lineVisible;
        /**
         * Indices run from 0 to the array's length minus one, so the two InputClearEditText
         * entries below are 0 and 1 in some order.
         */
        public static final int[] InputClearEditText = R.styleable.InputClearEditText;
        public static final int InputClearEditText_ep_iconHeight = R.styleable.InputClearEditText_ep_iconHeight;
        public static final int InputClearEditText_ep_iconWidth = R.styleable.InputClearEditText_ep_iconWidth;
        public static final int[] PrivacyView = R.styleable.PrivacyView;
        public static final int PrivacyView_ep_pageName = R.styleable.PrivacyView_ep_pageName;
        public static final int[] UserNameInputText = R.styleable.UserNameInputText;
        public static final int UserNameInputText_ep_autoFillPwd = R.styleable.UserNameInputText_ep_autoFillPwd;
        public static final int UserNameInputText_ep_passwordTextView = R.styleable.UserNameInputText_ep_passwordTextView;
    }

    /**
     * The lower-case class name makes these read AppResources.string.x, like R.string.x. They are
     * resolved with getString, the same as StringResources.
     */
    public static class string {
        public static final int epassport_error_data_parse = R.string.epassport_error_data_parse;
        public static final int epassport_error_net_check_datetime = R.string.epassport_error_net_check_datetime;
        public static final int epassport_error_net_check_network = R.string.epassport_error_net_check_network;
        public static final int epassport_error_timeout_retry = R.string.epassport_error_timeout_retry;
        public static final int epassport_login_failure_exit_retry = R.string.epassport_login_failure_exit_retry;
        public static final int epassport_network_unavailable = R.string.epassport_network_unavailable;
        public static final int epassport_operate_fail_exit_retry = R.string.epassport_operate_fail_exit_retry;
        public static final int epassport_service_error_retry = R.string.epassport_service_error_retry;
    }
}
