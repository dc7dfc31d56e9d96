package nl.pelraria.models;

/**
 * One comment, as answered to posting or reporting it.
 */
public class CommentResponse {

    private Comment comment;

    public Comment getComment() {
        return comment;
    }
}
