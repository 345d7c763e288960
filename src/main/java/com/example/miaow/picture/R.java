package com.example.miaow.picture;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int oval_solid_black_stroke1_white = 2131231220;

    public static int oval_solid_black_stroke2_white = 2131231221;

    public static int oval_solid_blue_stroke1_white = 2131231222;

    public static int oval_solid_blue_stroke2_white = 2131231223;

    public static int oval_solid_green_stroke1_white = 2131231224;

    public static int oval_solid_green_stroke2_white = 2131231225;

    public static int oval_solid_purple_stroke1_white = 2131231226;

    public static int oval_solid_purple_stroke2_white = 2131231227;

    public static int oval_solid_red_stroke1_white = 2131231228;

    public static int oval_solid_red_stroke2_white = 2131231229;

    public static int oval_solid_white_stroke1_white = 2131231230;

    public static int oval_solid_white_stroke2_white = 2131231231;

    public static int oval_solid_yellow_stroke1_white = 2131231232;

    public static int oval_solid_yellow_stroke2_white = 2131231233;

    public static int p_close = 2131231234;

    public static int pc_right = 2131231244;

    public static int pc_rotate = 2131231245;

    public static int pe_bin = 2131231246;

    public static int pe_clip = 2131231247;

    public static int pe_draw_line_checked = 2131231248;

    public static int pe_draw_line_unchecked = 2131231249;

    public static int pe_mosaic_checked = 2131231250;

    public static int pe_mosaic_unchecked = 2131231251;

    public static int pe_retake = 2131231252;

    public static int pe_revoke = 2131231253;

    public static int pe_sticker = 2131231254;

    public static int pe_text = 2131231255;

    public static int ps_arrow_down = 2131231262;

    public static int ps_arrow_left = 2131231263;

    public static int ps_arrow_up = 2131231264;

    public static int ps_box_normal = 2131231265;

    public static int ps_box_selected = 2131231266;

    public static int ps_camera = 2131231267;

    public static int ps_right = 2131231268;

    public static int rectangle_solid_gray777_corners15 = 2131231274;

    public static int rectangle_solid_gray_corners3 = 2131231275;

    public static int rectangle_solid_green_corners3 = 2131231276;

    public static int rectangle_solid_transparent_stroke3_green = 2131231277;

    public static int selector_as_bucket = 2131231284;

    public static int selector_as_right = 2131231285;

    public static int selector_btn_config = 2131231286;

    public static int selector_draw_line = 2131231287;

    public static int selector_mosaic = 2131231288;

    public static int selector_oval_black = 2131231289;

    public static int selector_oval_blue = 2131231290;

    public static int selector_oval_green = 2131231291;

    public static int selector_oval_purple = 2131231292;

    public static int selector_oval_red = 2131231293;

    public static int selector_oval_white = 2131231294;

    public static int selector_oval_yellow = 2131231295;

    private drawable() {
    }
  }

  public static final class id {
    public static int album = 2131427411;

    public static int album_box = 2131427412;

    public static int album_name = 2131427413;

    public static int back = 2131427432;

    public static int black = 2131427446;

    public static int blue = 2131427448;

    public static int cancel = 2131427479;

    public static int clip = 2131427518;

    public static int color_bar = 2131427530;

    public static int color_undo = 2131427531;

    public static int complete = 2131427533;

    public static int config = 2131427536;

    public static int confirm = 2131427537;

    public static int dim = 2131427589;

    public static int edit_text = 2131427627;

    public static int editor = 2131427629;

    public static int graffiti = 2131427786;

    public static int green = 2131427789;

    public static int image = 2131427827;

    public static int list = 2131427868;

    public static int mosaic = 2131427932;

    public static int mosaic_undo = 2131427933;

    public static int name = 2131427964;

    public static int nav_bar = 2131427965;

    public static int original = 2131428002;

    public static int original_box = 2131428003;

    public static int photo = 2131428029;

    public static int pic_editor = 2131428031;

    public static int pic_preview = 2131428032;

    public static int preview = 2131428054;

    public static int progress = 2131428056;

    public static int purple = 2131428062;

    public static int red = 2131428074;

    public static int reset = 2131428081;

    public static int rotate = 2131428094;

    public static int screenshot = 2131428106;

    public static int select_box = 2131428139;

    public static int selected = 2131428144;

    public static int serial = 2131428147;

    public static int size = 2131428159;

    public static int sticker = 2131428202;

    public static int tab_bar = 2131428220;

    public static int tab_layout = 2131428221;

    public static int tag = 2131428222;

    public static int text = 2131428238;

    public static int text_back = 2131428252;

    public static int text_black = 2131428253;

    public static int text_blue = 2131428254;

    public static int text_color_bar = 2131428255;

    public static int text_finish = 2131428256;

    public static int text_green = 2131428257;

    public static int text_purple = 2131428261;

    public static int text_red = 2131428262;

    public static int text_white = 2131428263;

    public static int text_yellow = 2131428264;

    public static int title = 2131428293;

    public static int title_bar = 2131428296;

    public static int tool_bar = 2131428305;

    public static int viewpager2 = 2131428408;

    public static int white = 2131428422;

    public static int yellow = 2131428433;

    private id() {
    }
  }

  public static final class layout {
    public static int picture_album_item = 2131624134;

    public static int picture_album_popup_window = 2131624135;

    public static int picture_clip_dialog = 2131624136;

    public static int picture_editor_dialog = 2131624137;

    public static int picture_preview_dialog = 2131624138;

    public static int picture_preview_item = 2131624139;

    public static int picture_preview_tab = 2131624140;

    public static int picture_selector_dialog = 2131624141;

    public static int picture_selector_item = 2131624142;

    public static int picture_text_dialog = 2131624143;

    public static int view_slide_photo = 2131624166;

    private layout() {
    }
  }

  public static final class style {
    public static int Theme_Wan = 2132017824;

    private style() {
    }
  }
}
