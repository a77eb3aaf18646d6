package com.facebook.imagepipeline;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130903098;
        public static int font = 2130903463;
        public static int fontProviderAuthority = 2130903465;
        public static int fontProviderCerts = 2130903466;
        public static int fontProviderFetchStrategy = 2130903467;
        public static int fontProviderFetchTimeout = 2130903468;
        public static int fontProviderPackage = 2130903469;
        public static int fontProviderQuery = 2130903470;
        public static int fontStyle = 2130903471;
        public static int fontVariationSettings = 2130903472;
        public static int fontWeight = 2130903473;
        public static int ttcIndex = 2130904049;
    }

    public static final class color {
        private color() {
        }

        public static int notification_action_color_filter = 2131034559;
        public static int notification_icon_bg_color = 2131034560;
        public static int ripple_material_light = 2131034597;
        public static int secondary_text_default_material_light = 2131034604;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131099747;
        public static int compat_button_inset_vertical_material = 2131099748;
        public static int compat_button_padding_horizontal_material = 2131099749;
        public static int compat_button_padding_vertical_material = 2131099750;
        public static int compat_control_corner_material = 2131099751;
        public static int compat_notification_large_icon_max_height = 2131099752;
        public static int compat_notification_large_icon_max_width = 2131099753;
        public static int notification_action_icon_size = 2131100049;
        public static int notification_action_text_size = 2131100050;
        public static int notification_big_circle_margin = 2131100051;
        public static int notification_content_margin_start = 2131100052;
        public static int notification_large_icon_height = 2131100053;
        public static int notification_large_icon_width = 2131100054;
        public static int notification_main_column_padding_top = 2131100055;
        public static int notification_media_narrow_margin = 2131100056;
        public static int notification_right_icon_size = 2131100057;
        public static int notification_right_side_padding_top = 2131100058;
        public static int notification_small_icon_background_padding = 2131100059;
        public static int notification_small_icon_size_as_large = 2131100060;
        public static int notification_subtext_size = 2131100061;
        public static int notification_top_pad = 2131100062;
        public static int notification_top_pad_large_text = 2131100063;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int notification_action_background = 2131165520;
        public static int notification_bg = 2131165521;
        public static int notification_bg_low = 2131165522;
        public static int notification_bg_low_normal = 2131165523;
        public static int notification_bg_low_pressed = 2131165524;
        public static int notification_bg_normal = 2131165525;
        public static int notification_bg_normal_pressed = 2131165526;
        public static int notification_icon_background = 2131165527;
        public static int notification_template_icon_bg = 2131165528;
        public static int notification_template_icon_low_bg = 2131165529;
        public static int notification_tile_bg = 2131165530;
        public static int notify_panel_notification_icon_bg = 2131165531;
    }

    public static final class id {
        private id() {
        }

        public static int action_container = 2131230781;
        public static int action_divider = 2131230783;
        public static int action_image = 2131230784;
        public static int action_text = 2131230790;
        public static int actions = 2131230791;
        public static int async = 2131230803;
        public static int blocking = 2131230827;
        public static int chronometer = 2131230893;
        public static int forever = 2131231063;
        public static int icon = 2131231093;
        public static int icon_group = 2131231094;
        public static int info = 2131231106;
        public static int italic = 2131231110;
        public static int line1 = 2131231184;
        public static int line3 = 2131231185;
        public static int normal = 2131231312;
        public static int notification_background = 2131231314;
        public static int notification_main_column = 2131231315;
        public static int notification_main_column_container = 2131231316;
        public static int right_icon = 2131231384;
        public static int right_side = 2131231385;
        public static int tag_transition_group = 2131231515;
        public static int tag_unhandled_key_event_manager = 2131231516;
        public static int tag_unhandled_key_listeners = 2131231517;
        public static int text = 2131231523;
        public static int text2 = 2131231524;
        public static int time = 2131231544;
        public static int title = 2131231546;
    }

    public static final class integer {
        private integer() {
        }

        public static int status_bar_notification_info_maxnum = 2131296276;
    }

    public static final class layout {
        private layout() {
        }

        public static int notification_action = 2131427509;
        public static int notification_action_tombstone = 2131427510;
        public static int notification_template_custom_big = 2131427512;
        public static int notification_template_icon_group = 2131427513;
        public static int notification_template_part_chronometer = 2131427514;
        public static int notification_template_part_time = 2131427515;
    }

    public static final class string {
        private string() {
        }

        public static int status_bar_notification_info_overflow = 2131755457;
    }

    public static final class style {
        private style() {
        }

        public static int TextAppearance_Compat_Notification = 2131820926;
        public static int TextAppearance_Compat_Notification_Info = 2131820927;
        public static int TextAppearance_Compat_Notification_Line2 = 2131820928;
        public static int TextAppearance_Compat_Notification_Time = 2131820929;
        public static int TextAppearance_Compat_Notification_Title = 2131820930;
        public static int Widget_Compat_NotificationActionContainer = 2131821170;
        public static int Widget_Compat_NotificationActionText = 2131821171;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] ColorStateListItem = {16843173, 16843551, 2130903098};
        public static int ColorStateListItem_alpha = 2;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int[] FontFamily = {2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903463, 2130903471, 2130903472, 2130903473, 2130904049};
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int GradientColorItem_android_color = 0;
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
    }
}
