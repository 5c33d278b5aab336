package com.jalnoren.plugin.babybusbox;

public final class R {

    public R() {
    }

    public static final class anim {
        public static final int ani_loading_dialog = 2131034122;
        public static final int fade_in = 2131034129;
        public static final int fade_out = 2131034130;
        public static final int slide_left_in = 2131034133;
        public static final int slide_left_out = 2131034134;
        public static final int slide_null = 2131034135;
        public static final int slide_right_in = 2131034136;
        public static final int slide_right_out = 2131034137;

        public anim() {
        }
    }

    public static final class attr {
        public static final int crvColor = 2130772150;
        public static final int layoutManager = 2130772226;
        public static final int reverseLayout = 2130772228;
        public static final int spanCount = 2130772227;
        public static final int stackFromEnd = 2130772229;
        public static final int tpbColor = 2130772300;
        public static final int tpbText = 2130772299;
        public static final int tpbTextSize = 2130772301;

        public attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131558435;
        public static final int scrollbar = 2131558508;
        public static final int text = 2131558517;
        public static final int text_bg = 2131558518;
        public static final int white = 2131558536;

        public color() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296384;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296385;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296386;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int bb_bbad_progress_textview_style = 2130837595;
        public static final int bb_progress_bus_anim = 2130837596;
        public static final int ly_show_bg = 2130837631;
        public static final int native_ad_frame = 2130837632;
        public static final int shape_line_white = 2130837733;
        public static final int shape_scrollbar = 2130837742;

        public drawable() {
        }
    }

    public static final class id {
        public static final int activity_main = 2131624185;
        public static final int bb_bbad_frame_view = 2131624242;
        public static final int bb_bbad_frame_view_btn_close = 2131624226;
        public static final int bb_bbad_loading_imageview = 2131624227;
        public static final int bb_bbad_loading_view = 2131624240;
        public static final int bb_bbad_native_bottomad = 2131624229;
        public static final int bb_bbad_native_close_btn = 2131624235;
        public static final int bb_bbad_native_content = 2131624228;
        public static final int bb_bbad_native_content_button = 2131624231;
        public static final int bb_bbad_native_content_image = 2131624230;
        public static final int bb_bbad_native_frame = 2131624233;
        public static final int bb_bbad_native_frame_ad = 2131624234;
        public static final int bb_bbad_progress_view = 2131624241;
        public static final int bb_bbad_progress_view_textview = 2131624236;
        public static final int bb_bbad_video_view = 2131624239;
        public static final int bb_bbad_video_view_bbvideoview = 2131624237;
        public static final int bb_bbad_web_view = 2131624238;
        public static final int bb_bbad_web_view_webview = 2131624243;
        public static final int bb_custom_dialog_exit_btn_cancel = 2131624247;
        public static final int bb_custom_dialog_exit_btn_exit = 2131624246;
        public static final int bb_custom_dialog_exit_image_button = 2131624245;
        public static final int bb_custom_dialog_exit_textview_title = 2131624244;
        public static final int bb_custom_dialog_invoke_btn_cancel = 2131624251;
        public static final int bb_custom_dialog_invoke_btn_invoke = 2131624250;
        public static final int bb_custom_dialog_invoke_textview_content = 2131624249;
        public static final int bb_custom_dialog_invoke_textview_title = 2131624248;
        public static final int bb_html_adview_content_02 = 2131624254;
        public static final int bb_html_adview_content_02_bottom = 2131624257;
        public static final int bb_html_adview_content_02_top = 2131624255;
        public static final int bb_html_adview_frame = 2131624252;
        public static final int bb_html_adview_frame_01 = 2131624253;
        public static final int bb_html_adview_frame_03 = 2131624258;
        public static final int bb_html_adview_webview = 2131624256;
        public static final int bb_html_adview_webview_banner = 2131624259;
        public static final int item_touch_helper_previous_elevation = 2131623958;
        public static final int iv_ad_logo = 2131624232;
        public static final int iv_bottom = 2131624120;
        public static final int iv_btn_back = 2131624123;
        public static final int iv_icon = 2131624478;
        public static final int iv_net = 2131624125;
        public static final int iv_qiqi = 2131624126;
        public static final int iv_top = 2131624114;
        public static final int ly_bg_show = 2131624110;
        public static final int ly_bottom_title = 2131624119;
        public static final int ly_net = 2131624124;
        public static final int ly_root = 2131624109;
        public static final int ly_show = 2131624112;
        public static final int ly_top_title = 2131624113;
        public static final int pb = 2131624315;
        public static final int rc_content = 2131624117;
        public static final int rc_enjoy = 2131624118;
        public static final int sv_content = 2131624111;
        public static final int tv = 2131624316;
        public static final int tv_bottom = 2131624121;
        public static final int tv_top = 2131624115;
        public static final int view_bottom_line = 2131624122;
        public static final int view_top_line = 2131624116;

        public id() {
        }
    }

