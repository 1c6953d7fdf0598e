/*
 * Checks AdConfig's app id and API key on an AsyncTask background thread and reports each problem
 * on its own, so one run can report both. The overall result then reaches the listener on the UI
 * thread through onPostExecute.
 */
package com.calnevel.assxqx4;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Checks the integration that AdConfig holds: an app id above 0 and a non-empty API key. Each
 * problem goes to onIntegrationError; the listener gets whether there was none.
 */
class ValidationTask extends AsyncTask<Void, Void, Boolean> {
    private final TaskCallback<Boolean> listener;
    private final AdEventListener messageHandler;

    ValidationTask(Context context, TaskCallback<Boolean> listener, AdEventListener messageHandler) {
        this.listener = listener;
        this.messageHandler = messageHandler;
    }

    @Override protected Boolean doInBackground(Void... params) {
        boolean valid = true;
        if (AdConfig.getAppId() <= 0) {
            // onIntegrationError is called from the background thread here, so the message handler
            // must cope with calls off the UI thread.
            messageHandler.onIntegrationError("Invalid app id: " + AdConfig.getAppId());
            valid = false;
        }
        final String apiKey = AdConfig.getApiKey();
        // The key is trimmed first, so a key of only spaces counts as empty.
        if (apiKey == null || apiKey.trim().equals("")) {
            messageHandler.onIntegrationError("Invalid API key: " + apiKey);
            valid = false;
        }
        return valid;
    }

    @Override protected void onPostExecute(Boolean result) {
        listener.onTaskComplete(result);
    }
}
