package nl.taldatro.appframework.recyclerviewlogic.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

/**
 * Creates the view holder for a view type.
 */
public abstract class ViewHolderFactory<T> {
    /**
     * viewType is what a model's getViewType returned; equal numbers get the same kind of holder.
     */
    public abstract BasicViewHolder<T> create(ViewGroup parent, int viewType, LayoutInflater layoutInflater);
}
