package nl.taldatro.appframework.recyclerviewlogic.interfaces;

/**
 * A model that can be shown in a list; the view type picks the view holder that shows it.
 */
public interface ViewTypeModel {
    /**
     * Rows with equal values share one holder type, so distinct kinds need distinct numbers.
     */
    int getViewType();
}
