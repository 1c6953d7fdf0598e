// Stand-in for JNLua (com.naef.jnlua), handing the Lua to LuaJ: only what the project calls.
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * JNLua's stack over LuaJ values. Indexes 1..n count from the bottom of the current frame,
 * -1.. from the top; a Java function called from Lua gets a fresh frame holding its arguments.
 * Errors are thrown as LuaError.
 */
public class LuaState {

	public static final int REGISTRYINDEX = -10000;

	private final Globals globals = JsePlatform.standardGlobals();
	private final LuaTable registry = new LuaTable();
	private final List<LuaValue> stack = new ArrayList<LuaValue>();
	private int base;

	/** Compiles a chunk and pushes it as a function. */
	public void load(InputStream in, String chunkName) {
		// Mode "t" accepts only source text, whereas lua_load in Lua 5.1 also accepts precompiled
		// binary chunks.
		push(globals.load(in, chunkName, "t", globals));
	}

	/**
	 * Functions are only put in a global table of that name; package.loaded is not filled in,
	 * unlike luaL_register in Lua 5.1, so require cannot find the module.
	 */
	public void register(String moduleName, NamedJavaFunction[] functions) {
		LuaValue table = globals.get(moduleName);
		if (!table.istable()) {
			table = new LuaTable();
			globals.set(moduleName, table);
		}
		for (NamedJavaFunction function : functions)
			table.set(function.getName(), wrap(function));
		push(table);
	}

	/** Pops the function and its arguments, calls it, pushes returnCount results. */
	public void call(int argCount, int returnCount) {
		int at = stack.size() - argCount - 1;
		LuaValue function = stack.get(at);
		LuaValue[] args = stack.subList(at + 1, stack.size()).toArray(new LuaValue[argCount]);
		stack.subList(at, stack.size()).clear();
		Varargs results = function.invoke(LuaValue.varargsOf(args));
		for (int i = 1; i <= returnCount; i++)
			push(results.arg(i));
	}

	public boolean isString(int index) {
		return get(index).isstring();
	}

	public String toString(int index) {
		LuaValue value = get(index);
		return value.isstring() ? value.tojstring() : null;
	}

	public boolean isBoolean(int index) {
		return get(index).isboolean();
	}

	public boolean toBoolean(int index) {
		return get(index).toboolean();
	}

	public String checkString(int index) {
		LuaValue value = get(index);
		if (!value.isstring())
			throw badArgument(index, "string", value);
		return value.tojstring();
	}

	public void checkType(int index, LuaType type) {
		LuaValue value = get(index);
		if (value.type() != type.ordinal())
			throw badArgument(index, type.name().toLowerCase(), value);
	}

	public void pop(int count) {
		stack.subList(stack.size() - count, stack.size()).clear();
	}

	public void pushValue(int index) {
		push(get(index));
	}

	public void pushString(String s) {
		push(LuaValue.valueOf(s));
	}

	public void pushBoolean(boolean b) {
		push(LuaValue.valueOf(b));
	}

	public void pushInteger(int n) {
		push(LuaValue.valueOf(n));
	}

	/** Pops the top value into the table at index (the registry) and returns its key. */
	public int ref(int index) {
		LuaValue table = table(index);
		// A nil on top is still stored and gets a new key here, whereas luaL_ref returns its
		// reserved nil reference without storing anything.
		int key = table.rawlen() + 1;
		table.rawset(key, stack.remove(stack.size() - 1));
		return key;
	}

	public void rawGet(int index, int key) {
		push(table(index).rawget(key));
	}

	public void unref(int index, int reference) {
		table(index).rawset(reference, LuaValue.NIL);
	}

	private LuaValue wrap(final NamedJavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				int callerBase = base;
				int bottom = stack.size();
				for (int i = 1; i <= args.narg(); i++)
					stack.add(args.arg(i));
				base = bottom;
				try {
					int count = function.invoke(LuaState.this);
					LuaValue[] results = stack.subList(stack.size() - count, stack.size()).toArray(new LuaValue[count]);
					return LuaValue.varargsOf(results);
				} finally {
					stack.subList(bottom, stack.size()).clear();
					base = callerBase;
				}
			}
		};
	}

	private void push(LuaValue value) {
		stack.add(value);
	}

	private LuaValue get(int index) {
		int at = index > 0 ? base + index - 1 : stack.size() + index;
		return at >= base && at < stack.size() ? stack.get(at) : LuaValue.NIL;
	}

	private LuaValue table(int index) {
		return index == REGISTRYINDEX ? registry : get(index);
	}

	private static LuaError badArgument(int index, String expected, LuaValue got) {
		return new LuaError("bad argument #" + index + " (" + expected + " expected, got " + got.typename() + ")");
	}
}
