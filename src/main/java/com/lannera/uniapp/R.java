package com.lannera.uniapp;

public final class R {

    private R() {}

    // anim is type 0x02: aapt (v1) requires attr to be resource type 0x01.
    public static final class anim {
        private anim() {}

        public static int dialog_show_select_picture_enter = 2130837551;

        public static int dialog_show_select_picture_exit = 2130837552;

        public static int dialog_slide_dismiss = 2130837553;

        public static int dialog_slide_show = 2130837554;

        public static int tip = 2130837564;
    }

    public static final class attr {
        private attr() {}

        public static int ImgDraw = 2130903040;

        public static int ImgDrawHeight = 2130903041;

        public static int ImgDrawMaxHeight = 2130903042;

        public static int ImgDrawMaxWidth = 2130903043;

        public static int ImgDrawMinHeight = 2130903044;

        public static int ImgDrawMinWidth = 2130903045;

        public static int ImgDrawWidth = 2130903046;

        public static int My_maxLines = 2130903047;

        public static int TVText = 2130903048;

        public static int TVTextColor = 2130903049;

        public static int TVTextSize = 2130903050;

        public static int animDuration = 2130903101;

        public static int bb_barColor = 2130903137;

        public static int bb_barPaddingBottom = 2130903138;

        public static int bb_barPaddingLeft = 2130903139;

        public static int bb_barPaddingRight = 2130903140;

        public static int bb_barPaddingTop = 2130903141;

        public static int bb_delay = 2130903142;

        public static int bb_indicatorCornerRadius = 2130903143;

        public static int bb_indicatorGap = 2130903144;

        public static int bb_indicatorGravity = 2130903145;

        public static int bb_indicatorHeight = 2130903146;

        public static int bb_indicatorSelectColor = 2130903147;

        public static int bb_indicatorSelectRes = 2130903148;

        public static int bb_indicatorStyle = 2130903149;

        public static int bb_indicatorUnselectColor = 2130903150;

        public static int bb_indicatorUnselectRes = 2130903151;

        public static int bb_indicatorWidth = 2130903152;

        public static int bb_isAutoScrollEnable = 2130903153;

        public static int bb_isBarShowWhenLast = 2130903154;

        public static int bb_isIndicatorShow = 2130903155;

        public static int bb_isLoopEnable = 2130903156;

        public static int bb_isTitleShow = 2130903157;

        public static int bb_period = 2130903158;

        public static int bb_scale = 2130903159;

        public static int bb_textColor = 2130903160;

        public static int bb_textSize = 2130903161;

        public static int borderRadius = 2130903173;

        public static int border_color = 2130903175;

        public static int border_inside_color = 2130903176;

        public static int border_outside_color = 2130903177;

        public static int border_thickness = 2130903178;

        public static int border_width = 2130903179;

        public static int c_border_color = 2130903210;

        public static int c_border_width = 2130903211;

        public static int contentView = 2130903320;

        public static int cropImageStyle = 2130903341;

        public static int drawableHeight = 2130903379;

        public static int drawableWidth = 2130903387;

        public static int expandDrawable = 2130903415;

        public static int grivate = 2130903482;

        public static int headerView = 2130903486;

        public static int highlightColor = 2130903496;

        public static int horizontalSpacing = 2130903504;

        public static int horizontal_Space = 2130903505;

        public static int isFull = 2130903530;

        public static int isHeaderParallax = 2130903531;

        public static int riv_border_color = 2130903806;

        public static int riv_border_width = 2130903807;

        public static int riv_corner_radius = 2130903808;

        public static int riv_corner_radius_bottom_left = 2130903809;

        public static int riv_corner_radius_bottom_right = 2130903810;

        public static int riv_corner_radius_top_left = 2130903811;

        public static int riv_corner_radius_top_right = 2130903812;

        public static int riv_mutate_background = 2130903813;

        public static int riv_oval = 2130903814;

        public static int riv_tile_mode = 2130903815;

        public static int riv_tile_mode_x = 2130903816;

        public static int riv_tile_mode_y = 2130903817;

        public static int showHandles = 2130903873;

        public static int showThirds = 2130903877;

        public static int shrinkDrawable = 2130903879;

        public static int textColor = 2130903981;

        public static int textSize = 2130903988;

        public static int type = 2130904050;

        public static int verticalSpacing = 2130904055;

        public static int vertical_Space = 2130904056;

        public static int zoomView = 2130904080;
    }

    public static final class color {
        private color() {}

        public static int DATAColor = 2131034112;

        public static int DefColor = 2131034113;

        public static int RentColor = 2131034114;

        public static int RentSaleColor = 2131034115;

        public static int SaleColor = 2131034116;

        public static int aliceblue = 2131034144;

        // 背景色
        public static int all_bg = 2131034145;

        public static int all_dialog_transparent_color = 2131034146;

        public static int antiquewhite = 2131034149;

        public static int azure = 2131034158;

        public static int base_action_bar_title_color = 2131034163;

        public static int base_color_text_black = 2131034164;

        public static int base_color_text_gray = 2131034165;

        public static int base_menu_left_bg = 2131034166;

        public static int base_tab_indicator_text_color = 2131034167;

        public static int beige = 2131034168;

        public static int bg_black = 2131034169;

        public static int bgk_all_grey = 2131034170;

        public static int bgk_item_setting = 2131034171;

        public static int bisque = 2131034172;

        public static int black = 2131034173;

        public static int black_deep = 2131034174;

        public static int black_two = 2131034175;

        public static int blanchedalmond = 2131034176;

        public static int blue = 2131034177;

        public static int blueviolet = 2131034178;

        public static int bottom_bar_normal_bg = 2131034179;

        public static int bottom_text_color_normal = 2131034180;

        public static int brown = 2131034187;

        public static int btn_answer_normal = 2131034188;

        public static int btn_answer_pressed = 2131034189;

        public static int btn_blue_normal = 2131034190;

        public static int btn_blue_pressed = 2131034191;

        public static int btn_cancel = 2131034192;

        public static int btn_gray_normal = 2131034193;

        public static int btn_gray_pressed = 2131034194;

        public static int btn_gray_pressed_status = 2131034195;

        public static int btn_green_noraml = 2131034196;

        public static int btn_green_pressed = 2131034197;

        public static int btn_login_normal = 2131034198;

        public static int btn_login_pressed = 2131034199;

        public static int btn_logout_normal = 2131034200;

        public static int btn_logout_pressed = 2131034201;

        public static int btn_pressed_green_solid = 2131034202;

        public static int btn_register_normal = 2131034203;

        public static int btn_register_pressed = 2131034204;

        public static int btn_white_normal = 2131034205;

        public static int btn_white_pressed = 2131034206;

        public static int burlywood = 2131034207;

        public static int button_ensure = 2131034208;

        public static int c_f98800 = 2131034211;

        public static int caldroid_darker_gray = 2131034212;

        public static int caldroid_gray = 2131034213;

