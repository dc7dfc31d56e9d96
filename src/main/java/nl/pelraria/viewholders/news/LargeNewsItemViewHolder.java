/*
 * Large news row that reuses the base binding and then styles the header by breaking status.
 * Breaking items get a pink header, a white upper-case title and a visible breaking label. Other
 * items get the light background, a pink mixed-case title and a hidden label. Both branches set
 * each of these properties, so a recycled row never keeps the other style.
 */
package nl.pelraria.viewholders.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.news.NewsItem;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.util.Helper;

public class LargeNewsItemViewHolder extends BasicNewsViewHolder {
	private LinearLayout newsHeaderLayout = itemView.findViewById(R.id.news_header);
	private TextView breakingNewsTV = itemView.findViewById(R.id.news_breaking_label);

	public LargeNewsItemViewHolder(LayoutInflater inflater, ViewGroup container) {
		super(inflater, container, R.layout.item_news_large);
	}

	@Override
	public void bind(ViewTypeModel item) {
		// The base binding sets the title text and image first, and this override only adds the
		// header styling on top.
		super.bind(item);
		final NewsItem newsItem = (NewsItem) item;

		if (newsItem.isBreaking()) {
			newsHeaderLayout.setBackgroundColor(Helper.getColor(context, R.color.pink));
			newsTitleTV.setTextColor(Helper.getColor(context, R.color.white));
			newsTitleTV.setAllCaps(true);

			breakingNewsTV.setVisibility(View.VISIBLE);
		} else {
			newsHeaderLayout.setBackgroundColor(Helper.getColor(context, R.color.light_background));
			newsTitleTV.setTextColor(Helper.getColor(context, R.color.pink));
			newsTitleTV.setAllCaps(false);

			breakingNewsTV.setVisibility(View.GONE);
		}
	}
}
