package com.android.databinding.library;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 2130968816;
        public static final int fontProviderAuthority = 2130968818;
        public static final int fontProviderCerts = 2130968819;
        public static final int fontProviderFetchStrategy = 2130968820;
        public static final int fontProviderFetchTimeout = 2130968821;
        public static final int fontProviderPackage = 2130968822;
        public static final int fontProviderQuery = 2130968823;
        public static final int fontStyle = 2130968824;
        public static final int fontWeight = 2130968826;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099801;
        public static final int notification_icon_bg_color = 2131099802;
        public static final int ripple_material_light = 2131099815;
        public static final int secondary_text_default_material_light = 2131099817;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165926;
        public static final int compat_button_inset_vertical_material = 2131165927;
        public static final int compat_button_padding_horizontal_material = 2131165928;
        public static final int compat_button_padding_vertical_material = 2131165929;
        public static final int compat_control_corner_material = 2131165930;
        public static final int notification_action_icon_size = 2131166060;
        public static final int notification_action_text_size = 2131166061;
        public static final int notification_big_circle_margin = 2131166062;
        public static final int notification_content_margin_start = 2131166063;
        public static final int notification_large_icon_height = 2131166064;
        public static final int notification_large_icon_width = 2131166065;
        public static final int notification_main_column_padding_top = 2131166066;
        public static final int notification_media_narrow_margin = 2131166067;
        public static final int notification_right_icon_size = 2131166068;
        public static final int notification_right_side_padding_top = 2131166069;
        public static final int notification_small_icon_background_padding = 2131166070;
        public static final int notification_small_icon_size_as_large = 2131166071;
        public static final int notification_subtext_size = 2131166072;
        public static final int notification_top_pad = 2131166073;
        public static final int notification_top_pad_large_text = 2131166074;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230879;
        public static final int notification_bg = 2131230880;
        public static final int notification_bg_low = 2131230881;
        public static final int notification_bg_low_normal = 2131230882;
        public static final int notification_bg_low_pressed = 2131230883;
        public static final int notification_bg_normal = 2131230884;
        public static final int notification_bg_normal_pressed = 2131230885;
        public static final int notification_icon_background = 2131230886;
        public static final int notification_template_icon_bg = 2131230887;
        public static final int notification_template_icon_low_bg = 2131230888;
        public static final int notification_tile_bg = 2131230889;
        public static final int notify_panel_notification_icon_bg = 2131230890;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131361808;
        public static final int action_divider = 2131361810;
        public static final int action_image = 2131361811;
        public static final int action_text = 2131361817;
        public static final int actions = 2131361818;
        public static final int async = 2131361838;
        public static final int blocking = 2131361842;
        public static final int chronometer = 2131361867;
        public static final int dataBinding = 2131361893;
        public static final int forever = 2131361924;
        public static final int icon = 2131361931;
        public static final int icon_group = 2131361932;
        public static final int info = 2131361960;
        public static final int italic = 2131361962;
        public static final int line1 = 2131361968;
        public static final int line3 = 2131361969;
        public static final int normal = 2131361993;
        public static final int notification_background = 2131361994;
        public static final int notification_main_column = 2131361995;
        public static final int notification_main_column_container = 2131361996;
        public static final int right_icon = 2131362021;
        public static final int right_side = 2131362022;
        public static final int text = 2131362077;
        public static final int text2 = 2131362078;
        public static final int time = 2131362088;
        public static final int title = 2131362089;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427343;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131558469;
        public static final int notification_action_tombstone = 2131558470;
        public static final int notification_template_custom_big = 2131558477;
        public static final int notification_template_icon_group = 2131558478;
        public static final int notification_template_part_chronometer = 2131558482;
        public static final int notification_template_part_time = 2131558483;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755158;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820828;
        public static final int TextAppearance_Compat_Notification_Info = 2131820829;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820831;
        public static final int TextAppearance_Compat_Notification_Time = 2131820834;
        public static final int TextAppearance_Compat_Notification_Title = 2131820836;
        public static final int Widget_Compat_NotificationActionContainer = 2131821006;
        public static final int Widget_Compat_NotificationActionText = 2131821007;

        private style() {}
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968816, 2130968824, 2130968825, 2130968826, 2130969158};

        private styleable() {}
    }
}