        public static int caldroid_holo_blue_dark = 2131034214;

        public static int caldroid_holo_blue_light = 2131034215;

        public static int caldroid_lighter_gray = 2131034216;

        public static int caldroid_sky_blue = 2131034217;

        public static int caldroid_transparent = 2131034218;

        public static int colorAccent = 2131034224;

        public static int colorPrimary = 2131034225;

        public static int colorPrimaryDark = 2131034226;

        public static int color_000100 = 2131034227;

        public static int color_00a682 = 2131034228;

        public static int color_0ba4e6 = 2131034229;

        public static int color_1b2f54 = 2131034230;

        public static int color_1f664c = 2131034231;

        public static int color_27257e = 2131034232;

        public static int color_33991f = 2131034233;

        public static int color_33b159 = 2131034234;

        public static int color_3f598c = 2131034235;

        public static int color_4c4c4c = 2131034236;

        public static int color_4ea5fa = 2131034237;

        public static int color_52b287 = 2131034238;

        public static int color_565656 = 2131034239;

        public static int color_56a804 = 2131034240;

        public static int color_58c54a = 2131034241;

        public static int color_5a93f2 = 2131034242;

        public static int color_5fca47 = 2131034243;

        public static int color_63ae1c = 2131034244;

        public static int color_666666 = 2131034245;

        public static int color_98d9a1 = 2131034246;

        public static int color_99b3ff = 2131034247;

        public static int color_99d30e = 2131034248;

        public static int color_a2d1fa = 2131034249;

        public static int color_af8dfd = 2131034250;

        public static int color_bottom_bg = 2131034251;

        public static int color_bottom_text_normal = 2131034252;

        public static int color_d9d9d9 = 2131034253;

        public static int color_e0e0e0 = 2131034254;

        public static int color_e3e5e6 = 2131034255;

        public static int color_f29e55 = 2131034256;

        public static int color_f2f2f2 = 2131034257;

        public static int color_faa700 = 2131034258;

        public static int color_faac15 = 2131034259;

        public static int color_fafafa = 2131034260;

        public static int color_fcf6f5 = 2131034261;

        public static int color_fd7189 = 2131034262;

        public static int color_fe8325 = 2131034263;

        public static int color_ff7f00 = 2131034264;

        public static int color_ff8000 = 2131034265;

        public static int color_ff8126 = 2131034266;

        public static int color_ff9180 = 2131034267;

        public static int color_ff9366 = 2131034268;

        public static int color_ffb266 = 2131034269;

        public static int color_fff4eb = 2131034270;

        public static int color_half_transparent = 2131034271;

        public static int color_image_choose_bgk = 2131034272;

        // 主题色
        public static int color_theme = 2131034273;

        public static int color_transparent_bg = 2131034274;

        public static int color_transparent_bg1 = 2131034275;

        public static int common_bg = 2131034276;

        public static int common_bottom_bar_normal_bg = 2131034277;

        public static int common_bottom_bar_selected_bg = 2131034278;

        public static int common_botton_bar_blue = 2131034279;

        public static int common_top_bar_blue = 2131034280;

        public static int contacts_gray = 2131034281;

        public static int contacts_grays = 2131034282;

        public static int coral = 2131034283;

        public static int cornsilk = 2131034284;

        public static int crimson = 2131034285;

        public static int crop__button_bar = 2131034286;

        public static int crop__selector_focused = 2131034287;

        public static int crop__selector_pressed = 2131034288;

        public static int dark_grey = 2131034290;

        public static int darkblue = 2131034291;

        public static int darkcyan = 2131034292;

        public static int darkgray = 2131034293;

        public static int darkgreen = 2131034294;

        public static int darkgrey = 2131034295;

        public static int darkmagenta = 2131034296;

        public static int darkorange = 2131034297;

        public static int darkred = 2131034298;

        public static int darksalmon = 2131034299;

        public static int deepgreen_color = 2131034302;

        public static int deeppink = 2131034303;

        public static int deepskyblue = 2131034304;

        public static int default_green = 2131034305;

        public static int dialog_color_title = 2131034344;

        public static int dialog_transparent_color = 2131034345;

        public static int dianxiao_head_select_option = 2131034346;

        public static int divider_list = 2131034351;

        public static int emojicon_tab_nomal = 2131034353;

        public static int emojicon_tab_selected = 2131034354;

        public static int error_item_color = 2131034360;

        public static int et_hint_color = 2131034361;

        public static int first_time = 2131034363;

        public static int floralwhite = 2131034364;

        public static int follow_list_item_content_color = 2131034365;

        public static int font_color_orange = 2131034366;

        public static int font_color_xike_call = 2131034367;

        public static int fuchsia = 2131034370;

        public static int fupan_zushou_text_color = 2131034371;

        public static int gainsboro = 2131034372;

        public static int ghostwhite = 2131034373;

        public static int gold = 2131034374;

        public static int goldenrod = 2131034375;

        public static int gral_customer_yuan = 2131034376;

        public static int gray = 2131034377;

        public static int gray1 = 2131034378;

        public static int gray2 = 2131034379;

        public static int gray_normal = 2131034380;

        public static int gray_pressed = 2131034381;

        public static int green = 2131034382;

        public static int grid_state_focused = 2131034383;

        public static int grid_state_pressed = 2131034384;

        public static int ground_gray = 2131034385;

        public static int group_ed_one_selected_pressed = 2131034386;

        public static int guide_color = 2131034387;

        public static int history_details_child_item = 2131034390;

        public static int holo_blue_bright = 2131034391;

        public static int holo_green_light = 2131034392;

        public static int holo_orange_light = 2131034393;

        public static int holo_red_light = 2131034394;

        public static int home_all_listview_bg = 2131034395;

        public static int home_details_show_image_count = 2131034396;

        public static int home_item_color_bg = 2131034397;

        public static int home_page_title_color = 2131034398;

        public static int honeydew = 2131034399;

        public static int hotpink = 2131034400;

        public static int ivory = 2131034416;

        public static int keybord_gray_press = 2131034417;

        public static int keybroad_btn_backgroud = 2131034418;

        public static int khaki = 2131034419;

        public static int lavender = 2131034420;

        public static int lavenderblush = 2131034421;

        public static int lemonchiffon = 2131034422;

        public static int light_grey2 = 2131034423;

        public static int lightblue = 2131034424;

        public static int lightcoral = 2131034425;

        public static int lightcyan = 2131034426;

        public static int lightgoldenrodyellow = 2131034427;

        public static int lightgrey = 2131034428;

        public static int lightpink = 2131034429;

        public static int lightsalmon = 2131034430;

        public static int lightskyblue = 2131034431;

        public static int lightyellow = 2131034432;

        public static int linen = 2131034433;

        public static int list_itease_primary_color = 2131034434;

        public static int list_itease_secondary_color = 2131034435;

        public static int list_item = 2131034436;

        public static int list_item_side = 2131034437;

