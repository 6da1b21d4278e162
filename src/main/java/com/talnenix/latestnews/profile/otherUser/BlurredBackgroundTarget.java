/*
 * Glide target that fills the activity's imgBackground view. When a bitmap loads, it is
 * downscaled, blurred with RenderScript's intrinsic blur and shown. When the load is cleared, the
 * view falls back to a fixed drawable tinted by multiplying it with a color. Each loaded bitmap
 * creates and destroys its own RenderScript context and allocations, so no blur state is kept
 * between loads.
 */
package com.talnenix.latestnews.profile.otherUser;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talnenix.latestnews.R;

public final class BlurredBackgroundTarget extends CustomTarget<Bitmap> {
  final OtherUserActivity activity;

  @Override
  public final void onLoadCleared(Drawable placeholder) {
    ((AppCompatImageView)this.activity.findCachedView(R.id.imgBackground)).setImageResource(R.drawable.bg_menu1);
    ((AppCompatImageView)this.activity.findCachedView(R.id.imgBackground)).setColorFilter(ContextCompat.getColor(this.activity, R.color.bgMenuHeader), PorterDuff.Mode.MULTIPLY);
  }

  @Override
  public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
    Bitmap bitmap = resource;
    // Downscale before blurring to soften the result and reduce work.
    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4F), Math.round(bitmap.getHeight() * 0.4F), false);
    // The output bitmap starts as a copy of the scaled one, so the output allocation matches the
    // input in size and config; for a 1000x500 source both are 400x200.
    Bitmap blurred = Bitmap.createBitmap(scaled);
    RenderScript script = RenderScript.create(this.activity);
    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
    Allocation input = Allocation.createFromBitmap(script, scaled);
    Allocation output = Allocation.createFromBitmap(script, blurred);
    // The intrinsic blur accepts radii above 0 and up to 25. The radius applies to the downscaled
    // image, so the blur looks larger once the view stretches the result.
    blur.setRadius(7.5F);
    blur.setInput(input);
    blur.forEach(output);
    output.copyTo(blurred);
    // All native allocations, the script and the context are released after copyTo has filled the
    // bitmap, so repeated loads do not accumulate RenderScript resources.
    input.destroy();
    output.destroy();
    blur.destroy();
    script.destroy();
    ((AppCompatImageView)this.activity.findCachedView(R.id.imgBackground)).setImageBitmap(blurred);
  }

  BlurredBackgroundTarget(OtherUserActivity activity) {
    this.activity = activity;
  }
}
