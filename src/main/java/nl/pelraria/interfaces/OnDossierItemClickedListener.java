/*
 * Callback contract handing the chosen DossierItem to its implementer.
 */
package nl.pelraria.interfaces;

import nl.pelraria.models.dossiers.DossierItem;

public interface OnDossierItemClickedListener {
    void onDossierItemClicked(DossierItem dossierItem);
}