        public static int list_split_line_color = 2131034438;

        public static int listview_line = 2131034439;

        public static int magenta = 2131034440;

        public static int mediumblue = 2131034475;

        public static int mine_discript_gray = 2131034476;

        public static int mine_item_black = 2131034477;

        public static int mine_org_name_gray = 2131034478;

        public static int mine_title_black = 2131034479;

        public static int mine_user_name_black = 2131034480;

        public static int mintcream = 2131034481;

        public static int mistyrose = 2131034482;

        public static int moccasin = 2131034483;

        public static int more_number_gray_bgk = 2131034484;

        public static int more_number_red_bgk = 2131034485;

        public static int more_one_info_color = 2131034486;

        public static int more_orange = 2131034487;

        public static int more_two_info_one_color = 2131034488;

        public static int msg_chat_bg = 2131034489;

        public static int msg_emote_divider = 2131034490;

        public static int navajowhite = 2131034542;

        public static int navpage = 2131034543;

        public static int navy = 2131034544;

        public static int new_homepage_content_color = 2131034545;

        public static int new_homepage_item_bg_color = 2131034546;

        public static int new_homepage_org_color = 2131034547;

        public static int new_homepage_publish_color = 2131034548;

        public static int new_homepage_tab_tv_color = 2131034549;

        public static int new_homepage_type_color = 2131034550;

        public static int new_homepage_username_color = 2131034551;

        public static int new_house_intention = 2131034552;

        public static int new_house_past = 2131034553;

        public static int off_line_bg = 2131034561;

        public static int old_add_green = 2131034562;

        public static int old_add_grey = 2131034563;

        public static int oldlace = 2131034564;

        public static int orange = 2131034566;

        public static int orange_big = 2131034567;

        public static int orange_shallow = 2131034568;

        public static int orange_small = 2131034569;

        public static int orangered = 2131034570;

        public static int orchid = 2131034571;

        public static int palegoldenrod = 2131034572;

        public static int palevioletred = 2131034573;

        public static int papayawhip = 2131034574;

        public static int peachpuff = 2131034575;

        public static int pink = 2131034576;

        public static int plum = 2131034577;

        public static int press_green = 2131034578;

        public static int process_details_tv_color = 2131034587;

        public static int purple_200 = 2131034588;

        public static int purple_500 = 2131034589;

        public static int purple_700 = 2131034590;

        public static int red = 2131034592;

        public static int red_normal = 2131034593;

        public static int red_pressed = 2131034594;

        public static int repcount = 2131034595;

        public static int saddlebrown = 2131034598;

        public static int salmon = 2131034599;

        public static int sandybrown = 2131034600;

        public static int sd_blue = 2131034601;

        public static int seaShell = 2131034602;

        public static int select_picture_text_color = 2131034607;

        public static int skyblue = 2131034608;

        public static int snow = 2131034609;

        public static int source_disk_floor_is_selected_color = 2131034610;

        public static int source_disk_floor_un_selected_color = 2131034611;

        public static int source_disk_green = 2131034612;

        public static int source_disk_room_un_statues_color = 2131034613;

        public static int style_divider_color = 2131034614;

        public static int tax_result_item_color = 2131034621;

        public static int tax_result_line_color = 2131034622;

        public static int tax_result_text_color = 2131034623;

        public static int teal = 2131034624;

        public static int teal_200 = 2131034625;

        public static int teal_700 = 2131034626;

        public static int text_bg_gray = 2131034629;

        public static int text_color_white = 2131034630;

        public static int text_gray = 2131034631;

        public static int text_title = 2131034632;

        public static int theme_bg_color = 2131034633;

        public static int thistle = 2131034634;

        public static int title_background = 2131034635;

        public static int title_color_orange = 2131034636;

        public static int tomato = 2131034637;

        public static int top_bar_normal_bg = 2131034640;

        public static int trans_grey = 2131034641;

        public static int transparent = 2131034642;

        public static int transparent2 = 2131034643;

        public static int transparent3 = 2131034644;

        public static int update_deep_orange = 2131034645;

        public static int update_dialog = 2131034646;

        public static int update_light_orange = 2131034647;

        public static int vertical_line = 2131034648;

        public static int vertical_line_color = 2131034649;

        public static int violet = 2131034659;

        public static int voip_interface_text_color = 2131034660;

        public static int wash_off_flatform_green = 2131034661;

        public static int wash_off_flatform_phone_color = 2131034662;

        public static int wheat = 2131034664;

        public static int wheel_unselect_text = 2131034665;

        public static int white = 2131034666;

        public static int white_transparent = 2131034667;

        public static int whitesmoke = 2131034668;

        public static int xike_update_deep_orange = 2131034669;

        public static int xike_yixiang_checked_color = 2131034670;

        public static int yallow_customer_yuan = 2131034671;

        public static int yellow = 2131034672;
    }

    public static final class dimen {
        private dimen() {}

        // 布局间距
        public static int activity_horizontal_margin = 2131099727;

        public static int activity_vertical_margin = 2131099728;

        public static int all_call_msg_btn_height = 2131099729;

        public static int all_call_msg_btn_width = 2131099730;

        public static int all_details_item_height = 2131099731;

        public static int all_details_item_width = 2131099732;

        public static int all_details_item_width_two = 2131099733;

        public static int all_powindow_height = 2131099734;

        public static int base_action_bar_height = 2131099736;

        public static int base_action_bar_title_size = 2131099737;

        public static int call_button_padding_left = 2131099738;

        public static int call_button_padding_right = 2131099739;

        public static int call_button_padding_vertical = 2131099740;

        // 聊天相关
        public static int chat_nick_margin_left = 2131099744;

        public static int chat_nick_text_size = 2131099745;

        public static int crop__bar_height = 2131099754;

        public static int field_margin_right = 2131099812;

        public static int field_textsize = 2131099813;

        public static int height_row_weixin = 2131099814;

        public static int height_top_bar = 2131099815;

        public static int image_heigh_weigh = 2131099825;

        public static int image_thumbnail_size = 2131099827;

        public static int image_thumbnail_spacing = 2131099828;

        public static int keybord_lin = 2131099834;

        public static int margin_chat_activity = 2131099835;

        public static int more_small_item_height = 2131099865;

        public static int padding_search_bar = 2131100064;

        public static int pop_image_heigh_weigh = 2131100065;

        public static int rdo2 = 2131100066;

        public static int select_line_big = 2131100067;

        public static int select_line_small = 2131100068;

        public static int sidebar_text_size = 2131100069;

        public static int size_avatar = 2131100070;

        public static int source_disk_option_parent_pw_height = 2131100071;

        public static int source_disk_title_card_boxsize = 2131100072;

        public static int text_11 = 2131100074;

        public static int text_bigger = 2131100075;

        public static int text_eighteen = 2131100076;

        public static int text_eleven = 2131100077;

        public static int text_fiveteen = 2131100078;

        public static int text_four = 2131100079;

