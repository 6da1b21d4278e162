/*
 * Fills the view fields of one comment-row view holder from its row view and clears them again
 * when unbind is called. The constructor looks up each view by id and casts it to the field's
 * type. Unbind nulls every field, so the holder drops its view references and cannot be unbound
 * twice.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.talnenix.latestnews.widgets.CircleImageView;
import com.talnenix.latestnews.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnenix.latestnews.R;

/**
 * Binds the views of one NewCommentNewsAdapter row (layout_comment_item).
 */
public class NewCommentNewsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, and that null marks the bindings
   * as cleared.
   */
  private NewCommentNewsAdapter.MyViewHolder target;

  /**
   * Each lookup fails at once if the id is missing from source or the view has another type. The
   * quoted field name is put into that error's message so the failing binding can be found.
   */
  public NewCommentNewsAdapter$MyViewHolder_ViewBinding(NewCommentNewsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ly_com_item_reportp_icon = Utils.findRequiredViewAsType(source, R.id.ly_com_item_reportp_icon, "field 'ly_com_item_reportp_icon'", LinearLayout.class);
    target.ly_com_item_delete = Utils.findRequiredViewAsType(source, R.id.ly_com_item_delete, "field 'ly_com_item_delete'", ConstraintLayout.class);
    // The field name differs from the id it is bound to, so a rename must keep
    // R.id.ly_com_item_btnReport on the txtReport field.
    target.txtReport = Utils.findRequiredViewAsType(source, R.id.ly_com_item_btnReport, "field 'txtReport'", CustomTextView.class);
    target.lyComItemBtnReplay = Utils.findRequiredViewAsType(source, R.id.ly_com_item_btnReplay, "field 'lyComItemBtnReplay'", AppCompatImageView.class);
    target.lyComItemImgAvatar = Utils.findRequiredViewAsType(source, R.id.ly_com_item_imgAvatar, "field 'lyComItemImgAvatar'", CircleImageView.class);
    target.lyComItemImgReplayAvatar = Utils.findRequiredViewAsType(source, R.id.ly_com_item_imgReplayAvatar, "field 'lyComItemImgReplayAvatar'", CircleImageView.class);
    target.lyComItemImgReport = Utils.findRequiredViewAsType(source, R.id.ly_com_item_imgReport, "field 'lyComItemImgReport'", AppCompatImageView.class);
    target.lyComItemLeft = Utils.findRequiredViewAsType(source, R.id.ly_com_item_left, "field 'lyComItemLeft'", LinearLayout.class);
    // The divider is bound as a plain View with no cast, so any view type in the layout is
    // accepted there.
    target.lyComItemDivider = Utils.findRequiredView(source, R.id.ly_com_item_divider, "field 'lyComItemDivider'");
    target.lyComItemTxtBody = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtBody, "field 'lyComItemTxtBody'", CustomTextView.class);
    target.lyComItemTxtDislikeCount = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtDislikeCount, "field 'lyComItemTxtDislikeCount'", CustomTextView.class);
    target.lyComItemTxtLikeCount = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtLikeCount, "field 'lyComItemTxtLikeCount'", CustomTextView.class);
    target.lyComItemTxtName = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtName, "field 'lyComItemTxtName'", CustomTextView.class);
    target.lyComItemTxtTime = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtTime, "field 'lyComItemTxtTime'", CustomTextView.class);
    target.lyComItemBtnLikes = Utils.findRequiredViewAsType(source, R.id.ly_com_item_btnLikes, "field 'lyComItemBtnLikes'", AppCompatImageButton.class);
    target.lyComItemBtnDislikes = Utils.findRequiredViewAsType(source, R.id.ly_com_item_btnDislikes, "field 'lyComItemBtnDislikes'", AppCompatImageButton.class);
    target.lyComItemReportProgress = Utils.findRequiredViewAsType(source, R.id.ly_com_item_reportprogressBar, "field 'lyComItemReportProgress'", ProgressBar.class);
  }

  /**
   * Unbind must run at most once per binding, because the target is nulled on the first call.
   */
  @Override
  public void unbind() {
    NewCommentNewsAdapter.MyViewHolder target = this.target;
    // A second unbind fails here instead of quietly writing nulls into a holder that may already
    // be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before the fields are cleared through the local copy, so
    // it keeps no link to the holder afterwards.
    this.target = null;

    // Every field set in the constructor is cleared here, and a field added there must be added
    // here as well.
    target.ly_com_item_reportp_icon = null;
    target.ly_com_item_delete = null;
    target.txtReport = null;
    target.lyComItemBtnReplay = null;
    target.lyComItemImgAvatar = null;
    target.lyComItemImgReplayAvatar = null;
    target.lyComItemImgReport = null;
    target.lyComItemLeft = null;
    target.lyComItemDivider = null;
    target.lyComItemTxtBody = null;
    target.lyComItemTxtDislikeCount = null;
    target.lyComItemTxtLikeCount = null;
    target.lyComItemTxtName = null;
    target.lyComItemTxtTime = null;
    target.lyComItemBtnLikes = null;
    target.lyComItemBtnDislikes = null;
    target.lyComItemReportProgress = null;
  }
}
