package com.obmeren.cameraz;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static int album_drawable;

    public static int album_drawable_ic_disable;

    public static int album_drawable_ic_normal;

    public static int ic_scan_line_blue;

    public static int ic_scan_line_green;

    public static int ic_scan_line_red;

    public static int shot;

    public static int torch_drawable;

    public static int torch_on_drawable;

    public static int torch_on_pressed_drawable;

    private drawable() {
    }

    static {
      album_drawable = 2131230855;
      album_drawable_ic_disable = 2131230856;
      album_drawable_ic_normal = 2131230857;
      ic_scan_line_blue = 2131231106;
      ic_scan_line_green = 2131231107;
      ic_scan_line_red = 2131231108;
      shot = 2131231299;
      torch_drawable = 2131231319;
      torch_on_drawable = 2131231320;
      torch_on_pressed_drawable = 2131231321;
    }
  }

  public static final class id {

    public static int blue;

    public static int control_panel;

    public static int control_panel_layout;

    public static int ellipse;

    public static int green;

    public static int iv_album;

    public static int iv_shot;

    public static int iv_torch;

    public static int menu_line;

    public static int rect;

    public static int red;

    public static int surface_texture;

    public static int surface_view;

    private id() {
    }

    static {
      blue = 2131427448;
      control_panel = 2131427547;
      control_panel_layout = 2131427548;
      ellipse = 2131427631;
      green = 2131427789;
      iv_album = 2131427842;
      iv_shot = 2131427846;
      iv_torch = 2131427847;
      menu_line = 2131427916;
      rect = 2131428071;
      red = 2131428074;
      surface_texture = 2131428209;
      surface_view = 2131428210;
    }
  }

  public static final class attr {

    public static int autoZoom;

    public static int displayArea;

    public static int draggable;

    public static int pinchToZoom;

    public static int radius;

    public static int speed;

    public static int starCount;

    public static int starSize;

    public static int type;

    public static int viewMode;

    private attr() {
    }

    static {
      autoZoom = 2130968664;
      displayArea = 2130968973;
      draggable = 2130968986;
      pinchToZoom = 2130969491;
      radius = 2130969524;
      speed = 2130969640;
      starCount = 2130969650;
      starSize = 2130969651;
      type = 2130969864;
      viewMode = 2130969876;
    }
  }

  public static final class layout {

    public static int camera_component_control;

    private layout() {
    }

    static {
      camera_component_control = 2131623991;
    }
  }



  public static final class styleable {

    public static int CameraView_autoZoom;

    public static int CameraView_draggable;

    public static int CameraView_pinchToZoom;

    public static int CameraView_radius;

    public static int CameraView_viewMode;

    public static int[] CameraView;

    public static int LineScanView_speed;

    public static int LineScanView_type;

    public static int[] LineScanView;

    public static int StarScanView_displayArea;

    public static int StarScanView_starCount;

    public static int StarScanView_starSize;

    public static int[] StarScanView;

    private styleable() {
    }

    static {
      CameraView_autoZoom = 0;
      CameraView_draggable = 1;
      CameraView_pinchToZoom = 2;
      CameraView_radius = 3;
      CameraView_viewMode = 4;
      CameraView = new int[] {
          2130968664,
          2130968986,
          2130969491,
          2130969524,
          2130969876
      };
      LineScanView_speed = 0;
      LineScanView_type = 1;
      LineScanView = new int[] {
          2130969640,
          2130969864
      };
      StarScanView_displayArea = 0;
      StarScanView_starCount = 1;
      StarScanView_starSize = 2;
      StarScanView = new int[] {
          2130968973,
          2130969650,
          2130969651
      };
    }
  }
}
