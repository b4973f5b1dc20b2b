package zalverio.library;

public final class R {
	private R() {

	}

	public static final class style {
		private style() {
		}

		public static final int Theme_Dialog_TTDownload = 2131755334;
		//自定义下载弹框动画
		public static final int admobile_DownloadConfirmDialogAnimationRight = 2131755431;
		public static final int admobile_DownloadConfirmDialogAnimationUp = 2131755432;
		//弹框宽度填充屏幕
		public static final int admobile_DownloadConfirmDialogFullScreen = 2131755433;
		public static final int admobile_reward_common_dialog = 2131755434;

		/**
		 * 透明底风格
		 */
		public static final int admobile_transparent = 2131755435;

	}

	public static final class xml {

		private xml() {

		}

		public static final int admob_file_paths = 2131886080;

	}

	public static final class string {

		private string() {

		}

		public static final int app_name = 2131689507;
	}

	public static final class layout {

		private layout() {

		}

		public static final int activity_admad_detail = 2131427358;

		/**
		 * 激励视频页面
		 */
		public static final int activity_admobile_reward_vod = 2131427359;

		/**
		 * 应用权限界面
		 */
		public static final int admobile_activity_app_permissions = 2131427485;

		public static final int admobile_activity_download_apk_layout = 2131427486;

		public static final int admobile_activity_normal_web = 2131427487;

		/**
		 * 普通下载弹框 横屏
		 */

		public static final int admobile_download_confirm_dialog_landscape = 2131427488;

		/**
		 * 普通下载弹框 竖屏
		 */
		public static final int admobile_download_confirm_dialog_portrait = 2131427489;
		/**
		 * 下载进度布局
		 */
		public static final int layout_admobile_download_status = 2131427754;

		/**
		 * draw 视频布局
		 */
		public static final int layout_admobile_draw_vod_style = 2131427755;

		/**
         * 激励视频弹框布局
         */
		public static final int layout_admobile_reward_vod_dialog = 2131427756;
	}

	public static final class drawable {

		private drawable() {

		}

		/**
		 * "下载"应用图标
		 */
		public static final int admob_ad_install_icon = 2131230810;

		/**
		 * scheme 图标
		 */
		public static final int admob_ad_scheme_icon = 2131230811;

		/**
		 * confirm按钮背景
		 */
		public static final int admobile_download_confirm_background_confirm = 2131230812;

		/**
		 * 横屏背景图
		 */
		public static final int admobile_download_confirm_background_landscape = 2131230813;

		/**
		 * 竖屏背景图
		 */
		public static final int admobile_download_confirm_background_portrait = 2131230814;

		/**
		 * 下载弹框关闭图标
		 */
		public static final int admobile_ic_download_confirm_close = 2131230815;

		/**
		 * back icon
		 */
		public static final int admobile_icon_back = 2131230816;

		/**
		 * play icon
		 */
		public static final int admobile_icon_play = 2131230817;

		/**
		 * page close icon
		 */
		public static final int admobile_reward_close = 2131230818;

		/**
		 * mute icon
		 */
		public static final int admobile_reward_mute = 2131230819;

		public static final int admobile_reward_voice = 2131230820;
		/**
		 * 广告logo
		 */
		public static final int admobile_with_text_ad_logo = 2131230821;

		/**
		 * 选择器
		 */
		public static final int selector_admobile_blue_pressed = 2131231504;

		public static final int shape_admobile_75cccccc_circle = 2131231529;

		public static final int shape_admobile_ff3790ef_radius36 = 2131231530;

		public static final int shape_admobile_ffffffff_radius4 = 2131231531;

	}

	public static final class color {

		private color() {

		}

		/**
		 * 透明
		 */
		public static final int admobile_transparent = 2131099675;
	}

	public static final class anim {

		private anim() {

		}

		/**
		 * 普通下载弹框动画
		 */
		public static final int admobile_download_confirm_dialog_slide_right_in = 2130771978;

		public static final int admobile_download_confirm_dialog_slide_up = 2130771979;
	}

