package com.jalnoren.plugin.bbada002;

public final class R {
    public static final class anim {
        public static final int ani_loading_dialog = 0x7f05000a;
        public static final int fade_in = 0x7f050011;
        public static final int fade_out = 0x7f050012;
        public static final int slide_left_in = 0x7f050015;
        public static final int slide_left_out = 0x7f050016;
        public static final int slide_null = 0x7f050017;
        public static final int slide_right_in = 0x7f050018;
        public static final int slide_right_out = 0x7f050019;
    }
    public static final class attr {
        public static final int crvColor = 0x7f0100b6;
        public static final int layoutManager = 0x7f010102;
        public static final int reverseLayout = 0x7f010104;
        public static final int spanCount = 0x7f010103;
        public static final int stackFromEnd = 0x7f010105;
        public static final int tpbColor = 0x7f01014c;
        public static final int tpbText = 0x7f01014b;
        public static final int tpbTextSize = 0x7f01014d;
    }
    public static final class color {
        public static final int text_bg = 0x7f0d0076;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090080;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f090081;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f090082;
    }
    public static final class drawable {
        public static final int bb_bbad_progress_textview_style = 0x7f02005b;
        public static final int bb_progress_bus_anim = 0x7f02005c;
        public static final int native_ad_frame = 0x7f020080;
    }
    public static final class id {
        public static final int activity_main = 0x7f0e00f9;
        public static final int bb_bbad_frame_view = 0x7f0e0132;
        public static final int bb_bbad_frame_view_btn_close = 0x7f0e0122;
        public static final int bb_bbad_loading_imageview = 0x7f0e0123;
        public static final int bb_bbad_loading_view = 0x7f0e0130;
        public static final int bb_bbad_native_bottomad = 0x7f0e0125;
        public static final int bb_bbad_native_close_btn = 0x7f0e012b;
        public static final int bb_bbad_native_content = 0x7f0e0124;
        public static final int bb_bbad_native_content_button = 0x7f0e0127;
        public static final int bb_bbad_native_content_image = 0x7f0e0126;
        public static final int bb_bbad_native_frame = 0x7f0e0129;
        public static final int bb_bbad_native_frame_ad = 0x7f0e012a;
        public static final int bb_bbad_progress_view = 0x7f0e0131;
        public static final int bb_bbad_progress_view_textview = 0x7f0e012c;
        public static final int bb_bbad_video_view = 0x7f0e012f;
        public static final int bb_bbad_video_view_bbvideoview = 0x7f0e012d;
        public static final int bb_bbad_web_view = 0x7f0e012e;
        public static final int bb_bbad_web_view_webview = 0x7f0e0133;
        public static final int bb_custom_dialog_exit_btn_cancel = 0x7f0e0137;
        public static final int bb_custom_dialog_exit_btn_exit = 0x7f0e0136;
        public static final int bb_custom_dialog_exit_image_button = 0x7f0e0135;
        public static final int bb_custom_dialog_exit_textview_title = 0x7f0e0134;
        public static final int bb_custom_dialog_invoke_btn_cancel = 0x7f0e013b;
        public static final int bb_custom_dialog_invoke_btn_invoke = 0x7f0e013a;
        public static final int bb_custom_dialog_invoke_textview_content = 0x7f0e0139;
        public static final int bb_custom_dialog_invoke_textview_title = 0x7f0e0138;
        public static final int bb_html_adview_content_02 = 0x7f0e013e;
        public static final int bb_html_adview_content_02_bottom = 0x7f0e0141;
        public static final int bb_html_adview_content_02_top = 0x7f0e013f;
        public static final int bb_html_adview_frame = 0x7f0e013c;
        public static final int bb_html_adview_frame_01 = 0x7f0e013d;
        public static final int bb_html_adview_frame_03 = 0x7f0e0142;
        public static final int bb_html_adview_webview = 0x7f0e0140;
        public static final int bb_html_adview_webview_banner = 0x7f0e0143;
        public static final int item_touch_helper_previous_elevation = 0x7f0e0016;
        public static final int iv_ad_logo = 0x7f0e0128;
        public static final int pb = 0x7f0e017b;
        public static final int tv = 0x7f0e017c;
    }
    public static final class layout {
        public static final int bb_bbad_frame_view = 0x7f040033;
        public static final int bb_bbad_loading_view = 0x7f040034;
        public static final int bb_bbad_native_view = 0x7f040035;
        public static final int bb_bbad_progress_view = 0x7f040036;
        public static final int bb_bbad_video_view = 0x7f040037;
        public static final int bb_bbad_view = 0x7f040038;
        public static final int bb_bbad_web_view = 0x7f040039;
        public static final int bb_custom_dialog_exit = 0x7f04003a;
        public static final int bb_custom_dialog_invoke = 0x7f04003b;
        public static final int bb_html_adview = 0x7f04003c;
        public static final int bb_html_adview_banner = 0x7f04003d;
        public static final int dialog_loading = 0x7f04005f;
    }
    public static final class mipmap {
        public static final int jalnoren_web_back_button = 0x7f03001e;
        public static final int jalnoren_web_net_error = 0x7f030020;
        public static final int jalnoren_web_no_network = 0x7f030021;
        public static final int black = 0x7f030030;
        public static final int btnback = 0x7f030036;
        public static final int bus_anim_1 = 0x7f030037;
        public static final int bus_anim_2 = 0x7f030038;
        public static final int bus_anim_3 = 0x7f030039;
        public static final int bus_anim_4 = 0x7f03003a;
        public static final int bus_anim_5 = 0x7f03003b;
        public static final int frame_ad = 0x7f03003e;
        public static final int ic_close_ad = 0x7f03004c;
        public static final int ic_close_ad_v = 0x7f03004d;
        public static final int ic_launcher = 0x7f030055;
        public static final int iv_back = 0x7f03007b;
        public static final int native_ad_close_btn = 0x7f0300e0;
        public static final int native_ad_frame = 0x7f0300e1;
        public static final int native_ad_frame_vertical = 0x7f0300e2;
        public static final int native_amusement = 0x7f0300e3;
        public static final int native_amusement_v = 0x7f0300e4;
        public static final int nativead_babybusworld = 0x7f0300e5;
        public static final int nativead_babybusworld_v = 0x7f0300e6;
        public static final int nativead_worldland = 0x7f0300e7;
        public static final int nativead_worldland_v = 0x7f0300e8;
        public static final int trans = 0x7f030108;
        public static final int tsa_ad_logo = 0x7f030109;
        public static final int use_ad_jalnoren_blue = 0x7f03010a;
        public static final int use_ad_jalnoren_wihte = 0x7f03010b;
        public static final int use_ad_close_btn = 0x7f03010c;
        public static final int use_ad_video_frame = 0x7f03010d;
        public static final int video_ad_default_a005 = 0x7f03010e;
        public static final int video_ad_default_a005_vertical = 0x7f03010f;
    }
    public static final class raw {
        public static final int no_wifi_qiqi = 0x7f070001;
        public static final int nowifi_zh = 0x7f070007;
        public static final int unlock_click = 0x7f07000f;
    }
    public static final class string {
        public static final int app_name = 0x7f080022;
        public static final int bb_downloading = 0x7f080081;
        public static final int bb_network_not_available = 0x7f080032;
        public static final int bb_please_turn_on_wifi = 0x7f080034;
        public static final int bb_ready_to_download = 0x7f080037;
        public static final int bb_turn_on_wifi = 0x7f080082;
        public static final int bbad_loading = 0x7f08003a;
        public static final int bbad_video_will_start_in = 0x7f08003c;
        public static final int drm_message_dialog_check_failed = 0x7f080016;
        public static final int drm_message_dialog_gamebox_not_agreed = 0x7f080017;
        public static final int drm_message_dialog_get_drm_sign_failed = 0x7f080018;
        public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 0x7f080019;
        public static final int drm_message_dialog_hiapp_not_agreed = 0x7f08001a;
        public static final int drm_message_dialog_hiapp_not_installed = 0x7f08001b;
        public static final int drm_message_dialog_loading = 0x7f08001c;
        public static final int drm_message_dialog_not_logged = 0x7f08001d;
        public static final int drm_message_dialog_user_interrupt = 0x7f08001e;
    }
    public static final class style {
        public static final int Dialog = 0x7f0a00d7;
    }
    public static final class styleable {
        public static final int[] CircleProgressView = { 0x7f0100b6 };
        public static final int CircleProgressView_crvColor = 0;
        public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f010102, 0x7f010103, 0x7f010104, 0x7f010105 };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] TextProgressBar = { 0x7f01014b, 0x7f01014c, 0x7f01014d };
        public static final int TextProgressBar_tpbColor = 1;
        public static final int TextProgressBar_tpbText = 0;
        public static final int TextProgressBar_tpbTextSize = 2;
    }
}
