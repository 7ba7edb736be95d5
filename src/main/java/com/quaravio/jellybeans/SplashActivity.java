/*
 * Splash screen setup. It supplies the logo drawable and splash type 0, and names MainActivity as
 * the next screen for the base splash class to open.
 */
package com.quaravio.jellybeans;

import android.content.Intent;

import com.garvonor.android.splash.GradualSplashActivity;

public class SplashActivity extends GradualSplashActivity {

	@Override
	protected Intent getNextIntent() {
		return new Intent(this, MainActivity.class);
	}

	@Override
	protected int getLogoResource() {
		return R.drawable.logo;
	}

	@Override
	protected int getSplashType() {
		return 0;
	}

}
