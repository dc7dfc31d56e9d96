package nl.taldatro.appframework.decorator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecorator extends RecyclerView.ItemDecoration {
    private int spacing;
    /**
     * -1 means unset; the first item then uses the normal spacing.
     */
    private int spacingTop = -1;
    private boolean orientationHorizontal = false;

    /**
     * Use this class to use module's own RecyclerView elements decoration to leave space around elements top, right, bottom, left 
     * @param spacing How many pixels needs to remain around
     * @param orientationHorizontal Is this RecyclerView horizontal or vertical
     */
    public SpacingDecorator(int spacing, boolean orientationHorizontal) {
        this.spacing = spacing;
        this.orientationHorizontal = orientationHorizontal;
    }

    /**
     * Use this class to use module's own RecyclerView elements decoration to leave space around elements top, right, bottom, left
     * @param context The context of the calling activity
     * @param dpSpacing How many DP needs to remain around
     * @param orientationHorizontal Is this RecyclerView horizontal or vertical
     */
    public SpacingDecorator(Context context, int dpSpacing, boolean orientationHorizontal) {
        // With a null context spacing stays 0.
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Truncates: 8dp at density 1.5 gives 12px, and 5dp at density 1.5 gives 7px.
            spacing = (int) (dpSpacing * scale);
        }
        this.orientationHorizontal = orientationHorizontal;
    }

    /**
     * Set an other spacing than default used for the dpSpacing param of the constructor used right or left to the first element and top of the first element (depends on what orientation)
     */
    public void setInitialSpacingTop(int spacingTop) {
    	this.spacingTop = spacingTop;
    }

	/**
	 * Set an other spacing than default used for the dpSpacing param of the constructor used right or left to the first element and top of the first element (depends on what orientation)
	 */
    public void setInitialSpacingTop(Context context, int dpSpacingTop) {
        // With a null context the previous value is kept.
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            spacingTop = (int) (dpSpacingTop * scale);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (orientationHorizontal) {
            // Only the first adapter position gets a leading gap, so gaps between items are never
            // doubled.
            if (parent.getChildAdapterPosition(view) == 0) {
                if (spacingTop > -1) {
                    outRect.left = spacingTop;
                } else {
                    outRect.left = spacing;
                }
            }
            // Every item gets the other three sides, including the first.
            outRect.bottom = spacing;
            outRect.top = spacing;
            outRect.right = spacing;
        } else {
            // Vertical lists put the leading gap on top instead of left.
            if (parent.getChildAdapterPosition(view) == 0) {
                if (spacingTop > -1) {
                    outRect.top = spacingTop;
                } else {
                    outRect.top = spacing;
                }
            }
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
