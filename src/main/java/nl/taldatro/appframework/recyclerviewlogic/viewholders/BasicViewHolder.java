package nl.taldatro.appframework.recyclerviewlogic.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.DestroyableResource;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.LifecycleManager;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ResourceCleaner;

/**
 * A view holder that inflates its own layout and binds one model.
 */
public abstract class BasicViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;

    public BasicViewHolder(LayoutInflater inflater, ViewGroup parent, int layout) {
        // attachToRoot is false because the list adds the view itself; attaching here would give
        // it a parent twice.
        super(inflater.inflate(layout, parent, false));
        // Taken from the inflated view, so it is the parent's context.
        context = itemView.getContext();
    }

    public abstract void bind(T data);

    /**
     * Holders that hold a resource are destroyed with the list.
     */
    public void onPrepareResourceClean(ResourceCleaner resourceCleaner) {
        if (this instanceof DestroyableResource) {
            resourceCleaner.addResourceCleaner((DestroyableResource) this);
        }
    }

    /**
     * Holders that listen to the lifecycle are paused and resumed with the screen.
     */
    public void onPrepareLifecycleListener(LifecycleManager lifecycleManager) {
        if (this instanceof LifecycleListener) {
            lifecycleManager.addLifecycleListener((LifecycleListener) this);
        }
    }

    /**
     * Does nothing by default; a subclass overrides it to start work while the row is on screen.
     */
    public void onViewAttachedToWindow() {
    }

    /**
     * Does nothing by default; a subclass overrides it to stop work when the row leaves the
     * screen.
     */
    public void onViewDetachedFromWindow() {
    }
}