    public static final class layout {
        public static final int act_local_box = 2130968606;
        public static final int bb_bbad_frame_view = 2130968627;
        public static final int bb_bbad_loading_view = 2130968628;
        public static final int bb_bbad_native_view = 2130968629;
        public static final int bb_bbad_progress_view = 2130968630;
        public static final int bb_bbad_video_view = 2130968631;
        public static final int bb_bbad_view = 2130968632;
        public static final int bb_bbad_web_view = 2130968633;
        public static final int bb_custom_dialog_exit = 2130968634;
        public static final int bb_custom_dialog_invoke = 2130968635;
        public static final int bb_html_adview = 2130968636;
        public static final int bb_html_adview_banner = 2130968637;
        public static final int dialog_loading = 2130968671;
        public static final int item_view = 2130968735;

        public layout() {
        }
    }

    public static final class mipmap {
        public static final int jalnoren_web_back_button = 2130903070;
        public static final int jalnoren_web_net_error = 2130903072;
        public static final int jalnoren_web_no_network = 2130903073;
        public static final int bg_lan_box = 2130903079;
        public static final int bg_lan_net = 2130903080;
        public static final int bg_por_box = 2130903085;
        public static final int bg_por_net = 2130903086;
        public static final int black = 2130903088;
        public static final int btnback = 2130903094;
        public static final int bus_anim_1 = 2130903095;
        public static final int bus_anim_2 = 2130903096;
        public static final int bus_anim_3 = 2130903097;
        public static final int bus_anim_4 = 2130903098;
        public static final int bus_anim_5 = 2130903099;
        public static final int frame_ad = 2130903102;
        public static final int ic_close_ad = 2130903116;
        public static final int ic_close_ad_v = 2130903117;
        public static final int ic_launcher = 2130903125;
        public static final int iv_back = 2130903163;
        public static final int iv_enjoy = 2130903178;
        public static final int iv_hot = 2130903183;
        public static final int iv_lan_2g = 2130903185;
        public static final int iv_lan_3g = 2130903186;
        public static final int iv_lan_4g = 2130903187;
        public static final int iv_lan_nowifi = 2130903188;
        public static final int iv_lan_qiqi = 2130903189;
        public static final int iv_por_2g = 2130903205;
        public static final int iv_por_3g = 2130903206;
        public static final int iv_por_4g = 2130903207;
        public static final int iv_por_nowifi = 2130903208;
        public static final int iv_por_qiqi = 2130903209;
        public static final int iv_un_install = 2130903244;
        public static final int native_ad_close_btn = 2130903264;
        public static final int native_ad_frame = 2130903265;
        public static final int native_ad_frame_vertical = 2130903266;
        public static final int native_amusement = 2130903267;
        public static final int native_amusement_v = 2130903268;
        public static final int nativead_babybusworld = 2130903269;
        public static final int nativead_babybusworld_v = 2130903270;
        public static final int nativead_worldland = 2130903271;
        public static final int nativead_worldland_v = 2130903272;
        public static final int trans = 2130903304;
        public static final int tsa_ad_logo = 2130903305;
        public static final int use_ad_jalnoren_blue = 2130903306;
        public static final int use_ad_jalnoren_wihte = 2130903307;
        public static final int use_ad_close_btn = 2130903308;
        public static final int use_ad_video_frame = 2130903309;
        public static final int video_ad_default_a005 = 2130903310;
        public static final int video_ad_default_a005_vertical = 2130903311;

        public mipmap() {
        }
    }

    public static final class raw {
        public static final int no_wifi_qiqi = 2131165185;
        public static final int nowifi_zh = 2131165191;
        public static final int unlock_click = 2131165199;

        public raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230754;
        public static final int bb_downloading = 2131230849;
        public static final int bb_network_not_available = 2131230770;
        public static final int bb_please_turn_on_wifi = 2131230772;
        public static final int bb_ready_to_download = 2131230775;
        public static final int bb_turn_on_wifi = 2131230850;
        public static final int bbad_loading = 2131230778;
        public static final int bbad_video_will_start_in = 2131230780;
        public static final int drm_message_dialog_check_failed = 2131230742;
        public static final int drm_message_dialog_gamebox_not_agreed = 2131230743;
        public static final int drm_message_dialog_get_drm_sign_failed = 2131230744;
        public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 2131230745;
        public static final int drm_message_dialog_hiapp_not_agreed = 2131230746;
        public static final int drm_message_dialog_hiapp_not_installed = 2131230747;
        public static final int drm_message_dialog_loading = 2131230748;
        public static final int drm_message_dialog_not_logged = 2131230749;
        public static final int drm_message_dialog_user_interrupt = 2131230750;
        public static final int ellipsis = 2131230893;
        public static final int str_enjoy = 2131230978;
        public static final int str_hot = 2131230979;
        public static final int str_un_install = 2131230980;

        public string() {
        }
    }

    public static final class style {
        public static final int Dialog = 2131362007;

        public style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleProgressView = {2130772150};
        public static final int CircleProgressView_crvColor = 0;
        public static final int[] RecyclerView = {16842948, 16842993, 2130772226, 2130772227, 2130772228, 2130772229};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] TextProgressBar = {2130772299, 2130772300, 2130772301};
        public static final int TextProgressBar_tpbColor = 1;
        public static final int TextProgressBar_tpbText = 0;
        public static final int TextProgressBar_tpbTextSize = 2;

        public styleable() {
        }
    }
}
