package com.obvadex;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int dn_sdk_transparent = 2131099739;
        public static final int mintegral_white = 2131099828;

        private color() {
        }
    }

    public static final class drawable {
        public static final int dn_ad_close_iv = 2131230934;
        public static final int dn_ad_confirm_bg = 2131230935;
        public static final int dn_ad_infotemp_tv_bg = 2131230936;
        public static final int dn_ad_instertial_close_iv = 2131230937;
        public static final int dn_ad_notaication_button_bg = 2131230938;
        public static final int dn_ad_notification_btn_bg = 2131230939;
        public static final int dn_ad_progress_bg = 2131230940;
        public static final int dn_ad_progressbar = 2131230941;
        public static final int dn_ad_splash_skip_bg = 2131230942;
        public static final int dn_banner_close = 2131230943;
        public static final int dn_default_bg = 2131230944;
        public static final int dn_default_icon = 2131230945;
        public static final int dn_feed_video_play = 2131230946;
        public static final int dn_ka_ad_logo = 2131230947;
        public static final int dn_new_play_video = 2131230948;
        public static final int dn_normalscreen_loading = 2131230949;
        public static final int dn_rewardvideo_banner_bg = 2131230950;
        public static final int dn_rewardvideo_banner_download_bg = 2131230951;
        public static final int dn_rewardvideo_close_bg = 2131230952;
        public static final int dn_rewardvideo_countdown_bg = 2131230953;
        public static final int dn_rewardvideo_novoice_iv = 2131230954;
        public static final int dn_rewardvideo_voice_bg = 2131230955;
        public static final int dn_rewardvideo_voice_iv = 2131230956;
        public static final int dn_seekbar_bg = 2131230957;
        public static final int dn_seekbar_progress = 2131230958;
        public static final int dn_seekbar_progress_drawable = 2131230959;
        public static final int dn_seekbar_second = 2131230960;
        public static final int dn_video_default_bg = 2131230961;
        public static final int dn_video_progress_thumb = 2131230962;
        public static final int dn_webview_back_iv = 2131230963;
        public static final int dn_zk_ad_logo = 2131230964;
        public static final int obvadex_sdk_arrow = 2131230965;
        public static final int mintegral_logo_green = 2131231244;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_arrow_imgview = 2131296299;
        public static final int ad_desc_tv = 2131296301;
        public static final int ad_item_btn = 2131296302;
        public static final int ad_splash_skipbar = 2131296303;
        public static final int ad_splash_viewgroup = 2131296304;
        public static final int dnCloseLogIv = 2131296673;
        public static final int dnLogTv = 2131296674;
        public static final int dn_dialog_iv = 2131296675;
        public static final int dn_download_cancel_btn = 2131296676;
        public static final int dn_download_pause_btn = 2131296677;
        public static final int dn_download_pause_ll = 2131296678;
        public static final int dn_feed_play_control = 2131296679;
        public static final int dn_feed_play_seekBar = 2131296680;
        public static final int dn_feed_textureview = 2131296681;
        public static final int dn_feed_video_controller = 2131296682;
        public static final int dn_feed_video_loading = 2131296683;
        public static final int dn_feed_video_play_iv = 2131296684;
        public static final int dn_loading_fl = 2131296685;
        public static final int dn_loading_iv = 2131296686;
        public static final int dn_notification_progress = 2131296687;
        public static final int dn_temp_adlogo_iv = 2131296688;
        public static final int dn_temp_big_adlogo_iv = 2131296689;
        public static final int dn_temp_big_close_iv = 2131296690;
        public static final int dn_temp_big_fl = 2131296691;
        public static final int dn_temp_big_iv = 2131296692;
        public static final int dn_temp_big_rl = 2131296693;
        public static final int dn_temp_big_rltv = 2131296694;
        public static final int dn_temp_big_tv = 2131296695;
        public static final int dn_temp_group_adlogo_iv = 2131296696;
        public static final int dn_temp_group_centeriv = 2131296697;
        public static final int dn_temp_group_close_iv = 2131296698;
        public static final int dn_temp_group_firstiv = 2131296699;
        public static final int dn_temp_group_lastiv = 2131296700;
        public static final int dn_temp_group_ll = 2131296701;
        public static final int dn_temp_group_tv = 2131296702;
        public static final int dn_temp_smal_close_iv = 2131296703;
        public static final int dn_temp_small_des_tv = 2131296704;
        public static final int dn_temp_small_fl = 2131296705;
        public static final int dn_temp_small_iv = 2131296706;
        public static final int dn_temp_small_ll = 2131296707;
        public static final int dn_temp_small_rl = 2131296708;
        public static final int dn_tv_file_name = 2131296709;
        public static final int dn_tv_percentage = 2131296710;
        public static final int dn_tv_title = 2131296711;
        public static final int obvadex_ad_dialog_rl = 2131296712;
        public static final int obvadex_ad_root_layout = 2131296713;
        public static final int download_file_ll = 2131296718;
        public static final int rl_ad_title = 2131297713;
        public static final int scrollview = 2131297757;
        public static final int tv_ad_no = 2131298234;
        public static final int tv_ad_sure = 2131298235;
        public static final int tv_ad_title = 2131298236;
        public static final int zk_ad_banner_bg_iv = 2131298843;
        public static final int zk_ad_banner_close_iv = 2131298844;
        public static final int zk_ad_banner_logo_iv = 2131298845;
        public static final int zk_interstitial_adbg_iv = 2131298846;
        public static final int zk_interstitial_close_iv = 2131298847;
        public static final int zk_interstitial_fl = 2131298848;
        public static final int zk_interstitial_logo_iv = 2131298849;
        public static final int zk_rewardvide_openvoice_iv = 2131298850;
        public static final int zk_rewardvide_openvoice_ll = 2131298851;
        public static final int zk_rewardvideo_banner_destv = 2131298852;
        public static final int zk_rewardvideo_banner_rl = 2131298853;
        public static final int zk_rewardvideo_bannerdes_tv = 2131298854;
        public static final int zk_rewardvideo_bannericon_iv = 2131298855;
        public static final int zk_rewardvideo_bannertitle_tv = 2131298856;
        public static final int zk_rewardvideo_bg_iv = 2131298857;
        public static final int zk_rewardvideo_close_ll = 2131298858;
        public static final int zk_rewardvideo_countdown_tv = 2131298859;
        public static final int zk_rewardvideo_textureview = 2131298860;
        public static final int zk_zk_ad_logo_iv = 2131298861;
        public static final int zz_myself_polllevel_ll = 2131298862;

        private id() {
        }
    }

    public static final class layout {
        public static final int dn_ad_banner = 2131427615;
        public static final int dn_ad_big_infotemplate = 2131427616;
        public static final int dn_ad_group_infotemplate = 2131427617;
        public static final int dn_ad_interstital = 2131427618;
        public static final int dn_ad_reward_video = 2131427619;
        public static final int dn_ad_rewardvideo_loading_dialog = 2131427620;
        public static final int dn_ad_small_infotemplate = 2131427621;
        public static final int dn_confirm_dialog = 2131427622;
        public static final int dn_feed_video = 2131427623;
        public static final int dn_feed_video_controller = 2131427624;
        public static final int dn_float_menu = 2131427625;
        public static final int dn_interstital_ad_dg = 2131427626;
        public static final int dn_layout_remoteviews_download = 2131427627;
        public static final int obvadex_ad_dialog = 2131427628;
        public static final int obvadex_sdk_opt_container = 2131427629;
        public static final int obvadex_sdk_opt_splash = 2131427630;

        private layout() {
        }
    }

    public static final class string {
        public static final int appname2 = 2131689509;
        public static final int dn_donwload_dialog_cancel = 2131689515;
        public static final int dn_donwload_dialog_sure = 2131689516;
        public static final int dn_donwload_dialog_title = 2131689517;
        public static final int dn_notification_cancel = 2131689518;
        public static final int dn_notification_content = 2131689519;
        public static final int dn_notification_pause = 2131689520;
        public static final int dn_notification_title = 2131689521;
        public static final int dn_rewardvideo_banner_btn = 2131689522;
        public static final int dn_rewardvideo_banner_des = 2131689523;
        public static final int dn_rewardvideo_banner_title = 2131689524;
        public static final int dn_tempplate_des = 2131689525;
        public static final int sig_ad = 2131689666;
        public static final int sig_back = 2131689667;
        public static final int sig_close = 2131689668;
        public static final int sig_close_ad_cancel = 2131689669;
        public static final int sig_close_ad_message = 2131689670;
        public static final int sig_close_ad_ok = 2131689671;
        public static final int sig_close_ad_title = 2131689672;
        public static final int sig_close_args = 2131689673;
        public static final int sig_skip_ad_args = 2131689674;
        public static final int sig_skip_args_1 = 2131689675;
        public static final int sig_skip_args_2 = 2131689676;

        private string() {
        }
    }

    public static final class style {
        public static final int ObvaDexFullscreenStyle = 2131755186;
        public static final int ObvaDexNOAnimationStyle = 2131755187;
        public static final int ObvaDexNoTitleStyle = 2131755188;
        public static final int dnAdRewardAnimDialogStyle = 2131755442;
        public static final int dnInterstitalDialog = 2131755443;
        public static final int dnRewardVideoNoAnimation = 2131755444;
        public static final int dnRewardVideoTheme = 2131755445;
        public static final int obvadex_ad_dialog = 2131755446;

        private style() {
        }
    }
}
