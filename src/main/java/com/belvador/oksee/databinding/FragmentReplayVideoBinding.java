/*
 * Gives typed access to the fragment_replay_video layout: card and cloud replay text options with
 * their container, a FrameLayout for a timeline, a back icon, and a title container and title
 * text, all under a ConstraintLayout root. Each inflate overload builds the tree and delegates to
 * bind. bind resolves the seven required children in a fixed order and throws on the first one
 * absent, so a returned binding has every field set. No state changes after construction.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

public final class FragmentReplayVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardReplayTextView;

  @NonNull
  public final TextView cloudReplayTextView;

  @NonNull
  public final LinearLayout replayModeContainer;

  @NonNull
  public final FrameLayout timeLineRoot;

  @NonNull
  public final ImageView videoBackIv;

  /**
   * Typed as a plain View, so whatever widget carries this id binds here; a caller needing a
   * specific type must cast it.
   */
  @NonNull
  public final View videoTitleRoot;

  @NonNull
  public final TextView videoTitleTv;

  private FragmentReplayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardReplayTextView, @NonNull TextView cloudReplayTextView,
      @NonNull LinearLayout replayModeContainer, @NonNull FrameLayout timeLineRoot,
      @NonNull ImageView videoBackIv, @NonNull View videoTitleRoot,
      @NonNull TextView videoTitleTv) {
    this.rootView = rootView;
    this.cardReplayTextView = cardReplayTextView;
    this.cloudReplayTextView = cloudReplayTextView;
    this.replayModeContainer = replayModeContainer;
    this.timeLineRoot = timeLineRoot;
    this.videoBackIv = videoBackIv;
    this.videoTitleRoot = videoTitleRoot;
    this.videoTitleTv = videoTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached and carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params. Attaching happens afterwards
    // through addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_replay_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplayVideoBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Suppose cardReplayTextView and cloudReplayTextView are found but replayModeContainer is not.
    // Then id is left at R.id.replayModeContainer, the four later lookups never run, and the
    // exception names that resource.
    missingId: {
      id = R.id.cardReplayTextView;
      TextView cardReplayTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardReplayTextView == null) {
        break missingId;
      }

      id = R.id.cloudReplayTextView;
      TextView cloudReplayTextView = ViewBindings.findChildViewById(rootView, id);
      if (cloudReplayTextView == null) {
        break missingId;
      }

      id = R.id.replayModeContainer;
      LinearLayout replayModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (replayModeContainer == null) {
        break missingId;
      }

      id = R.id.timeLineRoot;
      FrameLayout timeLineRoot = ViewBindings.findChildViewById(rootView, id);
      if (timeLineRoot == null) {
        break missingId;
      }

      id = R.id.videoBackIv;
      ImageView videoBackIv = ViewBindings.findChildViewById(rootView, id);
      if (videoBackIv == null) {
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

      return new FragmentReplayVideoBinding((ConstraintLayout) rootView, cardReplayTextView,
          cloudReplayTextView, replayModeContainer, timeLineRoot, videoBackIv, videoTitleRoot,
          videoTitleTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
