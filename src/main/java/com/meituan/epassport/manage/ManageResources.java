/*
 * Groups the manage screens' resource ids into nested classes by resource kind: view ids, layouts,
 * strings, colors, drawables, dimensions, animations, styles and styleables. Each field copies the
 * generated R field of the same name, so the classes hold only ints, apart from one int array.
 * Some resources appear in more than one group, and those fields then carry identical ids.
 */
package com.meituan.epassport.manage;

/**
 * The manage screens' resource ids by kind; every value is the aapt-made R value of the same name.
 */
public final class ManageResources {

    /**
     * No instances are made; only the static fields of the nested classes are read.
     */
    private ManageResources() {
    }

    /**
     * View ids. Entries are sorted in plain character-code order, with capitals before the
     * underscore and the underscore before lowercase, as bindBut before bind_phone_title and
     * phoneEt before phone_number show.
     */
    public static final class Id {
        /**
         * Each value is read from the R field of the same name, so renaming or deleting a view id
         * in the XML makes this line fail to compile until it is changed too.
         */
        public static final int account_ict = R.id.account_ict;
        public static final int account_name = R.id.account_name;
        public static final int account_name_tips = R.id.account_name_tips;
        public static final int account_phone = R.id.account_phone;
        public static final int account_select = R.id.account_select;
        public static final int action_bar = R.id.action_bar;
        public static final int apply_image = R.id.apply_image;
        public static final int bindBut = R.id.bindBut;
        public static final int bind_phone_title = R.id.bind_phone_title;
        /**
         * An id names a view only within the layout that declares it; findViewById with one of
         * these ids in a different layout finds no view.
         */
        public static final int btn = R.id.btn;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_phone_inactive = R.id.btn_phone_inactive;
        public static final int btn_phone_inactive_first = R.id.btn_phone_inactive_first;
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int cb_privacy_check = R.id.cb_privacy_check;
        public static final int center_part = R.id.center_part;
        public static final int change_phone_num = R.id.change_phone_num;
        public static final int circle_text = R.id.circle_text;
        public static final int cl_device_title = R.id.cl_device_title;
        public static final int codeEt = R.id.codeEt;
        public static final int commit_btn = R.id.commit_btn;
        public static final int complete_button = R.id.complete_button;
        public static final int confirm_btn = R.id.confirm_btn;
        public static final int constraint = R.id.constraint;
        public static final int container = R.id.container;
        public static final int custom_item = R.id.custom_item;
        public static final int custom_recyclerView = R.id.custom_recyclerView;
        public static final int custom_select_iv = R.id.custom_select_iv;
        public static final int customer_name = R.id.customer_name;
        public static final int customer_title_tv = R.id.customer_title_tv;
        public static final int customer_type_enterprise = R.id.customer_type_enterprise;
        public static final int customer_type_personage = R.id.customer_type_personage;
        public static final int describe_tv = R.id.describe_tv;
        public static final int device_log_tips = R.id.device_log_tips;
        public static final int device_manage_tips = R.id.device_manage_tips;
        public static final int device_recyclerview = R.id.device_recyclerview;
        public static final int device_swipe_refresh = R.id.device_swipe_refresh;
        public static final int down_load_apply_paper = R.id.down_load_apply_paper;
        public static final int enterprise_layout = R.id.enterprise_layout;
        public static final int enterprise_name = R.id.enterprise_name;
        public static final int enterprise_person_name = R.id.enterprise_person_name;
        public static final int ep_name_edit = R.id.ep_name_edit;
        public static final int et_email = R.id.et_email;
        public static final int et_sms_code = R.id.et_sms_code;
        public static final int find_account_enterprise_num = R.id.find_account_enterprise_num;
        public static final int find_account_person_id_card = R.id.find_account_person_id_card;
        public static final int find_account_person_name = R.id.find_account_person_name;
        public static final int first_image_title = R.id.first_image_title;
        public static final int first_tips = R.id.first_tips;
        public static final int forgot_old_password = R.id.forgot_old_password;
        public static final int hand_idcard_image = R.id.hand_idcard_image;
        public static final int header = R.id.header;
        public static final int icon = R.id.icon;
        public static final int idcard_back_image = R.id.idcard_back_image;
        public static final int idcard_front_image = R.id.idcard_front_image;
        public static final int image_view = R.id.image_view;
        public static final int inter_code_layout = R.id.inter_code_layout;
        public static final int inter_code_tv = R.id.inter_code_tv;
        public static final int item_title = R.id.item_title;
        public static final int iv_device_icon = R.id.iv_device_icon;
        public static final int iv_time_icon = R.id.iv_time_icon;
        public static final int left_line = R.id.left_line;
        public static final int legal_person_name = R.id.legal_person_name;
        public static final int license_image = R.id.license_image;
        public static final int license_num = R.id.license_num;
        public static final int ll_device_top = R.id.ll_device_top;
        /**
         * This id and others such as bindBut and codeEt use capitals in the middle, which puts
         * them ahead of lowercase neighbours in the sort order.
         */
        public static final int mFlipper = R.id.mFlipper;
        public static final int manager_account = R.id.manager_account;
        public static final int mobile_area_code = R.id.mobile_area_code;
        public static final int name = R.id.name;
        public static final int new_name_complete_button = R.id.new_name_complete_button;
        public static final int new_password_ict = R.id.new_password_ict;
        public static final int new_pwd = R.id.new_pwd;
        public static final int next_btn = R.id.next_btn;
        public static final int oldPhoneEt = R.id.oldPhoneEt;
        public static final int oldSmsCodeEt = R.id.oldSmsCodeEt;
        public static final int origin_account_name = R.id.origin_account_name;
        public static final int origin_pwd = R.id.origin_pwd;
        public static final int password_eye = R.id.password_eye;
        public static final int person_id_card_edit = R.id.person_id_card_edit;
        public static final int person_last_name_tv = R.id.person_last_name_tv;
        public static final int person_name_et = R.id.person_name_et;
        public static final int person_phone_edit = R.id.person_phone_edit;
        public static final int person_surname_tv = R.id.person_surname_tv;
        public static final int phoneEt = R.id.phoneEt;
        public static final int phone_number = R.id.phone_number;
        public static final int phone_number_ict = R.id.phone_number_ict;
        public static final int pre_btn = R.id.pre_btn;
        /**
         * recycle_view and the next field, recycler_view, are two distinct ids, so using one where
         * the other is declared finds a different view or none.
         */
        public static final int recycle_view = R.id.recycle_view;
        public static final int recycler_view = R.id.recycler_view;
        public static final int right_line = R.id.right_line;
        public static final int second_tips = R.id.second_tips;
        public static final int select_icon = R.id.select_icon;
        public static final int select_image = R.id.select_image;
        public static final int send_verify_code_btn = R.id.send_verify_code_btn;
        public static final int skipBtn = R.id.skipBtn;
        public static final int smsCodeEt = R.id.smsCodeEt;
        public static final int smsCodeTtv = R.id.smsCodeTtv;
        public static final int sms_code_ict = R.id.sms_code_ict;
        public static final int step_header = R.id.step_header;
        public static final int step_one = R.id.step_one;
        public static final int step_three = R.id.step_three;
        public static final int step_two = R.id.step_two;
        public static final int step_view = R.id.step_view;
        public static final int take_photo = R.id.take_photo;
        public static final int tips = R.id.tips;
        public static final int title = R.id.title;
        public static final int title_bar = R.id.title_bar;
        public static final int title_item_tv = R.id.title_item_tv;
        public static final int title_text = R.id.title_text;
        public static final int tv_code = R.id.tv_code;
        public static final int tv_current_device = R.id.tv_current_device;
        public static final int tv_device_date = R.id.tv_device_date;
        public static final int tv_device_name = R.id.tv_device_name;
        public static final int tv_device_type = R.id.tv_device_type;
        public static final int tv_login_time = R.id.tv_login_time;
        public static final int tv_login_type = R.id.tv_login_type;
        public static final int tv_mobile = R.id.tv_mobile;
        public static final int tv_mobile_verfiy_code = R.id.tv_mobile_verfiy_code;
        public static final int tv_new_pwd = R.id.tv_new_pwd;
        public static final int tv_offline_btn = R.id.tv_offline_btn;
        public static final int tv_online_size = R.id.tv_online_size;
        public static final int tv_privacy_check_text = R.id.tv_privacy_check_text;
        public static final int tv_pwd_tips = R.id.tv_pwd_tips;
        public static final int tv_tips = R.id.tv_tips;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int verification_account_subhead = R.id.verification_account_subhead;
        public static final int verification_account_way = R.id.verification_account_way;
        public static final int verification_mode_tv = R.id.verification_mode_tv;
    }

