/*
 * Small news row that uses the base news binding unchanged with the item_news_small_new layout.
 */
package nl.pelraria.viewholders.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.pelraria.R;

public class SmallNewsItemViewHolder extends BasicNewsViewHolder {
	public SmallNewsItemViewHolder(LayoutInflater inflater, ViewGroup container) {
		super(inflater, container, R.layout.item_news_small_new);
	}
}
