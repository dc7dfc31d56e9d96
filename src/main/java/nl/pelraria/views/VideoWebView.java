/*
 * A WebView whose height always follows its measured width at a 16:9 ratio.
 */
package nl.pelraria.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VideoWebView extends WebView {
	public VideoWebView(Context context) {
		super(context);
	}

	public VideoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VideoWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		// 0.5625 is 9/16; a width of 1080 px gives 607.5, truncated to a height of 607 px.
		final int height = (int) (width * 0.5625); // keep 16:9 ratio

		// The second measure pass with both sizes EXACTLY overrides the height from the first
		// pass; the width is taken from the spec size whatever the spec mode.
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