        public static int text_fourteen = 2131100080;

        public static int text_half_of_one = 2131100081;

        public static int text_keybord = 2131100082;

        public static int text_one = 2131100083;

        public static int text_one_point_five = 2131100084;

        public static int text_seventeen = 2131100085;

        public static int text_sixteen = 2131100086;

        public static int text_thirteen = 2131100087;

        public static int text_thirty = 2131100088;

        public static int text_thirty_five = 2131100089;

        public static int text_three = 2131100090;

        public static int text_title = 2131100091;

        public static int text_twelve = 2131100092;

        public static int text_twelveteen = 2131100093;

        public static int text_twenty = 2131100094;

        public static int text_twenty_five = 2131100095;

        public static int text_twenty_two = 2131100096;

        public static int text_two = 2131100097;

        public static int touxiang_round_dp = 2131100106;
    }

    public static final class drawable {
        private drawable() {}

        public static int apk_upload_1 = 2131165277;

        public static int apk_upload_2 = 2131165278;

        public static int box_gray = 2131165282;

        public static int box_gray_rds50 = 2131165283;

        public static int box_only_4 = 2131165284;

        public static int box_red = 2131165285;

        public static int box_red_50 = 2131165286;

        public static int box_tuoyuan = 2131165287;

        public static int box_update_50 = 2131165288;

        public static int btn_bottom_common_shape = 2131165289;

        public static int btn_login_normal = 2131165294;

        public static int btn_login_pressed = 2131165295;

        public static int btn_red = 2131165300;

        public static int cb_check_choose_image = 2131165301;

        public static int cir_white = 2131165302;

        public static int crop__selectable_background = 2131165303;

        public static int dcloud_circle_white_progress = 2131165342;

        public static int dialog_button_white__select_pressed = 2131165403;

        public static int dialog_button_white_no_stroke_right_select_normal = 2131165404;

        public static int dialog_button_white_no_stroke_right_selector = 2131165405;

        public static int dialog_button_white_no_stroke_select_normal = 2131165406;

        public static int dialog_button_white_no_stroke_select_pressed = 2131165407;

        public static int dialog_button_white_no_stroke_select_right_pressed = 2131165408;

        public static int dialog_button_white_no_stroke_selector = 2131165409;

        public static int dialog_button_white_normal_selector = 2131165410;

        public static int dialog_button_white_normal_selector_top_hns = 2131165411;

        public static int dialog_button_white_select_normal = 2131165412;

        public static int dialog_common_shape = 2131165413;

        public static int dialog_shape = 2131165414;

        public static int grel_shape_three_four = 2131165415;

        public static int ic_launcher_background = 2131165418;

        public static int ic_launcher_foreground = 2131165419;

        public static int image_border = 2131165428;

        public static int input_shape = 2131165433;

        public static int input_shape_only_low_frame = 2131165434;

        public static int line_show_update_gray = 2131165496;

        public static int loding_all = 2131165497;

        public static int login_btn_login_shape = 2131165498;

        public static int login_btn_selector = 2131165499;

        public static int option_confirm_default = 2131165536;

        public static int option_confirm_default_change = 2131165537;

        public static int option_confirm_pressed = 2131165538;

        public static int option_confirm_pressed_change = 2131165539;

        public static int option_confirm_selector = 2131165540;

        public static int option_confirm_selector_change = 2131165541;

        public static int option_modify_default = 2131165542;

        public static int option_modify_press = 2131165543;

        public static int option_modify_selector = 2131165544;

        public static int sd_dialog_cb_checked = 2131165546;

        public static int selector_bt_commit = 2131165547;

        public static int yuyuekanfang_btn_option_confirm_default = 2131165617;

        public static int yuyuekanfang_btn_option_confirm_pressed = 2131165618;

        public static int yuyuekanfang_btn_option_confirm_selector = 2131165619;
    }

    public static final class id {
        private id() {}

        public static int CENTER = 2131230723;

        public static int CORNER_RECTANGLE = 2131230724;

        public static int DRAWABLE_RESOURCE = 2131230726;

        public static int LEFT = 2131230728;

        public static int RIGHT = 2131230731;

        public static int XiaoMiLabel = 2131230739;

        public static int adpater_tag = 2131230794;

        public static int always = 2131230798;

        public static int apkupdate_layout = 2131230801;

        public static int back_btn = 2131230811;

        public static int back_linear = 2131230812;

        public static int bg_logo_img = 2131230823;

        public static int bg_logo_tv = 2131230824;

        public static int bg_phoe_img = 2131230825;

        public static int bg_phone_tv = 2131230826;

        public static int bmapView = 2131230828;

        public static int btn_1 = 2131230835;

        public static int btn_2 = 2131230836;

        public static int btn_3 = 2131230837;

        public static int btn_4 = 2131230838;

        public static int btn_apply = 2131230839;

        public static int btn_artificial_submit = 2131230840;

        public static int btn_cancel = 2131230842;

        public static int btn_done = 2131230847;

        public static int btn_ensure = 2131230848;

        public static int btn_history = 2131230849;

        public static int btn_message_finish = 2131230850;

        public static int btn_message_send = 2131230851;

        public static int btn_new_company_regesiter = 2131230852;

        public static int btn_paizhao = 2131230853;

        public static int btn_paizhao_2 = 2131230854;

        public static int btn_refresh = 2131230855;

        public static int btn_right = 2131230856;

        // 按钮
        public static int btn_title_back = 2131230860;

        public static int btn_trial = 2131230861;

        public static int btn_unique_code = 2131230863;

        public static int cancel_button = 2131230867;

        public static int cb_baomi = 2131230869;

        public static int cb_xy = 2131231710;

        public static int center = 2131230872;

        /** 标题布局
         */
        public static int center_title = 2131230876;

        public static int changing = 2131230881;

        public static int circle = 2131230894;

        public static int clamp = 2131230896;

        public static int comment_imageview = 2131230905;

        public static int comment_linear = 2131230906;

        public static int commview = 2131230907;

        public static int contact_ll = 2131230910;

        public static int container = 2131230911;

        public static int crop_handler_img = 2131230924;

        public static int crop_handler_layout = 2131230925;

        public static int crop_handler_select = 2131230926;

        public static int crop_image = 2131230927;

        public static int decode = 2131230975;

        public static int decode_failed = 2131230976;

        public static int decode_succeeded = 2131230977;

        public static int del_linear = 2131230980;

        public static int delete_button = 2131230982;

        public static int description = 2131230985;

        public static int device_et = 2131230991;

        public static int done_cancel_bar = 2131231001;

        public static int down_btn = 2131231003;

        public static int et_1 = 2131231025;

        public static int et_2 = 2131231026;

        public static int et_artificial_phone = 2131231027;

        public static int et_input = 2131231028;

        public static int et_mark = 2131231029;

        public static int et_message_code = 2131231030;

        public static int et_message_phone = 2131231031;

        public static int et_name = 2131231032;

