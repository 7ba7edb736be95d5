/*
 * Callback the rotating ad view fires once, after its first successful ad rotation.
 */
package com.garvonor.android.ad;

public interface AdChangeListener
{
  void onAdChanged();
}
