/*
 * A WebView that sets its own height to fit its page content. The view exposes itself to page
 * script as "myfunc". Whenever it is invalidated after loading reaches 100%, it runs script that
 * passes the document's largest height measure back to resize, and resize posts new LinearLayout
 * params with that height scaled by the display density. Each such invalidate also calls the
 * optional loaded listener.
 */
package nl.pelraria.views;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import nl.pelraria.interfaces.WebcontentLoadedListener;

public class WrapContentWebview extends WebView {
	/**
	 * Last content height, in CSS pixels, that resize applied; an equal value is skipped so
	 * repeated invalidations do not trigger another relayout.
	 */
	private long previousHeight = 0;
	private WebcontentLoadedListener webcontentLoadedListener;

	public WrapContentWebview(Context context) {
		super(context);
		addJavascriptInterface(this, "myfunc");
	}

	public WrapContentWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		addJavascriptInterface(this, "myfunc");
	}

	public WrapContentWebview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		addJavascriptInterface(this, "myfunc");
	}

	@RequiresApi(api = 21)
	public WrapContentWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		addJavascriptInterface(this, "myfunc");
	}

	public WebcontentLoadedListener getWebcontentLoadedListener() {
		return webcontentLoadedListener;
	}

	public void setWebcontentLoadedListener(WebcontentLoadedListener webcontentLoadedListener) {
		this.webcontentLoadedListener = webcontentLoadedListener;
	}

	public int getVerticalScrollRange() {
		// needed because of protected in super-call
		return super.computeVerticalScrollRange();
	}

	@Override
	public void invalidate() {
		super.invalidate();

		// Progress is 100 once loading is done; invalidate can run many times after that, and the
		// script and the listener run again on each call.
		if (getProgress() == 100) {
			loadUrl("javascript:myfunc.resize(Math.max(document.body.scrollHeight,document.body.offsetHeight,document.documentElement.clientHeight,document.documentElement.scrollHeight,document.documentElement.offsetHeight));");

			if (webcontentLoadedListener != null) {
				webcontentLoadedListener.webcontentLoaded();
			}
		}
	}

	// This method can be called from the html page!
	@JavascriptInterface
	public void resize(final long newHeight) {
		if (newHeight != previousHeight) {
			// Methods exposed to page script are called off the UI thread, so the layout change is
			// posted to the UI thread. The width is kept, and the height is scaled by density: 500
			// at density 2.0 gives 1000 px. The parent must accept LinearLayout.LayoutParams.
			WrapContentWebview.this.post(() -> WrapContentWebview.this.setLayoutParams(new LinearLayout.LayoutParams(getLayoutParams().width, (int) (newHeight * getContext().getResources().getDisplayMetrics().density))));
			previousHeight = newHeight;
		}
	}
}
