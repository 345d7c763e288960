/*
 * Holds the RelativeLayout root of the picture_album_popup_window layout together with its
 * RecyclerView list. The holder comes either from inflating that layout or from binding a view
 * already inflated from it.
 */
package com.example.miaow.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.miaow.picture.R;

public final class PictureAlbumPopupWindowBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RecyclerView list;

    private PictureAlbumPopupWindowBinding(RelativeLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static PictureAlbumPopupWindowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PictureAlbumPopupWindowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.picture_album_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only one child is required, so id never changes: a missing list always produces an exception
     * naming the list resource. A root that is not a RelativeLayout fails the cast instead.
     */
    public static PictureAlbumPopupWindowBinding bind(View rootView) {
        int id = R.id.list;
        RecyclerView recyclerView = ((RecyclerView)ViewBindings.findChildViewById(rootView, id));
        if (recyclerView != null) {
            return new PictureAlbumPopupWindowBinding((RelativeLayout)rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
