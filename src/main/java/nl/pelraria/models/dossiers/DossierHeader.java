/*
 * Header row for a dossier list, showing a dossier name and description. It does not extend
 * ContentItem but implements ViewTypeModel directly, with a fixed view type of 23.
 */
package nl.pelraria.models.dossiers;

import java.io.Serializable;

import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;

public class DossierHeader implements ViewTypeModel, Serializable {

    public static final int VIEW_TYPE = 23;

    private String dossierName;
    private String dossierDescription;

    /**
     * Both values come straight from the caller and are not checked, so either may be null.
     */
    public DossierHeader(String dossierName, String dossierDescription) {
        this.dossierName = dossierName;
        this.dossierDescription = dossierDescription;
    }

    public String getDossierName() {
        return dossierName;
    }

    public void setDossierName(String dossierName) {
        this.dossierName = dossierName;
    }

    public String getDossierDescription() {
        return dossierDescription;
    }

    public void setDossierDescription(String dossierDescription) {
        this.dossierDescription = dossierDescription;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