	public static final class id {

		static {
			admad_app_permissions = 2131296306;
			admad_library_backlayout = 2131296308;
			admad_library_content = 2131296310;
			admad_library_fl_click = 2131296311;
			admad_library_iv_ad_icon = 2131296312;

			admad_library_iv_close = 2131296313;
			admad_library_iv_image = 2131296314;
			admad_library_iv_mute = 2131296315;
			admad_library_iv_skip = 2131296316;

			admad_library_json_loading = 2131296318;
			admad_library_layout_webView = 2131296319;
			admad_library_pb_progress = 2131296321;
			admad_library_progress_bar = 2131296322;
			admad_library_rl_ad_content = 2131296323;

			admad_library_rl_cover = 2131296325;
			admad_library_rl_parent = 2131296326;
			admad_library_rl_title = 2131296327;
			admad_library_title = 2131296328;
			admad_library_tv_ad_desc = 2131296330;

			admad_library_tv_ad_status = 2131296331;
			admad_library_tv_ad_title = 2131296332;
			admad_library_tv_count_down = 2131296333;
			admad_library_tv_desc = 2131296334;
			admad_library_tv_function = 2131296335;

			admad_library_tv_status = 2131296336;
			admad_library_tv_title = 2131296337;
			admad_library_video_fullView = 2131296338;

			admobile_download_confirm_close = 2131296339;
			admobile_download_confirm_confirm = 2131296340;

			admobile_download_confirm_tv_app_agreement = 2131296341;
			admobile_download_confirm_tv_app_developer = 2131296342;
			admobile_download_confirm_tv_app_logo = 2131296343;
			admobile_download_confirm_tv_app_name = 2131296344;
			admobile_download_confirm_tv_app_permissions = 2131296345;
			admobile_download_confirm_tv_app_version = 2131296346;
			admobile_webView = 2131296347;
			download_confirm_root = 2131296717;
		}

		private id() {

		}

		public static final int admad_app_permissions;
		public static final int admad_library_back_icon = 2131296307;

		public static final int admad_library_backlayout;
		public static final int admad_library_close_tv = 2131296309;
		public static final int admad_library_content;
		public static final int admad_library_fl_click;
		public static final int admad_library_iv_ad_icon;
		public static final int admad_library_iv_close;

		public static final int admad_library_iv_image;
		public static final int admad_library_iv_mute;
		public static final int admad_library_iv_skip;
		public static final int admad_library_iv_status_icon = 2131296317;
		public static final int admad_library_json_loading;

		//web
		public static final int admad_library_layout_webView;
		public static final int admad_library_ll_ad_content = 2131296320;
		public static final int admad_library_pb_progress;
		public static final int admad_library_progress_bar;
		//容器相关
		public static final int admad_library_rl_ad_content;
		public static final int admad_library_rl_ad_data = 2131296324;
		public static final int admad_library_rl_cover;
		public static final int admad_library_rl_parent;
		public static final int admad_library_rl_title;
		public static final int admad_library_title;

		public static final int admad_library_tv_action = 2131296329;
		public static final int admad_library_tv_ad_desc;
		public static final int admad_library_tv_ad_status;
		public static final int admad_library_tv_ad_title;
		public static final int admad_library_tv_count_down;
		public static final int admad_library_tv_desc;
		public static final int admad_library_tv_function;
		public static final int admad_library_tv_status;
		public static final int admad_library_tv_title;

		public static final int admad_library_video_fullView;
		public static final int admobile_download_confirm_close;
		public static final int admobile_download_confirm_confirm;

		//普通下载弹框
		public static final int admobile_download_confirm_tv_app_agreement;
		public static final int admobile_download_confirm_tv_app_developer;
		public static final int admobile_download_confirm_tv_app_logo;
		public static final int admobile_download_confirm_tv_app_name;
		public static final int admobile_download_confirm_tv_app_permissions;
		public static final int admobile_download_confirm_tv_app_version;
		public static final int admobile_webView;

		public static final int download_confirm_root;

	}
}
