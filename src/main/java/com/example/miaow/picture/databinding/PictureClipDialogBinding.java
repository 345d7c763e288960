/*
 * Gives typed access to the picture_clip_dialog layout: a ConstraintLayout root holding a
 * PictureClipView, one TextView and four ImageViews. Both inflate overloads hand the inflated root
 * to bind, which checks cancel, clip, confirm, progress, reset and rotate in that order. It calls
 * the private constructor only after all six are found, so every public field is non-null once an
 * instance exists.
 */
package com.example.miaow.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.miaow.picture.R;
import com.example.miaow.picture.clip.view.PictureClipView;

public final class PictureClipDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView cancel;

    public final PictureClipView clip;

    public final ImageView confirm;

    public final ImageView progress;

    public final TextView reset;

    public final ImageView rotate;

    private PictureClipDialogBinding(ConstraintLayout rootView, ImageView cancel, PictureClipView clip,
            ImageView confirm, ImageView progress, TextView reset, ImageView rotate) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.clip = clip;
        this.confirm = confirm;
        this.progress = progress;
        this.reset = reset;
        this.rotate = rotate;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PictureClipDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and then calling addView keeps the returned view as the
     * layout's own top view rather than the parent. bind needs that view for its lookups and its
     * root cast. attachToParent true requires a non-null parent.
     */
    public static PictureClipDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.picture_clip_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups are nested, so the first null stops the search and id still names that view. For
     * example, a layout lacking progress yields an exception for the progress resource, and reset
     * and rotate go unchecked. A view found under an id but of another class, such as a plain view
     * under clip, fails its cast with ClassCastException and never reaches the missing-view
     * exception.
     */
    public static PictureClipDialogBinding bind(View rootView) {
        int id = R.id.cancel;
        ImageView imageView = ((ImageView)ViewBindings.findChildViewById(rootView, id));
        if (imageView != null) {
            id = R.id.clip;
            PictureClipView pictureClipView = ((PictureClipView)ViewBindings.findChildViewById(rootView, id));
            if (pictureClipView != null) {
                id = R.id.confirm;
                ImageView imageView1 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                if (imageView1 != null) {
                    id = R.id.progress;
                    ImageView imageView2 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                    if (imageView2 != null) {
                        id = R.id.reset;
                        TextView textView = ((TextView)ViewBindings.findChildViewById(rootView, id));
                        if (textView != null) {
                            id = R.id.rotate;
                            ImageView imageView3 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                            if (imageView3 != null) {
                                return new PictureClipDialogBinding((ConstraintLayout)rootView, imageView, pictureClipView, imageView1, imageView2, textView, imageView3);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
