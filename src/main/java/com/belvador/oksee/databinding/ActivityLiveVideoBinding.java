/*
 * Turns the activity_live_video layout into a typed set of view references, one public final field
 * per required child id plus a private root. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up each id in a fixed order and calls the private
 * constructor only when every lookup succeeds. If any id is absent, bind stops at the first
 * missing one and throws a NullPointerException naming that resource, so callers never receive a
 * binding with an unset field.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;
import com.belvador.oksee.video.ui.rocker.RockerView;
import com.belvador.oksee.video.ui.status.VideoStatusView;
import com.belvador.oksee.video.ui.zoom.ChangeVideoZoomView;

/**
 * Every public field is final and assigned exactly once in the private constructor, and bind never
 * passes null, so a binding a caller holds has all of its views present. Many fields come in pairs
 * whose names differ only by "Land", and bind requires both members of each pair.
 */
public final class ActivityLiveVideoBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the inflated root to that type.
   * Callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChangeVideoZoomView changeVideoZoom;

  @NonNull
  public final ImageView deviceSetting;

  @NonNull
  public final ImageView lightBtn;

  @NonNull
  public final ConstraintLayout newOperationContainer;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * changing this field's visibility changes several views at once, not just itself. The same
   * holds for the other Group fields.
   */
  @NonNull
  public final Group recordTimeGroup;

  /**
   * Plain View fields such as this one expose only base View methods, because bind looks them up
   * as View and does not cast them further.
   */
  @NonNull
  public final View recordTimePoint;

  @NonNull
  public final View recordTimeRoot;

  @NonNull
  public final TextView recordTimeTv;

  @NonNull
  public final ImageView videoBackIv;

  @NonNull
  public final ImageView videoBackLandIv;

  @NonNull
  public final ImageView videoBottomTabBg;

  @NonNull
  public final View videoBottomTabRoot;

  @NonNull
  public final TextView videoCloud;

  @NonNull
  public final TextView videoCollectBtn;

  @NonNull
  public final TextView videoCurrZoomRatioBtn;

  @NonNull
  public final Group videoLandBottomGroup;

  @NonNull
  public final View videoLandBottomRoot;

  /**
   * One of two RockerView fields, the other being videoRockerView, and bind requires both to be
   * found before a binding is built.
   */
  @NonNull
  public final RockerView videoLandRockerView;

  @NonNull
  public final ConstraintLayout videoLandZTopRoot;

  @NonNull
  public final TextView videoMoreBtn;

  @NonNull
  public final ConstraintLayout videoOperationRoot;

  @NonNull
  public final TextView videoRateLandTv;

  @NonNull
  public final TextView videoRateTv;

  @NonNull
  public final ImageView videoRecordBtn;

  @NonNull
  public final ImageView videoRecordLandBtn;

  @NonNull
  public final TextView videoRecordingAudioDesc;

  @NonNull
  public final FrameLayout videoRenderRoot;

  @NonNull
  public final TextView videoRestorationBtn;

  @NonNull
  public final ImageView videoRockerDown;

  @NonNull
  public final ImageView videoRockerLandDown;

  @NonNull
  public final ImageView videoRockerLandLeft;

  @NonNull
  public final ImageView videoRockerLandRight;

  @NonNull
  public final ImageView videoRockerLandUp;

  @NonNull
  public final ImageView videoRockerLeft;

  @NonNull
  public final ImageView videoRockerRight;

  @NonNull
  public final ImageView videoRockerUp;

  @NonNull
  public final RockerView videoRockerView;

  @NonNull
  public final ImageView videoScreenModeIv;

  @NonNull
  public final ImageView videoScreenShotBtn;

  @NonNull
  public final ImageView videoScreenShotLandBtn;

  @NonNull
  public final TextView videoSoundBtn;

  @NonNull
  public final ImageView videoSoundLandBtn;

  @NonNull
  public final VideoStatusView videoStatusView;

  @NonNull
  public final TextView videoSwitchResolutionBtn;

  @NonNull
  public final TextView videoSwitchResolutionLandBtn;

  /**
   * Shares Group behaviour with videoTitleLandGroup: hiding one Group leaves the views referenced
   * only by the other untouched.
   */
  @NonNull
  public final Group videoTitleGroup;

  @NonNull
  public final Group videoTitleLandGroup;

  @NonNull
  public final View videoTitleLandRoot;

  @NonNull
  public final TextView videoTitleLandTv;

  @NonNull
  public final View videoTitleRoot;

  @NonNull
  public final TextView videoTitleTv;

  @NonNull
  public final ImageView videoToggleFullScreenBtn;

  @NonNull
  public final ImageView videoVoiceBtn;

  @NonNull
  public final ImageView videoVoiceLandBtn;

  @NonNull
  public final TextView videoWatchBack;

  @NonNull
  public final TextView videoZoomBtn;

  /**
   * Private, so bind is the only way to build an instance, which keeps the rule that a binding
   * exists only when every view was found. Most parameters share types with their neighbours, such
   * as many ImageView and TextView parameters in a row. Swapping two arguments in the bind call
   * would still compile and would bind the wrong views.
   */
  private ActivityLiveVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChangeVideoZoomView changeVideoZoom, @NonNull ImageView deviceSetting,
      @NonNull ImageView lightBtn, @NonNull ConstraintLayout newOperationContainer,
      @NonNull Group recordTimeGroup, @NonNull View recordTimePoint, @NonNull View recordTimeRoot,
      @NonNull TextView recordTimeTv, @NonNull ImageView videoBackIv,
      @NonNull ImageView videoBackLandIv, @NonNull ImageView videoBottomTabBg,
      @NonNull View videoBottomTabRoot, @NonNull TextView videoCloud,
      @NonNull TextView videoCollectBtn, @NonNull TextView videoCurrZoomRatioBtn,
      @NonNull Group videoLandBottomGroup, @NonNull View videoLandBottomRoot,
      @NonNull RockerView videoLandRockerView, @NonNull ConstraintLayout videoLandZTopRoot,
      @NonNull TextView videoMoreBtn, @NonNull ConstraintLayout videoOperationRoot,
      @NonNull TextView videoRateLandTv, @NonNull TextView videoRateTv,
      @NonNull ImageView videoRecordBtn, @NonNull ImageView videoRecordLandBtn,
      @NonNull TextView videoRecordingAudioDesc, @NonNull FrameLayout videoRenderRoot,
      @NonNull TextView videoRestorationBtn, @NonNull ImageView videoRockerDown,
      @NonNull ImageView videoRockerLandDown, @NonNull ImageView videoRockerLandLeft,
      @NonNull ImageView videoRockerLandRight, @NonNull ImageView videoRockerLandUp,
      @NonNull ImageView videoRockerLeft, @NonNull ImageView videoRockerRight,
      @NonNull ImageView videoRockerUp, @NonNull RockerView videoRockerView,
      @NonNull ImageView videoScreenModeIv, @NonNull ImageView videoScreenShotBtn,
      @NonNull ImageView videoScreenShotLandBtn, @NonNull TextView videoSoundBtn,
      @NonNull ImageView videoSoundLandBtn, @NonNull VideoStatusView videoStatusView,
      @NonNull TextView videoSwitchResolutionBtn, @NonNull TextView videoSwitchResolutionLandBtn,
      @NonNull Group videoTitleGroup, @NonNull Group videoTitleLandGroup,
      @NonNull View videoTitleLandRoot, @NonNull TextView videoTitleLandTv,
      @NonNull View videoTitleRoot, @NonNull TextView videoTitleTv,
      @NonNull ImageView videoToggleFullScreenBtn, @NonNull ImageView videoVoiceBtn,
      @NonNull ImageView videoVoiceLandBtn, @NonNull TextView videoWatchBack,
      @NonNull TextView videoZoomBtn) {
    // Plain field stores with no checks: the non-null guarantee comes entirely from the null tests
    // in bind that run before this constructor.
    this.rootView = rootView;
    this.changeVideoZoom = changeVideoZoom;
    this.deviceSetting = deviceSetting;
    this.lightBtn = lightBtn;
    this.newOperationContainer = newOperationContainer;
    this.recordTimeGroup = recordTimeGroup;
    this.recordTimePoint = recordTimePoint;
    this.recordTimeRoot = recordTimeRoot;
    this.recordTimeTv = recordTimeTv;
    this.videoBackIv = videoBackIv;
    this.videoBackLandIv = videoBackLandIv;
    this.videoBottomTabBg = videoBottomTabBg;
    this.videoBottomTabRoot = videoBottomTabRoot;
    this.videoCloud = videoCloud;
    this.videoCollectBtn = videoCollectBtn;
    this.videoCurrZoomRatioBtn = videoCurrZoomRatioBtn;
    this.videoLandBottomGroup = videoLandBottomGroup;
    this.videoLandBottomRoot = videoLandBottomRoot;
    this.videoLandRockerView = videoLandRockerView;
    this.videoLandZTopRoot = videoLandZTopRoot;
    this.videoMoreBtn = videoMoreBtn;
    this.videoOperationRoot = videoOperationRoot;
    this.videoRateLandTv = videoRateLandTv;
    this.videoRateTv = videoRateTv;
    this.videoRecordBtn = videoRecordBtn;
    this.videoRecordLandBtn = videoRecordLandBtn;
    this.videoRecordingAudioDesc = videoRecordingAudioDesc;
    this.videoRenderRoot = videoRenderRoot;
    this.videoRestorationBtn = videoRestorationBtn;
    this.videoRockerDown = videoRockerDown;
    this.videoRockerLandDown = videoRockerLandDown;
    this.videoRockerLandLeft = videoRockerLandLeft;
    this.videoRockerLandRight = videoRockerLandRight;
    this.videoRockerLandUp = videoRockerLandUp;
    this.videoRockerLeft = videoRockerLeft;
    this.videoRockerRight = videoRockerRight;
    this.videoRockerUp = videoRockerUp;
    this.videoRockerView = videoRockerView;
    this.videoScreenModeIv = videoScreenModeIv;
    this.videoScreenShotBtn = videoScreenShotBtn;
    this.videoScreenShotLandBtn = videoScreenShotLandBtn;
    this.videoSoundBtn = videoSoundBtn;
    this.videoSoundLandBtn = videoSoundLandBtn;
    this.videoStatusView = videoStatusView;
    this.videoSwitchResolutionBtn = videoSwitchResolutionBtn;
    this.videoSwitchResolutionLandBtn = videoSwitchResolutionLandBtn;
    this.videoTitleGroup = videoTitleGroup;
    this.videoTitleLandGroup = videoTitleLandGroup;
    this.videoTitleLandRoot = videoTitleLandRoot;
    this.videoTitleLandTv = videoTitleLandTv;
    this.videoTitleRoot = videoTitleRoot;
    this.videoTitleTv = videoTitleTv;
    this.videoToggleFullScreenBtn = videoToggleFullScreenBtn;
    this.videoVoiceBtn = videoVoiceBtn;
    this.videoVoiceLandBtn = videoVoiceLandBtn;
    this.videoWatchBack = videoWatchBack;
    this.videoZoomBtn = videoZoomBtn;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers get
   * layout-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that was passed to bind, so a view inflated by inflate and set
    // as content can be found again from the binding.
    return rootView;
  }

  /**
   * Convenience form for a root with no parent, such as an activity content view. It delegates to
   * the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so those attributes are not applied when the view is built this way.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. Unlike LayoutInflater.inflate with attachToParent
   * true, this always returns the binding for the inflated root, never the parent.
   */
  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching even when the caller asked to attach. The parent is still
    // given so the root's layout_ attributes are resolved against it. Attaching is then done by
    // hand, which keeps the returned root equal to the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.activity_live_video, parent, false);
    // When attachToParent is true, parent must be non-null. A null parent here makes addView throw
    // a NullPointerException before bind runs.
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the layout params the inflater
      // built from the parent on the line above.
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing-view failure in bind leaves the root already
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only one produced by inflate, but
   * the root itself must be a ConstraintLayout for the final cast. Lookups run in the fixed field
   * order, and the first missing id ends the search, so later ids are never checked. If
   * deviceSetting and lightBtn were both absent, only deviceSetting would be named in the
   * exception.
   */
  @NonNull
  public static ActivityLiveVideoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, reported below.
    int id;
    // Every successful path returns from inside this block. Control reaches the statements after
    // it only through a break, and the id variable, declared outside, still holds the id of the
    // view that was not found.
    missingId: {
      // id is assigned before each lookup, never after, so at a break it always names the view
      // being searched for and not the previous, already-found one.
      id = R.id.changeVideoZoom;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id. Its result is assigned to the declared type, so a view with the right id but a
      // different class fails with a ClassCastException here, not with the missing-view message.
      ChangeVideoZoomView changeVideoZoom = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks out at once. The views already found in locals are dropped, and no
      // partly filled binding is created.
      if (changeVideoZoom == null) {
        break missingId;
      }

      // Each later step repeats the same three-part pattern: set id, look up, break on null.
      // Adding a view means adding one such step and a matching constructor argument in the same
      // position.
      id = R.id.deviceSetting;
      ImageView deviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetting == null) {
        break missingId;
      }

      id = R.id.lightBtn;
      ImageView lightBtn = ViewBindings.findChildViewById(rootView, id);
      if (lightBtn == null) {
        break missingId;
      }

      id = R.id.newOperationContainer;
      ConstraintLayout newOperationContainer = ViewBindings.findChildViewById(rootView, id);
      if (newOperationContainer == null) {
        break missingId;
      }

      id = R.id.recordTimeGroup;
      Group recordTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeGroup == null) {
        break missingId;
      }

      id = R.id.recordTimePoint;
      View recordTimePoint = ViewBindings.findChildViewById(rootView, id);
      if (recordTimePoint == null) {
        break missingId;
      }

      id = R.id.recordTimeRoot;
      View recordTimeRoot = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeRoot == null) {
        break missingId;
      }

      id = R.id.recordTimeTv;
      TextView recordTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeTv == null) {
        break missingId;
      }

      id = R.id.videoBackIv;
      ImageView videoBackIv = ViewBindings.findChildViewById(rootView, id);
      if (videoBackIv == null) {
        break missingId;
      }

      id = R.id.videoBackLandIv;
      ImageView videoBackLandIv = ViewBindings.findChildViewById(rootView, id);
      if (videoBackLandIv == null) {
        break missingId;
      }

      id = R.id.videoBottomTabBg;
      ImageView videoBottomTabBg = ViewBindings.findChildViewById(rootView, id);
      if (videoBottomTabBg == null) {
        break missingId;
      }

      id = R.id.videoBottomTabRoot;
      View videoBottomTabRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoBottomTabRoot == null) {
        break missingId;
      }

      id = R.id.videoCloud;
      TextView videoCloud = ViewBindings.findChildViewById(rootView, id);
      if (videoCloud == null) {
        break missingId;
      }

      id = R.id.videoCollectBtn;
      TextView videoCollectBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoCollectBtn == null) {
        break missingId;
      }

      id = R.id.videoCurrZoomRatioBtn;
      TextView videoCurrZoomRatioBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoCurrZoomRatioBtn == null) {
        break missingId;
      }

      id = R.id.videoLandBottomGroup;
      Group videoLandBottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoLandBottomGroup == null) {
        break missingId;
      }

      id = R.id.videoLandBottomRoot;
      View videoLandBottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoLandBottomRoot == null) {
        break missingId;
      }

      // RockerView and the other custom types are looked up the same way as framework views. Only
      // the declared type of the local decides which cast is applied.
      id = R.id.videoLandRockerView;
      RockerView videoLandRockerView = ViewBindings.findChildViewById(rootView, id);
      if (videoLandRockerView == null) {
        break missingId;
      }

      id = R.id.videoLandZTopRoot;
      ConstraintLayout videoLandZTopRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoLandZTopRoot == null) {
        break missingId;
      }

      id = R.id.videoMoreBtn;
      TextView videoMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoMoreBtn == null) {
        break missingId;
      }

      id = R.id.videoOperationRoot;
      ConstraintLayout videoOperationRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoOperationRoot == null) {
        break missingId;
      }

      id = R.id.videoRateLandTv;
      TextView videoRateLandTv = ViewBindings.findChildViewById(rootView, id);
      if (videoRateLandTv == null) {
        break missingId;
      }

      id = R.id.videoRateTv;
      TextView videoRateTv = ViewBindings.findChildViewById(rootView, id);
      if (videoRateTv == null) {
        break missingId;
      }

      id = R.id.videoRecordBtn;
      ImageView videoRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordBtn == null) {
        break missingId;
      }

      id = R.id.videoRecordLandBtn;
      ImageView videoRecordLandBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordLandBtn == null) {
        break missingId;
      }

      id = R.id.videoRecordingAudioDesc;
      TextView videoRecordingAudioDesc = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordingAudioDesc == null) {
        break missingId;
      }

      id = R.id.videoRenderRoot;
      // videoRenderRoot is the only FrameLayout in the set, so a view with this id must be a
      // FrameLayout or a subclass of it. Otherwise the assignment throws.
      FrameLayout videoRenderRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoRenderRoot == null) {
        break missingId;
      }

      id = R.id.videoRestorationBtn;
      TextView videoRestorationBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoRestorationBtn == null) {
        break missingId;
      }

      id = R.id.videoRockerDown;
      ImageView videoRockerDown = ViewBindings.findChildViewById(rootView, id);
      if (videoRockerDown == null) {
        break missingId;
      }

      id = R.id.videoRockerLandDown;
      ImageView videoRockerLandDown = ViewBindings.findChildViewById(rootView, id);
      if (videoRockerLandDown == null) {
        break missingId;
      }

      id = R.id.videoRockerLandLeft;
      ImageView videoRockerLandLeft = ViewBindings.findChildViewById(rootView, id);
      if (videoRockerLandLeft == null) {
        break missingId;
      }

      id = R.id.videoRockerLandRight;
      ImageView videoRockerLandRight = ViewBindings.findChildViewById(rootView, id);
      if (videoRockerLandRight == null) {
        break missingId;
      }

      id = R.id.videoRockerLandUp;
      ImageView videoRockerLandUp = ViewBindings.findChildViewById(rootView, id);
      if (videoRockerLandUp == null) {
        break missingId;
      }

      id = R.id.videoRockerLeft;
      ImageView videoRockerLeft = ViewBindings.findChildViewById(rootView, id);
      if (videoRockerLeft == null) {
        break missingId;
      }

      id = R.id.videoRockerRight;
      ImageView videoRockerRight = ViewBindings.findChildViewById(rootView, id);
      if (videoRockerRight == null) {
        break missingId;
      }

      id = R.id.videoRockerUp;
      ImageView videoRockerUp = ViewBindings.findChildViewById(rootView, id);
      if (videoRockerUp == null) {
        break missingId;
      }

      id = R.id.videoRockerView;
      RockerView videoRockerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRockerView == null) {
        break missingId;
      }

      id = R.id.videoScreenModeIv;
      ImageView videoScreenModeIv = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenModeIv == null) {
        break missingId;
      }

      id = R.id.videoScreenShotBtn;
      ImageView videoScreenShotBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenShotBtn == null) {
        break missingId;
      }

      id = R.id.videoScreenShotLandBtn;
      ImageView videoScreenShotLandBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenShotLandBtn == null) {
        break missingId;
      }

      id = R.id.videoSoundBtn;
      TextView videoSoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoSoundBtn == null) {
        break missingId;
      }

      id = R.id.videoSoundLandBtn;
      ImageView videoSoundLandBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoSoundLandBtn == null) {
        break missingId;
      }

      id = R.id.videoStatusView;
      // VideoStatusView is matched by id like the rest. Its own construction happened during
      // inflation, before bind runs, so bind does not depend on its internal state.
      VideoStatusView videoStatusView = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusView == null) {
        break missingId;
      }

      id = R.id.videoSwitchResolutionBtn;
      TextView videoSwitchResolutionBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitchResolutionBtn == null) {
        break missingId;
      }

      id = R.id.videoSwitchResolutionLandBtn;
      TextView videoSwitchResolutionLandBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitchResolutionLandBtn == null) {
        break missingId;
      }

      id = R.id.videoTitleGroup;
      Group videoTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleGroup == null) {
        break missingId;
      }

      id = R.id.videoTitleLandGroup;
      Group videoTitleLandGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleLandGroup == null) {
        break missingId;
      }

      id = R.id.videoTitleLandRoot;
      View videoTitleLandRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleLandRoot == null) {
        break missingId;
      }

      id = R.id.videoTitleLandTv;
      TextView videoTitleLandTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleLandTv == null) {
        break missingId;
      }

      id = R.id.videoTitleRoot;
      View videoTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleRoot == null) {
        break missingId;
      }

      id = R.id.videoTitleTv;
      TextView videoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTv == null) {
        break missingId;
      }

      id = R.id.videoToggleFullScreenBtn;
      ImageView videoToggleFullScreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoToggleFullScreenBtn == null) {
        break missingId;
      }

      id = R.id.videoVoiceBtn;
      ImageView videoVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoVoiceBtn == null) {
        break missingId;
      }

      id = R.id.videoVoiceLandBtn;
      ImageView videoVoiceLandBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoVoiceLandBtn == null) {
        break missingId;
      }

      id = R.id.videoWatchBack;
      TextView videoWatchBack = ViewBindings.findChildViewById(rootView, id);
      if (videoWatchBack == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, every local is non-null, and control falls through to the
      // constructor call.
      id = R.id.videoZoomBtn;
      TextView videoZoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoZoomBtn == null) {
        break missingId;
      }

      // The cast is the only check on the root's own type, and it runs after all lookups. A
      // non-ConstraintLayout root that contains every id therefore fails here with a
      // ClassCastException, not with the missing-view message.
      return new ActivityLiveVideoBinding((ConstraintLayout) rootView, changeVideoZoom,
          deviceSetting, lightBtn, newOperationContainer, recordTimeGroup, recordTimePoint,
          recordTimeRoot, recordTimeTv, videoBackIv, videoBackLandIv, videoBottomTabBg,
          videoBottomTabRoot, videoCloud, videoCollectBtn, videoCurrZoomRatioBtn,
          videoLandBottomGroup, videoLandBottomRoot, videoLandRockerView, videoLandZTopRoot,
          videoMoreBtn, videoOperationRoot, videoRateLandTv, videoRateTv, videoRecordBtn,
          videoRecordLandBtn, videoRecordingAudioDesc, videoRenderRoot, videoRestorationBtn,
          videoRockerDown, videoRockerLandDown, videoRockerLandLeft, videoRockerLandRight,
          videoRockerLandUp, videoRockerLeft, videoRockerRight, videoRockerUp, videoRockerView,
          videoScreenModeIv, videoScreenShotBtn, videoScreenShotLandBtn, videoSoundBtn,
          videoSoundLandBtn, videoStatusView, videoSwitchResolutionBtn,
          videoSwitchResolutionLandBtn, videoTitleGroup, videoTitleLandGroup, videoTitleLandRoot,
          videoTitleLandTv, videoTitleRoot, videoTitleTv, videoToggleFullScreenBtn, videoVoiceBtn,
          videoVoiceLandBtn, videoWatchBack, videoZoomBtn);
    }
    // getResourceName returns the full resource name in package:type/entry form, for example
    // <package>:id/deviceSetting when that view was the first one missing. An id the resources
    // cannot resolve would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used as the failure type, so code that calls bind or inflate and
    // wants to handle a layout mismatch must catch that exception type rather than one specific to
    // bindings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
