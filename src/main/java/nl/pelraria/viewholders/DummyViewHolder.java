/*
 * A row with a fixed layout and no data. bind ignores its model, so the row looks the same at
 * every position.
 */
package nl.pelraria.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.pelraria.R;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class DummyViewHolder extends BasicViewHolder<ViewTypeModel> {
    public DummyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_dummy);
    }

    @Override
    public void bind(ViewTypeModel data) {
    }
}
