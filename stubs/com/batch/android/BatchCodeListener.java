// Stand-in for the Batch SDK's BatchCodeListener (com.batch.android).
package com.batch.android;

public interface BatchCodeListener {
	void onRedeemCodeSuccess(String code, Offer offer);
	void onRedeemCodeFailed(String code, FailReason reason, CodeErrorInfo errorInfo);
}
