// Stand-in for the Batch SDK's Config (com.batch.android): holds the API key given to setConfig.
package com.batch.android;

public final class Config {
	final String apiKey;

	public Config(String apiKey) {
		this.apiKey = apiKey;
	}
}
