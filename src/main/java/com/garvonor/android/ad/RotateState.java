/*
 * Loop states: STOPPED ends the rotation thread, RUNNING rotates, PASUED blocks it.
 */
package com.garvonor.android.ad;

enum RotateState {
	STOPPED, RUNNING, PASUED;
}
