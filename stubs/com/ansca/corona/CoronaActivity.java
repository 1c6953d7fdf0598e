// Stand-in for the Corona engine (com.ansca.corona): only what the project calls.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.naef.jnlua.LuaState;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The game's activity. onCreate makes the runtime, tells the listeners onLoaded, runs the Lua
 * files named by the extra EXTRA_LUA_FILES (in place of main.lua) and tells them onStarted;
 * onPause/onResume tell onSuspended/onResumed, onDestroy tells onExiting. Lua errors are logged.
 */
public class CoronaActivity extends Activity {

	public static final String EXTRA_LUA_FILES = "luaFiles";
	private static final String TAG = "Corona";

	CoronaRuntime runtime;
	private FrameLayout overlayView;
	private boolean suspended;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		overlayView = new FrameLayout(this);
		content.addView(overlayView);
		setContentView(content);

		CoronaEnvironment.setCoronaActivity(this);
		runtime = new CoronaRuntime(new LuaState());
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners())
			listener.onLoaded(runtime);
		String[] files = getIntent().getStringArrayExtra(EXTRA_LUA_FILES);
		if (files != null) {
			for (String file : files)
				runFile(file);
		}
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners())
			listener.onStarted(runtime);
	}

	/** The view laid over the game's content, for native views such as banners. */
	public FrameLayout getOverlayView() {
		return overlayView;
	}

	/** Runs a Lua file in this activity's runtime; an error is logged, not thrown. */
	public void runFile(String path) {
		LuaState luaState = runtime.getLuaState();
		try (InputStream in = new FileInputStream(path)) {
			luaState.load(in, path);
			luaState.call(0, 0);
		} catch (Exception e) {
			Log.e(TAG, "Runtime error: " + e.getMessage());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		suspended = true;
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners())
			listener.onSuspended(runtime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (suspended) {
			suspended = false;
			for (CoronaRuntimeListener listener : CoronaEnvironment.listeners())
				listener.onResumed(runtime);
		}
	}

	@Override
	protected void onDestroy() {
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners())
			listener.onExiting(runtime);
		runtime.dispose();
		if (CoronaEnvironment.getCoronaActivity() == this)
			CoronaEnvironment.setCoronaActivity(null);
		super.onDestroy();
	}
}
