/*
 * Exposes restoreBatch to Lua. It keeps the Lua callback in the registry and asks Batch to restore
 * the unlocked features. On success it queues a task that calls the callback through the Corona
 * runtime's Lua state. The removeAds field is shared between the restore listener, which sets it,
 * and the task, which reads it when it runs.
 */
package com.velneria.games.BulbmanRun;

import android.util.Log;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.batch.android.Batch;
import com.batch.android.BatchRestoreListener;
import com.batch.android.FailReason;
import com.batch.android.Feature;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.Arrays;
import java.util.List;

/**
 * Lua: restoreBatch(callback). Restores the features already unlocked, as startBatch does, and
 * calls the callback with ("", removeAds, 0, 0), the same arguments startBatch gives after a restore.
 */
public class RestoreBatch implements NamedJavaFunction {

	private static final String LOG_TAG = "Batch";
	private static final List<String> featureReference_RemoveAds = Arrays.asList("REMOVEAD","REMOVEADS");

	private boolean removeAds = false;

	@Override
	public String getName() {
		return "restoreBatch";
	}

	@Override
	public int invoke(final LuaState L) {
		// Reset on every call, so a restore that finds no remove-ads feature reports false.
		removeAds = false;
		try {
			// When argument 1 is not a function, return without restoring.
			L.checkType(1, LuaType.FUNCTION);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
		L.pushValue(1);
		// The registry reference keeps the function alive after invoke returns. The task fetches
		// it once and then unrefs it, so a task run calls it only once.
		final int luaFunctionReferenceKey = L.ref(LuaState.REGISTRYINDEX);
		final CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(L);
		final CoronaRuntimeTask task = new CoronaRuntimeTask() {
			@Override
			public void executeUsing(CoronaRuntime runtime) {
				try {
					LuaState L = runtime.getLuaState();
					L.rawGet(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
					L.unref(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
					L.pushString("");
					L.pushBoolean(removeAds);
					L.pushInteger(0);
					L.pushInteger(0);
					L.call(4, 0);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};

		Batch.Unlock.restore(new BatchRestoreListener() {
			@Override
			public void onRestoreSucceed(List<Feature> restoredFeatures) {
				for (Feature feature : restoredFeatures) {
					// A feature whose reference is either "REMOVEAD" or "REMOVEADS" sets the flag.
					if (featureReference_RemoveAds.contains(feature.getReference())) {
						removeAds = true;
					}
				}
				Log.w(LOG_TAG, "Restore success: " + restoredFeatures.size() + " features");
				// The dispatcher hands the task to the Corona runtime, which passes its own
				// LuaState to executeUsing.
				dispatcher.send(task);
			}

			@Override
			public void onRestoreFailed(FailReason failReason) {
				// As in startBatch, a failed restore is only logged and the callback is not called.
				Log.w(LOG_TAG, "Restore failed: " + failReason);
			}
		});
		return 0;
	}
}
