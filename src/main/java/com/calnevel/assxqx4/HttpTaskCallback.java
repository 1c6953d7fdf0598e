/*
 * DownloadTask delivers a Bitmap or null through onTaskComplete, so each implementer casts the
 * Object to whatever its task produces.
 */
package com.calnevel.assxqx4;

/**
 * A request that can start itself and is told its result (what the result is depends on the task
 * that runs it: the response body for HttpTask, null when the request failed).
 */
interface HttpTaskCallback {
    void launchNewHttpTask();

    void onTaskComplete(Object result);
}
