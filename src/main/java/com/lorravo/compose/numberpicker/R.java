package com.lorravo.compose.numberpicker;

public final class R {

  private R() {
  }

  public static final class color {

    public static int vector_tint_color;

    public static int vector_tint_theme_color;

    private color() {
    }

    static {
      vector_tint_color = 2131100503;
      vector_tint_theme_color = 2131100504;
    }
  }

  public static final class id {

    public static int accessibility_custom_action_0;

    public static int accessibility_custom_action_1;

    public static int accessibility_custom_action_10;

    public static int accessibility_custom_action_11;

    public static int accessibility_custom_action_12;

    public static int accessibility_custom_action_13;

    public static int accessibility_custom_action_14;

    public static int accessibility_custom_action_15;

    public static int accessibility_custom_action_16;

    public static int accessibility_custom_action_17;

    public static int accessibility_custom_action_18;

    public static int accessibility_custom_action_19;

    public static int accessibility_custom_action_2;

    public static int accessibility_custom_action_20;

    public static int accessibility_custom_action_21;

    public static int accessibility_custom_action_22;

    public static int accessibility_custom_action_23;

    public static int accessibility_custom_action_24;

    public static int accessibility_custom_action_25;

    public static int accessibility_custom_action_26;

    public static int accessibility_custom_action_27;

    public static int accessibility_custom_action_28;

    public static int accessibility_custom_action_29;

    public static int accessibility_custom_action_3;

    public static int accessibility_custom_action_30;

    public static int accessibility_custom_action_31;

    public static int accessibility_custom_action_4;

    public static int accessibility_custom_action_5;

    public static int accessibility_custom_action_6;

    public static int accessibility_custom_action_7;

    public static int accessibility_custom_action_8;

    public static int accessibility_custom_action_9;

    public static int androidx_compose_ui_view_composition_context;

    public static int compose_view_saveable_id_tag;

    public static int hide_in_inspector_tag;

    public static int inspection_slot_table_set;

    public static int wrapped_composition_tag;

    private id() {
    }

    static {
      accessibility_custom_action_0 = 2131427347;
      accessibility_custom_action_1 = 2131427348;
      accessibility_custom_action_10 = 2131427349;
      accessibility_custom_action_11 = 2131427350;
      accessibility_custom_action_12 = 2131427351;
      accessibility_custom_action_13 = 2131427352;
      accessibility_custom_action_14 = 2131427353;
      accessibility_custom_action_15 = 2131427354;
      accessibility_custom_action_16 = 2131427355;
      accessibility_custom_action_17 = 2131427356;
      accessibility_custom_action_18 = 2131427357;
      accessibility_custom_action_19 = 2131427358;
      accessibility_custom_action_2 = 2131427359;
      accessibility_custom_action_20 = 2131427360;
      accessibility_custom_action_21 = 2131427361;
      accessibility_custom_action_22 = 2131427362;
      accessibility_custom_action_23 = 2131427363;
      accessibility_custom_action_24 = 2131427364;
      accessibility_custom_action_25 = 2131427365;
      accessibility_custom_action_26 = 2131427366;
      accessibility_custom_action_27 = 2131427367;
      accessibility_custom_action_28 = 2131427368;
      accessibility_custom_action_29 = 2131427369;
      accessibility_custom_action_3 = 2131427370;
      accessibility_custom_action_30 = 2131427371;
      accessibility_custom_action_31 = 2131427372;
      accessibility_custom_action_4 = 2131427373;
      accessibility_custom_action_5 = 2131427374;
      accessibility_custom_action_6 = 2131427375;
      accessibility_custom_action_7 = 2131427376;
      accessibility_custom_action_8 = 2131427377;
      accessibility_custom_action_9 = 2131427378;
      androidx_compose_ui_view_composition_context = 2131427418;
      compose_view_saveable_id_tag = 2131427534;
      hide_in_inspector_tag = 2131427811;
      inspection_slot_table_set = 2131427833;
      wrapped_composition_tag = 2131428429;
    }
  }

  public static final class string {

    public static int close_drawer;

    public static int close_sheet;

    public static int default_error_message;

    public static int default_popup_window_title;

    public static int dropdown_menu;

    public static int in_progress;

    public static int indeterminate;

    public static int navigation_menu;

    public static int not_selected;

    public static int selected;

    public static int tab;

    public static int template_percent;

    private string() {
    }

    static {
      close_drawer = 2131951683;
      close_sheet = 2131951684;
      default_error_message = 2131951710;
      default_popup_window_title = 2131951711;
      dropdown_menu = 2131951716;
      in_progress = 2131951787;
      indeterminate = 2131951788;
      navigation_menu = 2131951967;
      not_selected = 2131951972;
      selected = 2131952000;
      tab = 2131952017;
      template_percent = 2131952019;
    }
  }

  public static final class style {

    public static int DialogWindowTheme;

    private style() {
    }

    static {
      DialogWindowTheme = 2132017447;
    }
  }
}
