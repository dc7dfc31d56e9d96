package nl.pelraria.models;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * Row with a picture and a line of text, such as "no results".
 */
public class ImagePlaceHolder implements ViewTypeModel {

    public static final int VIEW_TYPE = 28;

    private int drawable;
    private String text;

    public ImagePlaceHolder(int drawable, String text) {
        this.drawable = drawable;
        this.text = text;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
