/*
 * Returns a new holder for a view type when the adapter framework asks, keeping no state between
 * calls. Each case builds one holder class from the inflater and parent. Types that are not listed
 * fall to DummyViewHolder, as 0 does. Every row model that ArticleDetailFactory builds has a case
 * here. The decorators key their spacing on several of the same constants, so changing a model's
 * type value affects both its holder and its spacing.
 */
package nl.pelraria.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.pelraria.models.Comment;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.pelraria.models.ImagePlaceHolder;
import nl.pelraria.models.SearchHeader;
import nl.pelraria.models.TextHeader;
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
import nl.pelraria.models.dossiers.DossierHeader;
import nl.pelraria.models.dossiers.DossierItem;
import nl.pelraria.models.feed.FeedHeader;
import nl.pelraria.models.loaders.ProgressBarViewModel;
import nl.pelraria.models.menu.MenuBottomModel;
import nl.pelraria.models.menu.MenuItemModel;
import nl.pelraria.models.news.NewsItem;
import nl.pelraria.viewholders.CommentViewHolder;
import nl.pelraria.viewholders.DummyViewHolder;
import nl.pelraria.viewholders.ErrorPlaceHolderViewHolder;
import nl.pelraria.viewholders.PlaceHolderViewHolder;
import nl.pelraria.viewholders.SearchHeaderViewHolder;
import nl.pelraria.viewholders.TextHeaderViewHolder;
import nl.pelraria.viewholders.article.DateCommentViewHolder;
import nl.pelraria.viewholders.article.FacebookItemViewHolder;
import nl.pelraria.viewholders.article.FacebookVideoViewHolder;
import nl.pelraria.viewholders.article.HtmlBlockViewHolder;
import nl.pelraria.viewholders.article.ImageBlockViewHolder;
import nl.pelraria.viewholders.article.InstagramViewHolder;
import nl.pelraria.viewholders.article.PollViewHolder;
import nl.pelraria.viewholders.article.TextItemViewHolder;
import nl.pelraria.viewholders.article.TitleViewHolder;
import nl.pelraria.viewholders.article.TwitterViewHolder;
import nl.pelraria.viewholders.article.VideoItemViewHolder;
import nl.pelraria.viewholders.article.YoutubeViewHolder;
import nl.pelraria.viewholders.dossiers.DossierHeaderViewHolder;
import nl.pelraria.viewholders.dossiers.DossierItemViewHolder;
import nl.pelraria.viewholders.feed.AutobahnItemViewHolder;
import nl.pelraria.viewholders.feed.DasKapitalItemViewHolder;
import nl.pelraria.viewholders.feed.DumpertItemViewHolder;
import nl.pelraria.viewholders.feed.FeedTitleViewHolder;
import nl.pelraria.viewholders.loaders.EndlessScrollProgressViewHolder;
import nl.pelraria.viewholders.loaders.FullScreenProgressViewHolder;
import nl.pelraria.viewholders.menu.MenuBottomViewHolder;
import nl.pelraria.viewholders.menu.MenuViewHolder;
import nl.pelraria.viewholders.news.LargeNewsItemViewHolder;
import nl.pelraria.viewholders.news.SmallNewsItemViewHolder;
import nl.pelraria.viewholders.news.SmallNoMetaDescriptionViewHolder;
import nl.taldatro.appframework.recyclerviewlogic.factories.ViewHolderFactory;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

/**
 * Maps each model's view type to its holder; the feed items' types 2 to 4 come from their feed
 * type.
 */
