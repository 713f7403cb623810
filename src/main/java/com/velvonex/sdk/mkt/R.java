package com.velvonex.sdk.mkt;

public final class R {
	public static final class xml {
		public static final int network_security_config = 2131296256;
	}
	public static final class style {
		public static final int AlertDialogStyle = 2131427330;
		public static final int DialogMsgStyle  = 2131427328;
		public static final int dialogTheme = 2131427329;
		
		public static final int dialogstyle = 2131427331;
		public static final int Translucent = 2131427332;
	}
	public static final class string {
		public static final int app_name = 2131034112;
		public static final int hours_ago = 2131034113;
		public static final int just_now = 2131034114;
		public static final int minutes_ago = 2131034115;
	}
	public static final class mipmap{
		public static final int icon = 2131099648;

	}
	public static final class layout {
		public static final int error_view=2130903040;
		public static final int h5_wv = 2130903041;
		public static final int jh_activity_base = 2130903042;
		public static final int jh_alert_dialog = 2130903043;
		public static final int jh_authentication = 2130903044;
		public static final int jh_bind_activity = 2130903045;
		public static final int jh_dialog_loading = 2130903046;
		public static final int jh_forget_account = 2130903047;
		public static final int jh_forget_first = 2130903048;
		public static final int jh_forget_second = 2130903049;
		public static final int jh_line  = 2130903050;
		public static final int jh_line_little =2130903051;
		public static final int jh_log = 2130903052;
		public static final int jh_login_first = 2130903053;
		public static final int jh_pay  = 2130903054;
		public static final int jh_popup_window_item =2130903055;
		public static final int jh_popup_window_item_close =2130903056;
		public static final int jh_popup_window_view =2130903057;
		public static final int jh_protocol =2130903058;
		public static final int jh_register_first =2130903059;
		public static final int jh_screenshot =2130903060;
		public static final int jh_selectlogin =2130903061;
		public static final int jh_toast_view =2130903062;
	}
	public static final class id {
		public static final int bt_bind = 2131165210;
		public static final int bt_down = 2131165199;
		public static final int bt_enter = 2131165202;
		public static final int bt_entergame = 2131165228;
		public static final int bt_finish = 2131165217;
		public static final int bt_getcode = 2131165207;
		public static final int bt_next = 2131165215;
		public static final int btn_neg = 2131165193;
		public static final int btn_pos = 2131165195;
		public static final int checkbox = 2131165208;
		public static final int dialog_view = 2131165211;
		public static final int et_account = 2131165222;
		public static final int et_idcard = 2131165201;
		public static final int et_name = 2131165200;
		public static final int et_password = 2131165205;
		public static final int et_phonenum = 2131165203;

		public static final int lin_phonenum = 2131165243;
		public static final int img_account = 2131165221;
		public static final int img_account_close = 2131165223;
		public static final int img_back = 2131165214;
		public static final int img_close = 2131165196;
		public static final int img_delete = 2131165237;
		public static final int img_down = 2131165224;
		public static final int img_line = 2131165194;
		public static final int img_password = 2131165204;
		public static final int img_password_close = 2131165225;
		public static final int img_visible = 2131165206;
		public static final int lLayout_bg = 2131165190;
		public static final int lin = 2131165218;
		public static final int lin_account = 2131165229;
		public static final int lin_fast = 2131165230;
		public static final int lin_fastgame = 2131165242;
		public static final int lin_phone = 2131165231;
		public static final int tv_message_toast = 2131165244;
		public static final int lin_protocol = 2131165226;
		public static final int progressBar = 2131165212;
		public static final int re = 2131165233;
		public static final int root_layout = 2131165188;
		public static final int tv_account = 2131165240;
		public static final int tv_bind = 2131165216;
		public static final int tv_chance = 2131165220;
		public static final int tv_forget = 2131165227;
		public static final int tv_location = 2131165198;
		public static final int tv_password = 2131165241;
		public static final int tv_protocol = 2131165209;
		public static final int tv_register = 2131165232;
		public static final int tv_title = 2131165219;
		public static final int tv_user_name = 2131165236;
		public static final int txt_msg = 2131165192;
		public static final int txt_title = 2131165191;
		public static final int ll_pop_item  = 2131165238;
		public static final int view = 2131165189;
		public static final int view_line = 2131165235;
		public static final int img_location = 2131165197;
		public static final int img_person = 2131165239;