    /**
     * Layout ids for inflating screens and rows; epassport_activity_common_layout is listed here
     * and again in Layout2, and both fields hold the same value.
     */
    public static final class Layout {
        public static final int customer_account_list_dialog_header = R.layout.customer_account_list_dialog_header;
        public static final int customer_account_list_dialog_item = R.layout.customer_account_list_dialog_item;
        public static final int customer_find_account_verification_layout = R.layout.customer_find_account_verification_layout;
        /**
         * Same R field as the copy in Layout2, so either may be used; renaming the layout requires
         * changing both lines.
         */
        public static final int epassport_activity_common_layout = R.layout.epassport_activity_common_layout;
        public static final int epassport_activity_find_pass = R.layout.epassport_activity_find_pass;
        public static final int epassport_device_manage_item = R.layout.epassport_device_manage_item;
        public static final int epassport_fragment_bind_email = R.layout.epassport_fragment_bind_email;
        public static final int epassport_fragment_device_manage = R.layout.epassport_fragment_device_manage;
    }

    /**
     * A second layout group; apart from the shared common layout, it holds no entry that is also
     * in Layout.
     */
    public static final class Layout2 {
        public static final int customer_account_list_dialog_layout = R.layout.customer_account_list_dialog_layout;
        public static final int customer_account_list_item = R.layout.customer_account_list_item;
        public static final int customer_bottom_dialog = R.layout.customer_bottom_dialog;
        public static final int customer_bottom_dialog_item = R.layout.customer_bottom_dialog_item;
        public static final int customer_find_account_list_dialog_item = R.layout.customer_find_account_list_dialog_item;
        public static final int customer_find_account_list_dialog_layout = R.layout.customer_find_account_list_dialog_layout;
        public static final int customer_find_account_manager_layout = R.layout.customer_find_account_manager_layout;
        public static final int customer_find_account_verification_context_item = R.layout.customer_find_account_verification_context_item;
        public static final int customer_find_account_verification_face_layout = R.layout.customer_find_account_verification_face_layout;
        public static final int customer_find_account_verification_license_layout = R.layout.customer_find_account_verification_license_layout;
        public static final int customer_find_account_verification_title_item = R.layout.customer_find_account_verification_title_item;
        public static final int customer_find_activity = R.layout.customer_find_activity;
        public static final int customer_operator_authentication_layout = R.layout.customer_operator_authentication_layout;
        public static final int customer_submit_qualification_layout = R.layout.customer_submit_qualification_layout;
        public static final int dialog_take_phote_select_image = R.layout.dialog_take_phote_select_image;
        /**
         * Duplicate of the Layout entry above, holding the same id.
         */
        public static final int epassport_activity_common_layout = R.layout.epassport_activity_common_layout;
        public static final int epassport_device_log_item = R.layout.epassport_device_log_item;
        public static final int epassport_dialog_tips = R.layout.epassport_dialog_tips;
        public static final int epassport_fragment_change_name = R.layout.epassport_fragment_change_name;
        public static final int epassport_fragment_change_pwd = R.layout.epassport_fragment_change_pwd;
        public static final int epassport_fragment_device_log = R.layout.epassport_fragment_device_log;
        public static final int epassport_fragment_login_bind_phone = R.layout.epassport_fragment_login_bind_phone;
        public static final int epassport_fragment_rebind_phone = R.layout.epassport_fragment_rebind_phone;
        public static final int epassport_fragment_reset_password = R.layout.epassport_fragment_reset_password;
        public static final int epassport_fragment_verfiy_account = R.layout.epassport_fragment_verfiy_account;
        public static final int epassport_fragment_verfiy_sms = R.layout.epassport_fragment_verfiy_sms;
        public static final int epassport_indicator_tag_item = R.layout.epassport_indicator_tag_item;
        public static final int epassport_step_tag_item = R.layout.epassport_step_tag_item;
        public static final int step_status_view = R.layout.step_status_view;
    }