public class CustomViewHolderFactory extends ViewHolderFactory<ViewTypeModel> {
    /**
     * Every path, the default included, returns a new holder, so this never returns null.
     */
    @Override
    public BasicViewHolder<ViewTypeModel> create(ViewGroup parent, int viewType, LayoutInflater layoutInflater) {
        // Case labels must be distinct compile-time constants, so a model constant equal to 0, 2,
        // 3, 4 or any other listed value fails to compile instead of shadowing a holder.
        switch (viewType) {
            // Putting default beside case 0 sends any unlisted type, such as a new model's type
            // with no case yet, to DummyViewHolder rather than throwing.
            default:
            case 0:
                return new DummyViewHolder(layoutInflater, parent);
            case MenuItemModel.MENU_VIEW_TYPE:
                return new MenuViewHolder(layoutInflater, parent);
            // The literal values 2 to 4 are the feed types the class comment mentions; a feed item
            // that reports any other value lands on the dummy holder.
            case 2:
                return new DumpertItemViewHolder(layoutInflater, parent);
            case 3:
                return new DasKapitalItemViewHolder(layoutInflater, parent);
            case 4:
                return new AutobahnItemViewHolder(layoutInflater, parent);
            // Feed headers get no header exemption in ListDecorator, unlike the three header types
            // below.
            case FeedHeader.VIEW_TYPE:
                return new FeedTitleViewHolder(layoutInflater, parent);
            case NewsItem.SMALL_NEWS_ITEM_VIEWTYPE:
                // Small news rows get news spacing and gray strips in NewsItemDecoration.
                return new SmallNewsItemViewHolder(layoutInflater, parent);
            // Large news rows get no offset from NewsItemDecoration, only the light strip it
            // paints under non-news rows.
            case NewsItem.LARGE_NEWS_ITEM_VIEWTYPE:
                return new LargeNewsItemViewHolder(layoutInflater, parent);
            // Image block arrays in ArticleDetailFactory produce one row per ImageItem, so each
            // image gets its own holder.
            case ImageItem.VIEW_TYPE:
                return new ImageBlockViewHolder(layoutInflater, parent);
            case TitleItem.VIEW_TYPE:
                return new TitleViewHolder(layoutInflater, parent);
            case HtmlItem.VIEW_TYPE:
                return new HtmlBlockViewHolder(layoutInflater, parent);
            // Text rows hold both the introduction and text block content, with paragraph tags
            // already reworked by ArticleDetailFactory.
            case TextItem.VIEW_TYPE:
                return new TextItemViewHolder(layoutInflater, parent);
            // Twitter rows carry a numeric status id taken from a widget id or a status URL path.
            case TwitterItem.VIEW_TYPE:
                return new TwitterViewHolder(layoutInflater, parent);
            // Instagram and Facebook rows carry the raw post URL, chosen by the host text it
            // contains.
            case InstagramItem.VIEW_TYPE:
                return new InstagramViewHolder(layoutInflater, parent);
            // YoutubeItem holds an extracted video id; VideoItem below gets the plain URL when no
            // id could be extracted.
            case YoutubeItem.VIEW_TYPE:
                return new YoutubeViewHolder(layoutInflater, parent);
            case FacebookItem.VIEW_TYPE:
                return new FacebookItemViewHolder(layoutInflater, parent);
            case VideoItem.VIEW_TYPE:
                return new VideoItemViewHolder(layoutInflater, parent);
            case DossierItem.VIEW_TYPE:
                return new DossierItemViewHolder(layoutInflater, parent);
            // Date/comment rows end an article list and exist only when a publish time is set.
            case DateCommentItem.VIEW_TYPE:
                return new DateCommentViewHolder(layoutInflater, parent);
            // One model class has two type constants, each mapped to its own progress holder.
            case ProgressBarViewModel.FULLSCREEN_VIEW_TYPE:
                return new FullScreenProgressViewHolder(layoutInflater, parent);
            case ProgressBarViewModel.VIEW_TYPE:
                return new EndlessScrollProgressViewHolder(layoutInflater, parent);
            case Comment.VIEW_TYPE:
                // Comments are the only rows CommentItemDecoration indents.
                return new CommentViewHolder(layoutInflater, parent);
            case TextHeader.VIEW_TYPE:
                // The three header types get no bottom spacing in ListDecorator.
                return new TextHeaderViewHolder(layoutInflater, parent);
            case DossierHeader.VIEW_TYPE:
                return new DossierHeaderViewHolder(layoutInflater, parent);
            case SearchHeader.VIEW_TYPE:
                return new SearchHeaderViewHolder(layoutInflater, parent);
            // Poll rows only exist for poll ids above zero.
            case PollItem.VIEW_TYPE:
                return new PollViewHolder(layoutInflater, parent);
            case MenuBottomModel.VIEW_TYPE:
                return new MenuBottomViewHolder(layoutInflater, parent);
            case NewsItem.SMALL_NO_METADESCRIPTION_VIEWTYPE:
                // These get the same spacing as the small news rows in NewsItemDecoration.
                return new SmallNoMetaDescriptionViewHolder(layoutInflater, parent);
            case ImagePlaceHolder.VIEW_TYPE:
                return new PlaceHolderViewHolder(layoutInflater, parent);
            case ErrorPlaceHolder.VIEW_TYPE:
                return new ErrorPlaceHolderViewHolder(layoutInflater, parent);
            // FacebookItem also has two type constants; the one an item reports decides between
            // the post holder above and this video holder.
            case FacebookItem.VIDEO_VIEW_TYPE:
                return new FacebookVideoViewHolder(layoutInflater, parent);
        }
    }
}
