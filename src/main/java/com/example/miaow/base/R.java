package com.example.miaow.base;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int slide_in_bottom = 2130772016;

        public static int slide_in_left = 2130772017;

        public static int slide_in_right = 2130772018;

        public static int slide_out_bottom = 2130772019;

        public static int slide_out_left = 2130772020;

        public static int slide_out_right = 2130772021;

        private anim() {
        }
    }

    public static final class attr {

        public static int navigation_bar_color = 2130969445;

        public static int navigation_bar_fits = 2130969446;

        public static int navigation_bar_light = 2130969447;

        public static int status_bar_color = 2130969672;

        public static int status_bar_fits = 2130969673;

        public static int status_bar_light = 2130969674;

        private attr() {
        }
    }

    public static final class id {

        public static int cancel = 2131427479;

        public static int close = 2131427522;

        public static int confirm = 2131427537;

        public static int content = 2131427543;

        public static int message = 2131427917;

        public static int navigation_bar_view = 2131427973;

        public static int status_bar_view = 2131428201;

        public static int title = 2131428293;

        private id() {
        }
    }

    public static final class layout {

        public static int standard_dialog = 2131624159;

        public static int view_tips = 2131624167;

        private layout() {
        }
    }

    public static final class drawable {

        public static int animation_snail_bar = 2131230859;

        public static int standard_dialog_bg = 2131231306;

        public static int ic_red_close = 2131231105;

        public static int icons8_monkey = 2131231111;

        public static int loading_big_1 = 2131231123;

        public static int loading_big_4 = 2131231128;

        public static int loading_big_7 = 2131231129;

        public static int loading_big_10 = 2131231124;

        public static int loading_big_13 = 2131231125;

        public static int loading_big_16 = 2131231126;

        public static int loading_big_19 = 2131231127;

        public static int logo = 2131231130;

        public static int rectangle_snail_bar = 2131231273;

        public static int snail_1 = 2131231300;

        public static int snail_2 = 2131231301;

        public static int snail_3 = 2131231302;

        public static int snail_4 = 2131231303;

        public static int snail_5 = 2131231304;

        private drawable() {
        }
    }

    public static final class string {

        public static int accessibility_description = 2131951647;

        private string() {
        }
    }

    public static final class color {

        public static int standard_dialog_title = 2131100473;

        public static int standard_dialog_content = 2131100471;

        public static int standard_dialog_confirm = 2131100470;

        public static int standard_dialog_cancel = 2131100469;

        public static int standard_dialog_line = 2131100472;

        public static int switch_bt = 2131100474;

        public static int switch_bt_bg = 2131100475;

        public static int switch_bt_shadow = 2131100477;

        public static int switch_bt_check = 2131100476;

        public static int switch_bt_uncheck = 2131100478;

        public static int pull_refresh_layout_bg = 2131100458;

        public static int load_more_text = 2131099823;

        private color() {
        }
    }

    public static final class style {

        public static int BaseDialog = 2132017442;

        public static int AnimBottom = 2132017154;

        public static int AnimRight = 2132017155;

        public static int FullDialog = 2132017484;

        private style() {
        }
    }

    public static final class styleable {

        public static int[] FitsWindowsLayout;

        public static int FitsWindowsLayout_navigation_bar_color;

        public static int FitsWindowsLayout_navigation_bar_fits;

        public static int FitsWindowsLayout_navigation_bar_light;

        public static int FitsWindowsLayout_status_bar_color;

        public static int FitsWindowsLayout_status_bar_fits;

        public static int FitsWindowsLayout_status_bar_light;

        private styleable() {
        }

        static {
            FitsWindowsLayout = new int[]{attr.navigation_bar_color, attr.navigation_bar_fits, attr.navigation_bar_light, attr.status_bar_color, attr.status_bar_fits, attr.status_bar_light};
            FitsWindowsLayout_navigation_bar_color = 0;
            FitsWindowsLayout_navigation_bar_fits = 1;
            FitsWindowsLayout_navigation_bar_light = 2;
            FitsWindowsLayout_status_bar_color = 3;
            FitsWindowsLayout_status_bar_fits = 4;
            FitsWindowsLayout_status_bar_light = 5;
        }
    }

    public static final class xml {

        public static int ad_skip_service_config = 2132148224;

        public static int file_provider_paths = 2132148227;

        private xml() {
        }
    }
}
