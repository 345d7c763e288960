/*
 * Wraps the picture_album_item layout so callers reach its four required child views through typed
 * final fields instead of repeated id lookups. Both inflate overloads end in bind, which resolves
 * image, name, selected and size in that order. The holder is built only when all four are found,
 * and getRoot returns the ConstraintLayout that was inflated or passed in.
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

public final class PictureAlbumItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView image;

    public final TextView name;

    public final ImageView selected;

    public final TextView size;

    private PictureAlbumItemBinding(ConstraintLayout rootView, ImageView image, TextView name, ImageView selected, TextView size) {
        this.rootView = rootView;
        this.image = image;
        this.name = name;
        this.selected = selected;
        this.size = size;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PictureAlbumItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so the parent only supplies layout
     * parameters and the inflater returns the item's own root. Attaching is done afterwards with
     * addView, which means attachToParent true needs a non-null parent.
     */
    public static PictureAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.picture_album_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup overwrites id before it runs, so when the chain stops, id holds the first view
     * found missing. For example, if image resolves but name does not, the exception names the
     * name resource and size is never searched.
     */
    public static PictureAlbumItemBinding bind(View rootView) {
        int id = R.id.image;
        ImageView imageView = ((ImageView)ViewBindings.findChildViewById(rootView, id));
        if (imageView != null) {
            id = R.id.name;
            TextView textView = ((TextView)ViewBindings.findChildViewById(rootView, id));
            if (textView != null) {
                id = R.id.selected;
                ImageView imageView1 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                if (imageView1 != null) {
                    id = R.id.size;
                    TextView textView1 = ((TextView)ViewBindings.findChildViewById(rootView, id));
                    if (textView1 != null) {
                        // The cast requires the layout's top view to be a ConstraintLayout; any
                        // other root type fails here with ClassCastException.
                        return new PictureAlbumItemBinding((ConstraintLayout)rootView, imageView, textView, imageView1, textView1);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
