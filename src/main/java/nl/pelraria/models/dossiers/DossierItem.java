/*
 * A dossier model whose fields are read from JSON and which can be passed on through Java
 * serialization; getViewType always returns VIEW_TYPE so list code can choose its row.
 */
package nl.pelraria.models.dossiers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import nl.pelraria.interfaces.OnDossierItemClickedListener;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

/**
 * One dossier of the list; it travels to the detail screen as an extra.
 */
public class DossierItem implements ViewTypeModel, Serializable {

    public static final int VIEW_TYPE = 17;

    private String slug;

    private String title;

    private String description;

    /**
     * Gson reads this field from the JSON key mobile_image_url instead of from the field's own
     * name.
     */
    @SerializedName("mobile_image_url")
    private String mobileImageUrl;

    /**
     * Transient, so Java serialization and Gson both skip it; a deserialized copy has a null
     * listener until setOnDossierItemClickedListener is called.
     */
    private transient OnDossierItemClickedListener onDossierItemClickedListener;

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMobileImageUrl() {
        return mobileImageUrl;
    }

    public OnDossierItemClickedListener getOnDossierItemClickedListener() {
        return onDossierItemClickedListener;
    }

    public void setOnDossierItemClickedListener(OnDossierItemClickedListener onDossierItemClickedListener) {
        this.onDossierItemClickedListener = onDossierItemClickedListener;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
