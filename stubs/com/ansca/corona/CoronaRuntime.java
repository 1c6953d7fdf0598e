// Stand-in for the Corona engine (com.ansca.corona): only what the project calls.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

import java.util.ArrayList;
import java.util.List;

/** One Lua runtime, made by CoronaActivity; alive until the activity is destroyed. */
public class CoronaRuntime {

	private static final List<CoronaRuntime> running = new ArrayList<CoronaRuntime>();

	private final LuaState luaState;

	CoronaRuntime(LuaState luaState) {
		this.luaState = luaState;
		running.add(this);
	}

	public LuaState getLuaState() {
		return luaState;
	}

	void dispose() {
		running.remove(this);
	}

	/** The running runtime of that Lua state, or null once it is gone. */
	static CoronaRuntime of(LuaState luaState) {
		for (CoronaRuntime runtime : running) {
			if (runtime.luaState == luaState)
				return runtime;
		}
		return null;
	}
}
