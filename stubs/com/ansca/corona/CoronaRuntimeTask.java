// Stand-in for the Corona engine (com.ansca.corona): only what the project calls.
package com.ansca.corona;

/** Work that CoronaRuntimeTaskDispatcher runs on the runtime's thread. */
public interface CoronaRuntimeTask {
	void executeUsing(CoronaRuntime runtime);
}
