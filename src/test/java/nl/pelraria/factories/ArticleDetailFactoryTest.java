/*
 * Unit tests parse JSON articles with Gson, pass them to ArticleDetailFactory.createNewsDetails,
 * and compare the class sequence of the returned rows plus key fields of chosen rows. Dates are
 * read through the framework's DateDeserializer, and a bare Robolectric activity serves as the
 * context the factory takes. One test covers each block type, including variants that must yield
 * no row; the other checks that empty or disabled article parts yield no rows.
 */
package nl.pelraria.factories;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import nl.pelraria.models.article.DateCommentItem;
import nl.pelraria.models.article.FacebookItem;
import nl.pelraria.models.article.HtmlItem;
import nl.pelraria.models.article.ImageItem;
import nl.pelraria.models.article.InstagramItem;
import nl.pelraria.models.article.PollItem;
import nl.pelraria.models.article.TextItem;
import nl.pelraria.models.article.TitleItem;
import nl.pelraria.models.article.TwitterItem;
import nl.pelraria.models.article.VideoItem;
import nl.pelraria.models.article.YoutubeItem;
import nl.pelraria.models.news.NewsItem;
import nl.taldatro.appframework.gson.deserializers.DateDeserializer;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailFactoryTest {

    /**
     * Registered so Date fields such as the publish time are read by the framework's deserializer.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
    /**
     * get() returns the built activity without running its lifecycle; here it serves only as a
     * context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    private List<ViewTypeModel> rows(String json) {
        return new ArticleDetailFactory().createNewsDetails(gson.fromJson(json, NewsItem.class), activity);
    }

    /**
     * Reduces rows to their classes so a whole sequence can be compared in one assertEquals.
     */
    private static List<Class<?>> classes(List<ViewTypeModel> rows) {
        List<Class<?>> classes = new ArrayList<>();
        for (ViewTypeModel row : rows) {
            classes.add(row.getClass());
        }
        return classes;
    }

    /**
     * Wraps field text in braces to form one block object.
     */
    private static String block(String fields) {
        return "{" + fields + "}";
    }

    @Test
    public void eachBlockTypeBecomesItsRow() {
        List<ViewTypeModel> rows = rows("{\"title\":\"Titel\",\"introduction\":\"<p>Intro</p>\",\"main_image_type\":\"thumbnail\","
                + "\"main_image\":{\"mobile_image_url\":\"https://img/1.jpg\"},\"publish_start_datetime\":\"2026-12-12 10:00:00\","
                + "\"display_author_username\":\"Marie\",\"comment_count\":4,\"article_blocks\":["
                + block("\"type\":\"video_block\",\"video_url\":\"https://www.youtube.com/watch?v=abcDEF12345\"") + ","
                + block("\"type\":\"video_block\",\"video_url\":\"https://youtu.be/XYZ987\"") + ","
                + block("\"type\":\"video_block\",\"video_url\":\"https://www.dumpert.nl/mediabase/7654321/abc/\"") + ","
                + block("\"type\":\"social_block\",\"twitter_widget_id\":\"123456789\"") + ","
                + block("\"type\":\"social_block\",\"social_post_url\":\"https://twitter.com/kabinet/status/987654321\"") + ","
                + block("\"type\":\"social_block\",\"social_post_url\":\"https://twitter.com/kabinet\"") + ","
                + block("\"type\":\"social_block\",\"social_post_url\":\"https://www.instagram.com/p/Bq1/\"") + ","
                + block("\"type\":\"social_block\",\"social_post_url\":\"https://www.facebook.com/k/posts/1\"") + ","
                + block("\"type\":\"social_block\",\"social_post_url\":\"https://www.facebook.com/k/videos/2/\"") + ","
                + block("\"type\":\"text_block\",\"title\":\"Kop\",\"text_content\":\"<p>a</p><p>b</p>\"") + ","
                + block("\"type\":\"text_block\",\"text_content\":\"\"") + ","
                + block("\"type\":\"html_block\",\"html_markup\":\"<b>x</b>\"") + ","
                + block("\"type\":\"image_block\",\"images\":[{\"mobile_image_url\":\"https://img/2.jpg\"},{\"mobile_image_url\":\"https://img/3.jpg\"}]") + ","
                + block("\"type\":\"image_block\",\"images\":[]") + ","
                + block("\"type\":\"poll_block\",\"poll_id\":42") + ","
                + block("\"type\":\"poll_block\",\"poll_id\":0") + ","
                + block("\"type\":\"quiz_block\"")
                + "]}");

        // Seventeen rows: title, thumbnail image and introduction text first, then the block rows,
        // with the date-and-comment row last. The Twitter URL without a status, the empty text
        // block, the empty image block, the poll with id 0 and the quiz block yield no row. The
        // two-image block yields two ImageItems.
        assertEquals(Arrays.asList(TitleItem.class, ImageItem.class, TextItem.class,
                YoutubeItem.class, YoutubeItem.class, VideoItem.class, TwitterItem.class, TwitterItem.class,
                InstagramItem.class, FacebookItem.class, FacebookItem.class, TextItem.class, HtmlItem.class,
                ImageItem.class, ImageItem.class, PollItem.class, DateCommentItem.class), classes(rows));
        // The introduction loses its paragraph tags.
        assertEquals("Intro", ((TextItem) rows.get(2)).getTextContent());
        // The video id is taken from the watch query as well as from the short-link path.
        assertEquals("abcDEF12345", ((YoutubeItem) rows.get(3)).getVideoId());
        assertEquals("XYZ987", ((YoutubeItem) rows.get(4)).getVideoId());
        // A video that is not on YouTube keeps its full URL in a VideoItem.
        assertEquals("https://www.dumpert.nl/mediabase/7654321/abc/", ((VideoItem) rows.get(5)).getVideoUrl());
        // The tweet id comes either from the widget id field or from the number after status in
        // the post URL.
        assertEquals(123456789L, ((TwitterItem) rows.get(6)).getTweetId());
        assertEquals(987654321L, ((TwitterItem) rows.get(7)).getTweetId());
        assertEquals("https://www.instagram.com/p/Bq1/", ((InstagramItem) rows.get(8)).getInstagramUrl());
        // Facebook post and video links share one class and differ by view type.
        assertEquals(FacebookItem.VIEW_TYPE, rows.get(9).getViewType());
        assertEquals(FacebookItem.VIDEO_VIEW_TYPE, rows.get(10).getViewType());
        // Paragraphs are joined with a line-break tag: paragraphs a and b become a<br/>b.
        assertEquals("a<br/>b", ((TextItem) rows.get(11)).getTextContent());
        assertEquals("Kop", ((TextItem) rows.get(11)).getTitle());
        assertEquals("<b>x</b>", ((HtmlItem) rows.get(12)).getHtml());
        // Index 14 is the second picture of the two-image block.
        assertEquals("https://img/3.jpg", ((ImageItem) rows.get(14)).getMobileImageUrl());
        assertEquals(42, ((PollItem) rows.get(15)).getPollId());
        // Author and comment count come from article-level fields into the final row.
        assertEquals("Marie", ((DateCommentItem) rows.get(16)).getAuthor());
        assertEquals(4, ((DateCommentItem) rows.get(16)).getCommentCount());
    }

    @Test
    public void noImageMarkupOnlyIntroductionAndNoBlocksLeaveOutTheirRows() {
        // Markup with no text leaves no introduction row, and the no_image type drops the main
        // image even though its URL is set, so only the title remains.
        List<ViewTypeModel> rows = rows("{\"title\":\"Titel\",\"introduction\":\"<p></p><br>\",\"main_image_type\":\"no_image\","
                + "\"main_image\":{\"mobile_image_url\":\"https://img/1.jpg\"},\"publish_start_datetime\":\"2026-12-12 10:00:00\"}");
        assertEquals(Arrays.asList(TitleItem.class), classes(rows));

        // large_image with an empty URL gives no image row, and with no title and no blocks the
        // result is empty, without a date row.
        rows = rows("{\"main_image_type\":\"large_image\",\"main_image\":{\"mobile_image_url\":\"\"},\"article_blocks\":[]}");
        assertEquals(new ArrayList<Class<?>>(), classes(rows));
    }
}
