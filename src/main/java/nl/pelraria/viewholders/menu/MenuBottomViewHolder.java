/*
 * Binds the fixed bottom row of the menu list: each of the three icon views gets a click handler
 * that forwards to its own callback on the listener held by the bound MenuBottomModel. The
 * listener is read when the tap happens, not when the row is bound, so a listener set on the model
 * after binding is still used, and a null listener makes a tap do nothing.
 */
package nl.pelraria.viewholders.menu;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import nl.pelraria.R;
import nl.pelraria.models.menu.MenuBottomModel;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class MenuBottomViewHolder extends BasicViewHolder<ViewTypeModel> {
	private ImageView dumpertIcon = itemView.findViewById(R.id.dumpert_icon);
	private ImageView dasKapitalIcon = itemView.findViewById(R.id.das_kapital_icon);
	private ImageView autobahnIcon = itemView.findViewById(R.id.autobah_icon);
	private MenuBottomModel menuBottomModel;

	public MenuBottomViewHolder(LayoutInflater inflater, ViewGroup container) {
		super(inflater, container, R.layout.menu_bottom);
	}

	@Override
	public void bind(ViewTypeModel item) {
		// The cast assumes this holder is only bound to MenuBottomModel items; any other
		// ViewTypeModel throws ClassCastException here.
		final MenuBottomModel bottomModel = (MenuBottomModel) item;

		dumpertIcon.setOnClickListener(view -> {
			if (bottomModel.getOnBottomMenuItemClickedListener() != null) {
				bottomModel.getOnBottomMenuItemClickedListener().onDumpertClicked();
			}
		});
		dasKapitalIcon.setOnClickListener(view -> {
			if (bottomModel.getOnBottomMenuItemClickedListener() != null) {
				bottomModel.getOnBottomMenuItemClickedListener().onDasKapitalClicked();
			}
		});
		autobahnIcon.setOnClickListener(view -> {
			if (bottomModel.getOnBottomMenuItemClickedListener() != null) {
				bottomModel.getOnBottomMenuItemClickedListener().onAutobahnClicked();
			}
		});
	}
}
