/*
 * Fills a news row from a NewsItem: the HTML title, the main image through Glide, an image
 * tooltip, the date and the comment count, and both the image and the whole row report taps to the
 * item's listener. Subclasses choose the layout through the constructor and may restyle views
 * after calling bind. Image loading has three cases: with no usable URL a static placeholder is
 * shown, featured items load the image as is, and other items are centre-cropped with rounded
 * corners. The image, tooltip and long-click state are reset on each bind because holders are
 * recycled.
 */
package nl.pelraria.viewholders.news;

import android.support.v7.widget.TooltipCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import nl.pelraria.Constants;
import nl.pelraria.GlideApp;
import nl.pelraria.R;
import nl.pelraria.models.news.NewsItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class BasicNewsViewHolder extends BasicViewHolder<ViewTypeModel> {

	/**
	 * These fields are protected so subclasses can restyle them after bind;
	 * LargeNewsItemViewHolder, for example, recolours newsTitleTV.
	 */
	protected TextView newsTitleTV = itemView.findViewById(R.id.news_article_title);
	protected ImageView newsArticleIV = itemView.findViewById(R.id.news_article_image);
	protected TextView newsDateTV = itemView.findViewById(R.id.news_date_text);
	protected TextView reactionsTV = itemView.findViewById(R.id.news_reactions_text);
	protected TextView newsShortTV = itemView.findViewById(R.id.news_article_short);

	/**
	 * The given layout must contain every view id the field initialisers look up, since those
	 * initialisers run right after the super constructor sets itemView; a missing id leaves a null
	 * field and bind then throws.
	 */
	public BasicNewsViewHolder(LayoutInflater inflater, ViewGroup container, int layout) {
		super(inflater, container, layout);
	}

	@Override
	public void bind(ViewTypeModel item) {
		final NewsItem newsItem = (NewsItem) item;
		newsTitleTV.setText(Helper.fromHtml(newsItem.getTitle()));

		// A missing image object and an unset mobile URL both lead to the placeholder, whose shape
		// matches the one a loaded image would have.
		if (newsItem.getMainImage() == null || !Helper.isSet(newsItem.getMainImage().getMobileImageUrl())) {
			// A load started for an earlier item of a recycled row must not replace the placeholder.
			GlideApp.with(context).clear(newsArticleIV);
			if (newsItem.isFeatured()) {
				newsArticleIV.setImageDrawable(Helper.getDrawable(context, R.drawable.image_placeholder));
			} else {
				newsArticleIV.setImageDrawable(Helper.getDrawable(context, R.drawable.image_placeholder_rounded));
			}
		} else if (newsItem.isFeatured()) {
			GlideApp.with(newsArticleIV).load(newsItem.getMainImage().getMobileImageUrl())
					.placeholder(R.drawable.image_placeholder)
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
					.into(newsArticleIV);
		} else {
			// Converts the dp constant to pixels and truncates; for example, a radius of 4 at
			// density 3.0 gives 12 px.
			int cornerRadius = (int) (Constants.CORNER_RADIUS * Helper.getDisplayMetrics(context).density);
			// CenterCrop runs before rounding, so the corners are cut from the cropped bitmap that
			// fills the view; a margin of 0 rounds right at the bitmap edge.
			MultiTransformation transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0));

			GlideApp
					.with(context)
					.load(newsItem.getMainImage().getMobileImageUrl())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.image_placeholder_rounded)
					.apply(RequestOptions.bitmapTransform(transformation))
					.into(newsArticleIV);
		}

		// A tap on the image reports the same item as a tap on the row.
		newsArticleIV.setOnClickListener(view -> {
			if (newsItem.getOnNewsItemClickedListener() != null) {
				newsItem.getOnNewsItemClickedListener().onNewsItemClicked(newsItem);
			}
		});

		// The tooltip and long-click handler of an earlier item are removed; with no image object,
		// neither is set here.
		TooltipCompat.setTooltipText(newsArticleIV, null);
		newsArticleIV.setOnLongClickListener(null);
		if (newsItem.getMainImage() != null) {
			String altText = newsItem.getMainImage().getAltText();
			if (Helper.isSet(altText)) {
				TooltipCompat.setTooltipText(newsArticleIV, altText);
			} else {
				// Returning true marks the long-press as handled, so an image without alt text
				// shows nothing on a long-press.
				newsArticleIV.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						// Do nothing, no toast
						return true;
					}
				});
			}
		}


		newsDateTV.setText(AppUtil.formatDate(context, newsItem.getPublishStartTime()));
		// The comment count fills the format argument of the amount_of_comments string resource.
		reactionsTV.setText(context.getString(R.string.amount_of_comments, newsItem.getCommentCount()));

		itemView.setOnClickListener(view -> {
			if (newsItem.getOnNewsItemClickedListener() != null) {
				newsItem.getOnNewsItemClickedListener().onNewsItemClicked(newsItem);
			}
		});
	}
}
