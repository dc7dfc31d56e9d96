/*
 * Callback contract handing the Comment being reacted to to its implementer.
 */
package nl.pelraria.interfaces;

import nl.pelraria.models.Comment;

public interface OnReactClickedListener {
       void onReactClicked(Comment comment);
}
