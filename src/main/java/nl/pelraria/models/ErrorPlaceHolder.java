package nl.pelraria.models;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * Error row shown in place of a list that could not be loaded.
 */
public class ErrorPlaceHolder implements ViewTypeModel {

    public static final int VIEW_TYPE = 29;

    private String errorMessage;

    public ErrorPlaceHolder(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
