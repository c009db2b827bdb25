/*
 * Links a requester to the product and ad unit it asked for. It also carries a CustomData payload
 * that getCustomData turns into a URL-safe string.
 */
package com.dralevia.idlequest.ads;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequesterTicket {
	RewardedAdRequester requester;
	String product;
	String adUnit;

	private CustomData customDataObject;

	private String customDataEncoded;

	public RequesterTicket (RewardedAdRequester requester, String product, String adUnit) {
		this.requester = requester;
		this.product = product;
		this.adUnit = adUnit;
		customDataObject = new CustomData();
	}

	public String getAdUnit () {
		return adUnit;
	}

	/**
	 * Serialises the payload as strict JSON with prototype comparison off, so fields holding
	 * default values are still written. The JSON is then Base64-encoded with the URL-safe alphabet
	 * and percent-encoded as UTF-8, and the string is rebuilt on every call.
	 */
	public String getCustomData () {
		Json json = new Json();
		json.setOutputType(JsonWriter.OutputType.json);
		json.setUsePrototypes(false);
		customDataEncoded = Base64Coder.encodeString(json.toJson(customDataObject), true);
		try {
			customDataEncoded = URLEncoder.encode(customDataEncoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return customDataEncoded;
	}

	public CustomData getCustomDataObject () {
		return customDataObject;
	}

	public String getProduct () {
		return product;
	}

	public RewardedAdRequester getRequester () {
		return requester;
	}

}
