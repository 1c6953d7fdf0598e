package com.naef.jnlua;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.luaj.vm2.LuaError;

import java.io.ByteArrayInputStream;

/** The JNLua rules that the Lua functions of the games rest on. */
public class LuaStateTest {

	private final LuaState L = new LuaState();
	private int key;

	private NamedJavaFunction function(final String name, final Body body) {
		return new NamedJavaFunction() {
			public String getName() {
				return name;
			}

			public int invoke(LuaState luaState) {
				return body.invoke(luaState);
			}
		};
	}

	private interface Body {
		int invoke(LuaState luaState);
	}

	private String eval(String chunk) {
		L.load(new ByteArrayInputStream(chunk.getBytes(UTF_8)), "=test");
		L.call(0, 1);
		String result = L.toString(-1);
		L.pop(1);
		return result;
	}

	@Test
	public void javaFunctionSeesItsArgumentsOnAFreshFrameAndReturnsTheTopValues() {
		L.pushString("below");
		L.register("t", new NamedJavaFunction[] {
				function("swap", s -> { s.pushValue(2); s.pushValue(1); return 2; }),
				function("count", s -> { s.pushString(s.isString(3) + " " + s.isBoolean(1) + " " + s.toBoolean(1)); return 1; }) });
		L.pop(1);
		assertEquals("y x", eval("local a, b = t.swap('x', 'y') return a .. ' ' .. b"));
		assertEquals("false true false", eval("return t.count(false, 2)"));
		assertEquals("below", L.toString(1));
	}

	@Test
	public void callbackKeptInTheRegistryIsCalledLaterWithPushedValuesAndReleased() {
		L.register("t", new NamedJavaFunction[] {
				function("keep", s -> { s.checkType(1, LuaType.FUNCTION); s.pushValue(1); key = s.ref(LuaState.REGISTRYINDEX); return 0; }) });
		L.pop(1);
		eval("t.keep(function(a, b, c) got = a .. ' ' .. tostring(b) .. ' ' .. c end)");

		L.rawGet(LuaState.REGISTRYINDEX, key);
		L.unref(LuaState.REGISTRYINDEX, key);
		L.pushString("code");
		L.pushBoolean(true);
		L.pushInteger(50);
		L.call(3, 0);
		assertEquals("code true 50", eval("return got"));

		L.rawGet(LuaState.REGISTRYINDEX, key);
		assertNull(L.toString(-1));
		L.pop(1);
	}

	@Test
	public void checksThrowOnAWrongArgument() {
		L.register("t", new NamedJavaFunction[] {
				function("check", s -> { s.checkType(1, LuaType.FUNCTION); s.pushString(s.checkString(2)); return 1; }) });
		L.pop(1);
		assertEquals("ok", eval("return t.check(print, 'ok')"));
		assertEquals("bad argument #1 (function expected, got number)",
				eval("local ok, e = pcall(t.check, 1, 'ok') return e"));
		assertEquals("bad argument #2 (string expected, got table)",
				eval("local ok, e = pcall(t.check, print, {}) return e"));
		L.pushBoolean(true);
		assertThrows(LuaError.class, () -> L.checkString(1));
	}

	@Test
	public void callingAFunctionThatWasNotRegisteredIsALuaError() {
		L.register("googleCall", new NamedJavaFunction[] { function("ads", s -> 0) });
		L.pop(1);
		LuaError error = assertThrows(LuaError.class, () -> eval("googleCall.missing('cache')"));
		assertEquals(true, error.getMessage().contains("attempt to call"));
	}
}
