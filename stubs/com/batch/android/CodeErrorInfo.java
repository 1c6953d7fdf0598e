// Stand-in for the Batch SDK's CodeErrorInfo (com.batch.android): why a code did not redeem.
package com.batch.android;

public class CodeErrorInfo {
	private final String type;

	CodeErrorInfo(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
