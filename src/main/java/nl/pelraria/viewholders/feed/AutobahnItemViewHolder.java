/*
 * Renders one feed entry as a thumbnail with rounded corners, a title rendered from HTML and a
 * formatted publish date, and passes taps on to the item's listener. Every bind rebuilds the
 * corner transformation and replaces the image, both texts and the click lambda, so a recycled
 * holder shows only its current item.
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

public class AutobahnItemViewHolder extends BasicViewHolder<ViewTypeModel> {

	private ImageView autobahnIV = itemView.findViewById(R.id.autobahn_image);
	private TextView titleTV = itemView.findViewById(R.id.autobahn_title);
	private TextView dateTV = itemView.findViewById(R.id.autobahn_date);

	public AutobahnItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_autobahn);
	}

	@Override
	public void bind(ViewTypeModel viewTypeModel) {
		FeedItem item = (FeedItem) viewTypeModel;
		// Turns the radius constant from dp into pixels and truncates: with density 2.5 and a
		// constant of 5 the corners get 12 px, not 12.5.
		int cornerRadius = (int) (Helper.getDisplayMetrics(context).density * Constants.CORNER_RADIUS);
		// Order matters: CenterCrop fills the view first, then the cropped bitmap gets its corners
		// rounded; the 0 is the margin.
		MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0));
		GlideApp
				.with(context)
				.load(item.getThumbnailUrl())
				.placeholder(R.drawable.image_placeholder_rounded)
				.apply(RequestOptions.bitmapTransform(multi))
				.into(autobahnIV);
		titleTV.setText(Helper.fromHtml(item.getTitle()));
		dateTV.setText(AppUtil.formatDate(context, item.getPublished()));
		// Set on every bind and checked for null only at tap time, so a tap on an item without a
		// listener does nothing.
		itemView.setOnClickListener(v -> {
			if (item.getOnFeedItemClickedListener() != null) {
				item.getOnFeedItemClickedListener().onFeedItemClicked(item);
			}
		});
	}
}
