/*
 * Small news row variant bound exactly like the base news holder, but it inflates the
 * item_news_small layout.
 */
package nl.pelraria.viewholders.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.pelraria.R;

public class SmallNoMetaDescriptionViewHolder extends BasicNewsViewHolder {
	public SmallNoMetaDescriptionViewHolder(LayoutInflater inflater, ViewGroup container) {
		super(inflater, container, R.layout.item_news_small);
	}
}
