/*
 * Generic RecyclerView adapter that keeps a list of models, asks a ViewHolderFactory for a holder
 * per view type and binds each model to its holder. Each model supplies its own view type through
 * getViewType, so one list can mix layouts. Binding also gives the holder this adapter as a
 * ResourceCleaner and LifecycleManager. Holders can then register resources that are destroyed
 * when the adapter leaves its RecyclerView, and listeners that receive onPause and onResume. The
 * add, move and remove methods change the list first and then send the matching fine-grained
 * notify call, so only the affected rows are redrawn.
 */
package nl.taldatro.appframework.recyclerviewlogic.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nl.taldatro.appframework.recyclerviewlogic.factories.ViewHolderFactory;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.DestroyableResource;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleManager;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ResourceCleaner;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class BasicAdapter<T extends ViewTypeModel> extends RecyclerView.Adapter<BasicViewHolder<T>> implements ResourceCleaner, LifecycleManager {

    protected LayoutInflater mInflater;
    protected ViewHolderFactory<T> mFactory;
    protected List<T> mItems;

    /**
     * Resources registered by holders; cleanup destroys each of them. Duplicates are not filtered,
     * so a resource added twice is destroyed twice.
     */
    private List<DestroyableResource> mResources = new ArrayList<>();
    protected List<LifecycleListener> mLifecycleListeners = new ArrayList<>();

    public BasicAdapter(Context context, ViewHolderFactory<T> factory, List<T> items) {
        mInflater = LayoutInflater.from(context);
        mFactory = factory;
        mItems = new ArrayList<>();
        // setItems keeps the given list itself, not a copy, so later changes the caller makes to
        // that list reach the adapter without any notify call.
        if (items != null) {
         setItems(items);
        }
    }

    public BasicAdapter(Context context, ViewHolderFactory<T> factory) {
        this(context, factory, null);
    }

    @Override
    public BasicViewHolder<T> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return mFactory.create(viewGroup, viewType, mInflater);
    }

    @Override
    public void onBindViewHolder(BasicViewHolder<T> viewHolder, int i) {
        // The adapter is handed over on every bind and before the model is bound, so the holder
        // can register resources and listeners for the model it is about to show.
        viewHolder.onPrepareResourceClean(this);
        viewHolder.onPrepareLifecycleListener(this);
        viewHolder.bind(mItems.get(i));
    }

    public int indexOf(T item) {
        return mItems.indexOf(item);
    }

    public boolean contains(T item) {
        return mItems != null ? mItems.contains(item) : false;
    }

    public boolean containsViewTypeModel(int viewType) {
        if (mItems == null) {
            return false;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if(getItemViewType(i) == viewType) {
                return true;
            }
        }
        return false;
    }

    public T getItem(int index) {
        // An index past the end returns null, for example 3 on a 3-item list, but a negative index
        // still throws from List.get.
        return mItems.size() > index ? mItems.get(index) : null;
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems != null && position >= 0 && position < mItems.size()) {
            return mItems.get(position).getViewType();
        }
        // -1 marks a position outside the list.
        return -1;
    }

    public void addItem(T item) {
        if(mItems == null)
            mItems = new ArrayList<>();
        // The old size is the new item's position: with 4 items, the new one lands at index 4 and
        // only that row is reported.
        int position = mItems.size();
        mItems.add(item);
        notifyItemInserted(position);
    }

    public void addItem(T item, int location){
        mItems.add(location, item);
        notifyItemInserted(location);
    }

    public void addItems(List<T> items){
       if(mItems == null)
          mItems = new ArrayList<>();
       // With 4 items and 3 new ones, rows 4 to 6 are reported as inserted.
       int change = mItems.size();
       mItems.addAll(items);
       notifyItemRangeInserted(change,items.size());
    }

    public void addItems(List<T> items, int location){
        if(mItems == null)
            mItems = new ArrayList<>();
        mItems.addAll(location, items);
        notifyItemRangeInserted(location,items.size());
    }

    public void setItems(List<T> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Removing first shifts later items up, so toPosition indexes the shortened list: moving 0
        // to 2 in [A,B,C] gives [B,C,A].
        final T moveItem = mItems.remove(fromPosition);
        mItems.add(toPosition, moveItem);
        notifyItemMoved(fromPosition, toPosition);
    }


    public T removeItem(int position) {
        final T model = mItems.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void removeItem(T item){
      List<T> removeItems = new ArrayList<>();
      removeItems.add(item);
      removeItems(removeItems);
    }

    public void removeItems(List<T> items) {
       if (mItems != null && mItems.size() > 0) {
           for (T model : items) {
               // Each removal reports the index the model had just before it was removed, so later
               // indexes already reflect earlier removals. Models that are not in the list are
               // skipped.
               int index = mItems.indexOf(model);
               if (index >= 0) {
                   mItems.remove(model);
                   notifyItemRemoved(index);
               }
           }
       }
    }

    public void removeItemByViewType(int viewType) {
        int index = -1;
        // Only the first item with the given view type is removed.
        for (int i = 0; i < mItems.size(); i++) {
            if(getItemViewType(i) == viewType) {
                index = i;
                break;
            }
        }
        if(index >= 0) {
            mItems.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clearItems(){
        if(mItems != null) mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Detaching from the RecyclerView is the point where every registered resource is
        // destroyed.
        cleanup();
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        // A listener that is already registered is not added again, so it receives each onPause or
        // onResume call once.
        if (mLifecycleListeners.contains(listener)) {
            return;
        }
        mLifecycleListeners.add(listener);
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        mLifecycleListeners.remove(listener);
    }

    @Override
    public void addResourceCleaner(DestroyableResource destroyable) {
        mResources.add(destroyable);
    }

    @Override
    public void removeResourceCleaner(DestroyableResource destroyable) {
        mResources.remove(destroyable);
    }

    public void cleanup() {
        for (DestroyableResource destroyable : mResources) {
            destroyable.destroy();
        }
    }

    public void onPause() {
        for (LifecycleListener listener : mLifecycleListeners) {
            listener.onPause();
        }
    }

    public void onResume() {
        for (LifecycleListener listener : mLifecycleListeners) {
            listener.onResume();
        }
    }


    @Override
    public void onViewAttachedToWindow(BasicViewHolder<T> holder) {
        super.onViewAttachedToWindow(holder);
        // Attach and detach are passed on so that each holder can react to becoming visible or
        // leaving the window.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BasicViewHolder<T> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
