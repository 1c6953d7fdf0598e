package com.velneria.games.hauntednight;

import android.app.Application;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.batch.android.Batch;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.ConnectADC;
import com.velneria.technologies.general.ZombieCar03.PollfishDisplay;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;
import com.velneria.technologies.general.ZombieCar03.RedeemCodeBatch;
import com.velneria.technologies.general.ZombieCar03.ShowADCV4VC;
import com.velneria.technologies.general.ZombieCar03.StartBatch;

/**
 * Application class that handles Corona's runtime events.
 */
public class CoronaApplication extends Application
{
	/**
	 * Called when this application is starting.
	 */
	@Override
	public void onCreate() {
		// Subscribe to Corona runtime life-cycle events.
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}
	
	/**
	 * Implements Corona's runtime event listener interface.
	 * This class is added as a listener in the CoronaApplication.onCreate() method.
	 */
	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {
		/**
		 * Called when a Corona runtime has been loaded.
		 * Connects ADC, initialises the ad network and registers the Lua APIs.
		 * 
		 *@param runtime Provides access to the Corona runtime that has been loaded.
		 */
		@Override
		public void onLoaded(final CoronaRuntime runtime) {
			// Connect ADC on the UI thread
			final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
			// The connection is only posted to the UI thread. The AirPush setup below runs at once
			// on this thread and does not wait for it.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The activity is fetched again inside the runnable and checked for null,
					// because it may be gone by the time the runnable runs.
					CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
					if (activity != null) {
						ConnectADC.connect(activity);
					}
				}
			});

			// Initialise Ad Networks
			AirPush.Instance();

			// Cache SmartWall Ad at app startup
			AirPush.Instance().CacheSmartWall();


			// Add APIS to Corona
			LuaState L = runtime.getLuaState();
			// nFuncs must equal the number of entries filled below. Any slot left unfilled stays
			// null in the registered array.
			int nFuncs = 7;
			int nRec   = 1;
			
			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[nFuncs];
			// In Lua each function is reached as googleCall.<getName()>, for example
			// googleCall.ads for Ads. Only the names matter, not the array order.
			luaFunctions[0] = new AdsInit();
			luaFunctions[1] = new Ads();
			luaFunctions[2] = new StartBatch();
			luaFunctions[3] = new RedeemCodeBatch();
			luaFunctions[4] = new ShowADCV4VC();
			luaFunctions[5] = new PollfishInit();
			luaFunctions[6] = new PollfishDisplay();
			// register builds the googleCall table and leaves it on the Lua stack. Popping nRec,
			// which is 1, removes that table so the stack is back as it was.
			L.register("googleCall", luaFunctions);
			L.pop(nRec);
		}
		
		/**
		 * Called when the runtime has started.
		 * 
		 * @param runtime Provides access to the Corona runtime that has started executing.
		 */
		@Override
		public void onStarted(CoronaRuntime runtime) {
		}

		/**
		 * Called whenever the runtime is suspended.
		 * 
		 * @param runtime Provides access to the Corona runtime that has suspended.
		 */
		@Override
		public void onSuspended(CoronaRuntime runtime) {
		}

		/**
		 * Called whenever the runtime is resumed.
		 * 
		 * @param runtime Provides access to the Corona runtime that has resumed.
		 */
		@Override
		public void onResumed(CoronaRuntime runtime) {
		}

		/**
		 * Called just before the runtime goes away; releases Batch.
		 * 
		 *@param runtime Provides access to the Corona runtime that is being destroyed.
		 */
		@Override
		public void onExiting(CoronaRuntime runtime) {
			// Any exception from Batch.onDestroy is discarded, so exiting goes on.
			try {
				Batch.onDestroy(CoronaEnvironment.getCoronaActivity());
			}
			catch (Exception e){

			}
		}
	}
}
