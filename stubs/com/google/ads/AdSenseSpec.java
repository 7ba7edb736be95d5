package com.google.ads;

/**
 * Stand-in for the Google ad SDK's request spec: the placeholder ad shows its keywords; the other
 * settings have no effect on a placeholder.
 */
public class AdSenseSpec {
	public enum AdType {
		TEXT_IMAGE
	}

	String keywords;

	public AdSenseSpec(String publisherId) {
	}

	public void setCompanyName(String companyName) {
	}

	public void setAppName(String appName) {
	}

	public void setAdTestEnabled(boolean testEnabled) {
	}

	public void setChannel(String channel) {
	}

	public void setAdType(AdType adType) {
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
