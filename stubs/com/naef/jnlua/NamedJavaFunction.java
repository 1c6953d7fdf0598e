// Stand-in for JNLua (com.naef.jnlua), handing the Lua to LuaJ: only what the project calls.
package com.naef.jnlua;

/** A Java function that LuaState.register puts into a Lua table under its name. */
public interface NamedJavaFunction {
	String getName();

	/** Reads its arguments at indexes 1..n; returns how many values on top of the stack it returns. */
	int invoke(LuaState luaState);
}
