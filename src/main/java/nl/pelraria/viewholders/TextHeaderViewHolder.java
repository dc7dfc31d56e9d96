/*
 * A header row with one title. The constructor looks up the title view once, and bind casts the
 * model to TextHeader and shows its text. Any other model type throws ClassCastException.
 */
package nl.pelraria.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.TextHeader;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class TextHeaderViewHolder extends BasicViewHolder<ViewTypeModel> {
	
	private TextView titleTV;

	public TextHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_header);
        titleTV = (TextView) itemView.findViewById(R.id.title_text);
	}
	
	@Override
	public void bind(ViewTypeModel data) {
		TextHeader textHeader = (TextHeader) data;
        titleTV.setText(textHeader.getText());
	}
}
