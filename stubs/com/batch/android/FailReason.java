// Stand-in for the Batch SDK's FailReason (com.batch.android).
package com.batch.android;

public enum FailReason {
	INVALID_CODE
}