        public static int et_personName = 2131231033;

        public static int et_phone = 2131231034;

        public static int et_rent_price = 2131231035;

        public static int et_sale_price = 2131231036;

        public static int eye_option = 2131231041;

        public static int follow_btn = 2131231061;

        public static int group_all = 2131231074;

        public static int group_fragment = 2131231076;

        public static int horizontal_listview = 2131231087;

        public static int hsv = 2131231088;

        public static int i_listview = 2131231089;

        public static int image = 2131231099;

        // 查看图片
        public static int imagezoom_id = 2131231104;

        public static int input_unique_code_edtitext = 2131231107;

        public static int item_image_border = 2131231113;

        public static int item_pre_image = 2131231114;

        public static int item_pre_video = 2131231115;

        public static int iv_1 = 2131231117;

        public static int iv_actionBar_back = 2131231118;

        public static int iv_add = 2131231119;

        public static int iv_artificial_back = 2131231120;

        public static int iv_back = 2131231121;

        public static int iv_del = 2131231123;

        public static int iv_del_2 = 2131231124;

        public static int iv_experience_close = 2131231125;

        public static int iv_item_check = 2131231127;

        public static int iv_item_gif = 2131231128;

        public static int iv_item_image = 2131231129;

        public static int iv_item_imageCover = 2131231130;

        public static int iv_item_play = 2131231131;

        public static int iv_item_video = 2131231132;

        public static int iv_loding = 2131231133;

        public static int iv_message_back = 2131231134;

        public static int iv_one_right = 2131231136;

        public static int iv_one_select = 2131231137;

        public static int iv_pw_low = 2131231141;

        public static int iv_sort = 2131231143;

        public static int iv_unique_code_logo = 2131231145;

        public static int iv_userhead = 2131231146;

        public static int kb_add = 2131231151;

        public static int kb_bsp = 2131231152;

        public static int kb_clear = 2131231153;

        public static int kb_eight = 2131231154;

        public static int kb_five = 2131231155;

        public static int kb_four = 2131231156;

        public static int kb_nine = 2131231157;

        public static int kb_one = 2131231158;

        public static int kb_point = 2131231159;

        public static int kb_seven = 2131231160;

        public static int kb_six = 2131231161;

        public static int kb_status = 2131231162;

        public static int kb_three = 2131231163;

        public static int kb_two = 2131231164;

        public static int kb_zero = 2131231165;

        public static int layout_actionBar = 2131231171;

        public static int left = 2131231176;

        public static int license_cancel = 2131231179;

        public static int license_et = 2131231180;

        public static int license_number = 2131231181;

        public static int license_ok = 2131231182;

        public static int license_setting = 2131231183;

        public static int linearLayout1 = 2131231187;

        public static int list_view = 2131231190;

        public static int listview = 2131231191;

        public static int listview1 = 2131231192;

        public static int listview2 = 2131231193;

        public static int listview_pull = 2131231194;

        public static int ll_1 = 2131231195;

        public static int ll_2 = 2131231196;

        public static int ll_3 = 2131231197;

        public static int ll_4 = 2131231198;

        public static int ll_apply = 2131231199;

        public static int ll_applying = 2131231200;

        public static int ll_bottom = 2131231201;

        public static int ll_data_show = 2131231206;

        public static int ll_edit_follow = 2131231207;

        public static int ll_fhjl = 2131231208;

        public static int ll_flag_artificial = 2131231209;

        public static int ll_flag_message = 2131231210;

        public static int ll_flag_not_exist = 2131231211;

        public static int ll_follow_1 = 2131231212;

        public static int ll_follow_2 = 2131231213;

        public static int ll_follow_3 = 2131231214;

        public static int ll_follow_4 = 2131231215;

        public static int ll_follow_new = 2131231216;

        public static int ll_fxzy = 2131231217;

        public static int ll_paizhao_1 = 2131231218;

        public static int ll_paizhao_2 = 2131231219;

        public static int ll_pre_select = 2131231220;

        public static int ll_resetXukehao = 2131231221;

        public static int ll_shty = 2131231222;

        public static int ll_top = 2131231224;

        public static int ll_wait = 2131231225;

        public static int ll_wait_audit = 2131231226;

        public static int ll_xmjl = 2131231227;

        public static int ll_xmzy = 2131231228;

        public static int ll_xy = 2131231229;

        public static int ll_zjl = 2131231230;

        public static int ll_zygw = 2131231231;

        public static int loadingImageView = 2131231233;

        public static int login_btn = 2131231235;

        public static int login_logo = 2131231236;

        public static int login_password = 2131231237;

        public static int login_username = 2131231238;

        public static int login_weixin = 2131231239;

        public static int lv = 2131231241;

        public static int lv_line = 2131231242;

        public static int m_icon = 2131231243;

        public static int m_text = 2131231244;

        public static int m_title = 2131231245;

        public static int message = 2131231269;

        public static int mirror = 2131231273;

        public static int mrb_group = 2131231281;

        public static int never = 2131231308;

        public static int new_layout = 2131231309;

        public static int not_apkupdate_layout = 2131231313;

        public static int origin_price = 2131231322;

        public static int p_gridview = 2131231325;

        public static int p_listview = 2131231326;

        public static int past_btn = 2131231336;

        public static int quit = 2131231355;

        public static int rb_1 = 2131231358;

        public static int rb_2 = 2131231359;

        public static int rb_3 = 2131231360;

        public static int rb_4 = 2131231361;

        public static int re_preImage = 2131231365;

        public static int refresh_button = 2131231369;

        public static int repeat = 2131231370;

        public static int restart_preview = 2131231372;

        public static int return_scan_result = 2131231375;

        public static int rg_1 = 2131231377;

        public static int rg_2 = 2131231378;

        public static int rg_big = 2131231379;

        public static int right = 2131231381;

        public static int rl_1 = 2131231386;

        public static int rl_2 = 2131231387;

        public static int rl_3 = 2131231388;

        public static int rl_4 = 2131231389;

        public static int rl_5 = 2131231390;

        public static int rl_6 = 2131231391;

        public static int rl_7 = 2131231392;

        public static int rl_8 = 2131231393;

        public static int rl_bottom = 2131231394;

        public static int rl_facechoose = 2131231395;

        public static int rl_floadchoose = 2131231396;

        public static int rl_jt = 2131231397;

        public static int rl_original = 2131231399;

        public static int rl_tab_1 = 2131231400;

        public static int rl_tab_2 = 2131231401;

        public static int rl_tab_3 = 2131231402;

        public static int rl_title = 2131231403;

        public static int rl_title_all_big = 2131231404;

        // 标题栏
        public static int rl_title_one = 2131231405;

        public static int round = 2131231408;

        public static int rv_images = 2131231411;

        public static int rv_main_imageFolders = 2131231412;

        public static int search_et = 2131231428;

        public static int search_ibtn = 2131231430;

        public static int select_face_btn = 2131231436;

        public static int show_image = 2131231446;

