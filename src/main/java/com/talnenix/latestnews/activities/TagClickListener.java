/*
 * On click, toggles a layout's visibility together with its ImageView, using the layout's tag as
 * an integer.
 */
package com.talnenix.latestnews.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.download.NewsUtils;

final class TagClickListener implements View.OnClickListener
{
    final ImageView imageView;
    final LinearLayout layout;
    
    TagClickListener(final ImageView imageView, final LinearLayout layout) {
        this.imageView = imageView;
        this.layout = layout;
    }
    
    public final void onClick(final View view) {
        // The tag must be integer text, so "2" gives 2; a null or non-numeric tag throws.
        NewsUtils.toggleLayoutVisibility(this.imageView, this.layout, Integer.parseInt(this.layout.getTag().toString()));
    }
}
