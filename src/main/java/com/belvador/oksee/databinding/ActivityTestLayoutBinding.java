/*
 * Binds the activity_test_layout layout and its sixteen required child views (six
 * ConstraintLayouts, five TextViews, three image views, one plain View and one button), each
 * reachable through a final field. inflate builds the tree and hands it to bind, which looks the
 * views up one by one in a fixed order and stops at the first id it cannot find, naming it in a
 * NullPointerException. Because the constructor is called only from bind, a returned instance
 * never holds a null view.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

public final class ActivityTestLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ballPicCl;

  @NonNull
  public final AppCompatImageView ballPicIv;

  @NonNull
  public final TextView ballPicTitleTxt;

  @NonNull
  public final TextView checkGunBallTitle;

  @NonNull
  public final ConstraintLayout gunBallLocationSetCl;

  /**
   * Typed as plain View, so any view class with this id satisfies bind, unlike the other fields,
   * whose lookups also require the right subclass.
   */
  @NonNull
  public final View gunCameraSplitV;

  @NonNull
  public final ConstraintLayout gunDetailPicCl;

  @NonNull
  public final TextView gunDetailPicTitleTxt;

  @NonNull
  public final TextView gunFirstTxt;

  @NonNull
  public final AppCompatImageView gunOneIv;

  @NonNull
  public final ConstraintLayout gunPicCl;

  @NonNull
  public final TextView gunPicTitleTxt;

  @NonNull
  public final AppCompatImageView gunTwoIv;

  @NonNull
  public final ConstraintLayout rootPicCl;

  @NonNull
  public final AppCompatButton startBtn;

  @NonNull
  public final ConstraintLayout switchGunCameraCl;

  /**
   * Takes the root followed by the sixteen children in the same order bind finds them; since
   * several parameters share a type, swapping two of them at the call would still compile.
   */
  private ActivityTestLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ballPicCl, @NonNull AppCompatImageView ballPicIv,
      @NonNull TextView ballPicTitleTxt, @NonNull TextView checkGunBallTitle,
      @NonNull ConstraintLayout gunBallLocationSetCl, @NonNull View gunCameraSplitV,
      @NonNull ConstraintLayout gunDetailPicCl, @NonNull TextView gunDetailPicTitleTxt,
      @NonNull TextView gunFirstTxt, @NonNull AppCompatImageView gunOneIv,
      @NonNull ConstraintLayout gunPicCl, @NonNull TextView gunPicTitleTxt,
      @NonNull AppCompatImageView gunTwoIv, @NonNull ConstraintLayout rootPicCl,
      @NonNull AppCompatButton startBtn, @NonNull ConstraintLayout switchGunCameraCl) {
    this.rootView = rootView;
    this.ballPicCl = ballPicCl;
    this.ballPicIv = ballPicIv;
    this.ballPicTitleTxt = ballPicTitleTxt;
    this.checkGunBallTitle = checkGunBallTitle;
    this.gunBallLocationSetCl = gunBallLocationSetCl;
    this.gunCameraSplitV = gunCameraSplitV;
    this.gunDetailPicCl = gunDetailPicCl;
    this.gunDetailPicTitleTxt = gunDetailPicTitleTxt;
    this.gunFirstTxt = gunFirstTxt;
    this.gunOneIv = gunOneIv;
    this.gunPicCl = gunPicCl;
    this.gunPicTitleTxt = gunPicTitleTxt;
    this.gunTwoIv = gunTwoIv;
    this.rootPicCl = rootPicCl;
    this.startBtn = startBtn;
    this.switchGunCameraCl = switchGunCameraCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating without a parent, so the root gets no parent layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands false to the inflater so that only the addView below attaches the view; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives all sixteen checks one throw site: each failed lookup breaks out
    // with id still set to the id just tried, and control falls through to the single throw after
    // the block.
    missingId: {
      id = R.id.ball_pic_cl;
      // findChildViewById yields null for an absent id; a present view of the wrong class throws
      // ClassCastException on assignment rather than breaking out.
      ConstraintLayout ballPicCl = ViewBindings.findChildViewById(rootView, id);
      if (ballPicCl == null) {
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

      id = R.id.gun_ball_location_set_cl;
      ConstraintLayout gunBallLocationSetCl = ViewBindings.findChildViewById(rootView, id);
      if (gunBallLocationSetCl == null) {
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

      id = R.id.root_pic_cl;
      ConstraintLayout rootPicCl = ViewBindings.findChildViewById(rootView, id);
      if (rootPicCl == null) {
        break missingId;
      }

      id = R.id.start_btn;
      AppCompatButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      // Last lookup; once switch_gun_camera_cl is found, the block can only exit through the
      // return below.
      id = R.id.switch_gun_camera_cl;
      ConstraintLayout switchGunCameraCl = ViewBindings.findChildViewById(rootView, id);
      if (switchGunCameraCl == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null; the cast needs the layout's top
      // view to be a ConstraintLayout, or it throws ClassCastException.
      return new ActivityTestLayoutBinding((ConstraintLayout) rootView, ballPicCl, ballPicIv,
          ballPicTitleTxt, checkGunBallTitle, gunBallLocationSetCl, gunCameraSplitV, gunDetailPicCl,
          gunDetailPicTitleTxt, gunFirstTxt, gunOneIv, gunPicCl, gunPicTitleTxt, gunTwoIv,
          rootPicCl, startBtn, switchGunCameraCl);
    }
    // Only the first missing view is named: if ball_pic_cl is present but ball_pic_iv is not, the
    // message carries the full resource name of ball_pic_iv, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
