/*
 * A FrameLayout that places one tiny green square at a random spot and widens its tap area with a
 * TouchDelegate. A tap calls ApiManager to increment a shared counter and shows the returned count
 * in a dialog. Confirming the dialog logs an Answers event, removes the square and runs
 * initGreenPixel again to place a new one somewhere else. All four constructors run the same
 * setup.
 */
package nl.pelraria.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.Random;

import nl.pelraria.R;
import nl.pelraria.api.ApiManager;
import nl.taldatro.appframework.util.Helper;

public class DefinitelyNotAPixelView extends FrameLayout {
	/**
	 * Side of the square in dp; at density 2.0 this gives 3 px after truncation.
	 */
	float pixelDimension = 1.5f;
	/**
	 * Distance in dp used both for the tap area around the square and for the square's own
	 * padding.
	 */
	int paddingInDp = 8;

	public DefinitelyNotAPixelView(@NonNull Context context) {
		super(context);
		initGreenPixel();
	}

	public DefinitelyNotAPixelView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initGreenPixel();
	}

	public DefinitelyNotAPixelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initGreenPixel();
	}

	public DefinitelyNotAPixelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initGreenPixel();
	}

	private void initGreenPixel() {
		final DisplayMetrics metrics = Helper.getDisplayMetrics(getContext());

		// Without display metrics no position can be picked, so no square is added.
		if (metrics == null) {
			return;
		}

		final float scale = metrics.density;
		final int pixelDimensionInPx = (int) (pixelDimension * scale);
		final int paddingInPx = (int) (paddingInDp * scale);

		final Random rand = new Random();
		// Coordinates fall in [0, heightPixels) and [0, widthPixels) of the screen; Random.nextInt
		// throws if either size is 0.
		final int yAxis = rand.nextInt(metrics.heightPixels);
		final int xAxis = rand.nextInt(metrics.widthPixels);
		final View greenPixel = new View(getContext());
		// Tap target spans paddingInPx on each side of the square's top-left corner; at density
		// 2.0 that is a 32px box.
		final Rect delegateArea = new Rect(xAxis - paddingInPx, yAxis - paddingInPx, xAxis + paddingInPx, yAxis + paddingInPx);

		TouchDelegate touchDelegate = new TouchDelegate(delegateArea, greenPixel);
		// A view holds a single TouchDelegate, so each new square replaces the tap area of the one
		// before it.
		setTouchDelegate(touchDelegate);
		greenPixel.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
		greenPixel.setBackgroundColor(Helper.getColor(getContext(), R.color.green));

		final FrameLayout.LayoutParams params = new LayoutParams(pixelDimensionInPx, pixelDimensionInPx);
		// The square is placed by top-left margins inside this layout, so the random screen
		// coordinates act as offsets from the layout's own corner.
		params.setMargins(xAxis, yAxis, 0, 0);
		greenPixel.setLayoutParams(params);

		greenPixel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

				// The dialog is built and shown only inside the response callback, and its message
				// is the returned counter as a decimal string.
				ApiManager.getInstance().incrementGreenPixelCounter(response -> builder.setMessage(Long.toString(response.getGreenPixelCounter()))
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Answers.getInstance().logCustom(new CustomEvent("green pixel clicked"));
								// The old square is removed before the new one is set up, so the
								// layout holds one square at a time.
								removeView(greenPixel);
								initGreenPixel();
							}
						}).show(), null);
			}
		});
		addView(greenPixel);
	}
}
