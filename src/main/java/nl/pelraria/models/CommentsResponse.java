package nl.pelraria.models;

import java.util.List;

/**
 * The comments of an article; replies are nested in each comment's child comments.
 */
public class CommentsResponse {

    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
