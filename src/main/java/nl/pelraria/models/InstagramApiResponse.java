package nl.pelraria.models;

/**
 * The embed code of an Instagram post.
 */
public class InstagramApiResponse {

    private String html;

    public String getHtml() {
        return html;
    }
}