    /**
     * String resource ids. bind_success, complete, i_know, phone_bind_fail, phone_bind_success and
     * retrieve_code also appear in StringRes2, and i_know also appears in Strings.
     */
    public static final class StringRes {
        /**
         * These are ids, not texts; the text is read through the resources, for example getString,
         * in the current locale.
         */
        public static final int epassport_bind_email = R.string.epassport_bind_email;
        public static final int epassport_bind_success = R.string.epassport_bind_success;
        public static final int epassport_complete = R.string.epassport_complete;
        public static final int epassport_email_code = R.string.epassport_email_code;
        public static final int epassport_email_format_error = R.string.epassport_email_format_error;
        public static final int epassport_email_number = R.string.epassport_email_number;
        public static final int epassport_i_know = R.string.epassport_i_know;
        public static final int epassport_input_email_code_tips = R.string.epassport_input_email_code_tips;
        public static final int epassport_input_email_number = R.string.epassport_input_email_number;
        public static final int epassport_phone_bind_fail = R.string.epassport_phone_bind_fail;
        public static final int epassport_phone_bind_success = R.string.epassport_phone_bind_success;
        public static final int epassport_retrieve_code = R.string.epassport_retrieve_code;
        public static final int find_account_company_agent = R.string.find_account_company_agent;
        public static final int find_account_company_face = R.string.find_account_company_face;
        public static final int find_account_company_phone = R.string.find_account_company_phone;
        public static final int find_account_company_teltcense = R.string.find_account_company_teltcense;
        public static final int find_account_person_face = R.string.find_account_person_face;
        public static final int find_account_person_phone = R.string.find_account_person_phone;
    }

