/*
 * Renders one feed entry with a thumbnail whose corners are rounded, an HTML-rendered title and a
 * formatted publish date, and hands taps to the item's listener. Each bind computes the corner
 * radius from screen density and overwrites the image, both texts and the click lambda, so a
 * reused holder keeps nothing from its last item.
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

public class DumpertItemViewHolder extends BasicViewHolder<ViewTypeModel> {

	private ImageView dumpertIV = itemView.findViewById(R.id.dumpert_image);
	private TextView titleTV = itemView.findViewById(R.id.dumpert_title);
	private TextView dateTV = itemView.findViewById(R.id.dumpert_date);

	public DumpertItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_dumpert);
	}

	@Override
	public void bind(ViewTypeModel viewTypeModel) {
		FeedItem item = (FeedItem) viewTypeModel;
		// Converts the dp constant to pixels and truncates: density 2.0 with a constant of 6
		// yields 12 px, while density 1.5 with 5 yields 7, not 7.5.
		int cornerRadius = (int) (Helper.getDisplayMetrics(context).density * Constants.CORNER_RADIUS);
		// The crop comes first so the view is filled, then rounding is applied to that result; the
		// 0 is the margin.
		MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0));
		GlideApp
				.with(context)
				.load(item.getThumbnailUrl())
				.placeholder(R.drawable.image_placeholder_rounded)
				.apply(RequestOptions.bitmapTransform(multi))
				.into(dumpertIV);
		titleTV.setText(Helper.fromHtml(item.getTitle()));
		dateTV.setText(AppUtil.formatDate(context, item.getPublished()));
		// Always installed and null-checked only on tap, so an item with no listener ignores taps.
		itemView.setOnClickListener(v -> {
			if (item.getOnFeedItemClickedListener() != null) {
				item.getOnFeedItemClickedListener().onFeedItemClicked(item);
			}
		});
	}
}
