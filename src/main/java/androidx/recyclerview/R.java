package androidx.recyclerview;

public final class R {

  private R() {
  }

  public static final class dimen {

    public static int fastscroll_default_thickness;

    public static int fastscroll_margin;

    public static int fastscroll_minimum_range;

    public static int item_touch_helper_max_drag_scroll_per_frame;

    public static int item_touch_helper_swipe_escape_max_velocity;

    public static int item_touch_helper_swipe_escape_velocity;

    private dimen() {
    }

    static {
      fastscroll_default_thickness = 2131165766;
      fastscroll_margin = 2131165767;
      fastscroll_minimum_range = 2131165768;
      item_touch_helper_max_drag_scroll_per_frame = 2131165780;
      item_touch_helper_swipe_escape_max_velocity = 2131165781;
      item_touch_helper_swipe_escape_velocity = 2131165782;
    }
  }

  public static final class attr {

    public static int fastScrollEnabled;

    public static int fastScrollHorizontalThumbDrawable;

    public static int fastScrollHorizontalTrackDrawable;

    public static int fastScrollVerticalThumbDrawable;

    public static int fastScrollVerticalTrackDrawable;

    public static int layoutManager;

    public static int recyclerViewStyle;

    public static int reverseLayout;

    public static int spanCount;

    public static int stackFromEnd;

    private attr() {
    }

    static {
      fastScrollEnabled = 2130772663;
      fastScrollHorizontalThumbDrawable = 2130772666;
      fastScrollHorizontalTrackDrawable = 2130772667;
      fastScrollVerticalThumbDrawable = 2130772664;
      fastScrollVerticalTrackDrawable = 2130772665;
      layoutManager = 2130772659;
      recyclerViewStyle = 2130772658;
      reverseLayout = 2130772661;
      spanCount = 2130772660;
      stackFromEnd = 2130772662;
    }
  }

  public static final class id {

    public static int item_touch_helper_previous_elevation;

    private id() {
    }

    static {
      item_touch_helper_previous_elevation = 2131427839;
    }
  }

  public static final class styleable {

    public static int RecyclerView_android_clipToPadding;

    public static int RecyclerView_android_descendantFocusability;

    public static int RecyclerView_android_orientation;

    public static int RecyclerView_fastScrollEnabled;

    public static int RecyclerView_fastScrollHorizontalThumbDrawable;

    public static int RecyclerView_fastScrollHorizontalTrackDrawable;

    public static int RecyclerView_fastScrollVerticalThumbDrawable;

    public static int RecyclerView_fastScrollVerticalTrackDrawable;

    public static int RecyclerView_layoutManager;

    public static int RecyclerView_reverseLayout;

    public static int RecyclerView_spanCount;

    public static int RecyclerView_stackFromEnd;

    public static int[] RecyclerView;

    private styleable() {
    }

    static {
      RecyclerView_android_orientation = 0;
      RecyclerView_android_clipToPadding = 1;
      RecyclerView_android_descendantFocusability = 2;
      RecyclerView_fastScrollEnabled = 7;
      RecyclerView_fastScrollHorizontalThumbDrawable = 10;
      RecyclerView_fastScrollHorizontalTrackDrawable = 11;
      RecyclerView_fastScrollVerticalThumbDrawable = 8;
      RecyclerView_fastScrollVerticalTrackDrawable = 9;
      RecyclerView_layoutManager = 3;
      RecyclerView_reverseLayout = 5;
      RecyclerView_spanCount = 4;
      RecyclerView_stackFromEnd = 6;
      RecyclerView = new int[]{16842948, 16842987, 16842993, 2130772659, 2130772660, 2130772661, 2130772662, 2130772663, 2130772664, 2130772665, 2130772666, 2130772667};
    }
  }
}
