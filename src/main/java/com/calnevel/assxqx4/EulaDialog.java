/*
 * Shows at most one non-cancelable EULA dialog at a time and tells the EulaListener that it is
 * showing. Accept stores acceptance through BaseAdController, notifies the listener, then calls
 * Main.main.startMain; decline only notifies the listener. If building or showing the dialog
 * throws, the error is logged and passed to the AdEventListener as an integration error.
 */
package com.calnevel.assxqx4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The EULA, in AdConfig's language. Accepting stores it, tells the EulaListener and starts Main,
 * which replays the requests queued during validation; declining only tells the listener, so
 * the dialog shows again with the next validation.
 */
class EulaDialog {
    /**
     * Holds the last dialog built. isShowing checks it, so repeated show calls do not stack
     * dialogs.
     */
    static AlertDialog dialog;

    static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    static void show(final Context context, final AdEventListener messageHandler) {
        if (isShowing()) {
            return;
        }
        try {
            final AdConfig.EulaLanguage language = AdConfig.getEulaLanguage() != null
                    ? AdConfig.getEulaLanguage() : AdConfig.EulaLanguage.ENGLISH;
            // The dialog is not cancelable, so back presses and outside taps cannot dismiss it
            // without an answer.
            dialog = new AlertDialog.Builder(context)
                    .setTitle(language.title)
                    .setMessage(language.message)
                    .setCancelable(false)
                    .setPositiveButton(language.accept, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface d, int which) {
                            // Acceptance is stored before the listener hears of it and before
                            // startMain runs.
                            BaseAdController.setEulaAccepted(context);
                            optinResult(true);
                            Main.main.startMain();
                        }
                    })
                    .setNegativeButton(language.decline, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface d, int which) {
                            optinResult(false);
                        }
                    })
                    .create();
            dialog.show();
            AdLog.log("Showing the EULA");
            final EulaListener listener = AdConfig.getEulaListener();
            if (listener != null) {
                listener.showingEula();
            }
        } catch (Exception e) {
            AdLog.error("Cannot show the EULA", e);
            // For example, a context that cannot host a window makes dialog.show throw, and the
            // failure is reported here instead of crashing the caller.
            messageHandler.onIntegrationError("Cannot show the EULA: " + e.getMessage());
        }
    }

    private static void optinResult(boolean accepted) {
        AdLog.log("EULA " + (accepted ? "accepted" : "declined"));
        final EulaListener listener = AdConfig.getEulaListener();
        if (listener != null) {
            listener.optinResult(accepted);
        }
    }
}