		public static final int error_img = 2131165184;
		public static final int text = 2131165213;
		public static final int refresh_button = 2131165185;
		public static final int linearLayout = 2131165187;

		public static final int wv_h5 = 2131165186;
		public static final int web_view = 2131165234;
	}
	public static final class drawable {
		public static final int icon = 2130837507;
		public static final int jh_account = 2130837509;
		public static final int jh_accounts = 2130837510;
		public static final int jh_back = 2130837511;
		public static final int jh_base_black = 2130837512;
		public static final int jh_base_gray = 2130837513;
		public static final int jh_base_white = 2130837514;
		public static final int jh_base_white_little = 2130837515;
		public static final int jh_cardnum = 2130837516;
		public static final int jh_close = 2130837517;
		public static final int jh_code = 2130837518;
		public static final int jh_delete = 2130837519;
		public static final int jh_dialog = 2130837520;
		public static final int jh_down = 2130837521;
		public static final int jh_fast = 2130837522;
		public static final int jh_fastgame = 2130837523;
		public static final int jh_getcode = 2130837524;
		public static final int jh_getcode_no_pressed = 2130837525;
		public static final int jh_getcode_pressed = 2130837526;
		public static final int jh_location = 2130837527;
		public static final int jh_mobilelogin = 2130837528;
		public static final int jh_notpoint = 2130837529;
		public static final int jh_number = 2130837530;
		public static final int jh_password = 2130837531;
		public static final int jh_phone = 2130837532;
		public static final int jh_phones = 2130837533;
		public static final int jh_point = 2130837534;
		public static final int jh_screenshot = 2130837535;
		public static final int jh_select = 2130837536;
		public static final int jh_selector_bt = 2130837537;
		public static final int jh_selector_getcode = 2130837538;
		public static final int jh_selector_protocol = 2130837539;
		public static final int jh_unselect = 2130837540;
		public static final int jh_unvisible = 2130837541;
		public static final int jh_up = 2130837542;
		public static final int jh_visible = 2130837543;

		public static final int velvonex_refresh_button_bg = 2130837504;
		public static final int velvonex_refresh_button_normal = 2130837505;
		public static final int velvonex_refresh_button_selected = 2130837506;
		public static final int error=2130837508;
	}
	public static final class dimen {
		public static final int dialog_width=2131361792;
		public static final int dialog_height=2131361793;
		public static final int dilog_height_bind=2131361794;
		public static final int authentication_width=2131361795;
		public static final int authentication_height=2131361796;
	}
	public static final class attr {

	}
	public static final class color {
		public static final int velvonex_refresh_text_color = 2130968579;
		public static final int velvonex_refresh_button_selected_color = 2130968578;
		public static final int velvonex_refresh_button_normal_color = 2130968577;
		public static final int velvonex_error_view_bg_color = 2130968576;

		public static final int jh_white = 2130968592;
		public static final int jh_button_white_press = 2130968583;
		public static final int jh_button_white_default = 2130968582;
		public static final int jh_button_blue_press = 2130968580;
		public static final int jh_button_blue_default = 2130968581;

		public static final int jh_list_item_click_drawable = 2130968586;
		public static final int jh_list_item_click_focused = 2130968585;
		public static final int jh_list_item_click_pressed = 2130968584;

		public static final int jh_main_color_pressed = 2130968589;
		public static final int jh_main_color = 2130968588;

		public static final int jh_main_color_driver = 2130968591;
		public static final int jh_uc_transparent = 2130968587;
		public static final int jh_main_color_background = 2130968590;
		public static final int jh_text_color = 2130968596;
		public static final int jh_text_color_light = 2130968595;
		public static final int jh_text_color_normal = 2130968594;
		public static final int jh_text_color_dark = 2130968593;

		public static final int jh_color_ff7 = 2130968600;
		public static final int jh_line_color_little = 2130968599;
		public static final int jh_line_color = 2130968598;

		public static final int jh_text_color_blue=2130968597;

	}
	public static final class anim {
		public static final int jh_in_from_left=2131230720;
		public static final int jh_in_from_right=2131230721;
		public static final int jh_out_to_left=2131230722;
		public static final int jh_out_to_right=2131230723;
		public static final int jh_slide_top_in=2131230724;
		public static final int jh_slide_top_out=2131230725;
	}
}
