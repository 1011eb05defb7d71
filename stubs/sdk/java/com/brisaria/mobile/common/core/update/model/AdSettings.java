package com.brisaria.mobile.common.core.update.model;

/**
 * Stand-in for the offers/points SDK: the settings of an advertised app.
 */
public class AdSettings {
	private String privacyPolicyUrl;

	public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
		this.privacyPolicyUrl = privacyPolicyUrl;
	}
}
