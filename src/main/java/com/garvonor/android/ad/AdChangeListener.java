package com.garvonor.android.ad;

/**
 * Told once, when the first ad has been shown.
 */
public abstract interface AdChangeListener
{
  public abstract void onAdChanged();
}
