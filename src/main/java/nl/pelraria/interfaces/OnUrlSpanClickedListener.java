/*
 * Callback contract handing an android URLSpan, which carries its URL, to the implementer.
 */
package nl.pelraria.interfaces;

import android.text.style.URLSpan;

public interface OnUrlSpanClickedListener {
    void onUrlSpanClicked(URLSpan urlSpan);
}
