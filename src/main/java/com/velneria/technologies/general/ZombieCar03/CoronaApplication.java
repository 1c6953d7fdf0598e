/*
 * Hooks the Corona runtime's load event to set up the ad networks and register the Java functions
 * that Lua calls. On load, ConnectADC and ConnectTJ are posted to the UI thread. The AirPush
 * instance is then built and a SmartWall requested on the calling thread. Finally six functions
 * are registered under the Lua table googleCall. The other lifecycle callbacks do nothing.
 */
package com.velneria.technologies.general.ZombieCar03;

import android.app.Application;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class CoronaApplication extends Application
{
	@Override
	public void onCreate()
	{
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}

	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener
	{
		public void onLoaded(final CoronaRuntime runtime)
		{
			// Connect the ad networks on the UI thread
			CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
					if(activity != null) {
						ConnectADC.connect(activity);
						ConnectTJ.connect(activity);
					}
				}
			});

			// Instantiate and cache the SmartWall as soon as the runtime loads
			AirPush.Instance();
			AirPush.Instance().CacheSmartWall();

			LuaState L = runtime.getLuaState();
			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
				new AdsInit(), new Ads(), new StartBatch(), new RedeemCodeBatch(), new ShowTJOfferWall(), new ShowADCV4VC()
			};
			L.register("googleCall", luaFunctions);
			// register leaves the googleCall table on the Lua stack, so this pop keeps the stack
			// balanced.
			L.pop(1);
		}

		public void onStarted(CoronaRuntime runtime)
		{
		}

		public void onSuspended(CoronaRuntime runtime)
		{
		}

		public void onResumed(CoronaRuntime runtime)
		{
		}

		public void onExiting(CoronaRuntime runtime)
		{
		}
	}
}
