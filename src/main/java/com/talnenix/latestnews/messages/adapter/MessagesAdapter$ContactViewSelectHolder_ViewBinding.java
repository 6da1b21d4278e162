/*
 * Butter Knife binding for a message row holder. The constructor looks up five required views in
 * the row and casts them into the holder's fields, then resolves four colors from the row's
 * context. unbind() clears the view references and the target; the color ints are left unchanged.
 */
package com.talnenix.latestnews.messages.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.talnenix.akharinkhabar.R;

import butterknife.internal.Utils;

public class MessagesAdapter$ContactViewSelectHolder_ViewBinding implements Unbinder {
   private MessagesAdapter.ContactViewSelectHolder target;

   public MessagesAdapter$ContactViewSelectHolder_ViewBinding(MessagesAdapter.ContactViewSelectHolder target, View source) {
      this.target = target;
      // findRequiredView throws if the id is missing from the layout, and castView throws if the
      // view is not the expected class; the quoted string names the field in those errors.
      target.txtTitle = Utils.castView(Utils.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'"), R.id.txtTitle, "field 'txtTitle'", TextView.class);
      target.txtDesc = Utils.castView(Utils.findRequiredView(source, com.talnenix.latestnews.R.id.txtDesc, "field 'txtDesc'"), com.talnenix.latestnews.R.id.txtDesc, "field 'txtDesc'", TextView.class);
      target.icon = Utils.castView(Utils.findRequiredView(source, com.talnenix.latestnews.R.id.icon, "field 'icon'"), com.talnenix.latestnews.R.id.icon, "field 'icon'", ImageView.class);
      target.imgNext = Utils.castView(Utils.findRequiredView(source, R.id.imgNext, "field 'imgNext'"), R.id.imgNext, "field 'imgNext'", ImageView.class);
      target.icon2 = Utils.castView(Utils.findRequiredView(source, com.talnenix.latestnews.R.id.icon2, "field 'icon2'"), com.talnenix.latestnews.R.id.icon2, "field 'icon2'", ImageView.class);
      // The colors resolve against the resources and configuration of the inflated view's context.
      Context context = source.getContext();
      target.titleColor = ContextCompat.getColor(context, com.talnenix.latestnews.R.color.colorNewsDetailTitle);
      target.descColor = ContextCompat.getColor(context, com.talnenix.latestnews.R.color.colorCommenteETxt);
      target.dateColor = ContextCompat.getColor(context, com.talnenix.latestnews.R.color.color_slidemenu_txt);
      target.reasonColor = ContextCompat.getColor(context, com.talnenix.latestnews.R.color.icons_night);
   }

   @Override
   public final void unbind() {
      MessagesAdapter.ContactViewSelectHolder target = this.target;
      // A second unbind finds target already null and throws, so each binding can be unbound only
      // once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.txtTitle = null;
         target.txtDesc = null;
         target.icon = null;
         target.imgNext = null;
         target.icon2 = null;
      }
   }
}
