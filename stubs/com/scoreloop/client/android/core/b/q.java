package com.scoreloop.client.android.core.b;

/**
 * Stand-in for a score service user: f() is its login, c(String) changes it locally until the
 * user controller sends it.
 */
public class q {
	private String login;
	String sent;

	q(String login) {
		this.login = login;
		this.sent = login;
	}

	public String f() {
		return login;
	}

	public void c(String login) {
		this.login = login;
	}
}
