/*
 * Renders one feed entry as a rounded thumbnail, an HTML title and a formatted publish date, and
 * forwards taps to the item's listener. On each bind the corner radius is derived from screen
 * density, and the image, texts and click lambda are all replaced, so nothing carries over when
 * the holder is recycled.
 */
package nl.pelraria.viewholders.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import nl.pelraria.Constants;
import nl.pelraria.GlideApp;
import nl.pelraria.R;
import nl.pelraria.models.feed.FeedItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class DasKapitalItemViewHolder extends BasicViewHolder<ViewTypeModel> {

	private ImageView dasKapitalIV = itemView.findViewById(R.id.das_kapital_image);
	private TextView titleTV = itemView.findViewById(R.id.das_kapital_title);
	private TextView dateTV = itemView.findViewById(R.id.das_kapital_date);

	public DasKapitalItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_das_kapital);
	}

	@Override
	public void bind(ViewTypeModel viewTypeModel) {
		FeedItem item = (FeedItem) viewTypeModel;
		// The dp constant times density gives pixels, cut down by the int cast: density 3.0 and a
		// constant of 4 give 12 px, density 2.625 gives 10 px rather than 10.5.
		int cornerRadius = (int) (Helper.getDisplayMetrics(context).density * Constants.CORNER_RADIUS);
		// CenterCrop runs before the rounding, so the corners are cut on the already cropped
		// bitmap; 0 means no margin.
		MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0));
		GlideApp
				.with(context)
				.load(item.getThumbnailUrl())
				.placeholder(R.drawable.image_placeholder_rounded)
				.apply(RequestOptions.bitmapTransform(multi))
				.into(dasKapitalIV);
		titleTV.setText(Helper.fromHtml(item.getTitle()));
		dateTV.setText(AppUtil.formatDate(context, item.getPublished()));
		// The listener is looked up when tapped, not when bound, so a null one just makes the tap
		// a no-op.
		itemView.setOnClickListener(v -> {
			if (item.getOnFeedItemClickedListener() != null) {
				item.getOnFeedItemClickedListener().onFeedItemClicked(item);
			}
		});
	}
}
