// Stand-in for JNLua (com.naef.jnlua), handing the Lua to LuaJ: only what the project calls.
package com.naef.jnlua;

/** Lua types, in the order of LuaJ's type numbers (LuaValue.TNIL .. TTHREAD). */
public enum LuaType {
	NIL, BOOLEAN, LIGHTUSERDATA, NUMBER, STRING, TABLE, FUNCTION, USERDATA, THREAD
}
