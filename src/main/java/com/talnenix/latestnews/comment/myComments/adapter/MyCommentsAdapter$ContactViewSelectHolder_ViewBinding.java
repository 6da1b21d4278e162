/*
 * Fills a MyCommentsAdapter.ContactViewSelectHolder from its row view. The constructor sets nine
 * view fields, two colours and two strings on the holder, and unbind sets the view fields back to
 * null.
 */
package com.talnenix.latestnews.comment.myComments.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnenix.latestnews.R;

/**
 * Binds the views, colours and strings of one MyCommentsAdapter row (item_my_comment).
 */
public class MyCommentsAdapter$ContactViewSelectHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a second unbind is detected.
   */
  private MyCommentsAdapter.ContactViewSelectHolder target;

  public MyCommentsAdapter$ContactViewSelectHolder_ViewBinding(MyCommentsAdapter.ContactViewSelectHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, so a view field
    // never ends up null here. The quoted text names the field in that error.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'imgComment'", ImageView.class);
    target.imgDeleted = Utils.findRequiredViewAsType(source, R.id.imgDeleted, "field 'imgDeleted'", ImageView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
    target.txtCommentTitle = Utils.findRequiredViewAsType(source, R.id.txtCommentTitle, "field 'txtCommentTitle'", TextView.class);
    target.txtCreated = Utils.findRequiredViewAsType(source, R.id.txtCreated, "field 'txtCreated'", TextView.class);
    target.txtDislikeCount = Utils.findRequiredViewAsType(source, R.id.txtDislikeCount, "field 'txtDislikeCount'", TextView.class);
    target.txtLikeCount = Utils.findRequiredViewAsType(source, R.id.txtLikeCount, "field 'txtLikeCount'", TextView.class);
    target.txtReplayCount = Utils.findRequiredViewAsType(source, R.id.txtReplayCount, "field 'txtReplayCount'", TextView.class);

    // The colours and strings are read once per holder from the row's context, so the theme and
    // locale in effect at binding time decide them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.descColor = ContextCompat.getColor(context, R.color.colorCommenteETxt);
    target.titleColor = ContextCompat.getColor(context, R.color.colorNewsDetailTitle);
    target.strHarfmardom = res.getString(R.string.ga_harfmardom);
    target.strShekarestan = res.getString(R.string.shekarestan);
  }

  @Override
  public void unbind() {
    // A second call throws, because target is nulled on the first. Only the view fields are
    // cleared; the colours and strings stay on the holder.
    MyCommentsAdapter.ContactViewSelectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.imgComment = null;
    target.imgDeleted = null;
    target.txtComment = null;
    target.txtCommentTitle = null;
    target.txtCreated = null;
    target.txtDislikeCount = null;
    target.txtLikeCount = null;
    target.txtReplayCount = null;
  }
}
