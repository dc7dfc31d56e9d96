/*
 * A header row for search results. The constructor finds the query and result-count views once.
 * bind casts the model to SearchHeader and writes its query into the query view. Any other model
 * type throws ClassCastException.
 */
package nl.pelraria.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.SearchHeader;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class SearchHeaderViewHolder extends BasicViewHolder<ViewTypeModel> {
	
	private TextView queryTV;
	private TextView resultCountTV;

	public SearchHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_search_header);
        queryTV = (TextView) itemView.findViewById(R.id.search_name);
        resultCountTV = (TextView) itemView.findViewById(R.id.search_result_count);
	}
	
	@Override
	public void bind(ViewTypeModel data) {
		SearchHeader header = (SearchHeader) data;
		queryTV.setText(header.getQuery());
	}
}
