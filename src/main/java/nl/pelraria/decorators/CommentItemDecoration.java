/*
 * Converts two dp sizes to pixels once at construction, then decides each row's offsets when
 * RecyclerView asks for them. It checks the row's adapter view type first and its holder second. A
 * CommentViewHolder whose comment has a parent id above zero gets the left indent. A comment row
 * at the adapter's final position gets the bottom space.
 */
package nl.pelraria.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import nl.pelraria.models.Comment;
import nl.pelraria.viewholders.CommentViewHolder;

/**
 * Adds offsets only to comment rows: a left indent for replies and extra space
 * under the last row of the adapter.
 */
public class CommentItemDecoration extends RecyclerView.ItemDecoration {

    private final int mPadding;
    private int mPaddingBottom;

    public CommentItemDecoration(Context context, int paddingOffsetDp, int paddingBottomDp) {
        float density = context.getResources().getDisplayMetrics().density;

        // Truncated to whole pixels, e.g. 10 dp at density 2.625 gives 26.25, stored as 26.
        mPadding = (int) (paddingOffsetDp * density);
        mPaddingBottom = (int) (paddingBottomDp * density);
    }

    /**
     * Only delegates to the base class, so this decoration draws nothing of its own.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        int itemType = parent.getAdapter().getItemViewType(position);
        // Rows of any other type return here with outRect as the base call left it.
        if (itemType != Comment.VIEW_TYPE)
            return;

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

        // A comment-type row whose holder is not a CommentViewHolder gets no offsets at all.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentHolder = (CommentViewHolder) holder;

            // indent comment item
            if (commentHolder.getComment() != null && commentHolder.getComment().getParentId() > 0) {
                // A top-level comment (parent id 0 or below) or a holder with no comment keeps a
                // zero left inset.
                outRect.left = mPadding;
            }

            // if last item from adapter, add padding below
            if (parent.getAdapter() != null && parent.getAdapter().getItemCount() == position + 1) {
                // With 5 items the last sits at position 4, and 4 + 1 == 5 matches only that row.
                outRect.bottom = mPaddingBottom;
            }
        }
    }
}
