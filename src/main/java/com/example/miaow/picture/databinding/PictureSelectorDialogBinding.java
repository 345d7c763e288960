/*
 * Inflates picture_selector_dialog and exposes its RelativeLayout root plus eleven typed children:
 * the title and tab bars, a back ImageView, TextViews config, preview and album_name, the album
 * and original LinearLayouts with their ImageView boxes, and the RecyclerView list. The
 * one-argument inflate delegates with no parent and no attachment. The three-argument inflate
 * inflates the layout, optionally attaches it and hands the root to bind. bind looks up every ID
 * under the root and the constructor only stores the results, so every binding instance has all
 * eleven references set.
 */
package com.example.miaow.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.miaow.picture.R;

public final class PictureSelectorDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout album;

  @NonNull
  public final ImageView albumBox;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView config;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout original;

  @NonNull
  public final ImageView originalBox;

  @NonNull
  public final TextView preview;

  @NonNull
  public final RelativeLayout tabBar;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PictureSelectorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout album, @NonNull ImageView albumBox, @NonNull TextView albumName,
      @NonNull ImageView back, @NonNull TextView config, @NonNull RecyclerView list,
      @NonNull LinearLayout original, @NonNull ImageView originalBox, @NonNull TextView preview,
      @NonNull RelativeLayout tabBar, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.album = album;
    this.albumBox = albumBox;
    this.albumName = albumName;
    this.back = back;
    this.config = config;
    this.list = list;
    this.original = original;
    this.originalBox = originalBox;
    this.preview = preview;
    this.tabBar = tabBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false lets the inflater size layout params from parent; the explicit
    // addView below attaches the view only when asked.
    View root = inflater.inflate(R.layout.picture_selector_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureSelectorDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order album, album_box, album_name, back, config, list, original,
    // original_box, preview, tab_bar, title_bar, and the first null breaks out with id holding
    // that view's ID. For example, if only original_box is missing, the first seven lookups
    // succeed, id becomes R.id.original_box, and the message names that resource.
    missingId: {
      id = R.id.album;
      LinearLayout album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.album_box;
      ImageView albumBox = ViewBindings.findChildViewById(rootView, id);
      if (albumBox == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.config;
      TextView config = ViewBindings.findChildViewById(rootView, id);
      if (config == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.original;
      LinearLayout original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.original_box;
      ImageView originalBox = ViewBindings.findChildViewById(rootView, id);
      if (originalBox == null) {
        break missingId;
      }

      id = R.id.preview;
      TextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      RelativeLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new PictureSelectorDialogBinding((RelativeLayout) rootView, album, albumBox,
          albumName, back, config, list, original, originalBox, preview, tabBar, titleBar);
    }
    // getResourceName turns the numeric ID back into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