        public static int show_image_count_tv = 2131231447;

        public static int show_image_linear = 2131231448;

        public static int show_phone_number_tv = 2131231449;

        public static int show_record_linear = 2131231450;

        public static int show_title_tv = 2131231451;

        public static int show_title_tv_2 = 2131231452;

        public static int sib = 2131231453;

        public static int souurce_imageview = 2131231472;

        public static int srl_item = 2131231482;

        public static int tap_show_con = 2131231518;

        public static int text = 2131231523;

        public static int tips_layout = 2131231545;

        public static int title_tv = 2131231549;

        public static int toast_layout_root = 2131231550;

        public static int total_area = 2131231555;

        public static int total_price = 2131231556;

        public static int tv = 2131231566;

        public static int tv2_1 = 2131231567;

        public static int tv2_2 = 2131231568;

        public static int tv2_3 = 2131231569;

        public static int tv2_4 = 2131231570;

        public static int tv2_5 = 2131231571;

        public static int tv2_6 = 2131231572;

        public static int tv2_7 = 2131231573;

        public static int tv2_8 = 2131231574;

        public static int tv_1 = 2131231575;

        public static int tv_10 = 2131231576;

        public static int tv_11 = 2131231577;

        public static int tv_12 = 2131231578;

        public static int tv_2 = 2131231579;

        public static int tv_3 = 2131231580;

        public static int tv_4 = 2131231581;

        public static int tv_5 = 2131231582;

        public static int tv_6 = 2131231583;

        public static int tv_7 = 2131231584;

        public static int tv_8 = 2131231585;

        public static int tv_9 = 2131231586;

        public static int tv_apply_define = 2131231588;

        public static int tv_area = 2131231589;

        public static int tv_back = 2131231590;

        public static int tv_code = 2131231594;

        public static int tv_commit = 2131231595;

        public static int tv_count = 2131231598;

        public static int tv_createTime = 2131231599;

        public static int tv_custom_follow = 2131231602;

        public static int tv_customer_name = 2131231604;

        public static int tv_customer_phone = 2131231605;

        public static int tv_customer_project = 2131231606;

        public static int tv_customer_source = 2131231607;

        public static int tv_daikuan_year = 2131231608;

        public static int tv_data_all_number = 2131231609;

        public static int tv_description = 2131231610;

        public static int tv_folders = 2131231616;

        public static int tv_follow_1 = 2131231617;

        public static int tv_follow_2 = 2131231618;

        public static int tv_fushu_sheshi = 2131231619;

        public static int tv_gardenname = 2131231620;

        public static int tv_housetype = 2131231621;

        public static int tv_huankuan_shuoming = 2131231622;

        public static int tv_intentionDesc = 2131231623;

        // picker
        public static int tv_item_folderName = 2131231624;

        public static int tv_item_imageSize = 2131231625;

        public static int tv_item_videoDuration = 2131231626;

        public static int tv_jizhun = 2131231627;

        public static int tv_junjia_txt = 2131231628;

        public static int tv_lastFollowDate = 2131231629;

        public static int tv_line = 2131231630;

        public static int tv_look_report_details = 2131231631;

        public static int tv_modify = 2131231632;

        public static int tv_month_daikuan = 2131231633;

        public static int tv_name = 2131231634;

        public static int tv_orgName = 2131231635;

        public static int tv_org_level = 2131231636;

        public static int tv_panyuan_xianzhuang = 2131231637;

        public static int tv_personName = 2131231638;

        public static int tv_phone = 2131231639;

        public static int tv_preview = 2131231640;

        public static int tv_price_value = 2131231641;

        public static int tv_reduce = 2131231644;

        public static int tv_refresh_code = 2131231645;

        public static int tv_remark = 2131231647;

        public static int tv_rent = 2131231648;

        public static int tv_rentPrice = 2131231649;

        public static int tv_rent_and_sale = 2131231650;

        public static int tv_roomArea = 2131231651;

        public static int tv_roomNumber = 2131231652;

        public static int tv_salePrice = 2131231653;

        public static int tv_sbh = 2131231656;

        public static int tv_shangdai_sum = 2131231657;

        public static int tv_shoufu_content = 2131231658;

        public static int tv_shoufu_n_cheng = 2131231659;

        public static int tv_shouyue_or_yuegong_content = 2131231660;

        public static int tv_shouyue_or_yuegong_sm = 2131231661;

        public static int tv_show_error = 2131231662;

        public static int tv_sum_daikuan = 2131231663;

        public static int tv_sum_huankuan = 2131231664;

        public static int tv_sum_lixi = 2131231665;

        public static int tv_tab_1 = 2131231666;

        public static int tv_tab_2 = 2131231667;

        public static int tv_tab_3 = 2131231668;

        public static int tv_time = 2131231669;

        public static int tv_title = 2131231670;

        public static int tv_version_code = 2131231671;

        public static int tv_vip = 2131231672;

        public static int tv_yhxy = 2131231674;

        public static int tv_yongjing_type = 2131231675;

        public static int tv_yszz = 2131231676;

        public static int tv_zongjia_content = 2131231677;

        public static int update_image_button = 2131231682;

        public static int update_tv = 2131231683;

        public static int user_name_tv = 2131231685;

        public static int user_photo = 2131231686;

        public static int v_left = 2131231687;

        public static int version_tv = 2131231688;

        public static int videoplayer = 2131231695;

        public static int vp_main_preImage = 2131231701;

        public static int want_to_apply_for = 2131231705;

        public static int web_CustomerAdd_back_btn = 2131231706;

        public static int web_title_name_tv = 2131231707;

        public static int web_view = 2131231708;

        public static int webview = 2131231709;
    }

    public static final class layout {
        private layout() {}

        public static int activity_check_update = 2131427356;

        public static int activity_corp_img = 2131427357;

        // 申请实验账号
        public static int activity_experience_account = 2131427359;

        public static int activity_experience_apply = 2131427360;

        public static int activity_get_unique_code = 2131427361;

        public static int activity_get_unique_code_show_status = 2131427362;

        public static int activity_imagepicker = 2131427363;

        public static int activity_intro = 2131427364;

        public static int activity_login = 2131427367;

        public static int activity_login_license_set_pw = 2131427368;

        public static int activity_main = 2131427369;

        public static int activity_not_append_url_webview = 2131427370;

        public static int activity_phone_validate = 2131427371;

        public static int activity_pre_image = 2131427372;

        public static int activity_uni_bridge = 2131427373;

        public static int activity_video_show = 2131427374;

        public static int activity_webview_permis_set = 2131427375;

        public static int activity_yonghuxieyi = 2131427376;

        // crop相关
        public static int crop_activity_crop = 2131427378;

        public static int crop_layout_done_cancel = 2131427379;

        // 推送相关
        public static int demo_activity_third_push = 2131427414;

        public static int dialog_choose_company = 2131427430;

        public static int dialog_custom_progress = 2131427431;

