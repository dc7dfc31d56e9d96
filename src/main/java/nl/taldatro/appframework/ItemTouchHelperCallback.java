/*
 * Lets RecyclerView rows that implement RemovableViewHolder be swiped toward the start edge, with
 * no drag reordering. getMovementFlags decides for each row whether it may be swiped. The clear,
 * select and draw overrides hand only the row's swipable inner view to the default UI helper, so
 * that view moves while the rest of the row stays in place.
 */
package nl.taldatro.appframework;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.RemovableViewHolder;

public class ItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {

    public ItemTouchHelperCallback(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof RemovableViewHolder) {
            // Drag flags are 0 and the swipe flag is START, so these rows can only be swiped
            // toward the start edge.
            return makeMovementFlags(0, ItemTouchHelper.START);
        } else {
            return makeMovementFlags(0, 0);
        }
    }

    @Override
    public void clearView(RecyclerView rv, RecyclerView.ViewHolder vh) {
        getDefaultUIUtil().clearView(((RemovableViewHolder) vh).getSwipableView());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
        // The holder may be null when the selection is cleared, so it is only marked selected when
        // present.
        if (vh != null) {
            getDefaultUIUtil().onSelected(((RemovableViewHolder) vh).getSwipableView());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder vh, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDraw(c, rv, ((RemovableViewHolder) vh).getSwipableView(), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView rv, RecyclerView.ViewHolder vh, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDrawOver(c, rv, ((RemovableViewHolder) vh).getSwipableView(), dX, dY, actionState, isCurrentlyActive);
    }

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
