package com.garvonor.android.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

/**
 * Shows the logo for FADE_MS * 2; with splash type 0 it fades in over the first half and out over
 * the second. Then it starts the next screen and finishes.
 */
public abstract class GradualSplashActivity extends Activity implements Runnable {
	/**
	 * Length of each half; the logo stays on screen for FADE_MS * 2 = 3000 ms.
	 */
	static final long FADE_MS = 1500;

	protected abstract Intent getNextIntent();

	protected abstract int getLogoResource();

	protected abstract int getSplashType();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView logo = new ImageView(this);
		logo.setImageResource(getLogoResource());
		setContentView(logo);

		if (getSplashType() == 0) {
			// false: each fade keeps its own interpolator instead of sharing the set's.
			AnimationSet fade = new AnimationSet(false);
			Animation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(FADE_MS);
			Animation fadeOut = new AlphaAnimation(1f, 0f);
			// Starts as the fade-in ends, so the two fades never overlap.
			fadeOut.setStartOffset(FADE_MS);
			fadeOut.setDuration(FADE_MS);
			fade.addAnimation(fadeIn);
			fade.addAnimation(fadeOut);
			// Keeps the logo transparent after the fade-out instead of snapping back to full
			// alpha.
			fade.setFillAfter(true);
			logo.startAnimation(fade);
		}
		// Posted for every splash type; other types show the logo still for the same 3000 ms.
		new Handler().postDelayed(this, FADE_MS * 2);
	}

	public void run() {
		startActivity(getNextIntent());
		finish();
	}
}
