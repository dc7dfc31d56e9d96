/*
 * Shows the name and description of a dossier in a header row: the holder inflates its header
 * layout once, looks up its two text views, and on each bind fills both from a DossierHeader after
 * Helper.fromHtml turns their HTML into styled text.
 */
package nl.pelraria.viewholders.dossiers;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.dossiers.DossierHeader;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class DossierHeaderViewHolder extends BasicViewHolder<ViewTypeModel> {

	/**
	 * Field initializers run after the base constructor returns, so these lookups see the itemView
	 * it set up.
	 */
	private TextView nameTV = itemView.findViewById(R.id.dossier_name);
	private TextView descriptionTV = itemView.findViewById(R.id.item_dossier_description);

	public DossierHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_dossier_header);
	}

	@Override
	public void bind(ViewTypeModel model) {
		// Only DossierHeader models may reach this holder; any other type throws
		// ClassCastException.
		DossierHeader item = (DossierHeader) model;
		nameTV.setText(Helper.fromHtml(item.getDossierName()));
		descriptionTV.setText(Helper.fromHtml(item.getDossierDescription()));
	}
}
