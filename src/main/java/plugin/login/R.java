package plugin.login;

public final class R {
    public static final class styleable {
        public static final int[] gridPasswordView = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975};
        public static final int gridPasswordView_gridColor = 3;
        public static final int gridPasswordView_lineColor = 2;
        public static final int gridPasswordView_lineWidth = 4;
        public static final int gridPasswordView_passwordLength = 5;
        public static final int gridPasswordView_passwordTransformation = 6;
        public static final int gridPasswordView_passwordType = 7;
        public static final int gridPasswordView_textColor = 0;
        public static final int gridPasswordView_textSize = 1;

        public styleable() {
        }
    }

    public static final class style {
        public static final int GridPasswordView = 2131361792;
        public static final int GridPasswordView_Divider = 2131361793;
        public static final int GridPasswordView_EditText = 2131361794;
        public static final int GridPasswordView_TextView = 2131361795;
        public static final int activity_login = 2131361796;
        public static final int activity_register_myinfo_edittext = 2131361797;
        public static final int activity_register_myinfo_lineryout = 2131361798;
        public static final int activity_register_myinfo_view = 2131361799;
        public static final int dialog = 2131361800;
        public static final int dialog1 = 2131361801;
        public static final int loading_dialog_style = 2131361802;
        public static final int mydialog = 2131361803;

        public style() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131296256;
        public static final int app_name = 2131296257;
        public static final int hello_world = 2131296258;
        public static final int invite_info = 2131296259;
        public static final int invite_info_body1 = 2131296260;
        public static final int invite_info_body2 = 2131296261;
        public static final int invite_info_body3 = 2131296262;
        public static final int invite_info_title1 = 2131296263;
        public static final int invite_info_title2 = 2131296264;
        public static final int invite_info_title3 = 2131296265;

        public string() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;

        public mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_kglogin_msg_main = 2130968599;
        public static final int activity_login_forget_password = 2130968576;
        public static final int activity_login_invitecode_info = 2130968577;
        public static final int activity_login_main = 2130968578;
        public static final int activity_login_modify_password = 2130968579;
        public static final int activity_login_register = 2130968580;
        public static final int activity_login_register_enter_yqcode = 2130968581;
        public static final int activity_login_register_enterpassword = 2130968582;
        public static final int activity_login_register_myinfo = 2130968583;
        public static final int activity_login_register_otherinfo = 2130968584;
        public static final int activity_login_register_userinfo = 2130968600;
        public static final int activity_main = 2130968585;
        public static final int activity_register_enter_username = 2130968586;
        public static final int activity_register_myinfo = 2130968587;
        public static final int activity_register_protocol_info = 2130968588;
        public static final int dialog_activity_login_yzcode = 2130968589;
        public static final int dialog_login_yzcode = 2130968590;
        public static final int dialog_register_otherinfo_ok = 2130968591;
        public static final int dialog_register_skipcode_ok = 2130968592;
        public static final int dialog_repeat_register = 2130968593;
        public static final int divider = 2130968594;
        public static final int include_login_head = 2130968595;
        public static final int layout_loading_dialog = 2130968596;
        public static final int login_gridpasswordview = 2130968597;
        public static final int login_gridpasswordview_textview = 2130968598;

        public layout() {
        }
    }

    public static final class id {
        public static final int bt_getcode = 2131230785;
        public static final int bt_login_forgetpass_getcode = 2131230734;
        public static final int bt_register_gtcode = 2131230755;
        public static final int bt_register_next = 2131230761;
        public static final int bt_yzcode_login = 2131230782;
        public static final int btn_cancel = 2131230795;
        public static final int btn_get_yzcode = 2131230796;
        public static final int btn_left = 2131230790;
        public static final int btn_login = 2131230743;
        public static final int btn_msg_login = 2131230797;
        public static final int btn_right = 2131230792;
        public static final int cb_check = 2131230756;
        public static final int cb_checkagreement = 2131230798;
        public static final int cb_login_show_pass = 2131230742;
        public static final int cb_login_show_pass1 = 2131230751;
        public static final int cb_register_show_pass = 2131230764;
        public static final int cb_register_show_pass1 = 2131230766;
        public static final int decode = 2131230720;
        public static final int decode_error = 2131230721;
        public static final int decode_failed = 2131230722;
        public static final int decode_succeeded = 2131230723;
        public static final int et_idcard = 2131230799;
        public static final int et_login_count = 2131230739;
        public static final int et_login_forgetpass_count = 2131230731;
        public static final int et_login_forgetpass_yzcode = 2131230733;
        public static final int et_login_password = 2131230741;
        public static final int et_login_password_repeat = 2131230750;
        public static final int et_login_yzcode = 2131230781;
        public static final int et_msglogin_count = 2131230800;
        public static final int et_msglogin_password = 2131230801;
        public static final int et_passwordone = 2131230802;
        public static final int et_passwordtwo = 2131230803;
        public static final int et_register_myinfo_email = 2131230773;
        public static final int et_register_myinfo_idcard = 2131230769;
        public static final int et_register_myinfo_qqNum = 2131230772;
        public static final int et_register_myinfo_realname = 2131230768;
        public static final int et_register_myinfo_username = 2131230767;
        public static final int et_register_myinfo_wechatName = 2131230771;
        public static final int et_register_myinfo_wechatNum = 2131230770;
        public static final int et_register_pass = 2131230763;
        public static final int et_register_pass_repeat = 2131230765;
        public static final int et_register_phoneNum = 2131230753;
        public static final int et_register_tbLink = 2131230776;
        public static final int et_register_tbNum = 2131230775;
        public static final int et_register_wwNum = 2131230774;
        public static final int et_register_yqcode = 2131230760;
        public static final int et_register_yzcode = 2131230754;
        public static final int et_username = 2131230778;
        public static final int et_yaoqingma = 2131230804;
        public static final int gv_yzcode = 2131230784;
        public static final int id_tv_loading_dialog_text = 2131230793;
        public static final int inputView = 2131230794;
        public static final int iv_dialog_dismiss = 2131230783;
        public static final int iv_finish = 2131230744;
        public static final int iv_head = 2131230777;
        public static final int iv_regiter_yzcode_info = 2131230762;
        public static final int ll_body = 2131230780;
        public static final int ll_root = 2131230738;
        public static final int ll_roots = 2131230805;
        public static final int ll_suggestion = 2131230732;
        public static final int numberPassword = 2131230727;
        public static final int quit = 2131230724;
        public static final int restart_preview = 2131230725;
        public static final int return_scan_result = 2131230726;
        public static final int rl_pass = 2131230740;
        public static final int rl_pass1 = 2131230748;
        public static final int rl_pass2 = 2131230749;
        public static final int rl_root = 2131230737;
        public static final int rll_pass = 2131230806;
        public static final int rll_root = 2131230807;
        public static final int tbn_getInviteCode_im = 2131230736;
        public static final int textPassword = 2131230728;
        public static final int textVisiblePassword = 2131230729;
        public static final int textWebPassword = 2131230730;
        public static final int tv_child_login = 2131230745;
        public static final int tv_dialog_wallet_password_error_title = 2131230787;
        public static final int tv_isregister_left = 2131230788;
        public static final int tv_isregister_right = 2131230789;
        public static final int tv_login_forget_password = 2131230747;
        public static final int tv_login_register = 2131230746;
        public static final int tv_proxy = 2131230759;
        public static final int tv_proxy_info = 2131230758;
        public static final int tv_showinfo = 2131230757;
        public static final int tv_showyungouinfo = 2131230808;
        public static final int tv_suggesstion1 = 2131230752;
        public static final int tv_tip_info = 2131230786;
        public static final int tv_title = 2131230791;
        public static final int tv_yungouproxy_info = 2131230809;
        public static final int wv_invitecode_info = 2131230735;
        public static final int wv_register_protocol = 2131230779;

        public id() {
        }
    }

    public static final class drawable {
        public static final int background = 2130837552;
        public static final int background_shape_roundrect = 2130837504;
        public static final int background_shape_roundrect_out = 2130837505;
        public static final int bg_loading_dialog_shape = 2130837506;
        public static final int button_pressed = 2130837553;
        public static final int button_unpressed = 2130837554;
        public static final int checkbox_checked = 2130837507;
        public static final int checkbox_unchecked = 2130837508;
        public static final int delete = 2130837509;
        public static final int delete_dialog = 2130837510;
        public static final int display_icon = 2130837511;
        public static final int ic__logo = 2130837512;
        public static final int ic_kg_log = 2130837513;
        public static final int ic_logo = 2130837514;
        public static final int ic_shopsetting_agreement_checkbox_checked = 2130837515;
        public static final int ic_shopsetting_agreement_checkbox_uncheck = 2130837516;
        public static final int iconfont_gougou = 2130837517;
        public static final int line_color = 2130837555;
        public static final int loading_dialog_progressbar = 2130837518;
        public static final int loading_progress = 2130837519;
        public static final int log_in_back_ic = 2130837520;
        public static final int log_in_password_ic = 2130837521;
        public static final int log_in_user_ic = 2130837522;
        public static final int logo = 2130837523;
        public static final int logo_xh = 2130837524;
        public static final int registe_head_portrait_button = 2130837525;
        public static final int register_bottom_button = 2130837526;
        public static final int selector__login_edittext = 2130837527;
        public static final int selector_checkbox_login = 2130837528;
        public static final int selector_checkbox_register = 2130837529;
        public static final int selector_invitecode_button_next = 2130837530;
        public static final int selector_rectbtn_dialog_login = 2130837531;
        public static final int selector_rectbtn_login = 2130837532;
        public static final int selector_roundbtn_login = 2130837533;
        public static final int shape_isrgister = 2130837534;
        public static final int shape_myinfo_edittext = 2130837535;
        public static final int shape_rect_login_disable = 2130837536;
        public static final int shape_rect_normal = 2130837537;
        public static final int shape_rect_normal_yzcode = 2130837538;
        public static final int shape_rect_pressed = 2130837539;
        public static final int shape_rect_unpressed = 2130837540;
        public static final int shape_roundrect_invitecode_info = 2130837541;
        public static final int shape_roundrect_kglogin_focus = 2130837542;
        public static final int shape_roundrect_kglogin_unfocus = 2130837543;
        public static final int shape_roundrect_login = 2130837544;
        public static final int shape_roundrect_login_disable = 2130837545;
        public static final int shape_roundrect_login_focus = 2130837546;
        public static final int shape_roundrect_login_pressed = 2130837547;
        public static final int shape_roundrect_login_unfocus = 2130837548;
        public static final int shape_roundrect_login_unpressed = 2130837549;
        public static final int shouquan_ic_register_wrong_icon = 2130837550;
        public static final int shutdoen_icon = 2130837551;

        public drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int dialog_height = 2131099650;
        public static final int dialog_login_yzcode_height = 2131099651;
        public static final int dialog_login_yzcode_width = 2131099652;
        public static final int dialog_register_height = 2131099653;
        public static final int dialog_register_width = 2131099654;
        public static final int dialog_width = 2131099655;

        public dimen() {
        }
    }

    public static final class color {
        public static final int selector_text_color = 2131165188;
        public static final int selector_text_colors = 2131165189;
        public static final int text_normal_color = 2131165184;
        public static final int text_normalred_color = 2131165185;
        public static final int text_pressed_color = 2131165186;
        public static final int title_color = 2131165187;

        public color() {
        }
    }

    public static final class attr {
        public static final int gridColor = 2130771971;
        public static final int lineColor = 2130771970;
        public static final int lineWidth = 2130771972;
        public static final int passwordLength = 2130771973;
        public static final int passwordTransformation = 2130771974;
        public static final int passwordType = 2130771975;
        public static final int textColor = 2130771968;
        public static final int textSize = 2130771969;

        public attr() {
        }
    }

    public static final class anim {
        public static final int cycle_7 = 2131034112;
        public static final int share = 2131034113;

        public anim() {
        }
    }
}
