/*
 * Renders one dossier row with a round thumbnail loaded by Glide, a title and description rendered
 * from HTML, and an optional tap handler. Each bind overwrites the image, both texts and the click
 * listener, so a recycled holder keeps nothing from the item it showed before.
 */
package nl.pelraria.viewholders.dossiers;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import nl.pelraria.GlideApp;
import nl.pelraria.R;
import nl.pelraria.models.dossiers.DossierItem;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class DossierItemViewHolder extends BasicViewHolder<ViewTypeModel> {

	private ImageView dossierIV = itemView.findViewById(R.id.item_dossier_image);
	private TextView dossierTitleTV = itemView.findViewById(R.id.item_dossier_title);
	private TextView dossierDescriptionTV = itemView.findViewById(R.id.item_dossier_description);

	public DossierItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_dossier);
	}

	@Override
	public void bind(ViewTypeModel viewTypeModel) {
		// The adapter must pair this holder only with DossierItem models, or the cast throws
		// ClassCastException.
		DossierItem item = (DossierItem) viewTypeModel;
		// Glide shows the round placeholder until the image arrives and crops the result to a
		// circle; loading into dossierIV also drops any request that an earlier bind started for
		// that view.
		GlideApp
				.with(context)
				.load(item.getMobileImageUrl())
				.placeholder(R.drawable.image_placeholder_round)
				.apply(RequestOptions.circleCropTransform())
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.into(dossierIV);
		dossierTitleTV.setText(Helper.fromHtml(item.getTitle()));
		dossierDescriptionTV.setText(Helper.fromHtml(item.getDescription()));

		// The listener is only set when present; otherwise the one of an earlier item is removed.
		if (item.getOnDossierItemClickedListener() != null) {
			// The lambda calls the getter again at tap time, so it uses whatever listener the item
			// holds then.
			itemView.setOnClickListener(v ->
					item.getOnDossierItemClickedListener().onDossierItemClicked(item)
			);
		} else {
			itemView.setOnClickListener(null);
		}
	}
}
