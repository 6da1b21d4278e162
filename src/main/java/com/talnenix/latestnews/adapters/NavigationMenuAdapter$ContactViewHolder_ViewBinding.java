/*
 * Fills a NavigationMenuAdapter.ContactViewHolder's fields from one drawer row view. The
 * constructor looks up five child views by id and reads three colours and six strings from the
 * row's context. unbind() later releases the view references. The constructor must run before the
 * holder uses its fields, and unbind() may run only once after it.
 */
package com.talnenix.latestnews.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnenix.latestnews.R;

/**
 * Binds one drawer row (drawer_list_item) to its NavigationMenuAdapter.ContactViewHolder: the
 * views, the strings and the colours.
 */
public class NavigationMenuAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private NavigationMenuAdapter.ContactViewHolder target;

  @UiThread
  public NavigationMenuAdapter$ContactViewHolder_ViewBinding(NavigationMenuAdapter.ContactViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent from the row or the view has another type, so
    // renaming a view in drawer_list_item breaks binding here.
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.seprator = Utils.findRequiredView(source, R.id.seprator, "field 'seprator'");
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colours and strings are resolved once per bound row, from the row view's own context, so
    // they follow that context's theme and locale at bind time.
    target.colorSendContent = ContextCompat.getColor(context, R.color.colorSendContent);
    target.colorSpliter = ContextCompat.getColor(context, R.color.colorSpliter);
    target.colorNotif = ContextCompat.getColor(context, R.color.colorNotif);
    target.strVersion = res.getString(R.string.strVersion);
    target.strCheckUpdate = res.getString(R.string.strCheckUpdate);
    target.strFav = res.getString(R.string.strFav);
    target.strAbout = res.getString(R.string.strAbout);
    target.strSetting = res.getString(R.string.strSetting);
    target.strNewNotif = res.getString(R.string.strNewNotif);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationMenuAdapter.ContactViewHolder target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five view fields are cleared. The colour and string fields keep their values, since
    // they hold no reference to the view tree.
    target.layoutParent = null;
    target.title = null;
    target.imgIcon = null;
    target.seprator = null;
    target.txtCount = null;
  }
}
