/*
 * Connects the HomeActivity header views from a given root view and later releases them. The
 * constructor fills five view fields on the activity and puts a debouncing click listener on two
 * views, the weather chip and the ticker row; both call onViewClicked with the tapped view, so the
 * activity tells them apart by that view. unbind undoes every step and can run only once.
 */
package com.talnenix.latestnews.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CustomTextView;

/**
 * Binds the header views of activity_main to HomeActivity and sends taps on the ticker row and
 * the weather chip to onViewClicked.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept so unbind can remove the listener; the ticker row has no field on the activity, so this
   * is its only reference here.
   */
  private View subtitleRowView;

  private View weatherView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, so the layout must contain every one of these ids with the right class.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", AppCompatImageView.class);
    target.layoutSubtitleImgState = Utils.findRequiredViewAsType(source, R.id.layout_subtitle_img_state, "field 'layoutSubtitleImgState'", AppCompatImageView.class);
    target.layoutSubtitleTxtDegree = Utils.findRequiredViewAsType(source, R.id.layout_subtitle_txt_degree, "field 'layoutSubtitleTxtDegree'", CustomTextView.class);
    target.layoutSubtitleTxtSubtitle = Utils.findRequiredViewAsType(source, R.id.layout_subtitle_txt_subtitle, "field 'layoutSubtitleTxtSubtitle'", CustomTextView.class);
    // The weather view both fills a field and gets a listener, so it is looked up once and then
    // cast in a separate step.
    view = Utils.findRequiredView(source, R.id.layout_subtitle_weather, "field 'layoutSubtitleWeather' and method 'onViewClicked'");
    target.layoutSubtitleWeather = Utils.castView(view, R.id.layout_subtitle_weather, "field 'layoutSubtitleWeather'", LinearLayoutCompat.class);
    weatherView = view;
    // DebouncingOnClickListener drops further taps that arrive before the main thread has handled
    // the first one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_subtitle_rl_subtitle, "method 'onViewClicked'");
    subtitleRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.layoutSubtitleImgState = null;
    target.layoutSubtitleTxtDegree = null;
    target.layoutSubtitleTxtSubtitle = null;
    target.layoutSubtitleWeather = null;

    // The listeners are removed before the views are released, so the views no longer hold the
    // activity through the anonymous listeners.
    weatherView.setOnClickListener(null);
    weatherView = null;
    subtitleRowView.setOnClickListener(null);
    subtitleRowView = null;
  }
}