        public static int dialog_show_comment_delete = 2131427432;

        public static int dialog_show_help = 2131427433;

        public static int dialog_show_update = 2131427434;

        public static int include_layout_actionbar = 2131427446;

        public static int item_dialog_choose_company = 2131427447;

        public static int item_picker_camera = 2131427448;

        public static int item_picker_image = 2131427449;

        public static int item_picker_video = 2131427450;

        public static int item_pre_image = 2131427451;

        public static int item_pre_video = 2131427452;

        public static int item_recyclerview_folder = 2131427453;

        public static int item_viewpager_image = 2131427454;

        public static int item_viewpager_video = 2131427455;

        public static int line_all_select = 2131427466;

        public static int notification_cus_notif = 2131427511;

        public static int title_layout = 2131427536;

        public static int title_separate_line = 2131427537;

        public static int transient_notification = 2131427538;

        public static int window_image_folders = 2131427549;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int add = 2131558400;

        public static int back = 2131558401;

        public static int bg_logo = 2131558402;

        public static int bg_phone_img = 2131558403;

        public static int btn_login_normal = 2131558404;

        public static int btn_login_pressed = 2131558405;

        public static int copy = 2131558406;

        public static int crop__divider = 2131558407;

        public static int crop__ic_cancel = 2131558408;

        public static int crop__ic_done = 2131558409;

        public static int customprogressdialog_center_img = 2131558410;

        public static int customprogressdialog_quan = 2131558411;

        public static int eye_close = 2131558421;

        public static int eye_open = 2131558422;

        public static int goback_white = 2131558423;

        public static int home_publish_billing_report_cancel_icon = 2131558424;

        public static int home_publish_billing_report_icon = 2131558425;

        public static int ic_back = 2131558426;

        public static int ic_close_red = 2131558427;

        public static int ic_delete_trans_coor = 2131558428;

        public static int ic_fhjl = 2131558429;

        public static int ic_fxzy = 2131558430;

        public static int ic_launcher = 2131558431;

        public static int ic_launcher_round = 2131558432;

        public static int ic_logo = 2131558433;

        public static int ic_manager = 2131558434;

        public static int ic_message_verification_back = 2131558435;

        public static int ic_new_house = 2131558436;

        public static int ic_next = 2131558437;

        public static int ic_not_match_back = 2131558438;

        public static int ic_old_house = 2131558439;

        public static int ic_sd_dialog_cb_check_pressed = 2131558440;

        public static int ic_sd_dialog_cb_check_pressed1 = 2131558441;

        public static int ic_sd_list_item_no_img2 = 2131558442;

        public static int ic_send_message = 2131558443;

        public static int ic_to_apply_for = 2131558444;

        public static int ic_unique_code_bg = 2131558445;

        public static int ic_unique_code_button_bg = 2131558446;

        public static int ic_unique_code_logo = 2131558447;

        public static int ic_unique_code_wait = 2131558448;

        public static int ic_unique_codenot_match = 2131558449;

        public static int ic_weixin_login = 2131558450;

        public static int ic_xmjl = 2131558451;

        public static int ic_xmzy = 2131558452;

        public static int ic_xsgw = 2131558453;

        public static int ic_xsjl = 2131558454;

        public static int ic_zjl = 2131558455;

        public static int ic_zygw = 2131558456;

        public static int ico_renlian_paizhao = 2131558457;

        public static int ico_tost = 2131558458;

        public static int ico_tost2 = 2131558459;

        public static int icon_actionbar_back = 2131558460;

        public static int icon_album_index = 2131558461;

        public static int icon_gif = 2131558462;

        public static int icon_goback = 2131558463;

        public static int icon_image_camera = 2131558464;

        public static int icon_image_check = 2131558465;

        public static int icon_image_checked = 2131558466;

        public static int icon_image_default = 2131558467;

        // in Picker
        public static int icon_image_folder = 2131558468;

        public static int icon_image_folder_checked = 2131558469;

        public static int icon_video = 2131558470;

        public static int icon_video_play = 2131558471;

        public static int image_update_image_box = 2131558476;

        public static int jt_shouqi = 2131558477;

        public static int jt_zhankai = 2131558478;

        public static int login_logo = 2131558479;

        public static int login_option = 2131558480;

        public static int login_password = 2131558481;

        public static int login_username = 2131558482;

        public static int logo = 2131558483;

        public static int option_del = 2131558484;

        public static int sort = 2131558485;

        public static int tuoyuan = 2131558486;

        public static int welcome = 2131558487;

        public static int welcome_bg = 2131558488;

        public static int white_bgk = 2131558489;

        public static int xiagnshang = 2131558490;

        public static int xiangxia = 2131558491;
    }

    public static final class raw {
        private raw() {}

        public static int alicloud_notification_sound = 2131689472;

        public static int default_sond = 2131689473;

        public static int new_jcpt003 = 2131689474;

        public static int new_wzpt003 = 2131689475;

        public static int new_wzpt009 = 2131689476;

        public static int new_wzpt016 = 2131689477;

        public static int new_wzpt025 = 2131689478;

        public static int new_xmdl001 = 2131689479;

        public static int new_xmdl035 = 2131689480;
    }

    public static final class string {
        private string() {}

        public static int all_media = 2131755041;

        public static int all_video = 2131755042;

        public static int app_name = 2131755043;

        public static int confirm = 2131755073;

        public static int confirm_msg = 2131755074;

        public static int crop__cancel = 2131755075;

        public static int crop__done = 2131755076;

        public static int crop__pick_error = 2131755077;

        public static int crop__saving = 2131755078;

        public static int crop__wait = 2131755079;

        public static int image_num = 2131755384;

        public static int image_picker = 2131755385;

        public static int image_select = 2131755386;

        public static int net_error = 2131755441;

        public static int permission_tip = 2131755448;

        public static int preview = 2131755449;

        public static int scanner_image = 2131755453;

        public static int scanner_image_no_found = 2131755454;

        public static int select_image_max = 2131755456;

        public static int take_photo = 2131755460;

        public static int title_activity_third_push_notice = 2131755465;
    }

    public static final class style {
        private style() {}

        public static int AppBaseTheme = 2131820554;

        public static int AppTheme = 2131820555;

        public static int Crop = 2131820778;

        public static int Crop_ActionButton = 2131820779;

        public static int Crop_ActionButtonText = 2131820780;

        public static int Crop_ActionButtonText_Cancel = 2131820781;

        public static int Crop_ActionButtonText_Done = 2131820782;

        public static int Crop_DoneCancelBar = 2131820783;

        public static int CustomDialog = 2131820784;

        public static int CustomProgressDialog = 2131820785;

        public static int NoTitleBar = 2131820806;

        public static int Theme_Lannera_erp_for_uni_app = 2131820990;

        public static int add_dialog = 2131821298;

        public static int dialogSelectPictureAnimation = 2131821302;

        public static int imageFolderAnimator = 2131821306;

