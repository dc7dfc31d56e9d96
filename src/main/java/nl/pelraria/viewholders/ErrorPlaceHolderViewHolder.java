/*
 * A row that shows one error message. bind casts the model to ErrorPlaceHolder and sets its
 * message, parsed as HTML by Helper.fromHtml, into the text view found once in the constructor.
 * Any other model type throws ClassCastException.
 */
package nl.pelraria.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.pelraria.R;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class ErrorPlaceHolderViewHolder extends BasicViewHolder<ViewTypeModel> {

    private TextView errorTextView;

    public ErrorPlaceHolderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_placeholder);
       errorTextView = (TextView) itemView.findViewById(R.id.placeholder_error);
    }

    @Override
    public void bind(ViewTypeModel data) {
        ErrorPlaceHolder errorPlaceHolder = (ErrorPlaceHolder) data;
        errorTextView.setText(Helper.fromHtml(errorPlaceHolder.getErrorMessage()));
    }
}
