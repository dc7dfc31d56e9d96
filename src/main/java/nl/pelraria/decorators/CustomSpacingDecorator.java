/*
 * Spaces RecyclerView rows along one axis chosen at construction. Each row gets a gap after it, on
 * the right when horizontal or the bottom when vertical. Adapter position 0 also gets a leading
 * gap, which is spacingTop once that is 0 or more and otherwise the normal spacing.
 * setAddPaddingToSides adds the spacing on both cross-axis edges of every row. Setters only change
 * fields that the next offset pass reads.
 */
package nl.pelraria.decorators;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomSpacingDecorator extends RecyclerView.ItemDecoration {
    private int spacing;
    /**
     * -1 marks "not set"; a set value of 0 still counts, since the check is > -1.
     */
    private int spacingTop = -1;
    private boolean orientationHorizontal = false;
    private boolean addPaddingToSides;

    /**
     * Stores spacingDP without density conversion, so the number is used as pixels.
     */
    public CustomSpacingDecorator(int spacingDP, boolean orientationHorizontal) {
        this.spacing = spacingDP;
        this.orientationHorizontal = orientationHorizontal;
    }

    public CustomSpacingDecorator(Context context, int spacingDP, boolean orientationHorizontal) {
        // With a null context spacing stays 0, so rows get no gaps unless a start gap is set.
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;

            this.spacing = (int) (spacingDP * density);
        }
        this.orientationHorizontal = orientationHorizontal;
    }

    /**
     * Also unconverted: the value is applied as pixels.
     */
    public void setInitialSpacingTop(int spacingDP) {
        this.spacingTop = spacingDP;
    }

    public void setInitialSpacingTop(Context context, int spacingDP) {

        // A null context leaves spacingTop unchanged.
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;

            this.spacingTop = (int) (spacingDP * density);
        }
    }

    public void setAddPaddingToSides(boolean addPaddingToSides) {
        this.addPaddingToSides = addPaddingToSides;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (orientationHorizontal) {
            // horizontal
            int position = parent.getChildAdapterPosition(view);

            // position != item position
            if (position == 0) {
                if (spacingTop > -1) {
                    outRect.left = spacingTop;
                } else {
                    outRect.left = spacing;
                }
            }

            // Only position 0 gets a left gap, so with spacing 8 every gap between rows is 8 px
            // rather than 16.
            outRect.right = spacing;

            if(addPaddingToSides) {
                outRect.bottom = spacing;
                outRect.top = spacing;
            }
        } else {
            // vertical

            int position = parent.getChildAdapterPosition(view);
            // position != item position
            if (position == 0) {
                if (spacingTop > -1) {
                    outRect.top = spacingTop;
                } else {
                    outRect.top = spacing;
                }

            }

            // As in the horizontal branch, each row adds only its trailing gap, so neighbours
            // never double up.
            outRect.bottom = spacing;

            if(addPaddingToSides) {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }
    }
}
