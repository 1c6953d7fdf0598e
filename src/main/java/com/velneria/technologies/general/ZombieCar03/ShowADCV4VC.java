/*
 * Lets Lua play an AdColony video-for-currency ad and learn how much the player earned. Each call
 * pins the Lua callback in the registry and builds a task that calls it with the earned amount. On
 * the UI thread it swaps in a new reward listener and a new availability listener, then shows the
 * ad. A successful reward stores the amount, removes its listener and sends the task to the Corona
 * runtime. The availability listener only logs.
 */
package com.velneria.technologies.general.ZombieCar03;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public class ShowADCV4VC implements NamedJavaFunction
{
	private static final String LOG_TAG = "AdColony";
	/**
	 * Shared by the reward listener and the task: it is written before the send and read when the
	 * task runs.
	 */
	private int earnedAmount = 0;
	private CoronaRuntimeTaskDispatcher dispatcher = null;
	private CoronaRuntimeTask task = null;
	private AdColonyV4VCListener rewardListener = null;
	private AdColonyAdAvailabilityListener availabilityListener = null;

	@Override
	public String getName()
	{
		return "showADCV4VC";
	}

	@Override
	public int invoke(final LuaState L)
	{
		dispatcher = null;
		task = null;

		final int luaFunctionStackIndex = 1;
		try {
			L.checkType(luaFunctionStackIndex, LuaType.FUNCTION);
		} catch(Exception e) {
			e.printStackTrace();
			// Without a function argument the call returns and no ad is shown.
			return 0;
		}
		L.pushValue(luaFunctionStackIndex);
		final int luaFunctionReferenceKey = L.ref(LuaState.REGISTRYINDEX);
		dispatcher = new CoronaRuntimeTaskDispatcher(L);
		task = new CoronaRuntimeTask() {
			@Override
			public void executeUsing(CoronaRuntime runtime) {
				try {
					LuaState L = runtime.getLuaState();
					L.rawGet(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
					L.unref(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
					L.pushInteger(earnedAmount);
					// One argument, the amount, and no results. The key is unref'd before the
					// call, so it is freed even if the call throws.
					L.call(1, 0);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The listeners of an earlier call give way to this call's, so a reward runs one task.
				AdColony.removeV4VCListener(rewardListener);
				AdColony.removeAdAvailabilityListener(availabilityListener);
				AdColony.addV4VCListener(rewardListener = new AdColonyV4VCListener() {
					@Override
					public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
						// An unsuccessful reward sends nothing and leaves this listener
						// registered.
						if (reward.success()) {
							earnedAmount = reward.amount();
							// The task releases the callback, so this listener's work is done.
							AdColony.removeV4VCListener(this);
							dispatcher.send(task);
							Log.w(LOG_TAG, "You've just earned " + earnedAmount +" AdColony Points !");
						}
					}
				});
				
				AdColony.addAdAvailabilityListener(availabilityListener = new AdColonyAdAvailabilityListener() {
					@Override
					public void onAdColonyAdAvailabilityChange(boolean available, String zoneID) {
						if (available) {
							Log.w(LOG_TAG, "AdColony V4VC Ads Available !");
						} else {
							Log.w(LOG_TAG, "AdColony V4VC Ads Not Available !");
						}
					}
				});
				
				Log.w(LOG_TAG, "Show AdColony V4VC Ads !");
				AdColonyV4VCAd ad = new AdColonyV4VCAd();
				ad.show();
			}
		});
		
		return 0;
	}
}
