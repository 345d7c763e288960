/*
 * Typed access to the picture_preview_dialog layout: a RelativeLayout root with two RelativeLayout
 * bars, a ViewPager2, a Material TabLayout, three ImageViews, three TextViews and one
 * LinearLayout. Both inflate overloads defer to bind, which resolves the eleven required children
 * in alphabetical id order and only then builds the holder. Every field is therefore set and
 * non-null once an instance exists, and none can be reassigned.
 */
package com.example.miaow.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.miaow.picture.R;
import com.google.android.material.tabs.TabLayout;

public final class PicturePreviewDialogBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView back;

    public final TextView config;

    public final TextView editor;

    public final RelativeLayout navBar;

    /**
     * original (a LinearLayout) and originalBox (an ImageView) are separate required ids; bind
     * resolves each one by its own lookup.
     */
    public final LinearLayout original;

    public final ImageView originalBox;

    public final ImageView selectBox;

    public final TabLayout tabLayout;

    public final TextView title;

    public final RelativeLayout titleBar;

    public final ViewPager2 viewpager2;

    private PicturePreviewDialogBinding(RelativeLayout rootView, ImageView back, TextView config,
            TextView editor, RelativeLayout navBar, LinearLayout original, ImageView originalBox,
            ImageView selectBox, TabLayout tabLayout, TextView title, RelativeLayout titleBar,
            ViewPager2 viewpager2) {
        this.rootView = rootView;
        this.back = back;
        this.config = config;
        this.editor = editor;
        this.navBar = navBar;
        this.original = original;
        this.originalBox = originalBox;
        this.selectBox = selectBox;
        this.tabLayout = tabLayout;
        this.title = title;
        this.titleBar = titleBar;
        this.viewpager2 = viewpager2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static PicturePreviewDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build layout params from the parent
     * while still returning the dialog's own RelativeLayout, which bind then casts. addView
     * follows only when attachToParent is true, and then parent must not be null.
     */
    public static PicturePreviewDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.picture_preview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If back, config and editor resolve but nav_bar is missing, id holds nav_bar when the nested
     * ifs fall through. The thrown NullPointerException names that resource, and later ids such as
     * viewpager2 are never searched.
     */
    public static PicturePreviewDialogBinding bind(View rootView) {
        int id = R.id.back;
        ImageView imageView = ((ImageView)ViewBindings.findChildViewById(rootView, id));
        if (imageView != null) {
            id = R.id.config;
            TextView textView = ((TextView)ViewBindings.findChildViewById(rootView, id));
            if (textView != null) {
                id = R.id.editor;
                TextView textView1 = ((TextView)ViewBindings.findChildViewById(rootView, id));
                if (textView1 != null) {
                    id = R.id.nav_bar;
                    RelativeLayout relativeLayout = ((RelativeLayout)ViewBindings.findChildViewById(rootView, id));
                    if (relativeLayout != null) {
                        id = R.id.original;
                        LinearLayout linearLayout = ((LinearLayout)ViewBindings.findChildViewById(rootView, id));
                        if (linearLayout != null) {
                            id = R.id.original_box;
                            ImageView imageView1 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                            if (imageView1 != null) {
                                id = R.id.select_box;
                                ImageView imageView2 = ((ImageView)ViewBindings.findChildViewById(rootView, id));
                                if (imageView2 != null) {
                                    id = R.id.tab_layout;
                                    // A view under tab_layout that is not a Material TabLayout
                                    // fails this cast with ClassCastException rather than
                                    // producing the missing-view exception.
                                    TabLayout tabLayout = ((TabLayout)ViewBindings.findChildViewById(rootView, id));
                                    if (tabLayout != null) {
                                        id = R.id.title;
                                        TextView textView2 = ((TextView)ViewBindings.findChildViewById(rootView, id));
                                        if (textView2 != null) {
                                            id = R.id.title_bar;
                                            RelativeLayout relativeLayout1 = ((RelativeLayout)ViewBindings.findChildViewById(rootView, id));
                                            if (relativeLayout1 != null) {
                                                id = R.id.viewpager2;
                                                ViewPager2 viewPager2 = ((ViewPager2)ViewBindings.findChildViewById(rootView, id));
                                                if (viewPager2 != null) {
                                                    // The root cast requires the top view to be a
                                                    // RelativeLayout, the same type that getRoot
                                                    // returns.
                                                    return new PicturePreviewDialogBinding((RelativeLayout)rootView, imageView, textView, textView1, relativeLayout, linearLayout, imageView1, imageView2, tabLayout, textView2, relativeLayout1, viewPager2);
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
        // Reached only when a child is absent: the message is the fixed prefix followed by the
        // full resource name of the id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
