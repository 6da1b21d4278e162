/*
 * Smooth scroller for FlexAndStaggeredLayoutManager that scrolls only vertically, by whole rows of
 * the manager's cell size.
 */
package com.talnenix.latestnews;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearSmoothScroller;

final class FlexSmoothScroller extends LinearSmoothScroller {
  final FlexAndStaggeredLayoutManager manager;

  FlexSmoothScroller(FlexAndStaggeredLayoutManager layoutManager, Context context) {
    super(context);
    this.manager = layoutManager;

  }

  @Override
  public final PointF computeScrollVectorForPosition(int targetPosition) {
    final FlexAndStaggeredLayoutManager manager = this.manager;
    // Example: a target in row 7 with firstLine 4 and cellSize 50 gives the vector (0, 150),
    // pointing down. A target above firstLine gives a negative y.
    int lineNum = manager.getRowStart(targetPosition) -
            manager.firstLine;
    return new PointF(0, lineNum * manager.cellSize);
  }
}
