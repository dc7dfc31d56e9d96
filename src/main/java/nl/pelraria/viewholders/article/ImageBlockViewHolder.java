/*
 * Shows an article image with optional title and description. Glide loads the mobile image URL
 * into the ImageView, and a tap opens ImageActivity with that URL. When alt text exists, it
 * becomes both the long-press tooltip and the content description; otherwise long press is
 * consumed and the description is cleared.
 */
package nl.pelraria.viewholders.article;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.TooltipCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import nl.pelraria.GlideApp;
import nl.pelraria.R;
import nl.pelraria.activities.ImageActivity;
import nl.pelraria.models.article.ImageItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class ImageBlockViewHolder extends BasicViewHolder<ViewTypeModel> {
    private TextView imageTitleTV, imageDescriptionTV;
    private ImageView imageView;

    public ImageBlockViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_article_image);

        imageTitleTV = (TextView) itemView.findViewById(R.id.article_image_title);
        imageDescriptionTV = (TextView) itemView.findViewById(R.id.article_image_description);
        imageView = (ImageView) itemView.findViewById(R.id.article_imageview);

    }

    @Override
    public void bind(ViewTypeModel item) {
        ImageItem imageItem = (ImageItem)item;

        // The placeholder shows while loading and when the view is reused for another item.
        // AUTOMATIC lets Glide choose what to cache on disk based on the image source.
        GlideApp.with(context)
                .load(imageItem.getMobileImageUrl())
                .placeholder(R.drawable.image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);

        // A tooltip and a consuming long-click listener cannot both work, so each bind sets
        // exactly one of them according to whether alt text is set.
        if(Helper.isSet(imageItem.getAltText())) {
            // A consuming listener from an earlier bind would keep the tooltip from showing.
            imageView.setOnLongClickListener(null);
            TooltipCompat.setTooltipText(imageView, imageItem.getAltText());
        } else {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {//Disable long click
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        // The lambda captures this bind's imageItem, so a rebind replaces it and taps always open
        // the current URL under the "ImageUrl" extra.
        imageView.setOnClickListener((v) -> {
            Intent intent = new Intent(context, ImageActivity.class);
            intent.putExtra("ImageUrl", imageItem.getMobileImageUrl());
            context.startActivity(intent);

            // overridePendingTransition exists only on Activity, so the slide animation is skipped
            // when the context is some other Context.
            if(context instanceof  Activity) {
                ((Activity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });



        AppUtil.displayTextIfAvailable(imageTitleTV, imageItem.getTitle());
        AppUtil.displayTextIfAvailable(imageDescriptionTV, imageItem.getDescription());

        // The else branch clears the description so a recycled view does not keep alt text from an
        // earlier item.
        if(Helper.isSet(imageItem.getAltText())) {
            imageView.setContentDescription(imageItem.getAltText());
        } else {
            imageView.setContentDescription("");
        }
    }
}
