/*
 * Fills a feed's heading row with an icon, a title and a text colour taken from a FeedHeader;
 * nothing else is bound and no click handler is set.
 */
package nl.pelraria.viewholders.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.feed.FeedHeader;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class FeedTitleViewHolder extends BasicViewHolder<ViewTypeModel> {

	private ImageView iconIV = itemView.findViewById(R.id.feed_logo);
	private TextView titleTV = itemView.findViewById(R.id.feed_title);

	public FeedTitleViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_feed_header);
	}

	@Override
	public void bind(ViewTypeModel viewTypeModel) {
		// Any model other than a FeedHeader throws ClassCastException here.
		FeedHeader feedTitle = (FeedHeader) viewTypeModel;
		iconIV.setImageDrawable(Helper.getDrawable(context, feedTitle.getIcon()));
		// The title is set as given, without the Helper.fromHtml pass that the other holders
		// apply.
		titleTV.setText(feedTitle.getTitle());
		titleTV.setTextColor(Helper.getColor(context, feedTitle.getTextColor()));
	}
}
