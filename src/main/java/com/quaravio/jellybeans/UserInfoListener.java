package com.quaravio.jellybeans;

import android.util.Log;

import com.scoreloop.client.android.core.a.i;
import com.scoreloop.client.android.core.a.v;
import com.scoreloop.client.android.core.a.z;

/**
 * Handles the outcomes of a user-info request: success syncs user info into the activity and
 * failure shows toast 1. Of the three controller callbacks, only c shows a toast (4). Each case
 * writes a debug log.
 */
class UserInfoListener implements z
{
	final BaseActivity activity;

	UserInfoListener(final BaseActivity activity)
	{
		this.activity = activity;
	}

	public void a(i request)
	{
		activity.syncUserInfo();
		Log.d("-----------", "userInfo has submit ");
	}

	public void a(i request, Exception exception)
	{
		Log.d("-----------", "userInfo has failed ");
		activity.showToast(1);
	}

	public void a(v controller)
	{
		Log.d("-----------", "userInfo has already taken ");
	}

	public void b(v controller)
	{
		Log.d("-----------", "userInfo has email invalid ");
	}

	public void c(v controller)
	{
		Log.d("-----------", "userInfo has user name already taken ");
		activity.showToast(4);
	}
}
