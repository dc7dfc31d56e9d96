/*
 * Loading-indicator list entry whose flag chooses the full-screen type 19 or the inline type 20.
 */
package nl.pelraria.models.loaders;

import java.io.Serializable;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class ProgressBarViewModel implements ViewTypeModel, Serializable {

    public static final int VIEW_TYPE = 20;
    public static final int FULLSCREEN_VIEW_TYPE = 19;

    private boolean fullscreenProgress;

    /**
     * Leaves the flag false, so getViewType returns the inline type 20.
     */
    public ProgressBarViewModel() {
    }

    public ProgressBarViewModel(boolean fullscreenProgress) {
        this.fullscreenProgress = fullscreenProgress;
    }

    @Override
    public int getViewType() {
        return fullscreenProgress ? FULLSCREEN_VIEW_TYPE : VIEW_TYPE;
    }
}