    /**
     * A further string group whose shared entries hold the same ids as those in StringRes and
     * Strings.
     */
    public static final class StringRes2 {
        public static final int customer_account_can = R.string.customer_account_can;
        public static final int customer_account_zong = R.string.customer_account_zong;
        public static final int customer_select_one_customer_alert = R.string.customer_select_one_customer_alert;
        public static final int epassport_bind_new_phone = R.string.epassport_bind_new_phone;
        public static final int epassport_bind_phone = R.string.epassport_bind_phone;
        public static final int epassport_bind_success = R.string.epassport_bind_success;
        public static final int epassport_captcha_number = R.string.epassport_captcha_number;
        public static final int epassport_change_pwd_success = R.string.epassport_change_pwd_success;
        public static final int epassport_check_previous_phone = R.string.epassport_check_previous_phone;
        public static final int epassport_complete = R.string.epassport_complete;
        public static final int epassport_device_manage_num = R.string.epassport_device_manage_num;
        public static final int epassport_device_manage_time = R.string.epassport_device_manage_time;
        public static final int epassport_device_manage_type = R.string.epassport_device_manage_type;
        public static final int epassport_dialog_captcha_is_null = R.string.epassport_dialog_captcha_is_null;
        public static final int epassport_dialog_confirm = R.string.epassport_dialog_confirm;
        public static final int epassport_find_password_reset_hint = R.string.epassport_find_password_reset_hint;
        public static final int epassport_i_know = R.string.epassport_i_know;
        public static final int epassport_login_password_hint = R.string.epassport_login_password_hint;
        public static final int epassport_login_phone_hint = R.string.epassport_login_phone_hint;
        public static final int epassport_manager_modify_name = R.string.epassport_manager_modify_name;
        public static final int epassport_mobile_verify_success = R.string.epassport_mobile_verify_success;
        public static final int epassport_modify_failed = R.string.epassport_modify_failed;
        public static final int epassport_name_changed = R.string.epassport_name_changed;
        public static final int epassport_network_unavailable_please_check = R.string.epassport_network_unavailable_please_check;
        public static final int epassport_new_pwd = R.string.epassport_new_pwd;
        public static final int epassport_next_step = R.string.epassport_next_step;
        public static final int epassport_password_chars_error = R.string.epassport_password_chars_error;
        public static final int epassport_password_complexity_error = R.string.epassport_password_complexity_error;
        public static final int epassport_password_length_error = R.string.epassport_password_length_error;
        public static final int epassport_phone_bind_btn_tips = R.string.epassport_phone_bind_btn_tips;
        public static final int epassport_phone_bind_code = R.string.epassport_phone_bind_code;
        public static final int epassport_phone_bind_fail = R.string.epassport_phone_bind_fail;
        public static final int epassport_phone_bind_fail_tips = R.string.epassport_phone_bind_fail_tips;
        public static final int epassport_phone_bind_input_code_tips = R.string.epassport_phone_bind_input_code_tips;
        public static final int epassport_phone_bind_input_phone_tips = R.string.epassport_phone_bind_input_phone_tips;
        public static final int epassport_phone_bind_phone = R.string.epassport_phone_bind_phone;
        public static final int epassport_phone_bind_send_sms_fail = R.string.epassport_phone_bind_send_sms_fail;
        public static final int epassport_phone_bind_send_sms_success = R.string.epassport_phone_bind_send_sms_success;
        public static final int epassport_phone_bind_skip = R.string.epassport_phone_bind_skip;
        public static final int epassport_phone_bind_success = R.string.epassport_phone_bind_success;
        public static final int epassport_phone_inter_code_default = R.string.epassport_phone_inter_code_default;
        public static final int epassport_phone_number = R.string.epassport_phone_number;
        public static final int epassport_please_enter_new_pwd = R.string.epassport_please_enter_new_pwd;
        public static final int epassport_please_enter_origin_pwd = R.string.epassport_please_enter_origin_pwd;
        public static final int epassport_please_input_bus_acc = R.string.epassport_please_input_bus_acc;
        public static final int epassport_pretty_user_name = R.string.epassport_pretty_user_name;
        public static final int epassport_pw_mark_text = R.string.epassport_pw_mark_text;
        public static final int epassport_retrieve_code = R.string.epassport_retrieve_code;
        public static final int epassport_sign_up_password = R.string.epassport_sign_up_password;
        public static final int epassport_sms_captcha = R.string.epassport_sms_captcha;
        public static final int epassport_validate_phone_input_effective = R.string.epassport_validate_phone_input_effective;
        public static final int find_account_legal_person_error = R.string.find_account_legal_person_error;
        public static final int whether_phone_out_of_service = R.string.whether_phone_out_of_service;
    }

