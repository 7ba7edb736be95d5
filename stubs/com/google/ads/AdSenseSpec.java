package com.google.ads;

/**
 * Stand-in for the Google ad SDK's request spec: it keeps what the app asks for.
 */
public class AdSenseSpec {
	public enum AdType {
		TEXT_IMAGE
	}

	final String publisherId;
	String companyName;
	String appName;
	String channel;
	String keywords;
	boolean testEnabled;
	AdType adType;

	public AdSenseSpec(String publisherId) {
		this.publisherId = publisherId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAdTestEnabled(boolean testEnabled) {
		this.testEnabled = testEnabled;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setAdType(AdType adType) {
		this.adType = adType;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
