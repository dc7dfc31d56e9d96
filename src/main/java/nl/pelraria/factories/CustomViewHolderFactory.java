package nl.pelraria.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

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
 * Maps view type numbers to holders; the numbers are also checked directly by the decorators (6,
 * 21, 22, 23, 24, 27), so renumbering here breaks their spacing.
 */
public class CustomViewHolderFactory extends ViewHolderFactory<ViewTypeModel> {
    @Override
    public BasicViewHolder<ViewTypeModel> create(ViewGroup parent, int viewType, LayoutInflater layoutInflater) {
        switch (viewType) {
            // default shares the case-0 branch, so an unknown view type gets a DummyViewHolder
            // instead of an exception.
            default:
            case 0:
                return new DummyViewHolder(layoutInflater, parent);
            case 1:
                return new MenuViewHolder(layoutInflater, parent);
            case 2:
                return new DumpertItemViewHolder(layoutInflater, parent);
            case 3:
                return new DasKapitalItemViewHolder(layoutInflater, parent);
            case 4:
                return new AutobahnItemViewHolder(layoutInflater, parent);
            case 5:
                return new FeedTitleViewHolder(layoutInflater, parent);
            case 6:
                // Type 6 gets news spacing and gray strips in NewsItemDecoration.
                return new SmallNewsItemViewHolder(layoutInflater, parent);
            case 7:
                return new LargeNewsItemViewHolder(layoutInflater, parent);
            case 8:
                return new ImageBlockViewHolder(layoutInflater, parent);
            case 9:
                return new TitleViewHolder(layoutInflater, parent);
            case 10:
                return new HtmlBlockViewHolder(layoutInflater, parent);
            case 11:
                return new TextItemViewHolder(layoutInflater, parent);
            case 12:
                return new TwitterViewHolder(layoutInflater, parent);
            case 13:
                return new InstagramViewHolder(layoutInflater, parent);
            case 14:
                return new YoutubeViewHolder(layoutInflater, parent);
            case 15:
                return new FacebookItemViewHolder(layoutInflater, parent);
            case 16:
                return new VideoItemViewHolder(layoutInflater, parent);
            case 17:
                return new DossierItemViewHolder(layoutInflater, parent);
            case 18:
                return new DateCommentViewHolder(layoutInflater, parent);
            case 19:
                return new FullScreenProgressViewHolder(layoutInflater, parent);
            case 20:
                return new EndlessScrollProgressViewHolder(layoutInflater, parent);
            case 21:
                // Type 21 is the only type CommentItemDecoration indents.
                return new CommentViewHolder(layoutInflater, parent);
            case 22:
                // Types 22 to 24 get no bottom spacing in ListDecorator.
                return new TextHeaderViewHolder(layoutInflater, parent);
            case 23:
                return new DossierHeaderViewHolder(layoutInflater, parent);
            case 24:
                return new SearchHeaderViewHolder(layoutInflater, parent);
            case 25:
                return new PollViewHolder(layoutInflater, parent);
            case 26:
                return new MenuBottomViewHolder(layoutInflater, parent);
            case 27:
                // Type 27 gets the same spacing as type 6 in NewsItemDecoration.
                return new SmallNoMetaDescriptionViewHolder(layoutInflater, parent);
            case 28:
                return new PlaceHolderViewHolder(layoutInflater, parent);
            case 29:
                return new ErrorPlaceHolderViewHolder(layoutInflater, parent);
            case 30:
                return new FacebookVideoViewHolder(layoutInflater, parent);
        }
    }
}
