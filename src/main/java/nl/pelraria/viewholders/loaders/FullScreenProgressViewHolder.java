/*
 * Binds a loading row from the full-screen loader layout, whose progress bar runs in indeterminate
 * mode; the holder is also typed as EndlessScrollAdapter.LoadingViewHolder.
 */
package nl.pelraria.viewholders.loaders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import nl.pelraria.R;
import nl.pelraria.adapters.EndlessScrollAdapter;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class FullScreenProgressViewHolder extends BasicViewHolder<ViewTypeModel> implements EndlessScrollAdapter.LoadingViewHolder {

	private ProgressBar progressBar = itemView.findViewById(R.id.progressBar);

	public FullScreenProgressViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater, parent, R.layout.item_loader_fullscreen);
	}

	@Override
	public void bind(ViewTypeModel viewTypeModel) {
		// Nothing is read from the model, so any ViewTypeModel, even null, is accepted, and each
		// bind switches the bar to indeterminate mode.
		progressBar.setIndeterminate(true);
	}
}
