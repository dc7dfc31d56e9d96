/*
 * Gson target for a dossier response, in which the JSON array tag_collections becomes the list of
 * DossierItem.
 */
package nl.pelraria.models.dossiers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DossierResponse implements Serializable {
    /**
     * Stays null when the key is absent, since Gson leaves missing fields unset.
     */
    @SerializedName("tag_collections")
    private List<DossierItem> dossierItems;

    public List<DossierItem> getDossierItems() {
        return dossierItems;
    }

    public void setDossierItems(List<DossierItem> dossierItems) {
        this.dossierItems = dossierItems;
    }
}
