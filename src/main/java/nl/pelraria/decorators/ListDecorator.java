/*
 * Turns dp values into pixels, either at construction or through setSpacingTop, and applies them
 * per row in getItemOffsets. The top gap depends only on adapter position. The bottom gap depends
 * only on the row's view type.
 */
package nl.pelraria.decorators;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import nl.pelraria.models.SearchHeader;
import nl.pelraria.models.TextHeader;
import nl.pelraria.models.dossiers.DossierHeader;

/**
 * Adds spacing below every row except the text, dossier and search headers, plus an optional top
 * gap above adapter position 0.
 */
public class ListDecorator extends RecyclerView.ItemDecoration {
    private int mSpacing;
    /**
     * Stays 0 with the two-argument constructor, so position 0 gets no extra top gap until
     * setSpacingTop is called.
     */
    private int mSpacingTop;

    public ListDecorator(Context context, int spacingDP) {
        float density = context.getResources().getDisplayMetrics().density;

        mSpacing = (int) (spacingDP * density);
    }

    public ListDecorator(Context context, int spacingDP, int spacingDPTop) {
        float density = context.getResources().getDisplayMetrics().density;

        mSpacing = (int) (spacingDP * density);
        mSpacingTop = (int) (spacingDPTop * density);
    }

    public void setSpacingTop(Context context, int spacingDPTop) {
        float density = context.getResources().getDisplayMetrics().density;

        mSpacingTop = (int) (spacingDPTop * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // position != item position
        int position = parent.getChildAdapterPosition(view);
        // first item from view
        if (position == 0) {
            // Set before the header check, so a header at position 0 still receives the top gap.
            outRect.top = mSpacingTop;
        }

        int itemType = parent.getAdapter().getItemViewType(position);
        // Returning here leaves a header's bottom at whatever the base call set.
        if (itemType == TextHeader.VIEW_TYPE || itemType == DossierHeader.VIEW_TYPE || itemType == SearchHeader.VIEW_TYPE)
            return;

        // spacing below every non-header item
        outRect.bottom = mSpacing;
    }
}
