// Stand-in for the Corona engine (com.ansca.corona): only what the project calls.
package com.ansca.corona;

/** Told by CoronaActivity about the runtime's life; registered through CoronaEnvironment. */
public interface CoronaRuntimeListener {
	void onLoaded(CoronaRuntime runtime);

	void onStarted(CoronaRuntime runtime);

	void onSuspended(CoronaRuntime runtime);

	void onResumed(CoronaRuntime runtime);

	void onExiting(CoronaRuntime runtime);
}
