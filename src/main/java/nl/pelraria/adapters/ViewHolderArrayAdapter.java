/*
 * Puts a ViewHolderFactory behind a list-style ArrayAdapter. getView asks the factory for a holder
 * per item view type and stores a Pair of view type and holder in the root view's tag. A recycled
 * view whose tagged type matches the item is rebound through its stored holder instead of
 * inflating again.
 */
package nl.pelraria.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import nl.taldatro.appframework.recyclerviewlogic.factories.ViewHolderFactory;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class ViewHolderArrayAdapter<T extends ViewTypeModel> extends ArrayAdapter<T> {

    protected ViewHolderFactory<T> mFactory;
    /**
     * Every holder created in getView is appended here.
     */
    private List<BasicViewHolder<T>> viewHolders = new ArrayList<>();

    /**
     * The resource id goes only to the superclass; rows come from the factory.
     */
    public ViewHolderArrayAdapter(@NonNull Context context, int resource, ViewHolderFactory<T> factory) {
        super(context, resource);
        this.mFactory = factory;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A holder is made when no view of the item's view type is recycled; a recycled view is
        // bound again through the holder kept in its tag.
        ViewTypeModel viewTypeModel = getItem(position);
        // The tag is read as the Pair written by this method; a view without a tag gives null and
        // gets a new holder.
        Pair<Integer, BasicViewHolder<T>> recycled = convertView == null ? null : (Pair<Integer, BasicViewHolder<T>>) convertView.getTag();
        // A recycled row of another type, e.g. tagged 1 for an item of type 2, is not reused, and
        // a new holder is built.
        if (recycled == null || recycled.first != viewTypeModel.getViewType()) {
            BasicViewHolder<T> holder = mFactory.create(parent, viewTypeModel.getViewType(), LayoutInflater.from(getContext()));
            this.viewHolders.add(holder);
            // The tag lets a later call find this holder and compare its type.
            holder.itemView.setTag(Pair.create(viewTypeModel.getViewType(), holder));
            holder.bind(getItem(position));
            return holder.itemView;
        } else {
            recycled.second.bind(getItem(position));
            return convertView;
        }
    }

    /**
     * Returns the same count as getCount.
     */
    public int getItemCount() {
        return getCount();
    }

    public void addItem(T item) {
        add(item);
    }

    /**
     * Inserts at position and shifts later items down by one.
     */
    public void addItem(T item, int position) {
        insert(item, position);
    }

    public void addItems(List<T> items) {
        addAll(items);
    }
}
