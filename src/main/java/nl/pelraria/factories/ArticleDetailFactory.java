/*
 * Flattens one NewsItem into the ordered row models an article detail list shows. The order is
 * title, main image and introduction, then rows for each article block in sequence, and lastly a
 * date/author/comment-count row. Each candidate is checked for content and skipped when empty, so
 * the row count can differ from the block count. Blocks are matched on their string type. Social
 * blocks are routed to Twitter, Instagram or Facebook rows by widget id or by text in the post
 * URL.
 */
package nl.pelraria.factories;

import android.app.Activity;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;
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
import nl.pelraria.models.news.ArticleBlock;
import nl.pelraria.models.news.NewsItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.util.Helper;

public class ArticleDetailFactory {

    /**
     * Builds a fresh list on each call; the returned models are what CustomViewHolderFactory later
     * maps to holders by view type.
     */
    public List<ViewTypeModel> createNewsDetails(NewsItem article, Activity context) {
        List<ViewTypeModel> articleItemList = new ArrayList<>();

        if (Helper.isSet(article.getTitle())) {
            articleItemList.add(new TitleItem(article.getTitle()));
        }

        // Other image types give no image row, and neither does a missing or empty mobile URL.
        if ((article.getMainImageType() == NewsItem.ImageType.large_image || article.getMainImageType() == NewsItem.ImageType.thumbnail) && article.getMainImage() != null && Helper.isSet(article.getMainImage().getMobileImageUrl())) {
            articleItemList.add(article.getMainImage());
        }

        if (Helper.isSet(article.getIntroduction())) {
            // Removes only exact lowercase tags, e.g. "<p>Hi<br>there</p>" becomes "Hithere"; an
            // intro made only of tags is then dropped.
            String introductionText = article.getIntroduction().replace("<p>", "").replace("</p>", "").replace("<br>", "");
            if (Helper.isSet(introductionText)) {
                articleItemList.add(new TextItem(null, null, introductionText));
            }
        }

        // Returning here also skips the date/comment row added at the end.
        if (article.getArticleBlocks() == null)
            return articleItemList;

        for (ArticleBlock articleBlock : article.getArticleBlocks()) {
            // A String switch throws NullPointerException on a null type; unknown types fall
            // through with no row because there is no default.
            switch (articleBlock.getType()) {
                case "poll_block":
                    // Ids of 0 or below give no poll row.
                    if (articleBlock.getPollId() > 0) {
                        articleItemList.add(new PollItem(articleBlock.getPollId()));
                    }
                    break;
                case "video_block":

                    if (articleBlock.getVideoUrl() != null) {
                        // A URL yielding a YouTube id becomes a YoutubeItem; every other video URL
                        // becomes a VideoItem.
                        if (Helper.isSet(Helper.getYoutubeVideoId(articleBlock.getVideoUrl()))) {
                            // The id is extracted a second time here; the row stores that id, not
                            // the URL.
                            articleItemList.add(new YoutubeItem(articleBlock.getTitle(), articleBlock.getVideoDescription(), Helper.getYoutubeVideoId(articleBlock.getVideoUrl())));
                        } else {
                            articleItemList.add(new VideoItem(articleBlock.getTitle(), articleBlock.getVideoDescription(), articleBlock.getVideoUrl()));
                        }
                    }
                    break;
                case "social_block":

                    if (Helper.isSet(articleBlock.getTwitterWidgetId())) {
                        // A non-numeric widget id throws NumberFormatException out of this method,
                        // since only the URL branch below catches it.
                        Long twitterId = Long.parseLong(articleBlock.getTwitterWidgetId());

                        articleItemList.add(new TwitterItem(articleBlock.getTitle(), articleBlock.getSocialPostDescription(), twitterId));
                    } else if (Helper.isSet(articleBlock.getSocialPostUrl()) && articleBlock.getSocialPostUrl().contains("twitter.com")) {

                        try {
                            // For a path like "/user/status/123" the split gives ["/user", "123"]
                            // and id 123; any other part count adds nothing.
                            String[] pathParts = Uri.parse(articleBlock.getSocialPostUrl()).getPath().split("/status/");
                            if (pathParts.length == 2) {
                                Long twitterId = Long.parseLong(pathParts[1]);
                                articleItemList.add(new TwitterItem(articleBlock.getTitle(), articleBlock.getSocialPostDescription(), twitterId));
                            }
                        } catch (NumberFormatException ex) {
                            // A failed parse, e.g. "123/photo/1", is logged and the block produces
                            // no row.
                            Crashlytics.log("Error parsing Twitter url: " + articleBlock.getSocialPostUrl());
                            Crashlytics.logException(ex);
                        }
                    } else if (Helper.isSet(articleBlock.getSocialPostUrl()) && articleBlock.getSocialPostUrl().contains("instagram.com")) {
                        articleItemList.add(new InstagramItem(articleBlock.getTitle(), articleBlock.getSocialPostDescription(), articleBlock.getSocialPostUrl()));
                    } else if (Helper.isSet(articleBlock.getSocialPostUrl()) && articleBlock.getSocialPostUrl().contains("facebook.com")) {
                        articleItemList.add(new FacebookItem(articleBlock.getTitle(), articleBlock.getSocialPostDescription(), articleBlock.getSocialPostUrl()));
                    }

                    break;

                case "text_block":
                    if (Helper.isSet(articleBlock.getTextContent())) {
                        // "<p>A</p><p>B</p>" becomes "A<br/>B<br/>"; when the text ends in
                        // "<br/>", AppUtil.replaceLast is applied to it with an empty replacement.
                        String text = articleBlock.getTextContent().replace("<p>", "").replace("</p>", "<br/>");
                        if (text.endsWith("<br/>"))
                            text = AppUtil.replaceLast(text, "<br/>", "");

                        articleItemList.add(new TextItem(articleBlock.getTitle(), null, text));
                    }
                    break;

                case "html_block":

                    // Added with no content check, unlike the other block types.
                    articleItemList.add(new HtmlItem(articleBlock.getTitle(), null, articleBlock.getHtmlMarkup()));

                    break;

                case "image_block":

                    ImageItem[] images = articleBlock.getImages();
                    // Each ImageItem becomes its own row, in array order.
                    if (images.length > 0)
                        articleItemList.addAll(Arrays.asList(images));

                    break;
            }
        }

        if (article.getPublishStartTime() != null) {
            // Only added when a publish time exists, always as the last row.
            articleItemList.add(new DateCommentItem(article.getPublishStartTime(), article.getAuthorUserName(), article.getCommentCount()));
        }

        return articleItemList;
    }
}
