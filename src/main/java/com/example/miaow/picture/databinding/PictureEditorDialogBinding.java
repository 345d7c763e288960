/*
 * Binds the picture_editor_dialog layout, whose ConstraintLayout root holds a PictureEditorView,
 * two LinearLayout bars, seven RelativeLayouts named after colours, nine ImageViews and one
 * TextView. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * all twenty required children in alphabetical order of their ids and returns a holder only if
 * each one exists. Callers then reach the views through the public final fields and the root
 * through getRoot; none of these references change after construction.
 */
package com.example.miaow.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.miaow.picture.R;
import com.example.miaow.picture.editor.view.PictureEditorView;

public final class PictureEditorDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView back;

    /**
     * black, blue, green, purple, red, white and yellow are all typed as RelativeLayout, so bind's
     * casts require containers, not image or text views, under those ids.
     */
    public final RelativeLayout black;

    public final RelativeLayout blue;

    public final LinearLayout colorBar;

    public final ImageView colorUndo;

    public final TextView complete;

    public final ImageView graffiti;

    public final RelativeLayout green;

    public final ImageView mosaic;

    public final ImageView mosaicUndo;

    /**
     * picEditor is the only custom view type in this layout; bind casts whatever is found under
     * pic_editor to PictureEditorView.
     */
    public final PictureEditorView picEditor;

    public final ImageView progress;

    public final RelativeLayout purple;

    public final RelativeLayout red;

    public final ImageView screenshot;

    public final ImageView sticker;

    /**
     * text is an ImageView; complete is the only TextView among the twenty children.
     */
    public final ImageView text;

    public final LinearLayout toolBar;

    public final RelativeLayout white;

    public final RelativeLayout yellow;

    /**
     * The constructor is private so instances come only from bind, which passes nothing null. Its
     * twenty view parameters follow the same alphabetical order as the lookups. Many share a type,
     * so reordering arguments of one type would still compile but put views in the wrong fields.
     */
    private PictureEditorDialogBinding(ConstraintLayout rootView, ImageView back, RelativeLayout black,
            RelativeLayout blue, LinearLayout colorBar, ImageView colorUndo, TextView complete,
            ImageView graffiti, RelativeLayout green, ImageView mosaic, ImageView mosaicUndo,
            PictureEditorView picEditor, ImageView progress, RelativeLayout purple, RelativeLayout red,
            ImageView screenshot, ImageView sticker, ImageView text, LinearLayout toolBar,
            RelativeLayout white, RelativeLayout yellow) {
        this.rootView = rootView;
        this.back = back;
        this.black = black;
        this.blue = blue;
        this.colorBar = colorBar;
        this.colorUndo = colorUndo;
        this.complete = complete;
        this.graffiti = graffiti;
        this.green = green;
        this.mosaic = mosaic;
        this.mosaicUndo = mosaicUndo;
        this.picEditor = picEditor;
        this.progress = progress;
        this.purple = purple;
        this.red = red;
        this.screenshot = screenshot;
        this.sticker = sticker;
        this.text = text;
        this.toolBar = toolBar;
        this.white = white;
        this.yellow = yellow;
    }

    /**
     * Returns the ConstraintLayout that bind received, which is the inflated layout's own top
     * view, not any parent it was later added to.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PictureEditorDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument overload takes this path with a null parent and false, so the root is
     * created without layout params from any parent. With attachToParent true, addView is called
     * directly on parent, which must therefore be non-null.
     */
    public static PictureEditorDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.picture_editor_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each level sets id before its lookup, so on failure id identifies the first missing child in
     * alphabetical order. For example, a layout missing only yellow still performs all nineteen
     * earlier lookups before throwing for yellow. A layout missing both mosaic and text reports
     * mosaic, because text is never reached.
     */
    public static PictureEditorDialogBinding bind(View rootView) {
        int id = R.id.back;
        ImageView imageView = ((ImageView)ViewBindings.findChildViewById(rootView, id));
        if (imageView != null) {
            id = R.id.black;
            RelativeLayout relativeLayout = ((RelativeLayout)ViewBindings.findChildViewById(rootView, id));
            if (relativeLayout != null) {
                id = R.id.blue;
                RelativeLayout relativeLayout1 = ((RelativeLayout)ViewBindings.findChildViewById(rootView, id));
                if (relativeLayout1 != null) {
                    id = R.id.color_bar;
                    LinearLayout linearLayout = ((LinearLayout)ViewBindings.findChildViewById(rootView, id));
                    if (linearLayout != null) {
                        id = R.id.color_undo;
                        ImageView imageView1 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                        if (imageView1 != null) {
                            id = R.id.complete;
                            TextView textView = ((TextView)ViewBindings.findChildViewById(rootView, id));
                            if (textView != null) {
                                id = R.id.graffiti;
                                ImageView imageView2 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                                if (imageView2 != null) {
                                    id = R.id.green;
                                    RelativeLayout relativeLayout2 = ((RelativeLayout)ViewBindings.findChildViewById(rootView, id));
                                    if (relativeLayout2 != null) {
                                        id = R.id.mosaic;
                                        ImageView imageView3 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                                        if (imageView3 != null) {
                                            id = R.id.mosaic_undo;
                                            ImageView imageView4 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                                            if (imageView4 != null) {
                                                id = R.id.pic_editor;
                                                // A view under pic_editor that is not a
                                                // PictureEditorView throws ClassCastException here,
                                                // not the missing-view exception below.
                                                PictureEditorView pictureEditorView = ((PictureEditorView)ViewBindings.findChildViewById(rootView, id));
                                                if (pictureEditorView != null) {
                                                    id = R.id.progress;
                                                    ImageView imageView5 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                                                    if (imageView5 != null) {
                                                        id = R.id.purple;
                                                        RelativeLayout relativeLayout3 = ((RelativeLayout)ViewBindings.findChildViewById(rootView, id));
                                                        if (relativeLayout3 != null) {
                                                            id = R.id.red;
                                                            RelativeLayout relativeLayout4 = ((RelativeLayout)ViewBindings.findChildViewById(rootView, id));
                                                            if (relativeLayout4 != null) {
                                                                id = R.id.screenshot;
                                                                ImageView imageView6 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                                                                if (imageView6 != null) {
                                                                    id = R.id.sticker;
                                                                    ImageView imageView7 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                                                                    if (imageView7 != null) {
                                                                        id = R.id.text;
                                                                        ImageView imageView8 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                                                                        if (imageView8 != null) {
                                                                            id = R.id.tool_bar;
                                                                            LinearLayout linearLayout1 = ((LinearLayout)ViewBindings.findChildViewById(rootView, id));
                                                                            if (linearLayout1 != null) {
                                                                                id = R.id.white;
                                                                                RelativeLayout relativeLayout5 = ((RelativeLayout)ViewBindings.findChildViewById(rootView, id));
                                                                                if (relativeLayout5 != null) {
                                                                                    id = R.id.yellow;
                                                                                    RelativeLayout relativeLayout6 = ((RelativeLayout)ViewBindings.findChildViewById(rootView, id));
                                                                                    if (relativeLayout6 != null) {
                                                                                        // This line runs only when all twenty lookups
                                                                                        // succeed. The root cast requires the layout's top
                                                                                        // view to be a ConstraintLayout, matching getRoot's
                                                                                        // return type.
                                                                                        return new PictureEditorDialogBinding((ConstraintLayout)rootView, imageView, relativeLayout, relativeLayout1, linearLayout, imageView1, textView, imageView2, relativeLayout2, imageView3, imageView4, pictureEditorView, imageView5, relativeLayout3, relativeLayout4, imageView6, imageView7, imageView8, linearLayout1, relativeLayout5, relativeLayout6);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id left by the failed lookup into its full resource
        // name (package, type and entry). The message therefore tells the maintainer which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
