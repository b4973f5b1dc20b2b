package com.tordator.duck.video;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int quit_fullscreen = 2130771991;
        public static final int start_fullscreen = 2130771996;

        private anim() {
        }
    }

    public static final class attr {
        public static final int font = 2130968793;
        public static final int fontProviderAuthority = 2130968795;
        public static final int fontProviderCerts = 2130968796;
        public static final int fontProviderFetchStrategy = 2130968797;
        public static final int fontProviderFetchTimeout = 2130968798;
        public static final int fontProviderPackage = 2130968799;
        public static final int fontProviderQuery = 2130968800;
        public static final int fontStyle = 2130968801;
        public static final int fontWeight = 2130968802;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099861;
        public static final int notification_icon_bg_color = 2131099862;
        public static final int notification_material_background_media_default_color = 2131099863;
        public static final int primary_text_default_material_dark = 2131099874;
        public static final int ripple_material_light = 2131099899;
        public static final int secondary_text_default_material_dark = 2131099903;
        public static final int secondary_text_default_material_light = 2131099904;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165260;
        public static final int compat_button_inset_vertical_material = 2131165261;
        public static final int compat_button_padding_horizontal_material = 2131165262;
        public static final int compat_button_padding_vertical_material = 2131165263;
        public static final int compat_control_corner_material = 2131165264;
        public static final int jz_start_button_w_h_fullscreen = 2131165319;
        public static final int jz_start_button_w_h_normal = 2131165320;
        public static final int notification_action_icon_size = 2131165348;
        public static final int notification_action_text_size = 2131165349;
        public static final int notification_big_circle_margin = 2131165350;
        public static final int notification_content_margin_start = 2131165351;
        public static final int notification_large_icon_height = 2131165352;
        public static final int notification_large_icon_width = 2131165353;
        public static final int notification_main_column_padding_top = 2131165354;
        public static final int notification_media_narrow_margin = 2131165355;
        public static final int notification_right_icon_size = 2131165356;
        public static final int notification_right_side_padding_top = 2131165357;
        public static final int notification_small_icon_background_padding = 2131165358;
        public static final int notification_small_icon_size_as_large = 2131165359;
        public static final int notification_subtext_size = 2131165360;
        public static final int notification_top_pad = 2131165361;
        public static final int notification_top_pad_large_text = 2131165362;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int jz_add_volume = 2131231067;
        public static final int jz_back_normal = 2131231068;
        public static final int jz_back_pressed = 2131231069;
        public static final int jz_back_tiny_normal = 2131231070;
        public static final int jz_back_tiny_pressed = 2131231071;
        public static final int jz_backward_icon = 2131231072;
        public static final int jz_battery_level_10 = 2131231073;
        public static final int jz_battery_level_100 = 2131231074;
        public static final int jz_battery_level_30 = 2131231075;
        public static final int jz_battery_level_50 = 2131231076;
        public static final int jz_battery_level_70 = 2131231077;
        public static final int jz_battery_level_90 = 2131231078;
        public static final int jz_bottom_bg = 2131231079;
        public static final int jz_bottom_progress = 2131231080;
        public static final int jz_bottom_seek_progress = 2131231081;
        public static final int jz_bottom_seek_thumb = 2131231082;
        public static final int jz_brightness_video = 2131231083;
        public static final int jz_clarity_popwindow_bg = 2131231084;
        public static final int jz_click_back_selector = 2131231085;
        public static final int jz_click_back_tiny_selector = 2131231086;
        public static final int jz_click_pause_selector = 2131231087;
        public static final int jz_click_play_selector = 2131231088;
        public static final int jz_click_replay_selector = 2131231089;
        public static final int jz_click_share_selector = 2131231090;
        public static final int jz_close_volume = 2131231091;
        public static final int jz_dialog_progress = 2131231092;
        public static final int jz_dialog_progress_bg = 2131231093;
        public static final int jz_enlarge = 2131231094;
        public static final int jz_forward_icon = 2131231095;
        public static final int jz_loading = 2131231096;
        public static final int jz_loading_bg = 2131231097;
        public static final int jz_pause_normal = 2131231098;
        public static final int jz_pause_pressed = 2131231099;
        public static final int jz_play_normal = 2131231100;
        public static final int jz_play_pressed = 2131231101;
        public static final int jz_restart_normal = 2131231102;
        public static final int jz_restart_pressed = 2131231103;
        public static final int jz_seek_thumb_normal = 2131231104;
        public static final int jz_seek_thumb_pressed = 2131231105;
        public static final int jz_share_normal = 2131231106;
        public static final int jz_share_pressed = 2131231107;
        public static final int jz_shrink = 2131231108;
        public static final int jz_title_bg = 2131231109;
        public static final int jz_volume_icon = 2131231110;
        public static final int jz_volume_progress_bg = 2131231111;
        public static final int notification_action_background = 2131231318;
        public static final int notification_bg = 2131231319;
        public static final int notification_bg_low = 2131231320;
        public static final int notification_bg_low_normal = 2131231321;
        public static final int notification_bg_low_pressed = 2131231322;
        public static final int notification_bg_normal = 2131231323;
        public static final int notification_bg_normal_pressed = 2131231324;
        public static final int notification_icon_background = 2131231325;
        public static final int notification_template_icon_bg = 2131231326;
        public static final int notification_template_icon_low_bg = 2131231327;
        public static final int notification_tile_bg = 2131231328;
        public static final int notify_panel_notification_icon_bg = 2131231329;
        public static final int retry_bg = 2131231444;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296275;
        public static final int action_container = 2131296284;
        public static final int action_divider = 2131296286;
        public static final int action_image = 2131296287;
        public static final int action_text = 2131296294;
        public static final int actions = 2131296295;
        public static final int async = 2131296413;
        public static final int back = 2131296419;
        public static final int back_tiny = 2131296421;
        public static final int battery_level = 2131296424;
        public static final int battery_time_layout = 2131296425;
        public static final int blocking = 2131296432;
        public static final int bottom_progress = 2131296436;
        public static final int bottom_seek_progress = 2131296437;
        public static final int brightness_progressbar = 2131296439;
        public static final int cancel_action = 2131296586;
        public static final int chronometer = 2131296601;
        public static final int clarity = 2131296602;
        public static final int current = 2131296637;
        public static final int duration_image_tip = 2131296727;
        public static final int duration_progressbar = 2131296728;
        public static final int end_padder = 2131296736;
        public static final int forever = 2131296794;
        public static final int fullscreen = 2131296795;
        public static final int icon = 2131296842;
        public static final int icon_group = 2131296846;
        public static final int info = 2131296873;
        public static final int italic = 2131296877;
        public static final int jz_fullscreen_id = 2131297000;
        public static final int jz_tiny_id = 2131297001;
        public static final int layout_bottom = 2131297287;
        public static final int layout_top = 2131297452;
        public static final int line1 = 2131297477;
        public static final int line3 = 2131297479;
        public static final int loading = 2131297538;
        public static final int media_actions = 2131297577;
        public static final int normal = 2131297602;
        public static final int notification_background = 2131297604;
        public static final int notification_main_column = 2131297605;
        public static final int notification_main_column_container = 2131297606;
        public static final int replay_text = 2131297695;
        public static final int retry_btn = 2131297696;
        public static final int retry_layout = 2131297697;
        public static final int right_icon = 2131297704;
        public static final int right_side = 2131297705;
        public static final int start = 2131297816;
        public static final int start_layout = 2131297824;
        public static final int status_bar_latest_event_content = 2131297827;
        public static final int surface_container = 2131297853;
        public static final int text = 2131297911;
        public static final int text2 = 2131297912;
        public static final int thumb = 2131297918;
        public static final int time = 2131297919;
        public static final int title = 2131297921;
        public static final int total = 2131297934;
        public static final int tv_brightness = 2131298281;
        public static final int tv_current = 2131298336;
        public static final int tv_duration = 2131298357;
        public static final int tv_volume = 2131298722;
        public static final int video_current_time = 2131298769;
        public static final int video_item = 2131298770;
        public static final int video_quality_wrapper_area = 2131298771;
        public static final int volume_image_tip = 2131298825;
        public static final int volume_progressbar = 2131298826;
        public static final int videoView = 2131298768;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361802;

        private integer() {
        }
    }

    public static final class layout {
        public static final int jz_dialog_brightness = 2131427677;
        public static final int jz_dialog_progress = 2131427678;
        public static final int jz_dialog_volume = 2131427679;
        public static final int jz_layout_clarity = 2131427680;
        public static final int jz_layout_clarity_item = 2131427681;
        public static final int jz_layout_standard = 2131427682;
        public static final int notification_action = 2131427857;
        public static final int notification_action_tombstone = 2131427858;
        public static final int notification_media_action = 2131427859;
        public static final int notification_media_cancel_action = 2131427860;
        public static final int notification_template_big_media = 2131427861;
        public static final int notification_template_big_media_custom = 2131427862;
        public static final int notification_template_big_media_narrow = 2131427863;
        public static final int notification_template_big_media_narrow_custom = 2131427864;
        public static final int notification_template_custom_big = 2131427865;
        public static final int notification_template_icon_group = 2131427866;
        public static final int notification_template_lines_media = 2131427867;
        public static final int notification_template_media = 2131427868;
        public static final int notification_template_media_custom = 2131427869;
        public static final int notification_template_part_chronometer = 2131427870;
        public static final int notification_template_part_time = 2131427871;
        public static final int activity_video = 2131427471;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689507;
        public static final int click_to_restart = 2131689512;
        public static final int no_url = 2131689647;
        public static final int replay = 2131689664;
        public static final int status_bar_notification_info_overflow = 2131689694;
        public static final int tips_not_wifi = 2131689695;
        public static final int tips_not_wifi_cancel = 2131689696;
        public static final int tips_not_wifi_confirm = 2131689697;
        public static final int video_loading_faild = 2131689813;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755287;
        public static final int TextAppearance_Compat_Notification_Info = 2131755288;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755289;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755290;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755291;
        public static final int TextAppearance_Compat_Notification_Media = 2131755292;
        public static final int TextAppearance_Compat_Notification_Time = 2131755293;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755294;
        public static final int TextAppearance_Compat_Notification_Title = 2131755295;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755296;
        public static final int Widget_Compat_NotificationActionContainer = 2131755417;
        public static final int Widget_Compat_NotificationActionText = 2131755418;
        public static final int jz_popup_toast_anim = 2131755448;
        public static final int jz_style_dialog_progress = 2131755449;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800};
        public static final int[] FontFamilyFont = {2130968793, 2130968801, 2130968802};

        private styleable() {
        }
    }
}