        public static int login_btn_style = 2131821309;

        public static int myDialog = 2131821310;

        public static int title_12_black_small = 2131821314;

        public static int title_12_grey = 2131821315;

        public static int title_12_grey_small = 2131821316;

        public static int title_14_orange = 2131821317;

        public static int title_back = 2131821318;

        public static int title_eighteen_black = 2131821319;

        public static int title_fiveteen_title = 2131821320;

        public static int title_one = 2131821321;

        public static int title_one_black = 2131821322;

        public static int title_one_white = 2131821323;

        public static int title_right = 2131821324;

        public static int title_sixteen_orange = 2131821325;

        public static int title_sixteen_white = 2131821326;

        public static int title_two = 2131821327;

        public static int title_two_gral = 2131821328;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] BaseBanner = {2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903145, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161};

        public static int BaseBanner_bb_barColor = 0;

        public static int BaseBanner_bb_barPaddingBottom = 1;

        public static int BaseBanner_bb_barPaddingLeft = 2;

        public static int BaseBanner_bb_barPaddingRight = 3;

        public static int BaseBanner_bb_barPaddingTop = 4;

        public static int BaseBanner_bb_delay = 5;

        public static int BaseBanner_bb_indicatorGravity = 6;

        public static int BaseBanner_bb_isAutoScrollEnable = 7;

        public static int BaseBanner_bb_isBarShowWhenLast = 8;

        public static int BaseBanner_bb_isIndicatorShow = 9;

        public static int BaseBanner_bb_isLoopEnable = 10;

        public static int BaseBanner_bb_isTitleShow = 11;

        public static int BaseBanner_bb_period = 12;

        public static int BaseBanner_bb_scale = 13;

        public static int BaseBanner_bb_textColor = 14;

        public static int BaseBanner_bb_textSize = 15;

        public static int[] BaseIndicatorBanner = {2130903143, 2130903144, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152};

        public static int BaseIndicatorBanner_bb_indicatorCornerRadius = 0;

        public static int BaseIndicatorBanner_bb_indicatorGap = 1;

        public static int BaseIndicatorBanner_bb_indicatorHeight = 2;

        public static int BaseIndicatorBanner_bb_indicatorSelectColor = 3;

        public static int BaseIndicatorBanner_bb_indicatorSelectRes = 4;

        public static int BaseIndicatorBanner_bb_indicatorStyle = 5;

        public static int BaseIndicatorBanner_bb_indicatorUnselectColor = 6;

        public static int BaseIndicatorBanner_bb_indicatorUnselectRes = 7;

        public static int BaseIndicatorBanner_bb_indicatorWidth = 8;

        public static int[] CircleImageView = {2130903210, 2130903211};

        public static int CircleImageView_c_border_color = 0;

        public static int CircleImageView_c_border_width = 1;

        public static int[] CropImageView = {2130903496, 2130903873, 2130903877};

        public static int CropImageView_highlightColor = 0;

        public static int CropImageView_showHandles = 1;

        public static int CropImageView_showThirds = 2;

        public static int[] ExpandTextView = {2130903047, 2130903101, 2130903379, 2130903387, 2130903415, 2130903879, 2130903981, 2130903988};

        public static int ExpandTextView_My_maxLines = 0;

        public static int ExpandTextView_animDuration = 1;

        public static int ExpandTextView_drawableHeight = 2;

        public static int ExpandTextView_drawableWidth = 3;

        public static int ExpandTextView_expandDrawable = 4;

        public static int ExpandTextView_shrinkDrawable = 5;

        public static int ExpandTextView_textColor = 6;

        public static int ExpandTextView_textSize = 7;

        public static int[] FlowLayout = {2130903504, 2130903552, 2130903637, 2130904055};

        public static int FlowLayout_horizontalSpacing = 0;

        public static int FlowLayout_itemSpacing = 1;

        public static int FlowLayout_lineSpacing = 2;

        public static int FlowLayout_verticalSpacing = 3;

        public static int[] MyImageText = {2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903048, 2130903049, 2130903050};

        public static int MyImageText_ImgDraw = 0;

        public static int MyImageText_ImgDrawHeight = 1;

        public static int MyImageText_ImgDrawMaxHeight = 2;

        public static int MyImageText_ImgDrawMaxWidth = 3;

        public static int MyImageText_ImgDrawMinHeight = 4;

        public static int MyImageText_ImgDrawMinWidth = 5;

        public static int MyImageText_ImgDrawWidth = 6;

        public static int MyImageText_TVText = 7;

        public static int MyImageText_TVTextColor = 8;

        public static int MyImageText_TVTextSize = 9;

        public static int[] PullToZoomView = {2130903320, 2130903486, 2130903531, 2130904080};

        public static int PullToZoomView_contentView = 0;

        public static int PullToZoomView_headerView = 1;

        public static int PullToZoomView_isHeaderParallax = 2;

        public static int PullToZoomView_zoomView = 3;

        public static int[] RoundImageView = {2130903173, 2130903175, 2130903179, 2130904050};

        public static int RoundImageView_borderRadius = 0;

        public static int RoundImageView_border_color = 1;

        public static int RoundImageView_border_width = 2;

        public static int RoundImageView_type = 3;

        public static int[] RoundedImageView = {16843037, 2130903806, 2130903807, 2130903808, 2130903809, 2130903810, 2130903811, 2130903812, 2130903813, 2130903814, 2130903815, 2130903816, 2130903817};

        public static int RoundedImageView_android_scaleType = 0;

        public static int RoundedImageView_riv_border_color = 1;

        public static int RoundedImageView_riv_border_width = 2;

        public static int RoundedImageView_riv_corner_radius = 3;

        public static int RoundedImageView_riv_corner_radius_bottom_left = 4;

        public static int RoundedImageView_riv_corner_radius_bottom_right = 5;

        public static int RoundedImageView_riv_corner_radius_top_left = 6;

        public static int RoundedImageView_riv_corner_radius_top_right = 7;

        public static int RoundedImageView_riv_mutate_background = 8;

        public static int RoundedImageView_riv_oval = 9;

        public static int RoundedImageView_riv_tile_mode = 10;

        public static int RoundedImageView_riv_tile_mode_x = 11;

        public static int RoundedImageView_riv_tile_mode_y = 12;

        public static int[] WarpLinearLayout = {2130903482, 2130903505, 2130903530, 2130904056};

        public static int WarpLinearLayout_grivate = 0;

        public static int WarpLinearLayout_horizontal_Space = 1;

        public static int WarpLinearLayout_isFull = 2;

        public static int WarpLinearLayout_vertical_Space = 3;

        public static int[] roundimageview = {2130903176, 2130903177, 2130903178};

        public static int roundimageview_border_inside_color = 0;

        public static int roundimageview_border_outside_color = 1;

        public static int roundimageview_border_thickness = 2;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 2131951617;

        public static int imagepicker = 2131951618;

        public static int network_security_config = 2131951619;
    }
}
