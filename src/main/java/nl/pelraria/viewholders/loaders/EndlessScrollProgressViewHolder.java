/*
 * Binds a loading row that holds a single progress bar in indeterminate mode; the holder is also
 * typed as EndlessScrollAdapter.LoadingViewHolder.
 */
package nl.pelraria.viewholders.loaders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import nl.pelraria.R;
import nl.pelraria.adapters.EndlessScrollAdapter;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class EndlessScrollProgressViewHolder extends BasicViewHolder<ViewTypeModel> implements EndlessScrollAdapter.LoadingViewHolder {

	private ProgressBar progressBar = itemView.findViewById(R.id.progressBar);

	public EndlessScrollProgressViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_loader_endless);
	}

	@Override
	public void bind(ViewTypeModel viewTypeModel) {
		// The model is ignored, so any ViewTypeModel, even null, can be bound; indeterminate mode
		// is set on every bind.
		progressBar.setIndeterminate(true);
	}
}
