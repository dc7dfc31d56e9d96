/*
 * Shows one menu entry, an icon and a title, and keeps its look in step with its MenuItemModel. On
 * bind the holder registers itself on the model as both selection and text listener, so changes
 * the model pushes through OnMenuItemSelected and onTextUpdated restyle or retitle the row without
 * a rebind. Selection styling goes through two private helpers, and each of them sets both the
 * background and the icon tint, so a recycled row never keeps the previous item's colours.
 */
package nl.pelraria.viewholders.menu;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.interfaces.OnMenuItemSelectedListener;
import nl.pelraria.interfaces.OnMenuTextUpdatedListener;
import nl.pelraria.models.menu.MenuItemModel;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class MenuViewHolder extends BasicViewHolder<ViewTypeModel> implements OnMenuItemSelectedListener, OnMenuTextUpdatedListener {
	private ImageView menuItemIcon = itemView.findViewById(R.id.menu_item_icon);
	private TextView menuItemText = itemView.findViewById(R.id.menu_item_name);

	public MenuViewHolder(LayoutInflater inflater, ViewGroup container) {
		super(inflater, container, R.layout.menu_item);
	}

	@Override
	public void bind(ViewTypeModel item) {
		final MenuItemModel menuItemModel = (MenuItemModel) item;
		menuItemIcon.setImageDrawable(Helper.getDrawable(context, menuItemModel.getDrawable()));
		menuItemText.setText(menuItemModel.getTitle());

		itemView.setOnClickListener(view -> {
			if (menuItemModel.getOnMenuItemClickedListener() != null) {
				menuItemModel.getOnMenuItemClickedListener().onMenuItemClicked(menuItemModel);
			}
		});

		// The model gets this holder as its listener, so later selection and title updates reach
		// the row that currently shows it.
		menuItemModel.setOnMenuItemSelectedListener(this);
		menuItemModel.setOnMenuTextUpdatedListener(this);
		// Both branches are applied explicitly because a reused holder may still carry the other
		// style from its earlier item.
		if (menuItemModel.isSelected()) {
			itemSelected();
		} else {
			itemDeselected();
		}
	}

	/**
	 * Selected rows invert the colour pair of deselected ones: a pink background with a white
	 * icon, against a dark gray background with a pink icon.
	 */
	private void itemSelected() {
		itemView.setBackgroundColor(Helper.getColor(context, R.color.pink));
		menuItemIcon.setImageTintList(ColorStateList.valueOf(Helper.getColor(context, R.color.white)));
	}

	private void itemDeselected() {
		itemView.setBackgroundColor(Helper.getColor(context, R.color.gray_dark));
		menuItemIcon.setImageTintList(ColorStateList.valueOf(Helper.getColor(context, R.color.pink)));
	}

	@Override
	public void OnMenuItemSelected(boolean selected) {
		if (selected) {
			itemSelected();
		} else {
			itemDeselected();
		}
	}

	@Override
	public void onTextUpdated(String title) {
		menuItemText.setText(title);
	}
}
