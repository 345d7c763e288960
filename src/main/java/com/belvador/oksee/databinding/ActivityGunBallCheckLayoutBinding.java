/*
 * Gives typed, non-null references to the views of the activity_gun_ball_check_layout layout,
 * whose root is a ConstraintLayout. An instance comes either from inflate, which inflates the
 * layout and hands the tree to bind, or from bind alone on a tree that is already inflated. bind
 * looks up all 25 child ids in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws, naming the first id it could not find. All fields are final and set once in
 * the private constructor, so a binding keeps pointing at the same views for its whole life.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevio.smarthome.viewer.ui.HmMagnifyingGlassView;
import com.evlevio.smarthome.viewer.ui.HmOriginImageView;
import com.belvador.oksee.R;

/**
 * One instance belongs to one inflated view tree, and a fresh tree needs a new call to bind. Its
 * public fields can be read directly, with no lookups after construction.
 */
public final class ActivityGunBallCheckLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the layout, handed out by getRoot. bind fills it by casting the view it
   * receives, so that view must be the ConstraintLayout root of this layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ballPicCl;

  @NonNull
  public final HmMagnifyingGlassView ballPicHmiv;

  @NonNull
  public final AppCompatImageView ballPicIv;

  @NonNull
  public final TextView ballPicTitleTxt;

  @NonNull
  public final TextView checkGunBallTitle;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView downloadPrompt;

  @NonNull
  public final ConstraintLayout gunBallLocationInitCl;

  @NonNull
  public final ConstraintLayout gunBallLocationSetCl;

  /**
   * gunBallSplitV and gunCameraSplitV are typed as plain View, so only View methods are reachable
   * without a cast.
   */
  @NonNull
  public final View gunBallSplitV;

  @NonNull
  public final View gunCameraSplitV;

  @NonNull
  public final ConstraintLayout gunDetailPicCl;

  /**
   * Has the same type as ballPicHmiv. Code that handles both magnifying views can treat them
   * alike, while gunPicIv is an HmOriginImageView.
   */
  @NonNull
  public final HmMagnifyingGlassView gunDetailPicIv;

  @NonNull
  public final TextView gunDetailPicTitleTxt;

  @NonNull
  public final TextView gunFirstTxt;

  @NonNull
  public final AppCompatImageView gunOneIv;

  @NonNull
  public final ConstraintLayout gunPicCl;

  @NonNull
  public final HmOriginImageView gunPicIv;

  @NonNull
  public final TextView gunPicTitleTxt;

  @NonNull
  public final AppCompatImageView gunTwoIv;

  @NonNull
  public final TextView gunTwoNameTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final ConstraintLayout switchGunCameraCl;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has returned a non-null view. Adding a view to the
   * layout means adding a field, a parameter here, an assignment and a lookup in bind, all in
   * matching order.
   */
  private ActivityGunBallCheckLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ballPicCl, @NonNull HmMagnifyingGlassView ballPicHmiv,
      @NonNull AppCompatImageView ballPicIv, @NonNull TextView ballPicTitleTxt,
      @NonNull TextView checkGunBallTitle, @NonNull TextView confirmBtn,
      @NonNull TextView downloadPrompt, @NonNull ConstraintLayout gunBallLocationInitCl,
      @NonNull ConstraintLayout gunBallLocationSetCl, @NonNull View gunBallSplitV,
      @NonNull View gunCameraSplitV, @NonNull ConstraintLayout gunDetailPicCl,
      @NonNull HmMagnifyingGlassView gunDetailPicIv, @NonNull TextView gunDetailPicTitleTxt,
      @NonNull TextView gunFirstTxt, @NonNull AppCompatImageView gunOneIv,
      @NonNull ConstraintLayout gunPicCl, @NonNull HmOriginImageView gunPicIv,
      @NonNull TextView gunPicTitleTxt, @NonNull AppCompatImageView gunTwoIv,
      @NonNull TextView gunTwoNameTv, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTv, @NonNull ConstraintLayout switchGunCameraCl,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ballPicCl = ballPicCl;
    this.ballPicHmiv = ballPicHmiv;
    this.ballPicIv = ballPicIv;
    this.ballPicTitleTxt = ballPicTitleTxt;
    this.checkGunBallTitle = checkGunBallTitle;
    this.confirmBtn = confirmBtn;
    this.downloadPrompt = downloadPrompt;
    this.gunBallLocationInitCl = gunBallLocationInitCl;
    this.gunBallLocationSetCl = gunBallLocationSetCl;
    this.gunBallSplitV = gunBallSplitV;
    this.gunCameraSplitV = gunCameraSplitV;
    this.gunDetailPicCl = gunDetailPicCl;
    this.gunDetailPicIv = gunDetailPicIv;
    this.gunDetailPicTitleTxt = gunDetailPicTitleTxt;
    this.gunFirstTxt = gunFirstTxt;
    this.gunOneIv = gunOneIv;
    this.gunPicCl = gunPicCl;
    this.gunPicIv = gunPicIv;
    this.gunPicTitleTxt = gunPicTitleTxt;
    this.gunTwoIv = gunTwoIv;
    this.gunTwoNameTv = gunTwoNameTv;
    this.progressBar = progressBar;
    this.progressTv = progressTv;
    this.switchGunCameraCl = switchGunCameraCl;
    this.title = title;
  }

  /**
   * Returns the same root that was passed to bind, typed as ConstraintLayout instead of the plain
   * View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Layout parameters on the XML root therefore
   * have no parent to resolve against.
   */
  @NonNull
  public static ActivityGunBallCheckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGunBallCheckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the parent only supplies layout parameters. Attaching is
    // done by the addView below, so the returned root is always the layout's own root and never
    // the parent.
    View root = inflater.inflate(R.layout.activity_gun_ball_check_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned binding points at views that are already
    // in the parent's hierarchy.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each id. The first lookup that returns null stops the
   * search, and later ids are not checked.
   */
  @NonNull
  public static ActivityGunBallCheckLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block has two exits. Falling through every check reaches the return, while any
    // break skips it and reaches the throw with id still holding the id that failed.
    missingId: {
      // The order of these lookups decides which id is reported. For example, if confirm_btn and
      // title are both missing, confirm_btn is reported, because it is checked sixth and title
      // last.
      id = R.id.ball_pic_cl;
      ConstraintLayout ballPicCl = ViewBindings.findChildViewById(rootView, id);
      if (ballPicCl == null) {
        break missingId;
      }

      id = R.id.ball_pic_hmiv;
      HmMagnifyingGlassView ballPicHmiv = ViewBindings.findChildViewById(rootView, id);
      if (ballPicHmiv == null) {
        break missingId;
      }

      id = R.id.ball_pic_iv;
      AppCompatImageView ballPicIv = ViewBindings.findChildViewById(rootView, id);
      if (ballPicIv == null) {
        break missingId;
      }

      id = R.id.ball_pic_title_txt;
      TextView ballPicTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (ballPicTitleTxt == null) {
        break missingId;
      }

      id = R.id.check_gun_ball_title;
      TextView checkGunBallTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkGunBallTitle == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.download_prompt;
      TextView downloadPrompt = ViewBindings.findChildViewById(rootView, id);
      if (downloadPrompt == null) {
        break missingId;
      }

      id = R.id.gun_ball_location_init_cl;
      // Two container layouts, one for the init stage and one for the set stage, are both
      // required. A layout variant that drops either one fails here, not later when the field is
      // used.
      ConstraintLayout gunBallLocationInitCl = ViewBindings.findChildViewById(rootView, id);
      if (gunBallLocationInitCl == null) {
        break missingId;
      }

      id = R.id.gun_ball_location_set_cl;
      ConstraintLayout gunBallLocationSetCl = ViewBindings.findChildViewById(rootView, id);
      if (gunBallLocationSetCl == null) {
        break missingId;
      }

      id = R.id.gun_ball_split_v;
      View gunBallSplitV = ViewBindings.findChildViewById(rootView, id);
      if (gunBallSplitV == null) {
        break missingId;
      }

      id = R.id.gun_camera_split_v;
      View gunCameraSplitV = ViewBindings.findChildViewById(rootView, id);
      if (gunCameraSplitV == null) {
        break missingId;
      }

      id = R.id.gun_detail_pic_cl;
      ConstraintLayout gunDetailPicCl = ViewBindings.findChildViewById(rootView, id);
      if (gunDetailPicCl == null) {
        break missingId;
      }

      id = R.id.gun_detail_pic_iv;
      HmMagnifyingGlassView gunDetailPicIv = ViewBindings.findChildViewById(rootView, id);
      if (gunDetailPicIv == null) {
        break missingId;
      }

      id = R.id.gun_detail_pic_title_txt;
      TextView gunDetailPicTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (gunDetailPicTitleTxt == null) {
        break missingId;
      }

      id = R.id.gun_first_txt;
      TextView gunFirstTxt = ViewBindings.findChildViewById(rootView, id);
      if (gunFirstTxt == null) {
        break missingId;
      }

      id = R.id.gun_one_iv;
      AppCompatImageView gunOneIv = ViewBindings.findChildViewById(rootView, id);
      if (gunOneIv == null) {
        break missingId;
      }

      id = R.id.gun_pic_cl;
      ConstraintLayout gunPicCl = ViewBindings.findChildViewById(rootView, id);
      if (gunPicCl == null) {
        break missingId;
      }

      id = R.id.gun_pic_iv;
      // The declared type must match the view class in the XML. A mismatch would fail when the
      // found view is assigned here, not at the null check.
      HmOriginImageView gunPicIv = ViewBindings.findChildViewById(rootView, id);
      if (gunPicIv == null) {
        break missingId;
      }

      id = R.id.gun_pic_title_txt;
      TextView gunPicTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (gunPicTitleTxt == null) {
        break missingId;
      }

      id = R.id.gun_two_iv;
      AppCompatImageView gunTwoIv = ViewBindings.findChildViewById(rootView, id);
      if (gunTwoIv == null) {
        break missingId;
      }

      id = R.id.gun_two_name_tv;
      TextView gunTwoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (gunTwoNameTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // A ProgressBar and its text view are looked up separately, so both are required even if a
      // screen shows only one.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.switch_gun_camera_cl;
      ConstraintLayout switchGunCameraCl = ViewBindings.findChildViewById(rootView, id);
      if (switchGunCameraCl == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root passed in is the ConstraintLayout from this layout. Calling bind
      // on the root of a different layout that happens to contain these ids would throw
      // ClassCastException here.
      return new ActivityGunBallCheckLayoutBinding((ConstraintLayout) rootView, ballPicCl,
          ballPicHmiv, ballPicIv, ballPicTitleTxt, checkGunBallTitle, confirmBtn, downloadPrompt,
          gunBallLocationInitCl, gunBallLocationSetCl, gunBallSplitV, gunCameraSplitV,
          gunDetailPicCl, gunDetailPicIv, gunDetailPicTitleTxt, gunFirstTxt, gunOneIv, gunPicCl,
          gunPicIv, gunPicTitleTxt, gunTwoIv, gunTwoNameTv, progressBar, progressTv,
          switchGunCameraCl, title);
    }
    // The full resource name reads as package:type/entry, e.g. "com.belvador.oksee:id/confirm_btn",
    // which names the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException at bind time, so a broken layout shows up
    // when the binding is created rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
