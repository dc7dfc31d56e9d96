/*
 * A row for an ImagePlaceHolder: an optional image and a text, both views looked up once in the
 * constructor. bind casts the model, sets the image from its drawable id, and always sets the
 * text. Any other model type throws ClassCastException.
 */
package nl.pelraria.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import nl.pelraria.R;
import nl.pelraria.models.ImagePlaceHolder;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;

public class PlaceHolderViewHolder extends BasicViewHolder<ViewTypeModel> {

    private ImageView placeholderImageView;
    private TextView placeholderTV;

    public PlaceHolderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_image_placeholder);
        placeholderImageView = (ImageView) itemView.findViewById(R.id.placeholder_imageview);
        placeholderTV = (TextView) itemView.findViewById(R.id.placeholder_text);
    }

    @Override
    public void bind(ViewTypeModel data) {
        ImagePlaceHolder placeHolder =  (ImagePlaceHolder) data;
        // A drawable id of 0 means no image, so the view is set to GONE. Any other id is loaded by
        // Glide and the view is made visible. Visibility is set in both branches, so a recycled
        // row does not keep a previous image.
        if (placeHolder.getDrawable() != 0) {
            Glide.with(context).load(placeHolder.getDrawable())
                    .into(placeholderImageView);
            placeholderImageView.setVisibility(View.VISIBLE);
        } else {
            placeholderImageView.setVisibility(View.GONE);
        }
        placeholderTV.setText(placeHolder.getText());
    }
}
