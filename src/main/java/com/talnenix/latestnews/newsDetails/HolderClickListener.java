/*
 * Click handler that branches on the value passed as position. A value of 0 forwards the click to
 * a comment row's report icon. Any other value opens the related news item at the holder's layout
 * position at click time. Each branch casts the holder, so its type must match the value.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HolderClickListener
  implements View.OnClickListener
{
  public final int position;
  public final RecyclerView.ViewHolder holder;
  
  public HolderClickListener(final RecyclerView.ViewHolder holder, final int position)
  {
    this.position = position;
    this.holder = holder;
  }
  
  @Override
  public final void onClick(final View view)
  {
    switch (position)
    {
      case 0: 
    	  ((NewCommentNewsAdapter.MyViewHolder)holder).lyComItemImgReport.performClick();
    	  return;
      default: 
    	  NewRelatedNewsAdapter.MyViewHolder viewHolder = (NewRelatedNewsAdapter.MyViewHolder) holder;
    	  ((NewsDetailActivityNew) viewHolder.adapter.detailMarker).openRelatedNews(NewRelatedNewsAdapter.getItemAt(viewHolder.adapter, viewHolder.getLayoutPosition()));
    }
  }
}
