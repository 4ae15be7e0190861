/* Stand-in for the ad/share SDK's ad ids (ad service, not rebuilt): none is configured here, so each is empty. */
package com.play.ads;

public class Security {
	private static final Security instance = new Security();

	public static Security getInstance() {
		return instance;
	}

	public String getAdmobBannerId() {
		return "";
	}

	public String getAdmobSpotId() {
		return "";
	}

	public String getCB_Id() {
		return "";
	}

	public String getCB_Signature() {
		return "";
	}

	public String getAdchina_bannerID() {
		return "";
	}

	public String getAdchina_spotID() {
		return "";
	}

	public String getAdchina_fullID() {
		return "";
	}

	public String getGdtAId() {
		return "";
	}

	public String getGdtAId_spot() {
		return "";
	}

	public String getGdtAppId() {
		return "";
	}

	public String getApp_Sec() {
		return "";
	}

	public String getApp_Sid() {
		return "";
	}

	public String getAppwallKey() {
		return "";
	}

	public String getZmKey() {
		return "";
	}

	public String getDaoyouKey() {
		return "";
	}

	public String getJyKey() {
		return "";
	}

	public String getOTO_key() {
		return "";
	}

	public String getYsouKey() {
		return "";
	}

	public String getDianjoyKey() {
		return "";
	}
}
