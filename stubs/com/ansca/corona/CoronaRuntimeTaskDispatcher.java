// Stand-in for the Corona engine (com.ansca.corona): only what the project calls.
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

/**
 * Runs tasks on the thread of the runtime that owns the Lua state. Here that is the main thread:
 * send() posts to the main looper; a task that arrives after the runtime is gone is dropped.
 */
public class CoronaRuntimeTaskDispatcher {

	private final LuaState luaState;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public CoronaRuntimeTaskDispatcher(LuaState luaState) {
		this.luaState = luaState;
	}

	public void send(final CoronaRuntimeTask task) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				CoronaRuntime runtime = CoronaRuntime.of(luaState);
				if (runtime != null)
					task.executeUsing(runtime);
			}
		});
	}
}
