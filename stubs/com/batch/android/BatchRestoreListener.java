// Stand-in for the Batch SDK's BatchRestoreListener (com.batch.android).
package com.batch.android;

import java.util.List;

public interface BatchRestoreListener {
	void onRestoreSucceed(List<Feature> features);
	void onRestoreFailed(FailReason reason);
}
