/*
 * Binds the views of the collect_position_item_layout resource, whose IDs are written in camelCase
 * and match the field names exactly. The inflate overloads delegate to bind, which checks ten
 * child IDs in order. bind either returns a binding holding all of them or throws a
 * NullPointerException naming the first one missing. The presetImage field uses RoundedImageView
 * from an external image library rather than a platform widget.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belvador.oksee.R;

public final class CollectPositionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cruiseSelected;

  /**
   * Declared as plain View, as is watchRoot, so any view class carrying these IDs is accepted.
   */
  @NonNull
  public final View editClick;

  @NonNull
  public final ImageView editPresetIcon;

  @NonNull
  public final RoundedImageView presetImage;

  @NonNull
  public final TextView presetName;

  @NonNull
  public final Group watchBottomEditGroup;

  @NonNull
  public final ImageView watchEditIv;

  @NonNull
  public final TextView watchEditTv;

  @NonNull
  public final ImageView watchPosIcon;

  @NonNull
  public final View watchRoot;

  /**
   * Private; bind is the only caller, and it passes views in the same order as the fields are
   * declared.
   */
  private CollectPositionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cruiseSelected, @NonNull View editClick,
      @NonNull ImageView editPresetIcon, @NonNull RoundedImageView presetImage,
      @NonNull TextView presetName, @NonNull Group watchBottomEditGroup,
      @NonNull ImageView watchEditIv, @NonNull TextView watchEditTv,
      @NonNull ImageView watchPosIcon, @NonNull View watchRoot) {
    this.rootView = rootView;
    this.cruiseSelected = cruiseSelected;
    this.editClick = editClick;
    this.editPresetIcon = editPresetIcon;
    this.presetImage = presetImage;
    this.presetName = presetName;
    this.watchBottomEditGroup = watchBottomEditGroup;
    this.watchEditIv = watchEditIv;
    this.watchEditTv = watchEditTv;
    this.watchPosIcon = watchPosIcon;
    this.watchRoot = watchRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the item root is returned with no parent LayoutParams and
   * is not attached anywhere.
   */
  @NonNull
  public static CollectPositionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectPositionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root itself comes back; with a parent given, its
    // LayoutParams are still generated. Attaching only happens through the explicit addView below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.collect_position_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectPositionItemLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.cruiseSelected;
      ImageView cruiseSelected = ViewBindings.findChildViewById(rootView, id);
      if (cruiseSelected == null) {
        break missingId;
      }

      id = R.id.editClick;
      View editClick = ViewBindings.findChildViewById(rootView, id);
      if (editClick == null) {
        break missingId;
      }

      id = R.id.editPresetIcon;
      ImageView editPresetIcon = ViewBindings.findChildViewById(rootView, id);
      if (editPresetIcon == null) {
        break missingId;
      }

      id = R.id.presetImage;
      // A found view that is not a RoundedImageView throws ClassCastException at this assignment
      // instead of being reported as missing.
      RoundedImageView presetImage = ViewBindings.findChildViewById(rootView, id);
      if (presetImage == null) {
        break missingId;
      }

      id = R.id.presetName;
      TextView presetName = ViewBindings.findChildViewById(rootView, id);
      if (presetName == null) {
        break missingId;
      }

      id = R.id.watchBottomEditGroup;
      Group watchBottomEditGroup = ViewBindings.findChildViewById(rootView, id);
      if (watchBottomEditGroup == null) {
        break missingId;
      }

      id = R.id.watchEditIv;
      ImageView watchEditIv = ViewBindings.findChildViewById(rootView, id);
      if (watchEditIv == null) {
        break missingId;
      }

      id = R.id.watchEditTv;
      TextView watchEditTv = ViewBindings.findChildViewById(rootView, id);
      if (watchEditTv == null) {
        break missingId;
      }

      id = R.id.watchPosIcon;
      ImageView watchPosIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchPosIcon == null) {
        break missingId;
      }

      id = R.id.watchRoot;
      View watchRoot = ViewBindings.findChildViewById(rootView, id);
      if (watchRoot == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views; the root must also be a
      // ConstraintLayout or the cast throws.
      return new CollectPositionItemLayoutBinding((ConstraintLayout) rootView, cruiseSelected,
          editClick, editPresetIcon, presetImage, presetName, watchBottomEditGroup, watchEditIv,
          watchEditTv, watchPosIcon, watchRoot);
    }
    // For example, if presetName is absent, id still holds R.id.presetName and the message ends
    // with its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
