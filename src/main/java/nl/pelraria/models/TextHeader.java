package nl.pelraria.models;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * Heading row with a plain text.
 */
public class TextHeader implements ViewTypeModel {

    public static final int VIEW_TYPE = 22;

    private String text;

    public TextHeader(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
