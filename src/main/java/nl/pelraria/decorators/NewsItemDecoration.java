/*
 * Gives small news rows a vertical gap in getItemOffsets and paints a strip of the same height
 * under each attached child in onDraw. The strip is gray for small news rows and light for any
 * other row. Both passes look up each child's view type through the adapter, so they agree on
 * which rows count as news. The stored context is needed later for the color lookups.
 */
package nl.pelraria.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import nl.pelraria.R;
import nl.pelraria.models.news.NewsItem;
import nl.taldatro.appframework.util.Helper;

/**
 * Puts a gap below small news rows and paints a strip under every visible child.
 */
public class NewsItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * In pixels, e.g. 4 dp at density 3.0 gives 12 px.
     */
    private int spacing;
    /**
     * Kept so onDraw can resolve color resources on every draw pass.
     */
    private Context context;

    public NewsItemDecoration(Context context, int spacingDP) {
        this.context = context;
        // With a null context spacing stays 0, giving no offsets and zero-height strips.
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            this.spacing = (int) (spacingDP * density);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemType = parent.getAdapter().getItemViewType(position);
        if (itemType == NewsItem.SMALL_NEWS_ITEM_VIEWTYPE || itemType == NewsItem.SMALL_NO_METADESCRIPTION_VIEWTYPE) {

            // Same value as position above; the first small news row also gets a gap above it.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }

            outRect.bottom = spacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Both Paints are built anew on each draw pass and read their colors from resources each
        // time.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Helper.getColor(context, R.color.gray_background));
        Paint lightPaint = new Paint();
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setColor(Helper.getColor(context, R.color.light_background));

        // Walks only the currently attached children, not every adapter item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int itemType = parent.getAdapter().getItemViewType(position);
            // News rows get a gray strip and other rows a light one; the strip is always as tall as
            // the spacing, even for rows that got no bottom offset.
            if (itemType == NewsItem.SMALL_NEWS_ITEM_VIEWTYPE || itemType == NewsItem.SMALL_NO_METADESCRIPTION_VIEWTYPE) {
                // Decorations draw before the children, so where a row has no bottom gap the strip
                // lies in the next row's area.
                c.drawRect(0,
                        child.getBottom(),
                        child.getRight(),
                        child.getBottom() + spacing, paint);
            } else {
                c.drawRect(0,
                        child.getBottom(),
                        child.getRight(),
                        child.getBottom() + spacing, lightPaint);
            }
        }
    }
}