    /**
     * The third string group; epassport_i_know here is the same id as in the other two string
     * groups.
     */
    public static final class Strings {
        public static final int epassport_forget_acc_pw = R.string.epassport_forget_acc_pw;
        public static final int epassport_forget_password = R.string.epassport_forget_password;
        public static final int epassport_i_know = R.string.epassport_i_know;
        public static final int epassport_modify_success_hint = R.string.epassport_modify_success_hint;
    }

    /**
     * These hold color resource ids, not ARGB values; the actual color comes from resolving the id
     * through the resources, so passing one of these ints straight to setTextColor draws the wrong
     * color.
     */
    public static final class ColorResources {
        public static final int color_1890FF = R.color.color_1890FF;
        public static final int color_222222 = R.color.color_222222;
        public static final int color_73000000 = R.color.color_73000000;
        public static final int color_D9000000 = R.color.color_D9000000;
        public static final int color_EEEEEE = R.color.color_EEEEEE;
        public static final int color_FFD100 = R.color.color_FFD100;
        public static final int color_FFFFFF = R.color.color_FFFFFF;
        public static final int epassport_color_transparent = R.color.epassport_color_transparent;
        public static final int epassport_normal_step_bg = R.color.epassport_normal_step_bg;
    }

    /**
     * Drawable resource ids; the images are loaded through the resources.
     */
    public static final class ImageResources {
        public static final int customer_circle_select = R.drawable.customer_circle_select;
        public static final int customer_circle_unselect = R.drawable.customer_circle_unselect;
        public static final int epassport_device_date_normal = R.drawable.epassport_device_date_normal;
        public static final int epassport_device_date_selected = R.drawable.epassport_device_date_selected;
        public static final int epassport_device_mac = R.drawable.epassport_device_mac;
        public static final int epassport_device_phone = R.drawable.epassport_device_phone;
        public static final int epassport_step_select_icon = R.drawable.epassport_step_select_icon;
    }

    /**
     * A dimension resource id; the size is resolved through the resources, which converts the unit
     * to pixels for the device.
     */
    public static final class Dimen {
        public static final int sp_14 = R.dimen.sp_14;
    }

    /**
     * Animation resource ids, kept as a pair in the same order as in R.anim.
     */
    public static final class AnimIds {
        public static final int epassport_in_from_right = R.anim.epassport_in_from_right;
        public static final int epassport_out_to_left = R.anim.epassport_out_to_left;
    }

    /**
     * Style resource ids, usable wherever an API takes a theme or style id.
     */
    public static final class Style {
        public static final int BottomDialogs = R.style.BottomDialogs;
        public static final int TipsDialog = R.style.TipsDialog;
    }

    /**
     * Attribute declarations for one custom view; the array and the index below are used together
     * when reading the view's XML attributes.
     */
    public static final class Styleable {
        /**
         * The array of attribute ids passed to obtainStyledAttributes; the field refers to the
         * same array object as the R field, so writing into it would change it for every reader.
         */
        public static final int[] StepStatusView = R.styleable.StepStatusView;
        /**
         * An index into the TypedArray returned for StepStatusView, not an attribute id; it is
         * valid only with that array.
         */
        public static final int StepStatusView_viewTag = R.styleable.StepStatusView_viewTag;
    }
}
