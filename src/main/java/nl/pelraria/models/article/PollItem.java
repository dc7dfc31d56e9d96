package nl.pelraria.models.article;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * A poll of the site, shown by its id.
 */
public class PollItem implements ViewTypeModel {

    /**
     * 25 picks the poll holder and must not clash with another model's view type.
     */
    public static final int VIEW_TYPE = 25;

    private int pollId;

    public PollItem(int pollId) {
        this.pollId = pollId;
    }

    public int getPollId() {
        return pollId;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
