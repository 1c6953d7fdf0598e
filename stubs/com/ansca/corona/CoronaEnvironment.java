// Stand-in for the Corona engine (com.ansca.corona): only what the project calls.
package com.ansca.corona;

import android.app.ActivityThread;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** The process's runtime listeners and the current CoronaActivity. */
public class CoronaEnvironment {

	private static final List<CoronaRuntimeListener> listeners = new ArrayList<CoronaRuntimeListener>();
	private static Application application;
	private static CoronaActivity activity;

	public static CoronaActivity getCoronaActivity() {
		return activity;
	}

	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		listeners().add(listener);
	}

	static void setCoronaActivity(CoronaActivity coronaActivity) {
		activity = coronaActivity;
	}

	/**
	 * Listeners belong to the process's application. Under Robolectric every test gets a new
	 * application in the same class loader, so the listeners of an earlier one go with it.
	 */
	static List<CoronaRuntimeListener> listeners() {
		Application current = ActivityThread.currentApplication();
		if (current != application) {
			listeners.clear();
			application = current;
		}
		return listeners;
	}
}
