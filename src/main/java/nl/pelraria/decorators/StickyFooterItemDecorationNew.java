package nl.pelraria.decorators;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the last row, the footer, at the bottom of the list when the rows above it don't fill the
 * list, and draws the divider above it.
 */
public class StickyFooterItemDecorationNew extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public StickyFooterItemDecorationNew(Drawable divider) {
        this.divider = divider;
    }

    private int dividerHeight() {
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position != state.getItemCount() - 1) {
            return;
        }

        // The bottom of the rows above the footer, with their own decorations
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int contentBottom = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != view) {
                contentBottom = Math.max(contentBottom, layoutManager.getDecoratedBottom(child));
            }
        }

        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int freeSpace = parent.getHeight() - parent.getPaddingBottom() - contentBottom - view.getMeasuredHeight() - dividerHeight();
        if (freeSpace > 0) {
            outRect.top = freeSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                divider.setBounds(parent.getPaddingLeft(), child.getTop() - dividerHeight(), parent.getWidth() - parent.getPaddingRight(), child.getTop());
                divider.draw(c);
            }
        }
    }
}
