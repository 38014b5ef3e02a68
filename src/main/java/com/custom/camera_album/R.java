package com.custom.camera_album;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int dialog_enter = 2130772009;
        public static int dialog_exit = 2130772010;
        public static int picture_anim_album_dismiss = 2130772032;
        public static int picture_anim_album_show = 2130772033;
        public static int picture_anim_anticipate_interpolator = 2130772034;
        public static int picture_anim_down_out = 2130772035;
        public static int picture_anim_enter = 2130772036;
        public static int picture_anim_exit = 2130772037;
        public static int picture_anim_fade_in = 2130772038;
        public static int picture_anim_fade_out = 2130772039;
        public static int picture_anim_modal_in = 2130772040;
        public static int picture_anim_modal_out = 2130772041;
        public static int picture_anim_overshoot_interpolator = 2130772042;
        public static int picture_anim_up_in = 2130772043;

        private anim() {
        }
    }

    public static final class attr {

        public static int assetName = 2130903100;
        public static int captureMode = 2130903185;
        public static int flash = 2130903429;
        public static int implementationMode = 2130903501;
        public static int lensFacing = 2130903613;
        public static int panEnabled = 2130903726;
        public static int picture_ac_preview_bottom_bg = 2130903743;
        public static int picture_ac_preview_complete_textColor = 2130903744;
        public static int picture_ac_preview_title_bg = 2130903745;
        public static int picture_ac_preview_title_textColor = 2130903746;
        public static int picture_arrow_down_icon = 2130903747;
        public static int picture_arrow_up_icon = 2130903748;
        public static int picture_bottom_bg = 2130903749;
        public static int picture_checked_style = 2130903750;
        public static int picture_complete_textColor = 2130903751;
        public static int picture_crop_status_color = 2130903752;
        public static int picture_crop_title_color = 2130903753;
        public static int picture_crop_toolbar_bg = 2130903754;
        public static int picture_folder_checked_dot = 2130903755;
        public static int picture_leftBack_icon = 2130903756;
        public static int picture_num_style = 2130903757;
        public static int picture_preview_leftBack_icon = 2130903758;
        public static int picture_preview_textColor = 2130903759;
        public static int picture_right_textColor = 2130903760;
        public static int picture_statusFontColor = 2130903762;
        public static int picture_status_color = 2130903761;
        public static int picture_style_checkNumMode = 2130903763;
        public static int picture_style_numComplete = 2130903764;
        public static int picture_title_textColor = 2130903765;
        public static int pinchToZoomEnabled = 2130903766;
        public static int quickScaleEnabled = 2130903799;
        public static int scaleType = 2130903815;
        public static int src = 2130903871;
        public static int tileBackgroundColor = 2130903993;
        public static int zoomEnabled = 2130904087;

        private attr() {
        }
    }

    public static final class color {

        public static int app_color_53575e = 2131034141;
        public static int picture_color_20 = 2131034315;
        public static int picture_color_20c064 = 2131034316;
        public static int picture_color_394a3e = 2131034317;
        public static int picture_color_4d = 2131034318;
        public static int picture_color_4e4d4e = 2131034319;
        public static int picture_color_529BeA = 2131034320;
        public static int picture_color_53575e = 2131034321;
        public static int picture_color_70 = 2131034322;
        public static int picture_color_80 = 2131034323;
        public static int picture_color_9b = 2131034324;
        public static int picture_color_a83 = 2131034325;
        public static int picture_color_aab2bd = 2131034326;
        public static int picture_color_ba3 = 2131034327;
        public static int picture_color_bfe85d = 2131034328;
        public static int picture_color_black = 2131034329;
        public static int picture_color_blue = 2131034330;
        public static int picture_color_e = 2131034331;
        public static int picture_color_e0ff6100 = 2131034332;
        public static int picture_color_eb = 2131034333;
        public static int picture_color_ec = 2131034334;
        public static int picture_color_f0 = 2131034335;
        public static int picture_color_f2 = 2131034336;
        public static int picture_color_fa = 2131034337;
        public static int picture_color_fa632d = 2131034338;
        public static int picture_color_ff572e = 2131034339;
        public static int picture_color_ffd042 = 2131034340;
        public static int picture_color_ffe85d = 2131034341;
        public static int picture_color_grey = 2131034342;
        public static int picture_color_grey_3e = 2131034343;
        public static int picture_color_half_grey = 2131034344;
        public static int picture_color_half_white = 2131034345;
        public static int picture_color_light_grey = 2131034346;
        public static int picture_color_transparent = 2131034347;
        public static int picture_color_transparent_e0db = 2131034348;
        public static int picture_color_transparent_white = 2131034349;
        public static int picture_color_white = 2131034350;
        public static int picture_list_text_color = 2131034351;
        public static int picture_preview_text_color = 2131034352;

        private color() {
        }
    }

    public static final class drawable {

        public static int ablum_bg_flutter = 2131165269;
        public static int ablum_title_button_bg = 2131165270;
        public static int ablum_title_button_bg_flutter = 2131165271;
        public static int appbar_nav_back_icon_native = 2131165272;
        public static int back = 2131165275;
        public static int enhance_guide_close_icon_native = 2131165311;
        public static int gallery_album_arrow_down_icon_native = 2131165312;
        public static int green_duigou_native = 2131165315;
        public static int green_duigou_native_flutter = 2131165316;
        public static int ic_add_image = 2131165317;
        public static int ic_back_arrow = 2131165319;
        public static int ic_check = 2131165326;
        public static int ic_delete_menu = 2131165328;
        public static int ic_launcher = 2131165330;
        public static int ic_let_go_delete = 2131165331;
        public static int ic_minus = 2131165332;
        public static int ic_orange_arrow_down = 2131165337;
        public static int ic_orange_arrow_down_flutter = 2131165338;
        public static int ic_orange_arrow_up = 2131165339;
        public static int ic_orange_arrow_up_flutter = 2131165340;
        public static int ic_play = 2131165341;
        public static int ic_plus = 2131165342;
        public static int picture_album_bg = 2131165398;
        public static int picture_anim_progress = 2131165399;
        public static int picture_audio_placeholder = 2131165400;
        public static int picture_btn_bottom_selector = 2131165401;
        public static int picture_btn_left_bottom_selector = 2131165402;
        public static int picture_btn_left_false = 2131165403;
        public static int picture_btn_left_true = 2131165404;
        public static int picture_btn_music_shape = 2131165405;
        public static int picture_btn_right_bottom_selector = 2131165406;
        public static int picture_btn_right_false = 2131165407;
        public static int picture_btn_right_true = 2131165408;
        public static int picture_check_green = 2131165409;
        public static int picture_checkbox_selector = 2131165410;
        public static int picture_dialog_custom_bg = 2131165411;
        public static int picture_dialog_shadow = 2131165412;
        public static int picture_gif_tag = 2131165413;
        public static int picture_ic_camera = 2131165414;
        public static int picture_ic_flash_auto = 2131165415;
        public static int picture_ic_flash_off = 2131165416;
        public static int picture_ic_flash_on = 2131165417;
        public static int picture_icon_arrow_down = 2131165418;
        public static int picture_icon_arrow_up = 2131165419;
        public static int picture_icon_audio = 2131165420;
        public static int picture_icon_audio_bg = 2131165421;
        public static int picture_icon_back = 2131165422;
        public static int picture_icon_black_delete = 2131165423;
        public static int picture_icon_blue_org_normal = 2131165424;
        public static int picture_icon_camera = 2131165425;
        public static int picture_icon_check = 2131165426;
        public static int picture_icon_checked = 2131165427;
        public static int picture_icon_close = 2131165428;
        public static int picture_icon_data_error = 2131165429;
        public static int picture_icon_def = 2131165430;
        public static int picture_icon_def_qq = 2131165431;
        public static int picture_icon_delete = 2131165432;
        public static int picture_icon_delete_photo = 2131165433;
        public static int picture_icon_grey_org_normal = 2131165434;
        public static int picture_icon_more = 2131165435;
        public static int picture_icon_no_data = 2131165436;
        public static int picture_icon_org_normal = 2131165437;
        public static int picture_icon_org_selected = 2131165438;
        public static int picture_icon_placeholder = 2131165439;
        public static int picture_icon_progress = 2131165440;
        public static int picture_icon_sel = 2131165441;
        public static int picture_icon_sel_qq = 2131165442;
        public static int picture_icon_shadow_bg = 2131165443;
        public static int picture_icon_video = 2131165444;
        public static int picture_icon_video_play = 2131165445;
        public static int picture_icon_warning = 2131165446;
        public static int picture_icon_wechat_check = 2131165447;
        public static int picture_icon_wechat_down = 2131165448;
        public static int picture_icon_wechat_up = 2131165449;
        public static int picture_image_placeholder = 2131165450;
        public static int picture_item_select_bg = 2131165451;
        public static int picture_layer_progress = 2131165452;
        public static int picture_new_item_select_bg = 2131165453;
        public static int picture_num_oval = 2131165454;
        public static int picture_orange_oval = 2131165455;
        public static int picture_original_blue_checkbox = 2131165456;
        public static int picture_original_checkbox = 2131165457;
        public static int picture_original_wechat_checkbox = 2131165458;
        public static int picture_original_wechat_normal = 2131165459;
        public static int picture_original_wechat_selected = 2131165460;
        public static int picture_preview_gallery_border_bg = 2131165461;
        public static int picture_sb_thumb = 2131165462;
        public static int picture_seek_bar_thumb_normal = 2131165463;
        public static int picture_seek_bar_thumb_pressed = 2131165464;
        public static int picture_send_button_bg = 2131165465;
        public static int picture_send_button_default_bg = 2131165466;
        public static int picture_view_normal = 2131165467;
        public static int picture_view_press = 2131165468;
        public static int picture_wechat_num_oval_normal = 2131165469;
        public static int picture_wechat_num_oval_selected = 2131165470;
        public static int picture_wechat_num_selector = 2131165471;
        public static int picture_wechat_select_cb = 2131165472;
        public static int super_self_icon_camera = 2131165478;
        public static int task_guide_default_page_icon = 2131165479;
        public static int video_upload_tip_icon_native = 2131165684;

        private drawable() {
        }
    }

    public static final class id_2 {

        public static int album_selected_icon = 2131230792;
        public static int album_title_button_lin = 2131230793;
        public static int album_view = 2131230794;
        public static int album_view_top = 2131230795;
        public static int app_bar = 2131230805;
        public static int auto = 2131230808;
        public static int back = 2131230812;
        public static int banner_image = 2131230813;
        public static int banner_image_video_play_icon = 2131230814;
        public static int bottomLine = 2131230821;
        public static int bottom_camera_title = 2131230823;
        public static int bottom_line = 2131230824;
        public static int btnCheck = 2131230831;
        public static int btnOk = 2131230832;
        public static int btn_cancel = 2131230833;
        public static int btn_commit = 2131230834;
        public static int business_title = 2131230835;
        public static int cameraView = 2131230838;
        public static int camera_bottom = 2131230839;
        public static int capture_layout = 2131230843;
        public static int cb_original = 2131230844;
        public static int centerCrop = 2131230846;
        public static int centerInside = 2131230847;
        public static int check = 2131230852;
        public static int container = 2131230871;
        public static int first_image = 2131230931;
        public static int folder_list = 2131230938;
        public static int front = 2131230941;
        public static int guide_view_id = 2131230950;
        public static int ib_delete = 2131230959;
        public static int image = 2131230968;
        public static int image_flash = 2131230969;
        public static int image_preview = 2131230970;
        public static int image_switch = 2131230971;
        public static int ivArrow = 2131230982;
        public static int ivImage = 2131230983;
        public static int ivPicture = 2131230984;
        public static int ivPlay = 2131230985;
        public static int iv_play = 2131230990;
        public static int left_back = 2131231005;
        public static int loading = 2131231015;
        public static int longImg = 2131231017;
        public static int mixed = 2131231046;
        public static int musicSeekBar = 2131231081;
        public static int none = 2131231085;
        public static int off = 2131231090;
        public static int on = 2131231091;
        public static int pictureLeftBack = 2131231106;
        public static int picture_id_preview = 2131231107;
        public static int picture_recycler = 2131231108;
        public static int picture_right = 2131231109;
        public static int picture_send = 2131231110;
        public static int picture_title = 2131231111;
        public static int picture_tvMediaNum = 2131231112;
        public static int picture_tv_cancel = 2131231113;
        public static int picture_tv_ok = 2131231114;
        public static int picture_tv_photo = 2131231115;
        public static int picture_tv_video = 2131231116;
        public static int preview_image = 2131231123;
        public static int preview_pager = 2131231124;
        public static int rlAlbum = 2131231145;
        public static int rlSeekBar = 2131231146;
        public static int rl_bottom = 2131231147;
        public static int rootView = 2131231148;
        public static int rootViewBg = 2131231149;
        public static int rv_gallery = 2131231156;
        public static int select_bar_layout = 2131231180;
        public static int surfaceView = 2131231223;
        public static int task_guide_banner = 2131231239;
        public static int task_guide_tip_icon = 2131231240;
        public static int task_guide_tip_icon_close = 2131231241;
        public static int textureView = 2131231265;
        public static int titleViewBg = 2131231269;
        public static int top_line = 2131231278;
        public static int ttttt = 2131231309;
        public static int tvCamera = 2131231310;
        public static int tvCheck = 2131231311;
        public static int tvMediaNum = 2131231312;
        public static int tvTitle = 2131231313;
        public static int tv_PlayPause = 2131231314;
        public static int tv_Quit = 2131231315;
        public static int tv_Stop = 2131231316;
        public static int tv_confirm = 2131231322;
        public static int tv_content = 2131231323;
        public static int tv_duration = 2131231324;
        public static int tv_empty = 2131231325;
        public static int tv_folder_count = 2131231326;
        public static int tv_folder_name = 2131231327;
        public static int tv_isGif = 2131231330;
        public static int tv_long_chart = 2131231331;
        public static int tv_musicStatus = 2131231332;
        public static int tv_musicTime = 2131231333;
        public static int tv_musicTotal = 2131231334;
        public static int tv_ok = 2131231335;
        public static int tv_selected = 2131231338;
        public static int tv_sign = 2131231339;
        public static int video = 2131231403;
        public static int video_line = 2131231404;
        public static int video_play_preview = 2131231405;
        public static int video_view = 2131231406;
        public static int viewBorder = 2131231407;
        public static int view_count_tag = 2131231408;
        public static int view_index_tag = 2131231409;
        public static int view_tag = 2131231412;

        private id_2() {
        }
    }

    public static final class layout {

        public static int activity_main = 2131427358;
        public static int flutter_camera_view = 2131427380;
        public static int picture_activity_external_preview = 2131427442;
        public static int picture_activity_video_play = 2131427443;
        public static int picture_album_folder_item = 2131427444;
        public static int picture_album_folder_item_flutter = 2131427445;
        public static int picture_alert_dialog = 2131427446;
        public static int picture_audio_dialog = 2131427447;
        public static int picture_camera_view = 2131427448;
        public static int picture_dialog_camera_selected = 2131427449;
        public static int picture_empty = 2131427450;
        public static int picture_flutter_album = 2131427451;
        public static int picture_image_grid_item = 2131427452;
        public static int picture_image_preview = 2131427453;
        public static int picture_item_camera = 2131427454;
        public static int picture_play_audio = 2131427455;
        public static int picture_preview = 2131427456;
        public static int picture_preview_title_bar = 2131427457;
        public static int picture_prompt_dialog = 2131427458;
        public static int picture_selector = 2131427459;
        public static int picture_title_bar = 2131427460;
        public static int picture_wechat_preview_gallery = 2131427461;
        public static int picture_wechat_style_preview = 2131427462;
        public static int picture_wechat_style_preview_title_bar = 2131427463;
        public static int picture_wechat_style_selector = 2131427464;
        public static int picture_wechat_style_title_bar = 2131427465;
        public static int picture_wind_base_dialog = 2131427466;
        public static int picture_window_folder = 2131427467;
        public static int picture_window_folder_flutter = 2131427468;
        public static int task_guide_view_item = 2131427490;
        public static int task_guide_view_layout = 2131427491;

        private layout() {
        }
    }

    public static final class string {

        public static int picture_all_audio = 2131755175;
        public static int picture_audio = 2131755176;
        public static int picture_audio_empty = 2131755177;
        public static int picture_audio_error = 2131755178;
        public static int picture_camera = 2131755179;
        public static int picture_camera_roll = 2131755180;
        public static int picture_camera_roll_num = 2131755181;
        public static int picture_camera_roll_num_flutter = 2131755182;
        public static int picture_camera_roll_num_flutter_2 = 2131755183;
        public static int picture_cancel = 2131755184;
        public static int picture_choose_limit_seconds = 2131755185;
        public static int picture_choose_max_seconds = 2131755186;
        public static int picture_choose_min_seconds = 2131755187;
        public static int picture_completed = 2131755188;
        public static int picture_confirm = 2131755189;
        public static int picture_data_exception = 2131755190;
        public static int picture_data_null = 2131755191;
        public static int picture_done = 2131755192;
        public static int picture_done_front_num = 2131755193;
        public static int picture_empty = 2131755194;
        public static int picture_empty_audio_title = 2131755195;
        public static int picture_empty_title = 2131755196;
        public static int picture_error = 2131755197;
        public static int picture_gif_tag = 2131755198;
        public static int picture_go_setting = 2131755199;
        public static int picture_jurisdiction = 2131755200;
        public static int picture_know = 2131755201;
        public static int picture_long_chart = 2131755202;
        public static int picture_message_audio_max_num = 2131755203;
        public static int picture_message_max_num = 2131755204;
        public static int picture_message_video_max_num = 2131755205;
        public static int picture_min_img_num = 2131755206;
        public static int picture_min_video_num = 2131755207;
        public static int picture_next = 2131755208;
        public static int picture_not_crop_data = 2131755209;
        public static int picture_original_image = 2131755210;
        public static int picture_pause_audio = 2131755211;
        public static int picture_photo_camera = 2131755212;
        public static int picture_photo_pictures = 2131755213;
        public static int picture_photo_recording = 2131755214;
        public static int picture_photograph = 2131755215;
        public static int picture_play_audio = 2131755216;
        public static int picture_please = 2131755217;
        public static int picture_please_select = 2131755218;
        public static int picture_preview = 2131755219;
        public static int picture_preview_image_num = 2131755220;
        public static int picture_preview_num = 2131755221;
        public static int picture_prompt = 2131755222;
        public static int picture_prompt_content = 2131755223;
        public static int picture_quit_audio = 2131755224;
        public static int picture_record_video = 2131755225;
        public static int picture_recording_time_is_short = 2131755226;
        public static int picture_rule = 2131755227;
        public static int picture_save_error = 2131755228;
        public static int picture_save_success = 2131755229;
        public static int picture_select = 2131755230;
        public static int picture_send = 2131755231;
        public static int picture_send_num = 2131755232;
        public static int picture_stop_audio = 2131755233;
        public static int picture_take_picture = 2131755234;
        public static int picture_tape = 2131755235;
        public static int picture_video_error = 2131755236;
        public static int picture_video_toast = 2131755237;
        public static int picture_warning = 2131755238;

        private string() {
        }
    }

    public static final class style {

        public static int Base_Theme_NoActionBar = 2131820649;
        public static int MyDialogAnimation = 2131820804;
        public static int MyDialogStyle = 2131820805;
        public static int PictureThemeDialogFragmentAnim = 2131820812;
        public static int PictureThemeDialogWindowStyle = 2131820813;
        public static int PictureThemeWindowStyle = 2131820814;
        public static int Picture_Theme_AlertDialog = 2131820808;
        public static int Picture_Theme_Dialog = 2131820809;
        public static int Picture_Theme_Dialog_AudioStyle = 2131820810;
        public static int Picture_Theme_Translucent = 2131820811;
        public static int picture_WeChat_style = 2131821336;
        public static int picture_default_style = 2131821337;

        private style() {
        }
    }

    public static final class styleable {

        public static int CameraView_captureMode;

        public static int[] CameraView = {2130903185, 2130903429, 2130903613, 2130903766, 2130903815};
        public static int CameraView_flash = 1;
        public static int CameraView_lensFacing = 2;
        public static int CameraView_pinchToZoomEnabled = 3;
        public static int CameraView_scaleType = 4;
        public static int[] PictureLongScaleImageView = {2130903100, 2130903726, 2130903799, 2130903871, 2130903993, 2130904087};
        public static int PictureLongScaleImageView_assetName = 0;
        public static int PictureLongScaleImageView_panEnabled = 1;
        public static int PictureLongScaleImageView_quickScaleEnabled = 2;
        public static int PictureLongScaleImageView_src = 3;
        public static int PictureLongScaleImageView_tileBackgroundColor = 4;
        public static int PictureLongScaleImageView_zoomEnabled = 5;
        public static int PreviewView_implementationMode;
        public static int[] PreviewView = {2130903501};

        private styleable() {
        }
    }

    public static final class xml {

        public static int file_paths = 2131951618;

        private xml() {
        }
    }
}
