package nl.taldatro.appframework.recyclerviewlogic.interfaces;

import android.view.View;

/**
 * A row that can be swiped away; only its swipable view moves.
 */
public interface RemovableViewHolder {
    /**
     * The view that the swipe moves; the rest of the row stays in place.
     */
    View getSwipableView();
}
