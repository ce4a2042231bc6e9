/*
 * RecyclerView item decoration that sets the right offset of every item to space pixels. The space
 * field stays 0 until it is set, which leaves no gap.
 */
package app.billing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
   public int space;

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.right = this.space;
   }
}
