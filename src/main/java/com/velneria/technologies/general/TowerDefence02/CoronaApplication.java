/*
 * Hooks the Corona runtime's lifecycle to start the app's ad and offer SDKs and to expose Java
 * functions to Lua. onCreate only registers a listener. On load, the listener posts the ADC and TJ
 * connects to the UI thread, builds the AirPush singleton and caches a smartwall, then registers
 * eight functions as the googleCall Lua table. On exit it calls Batch.onDestroy, while start,
 * suspend and resume do nothing.
 */
package com.velneria.technologies.general.TowerDefence02;

import android.app.Application;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.batch.android.Batch;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.ConnectADC;
import com.velneria.technologies.general.ZombieCar03.ConnectTJ;
import com.velneria.technologies.general.ZombieCar03.PollfishDisplay;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;
import com.velneria.technologies.general.ZombieCar03.RedeemCodeBatch;
import com.velneria.technologies.general.ZombieCar03.ShowADCV4VC;
import com.velneria.technologies.general.ZombieCar03.ShowTJOfferWall;
import com.velneria.technologies.general.ZombieCar03.StartBatch;

public class CoronaApplication extends Application {
	
	@Override
	public void onCreate() 
	{		
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}
	
	 /**
     * Runtime event handler that connects the ad SDKs and registers the
     * NamedJavaFunction implementations so that they can be called from the Lua script.
     */
    private class CoronaRuntimeEventHandler implements CoronaRuntimeListener 
    {
        @Override
        public void onLoaded(CoronaRuntime runtime) 
        {
        	CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run() 
                {
                	CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
                	// The task fetches the activity again when it runs and skips both connects if
                	// none is available by then.
                	if (coronaActivity != null)
                	{
                		ConnectADC.connect(coronaActivity);
                		ConnectTJ.connect(coronaActivity);
                	}
                }
            });
        	
        	// Initialize Air Push and cache the smart wall during startup
        	AirPush.Instance();
        	// The line above creates the singleton and runs its AdConfig setup, so this fetch goes
        	// through the already configured Main object.
        	AirPush.Instance().CacheSmartWall();
        	
            // Fetch the Lua state from the runtime.
            LuaState L = runtime.getLuaState();

            // Register the Java functions as the "googleCall" Lua library.
            NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
            	new AdsInit(),
            	new Ads(),
            	new StartBatch(),
            	new RedeemCodeBatch(),
            	new ShowADCV4VC(),
            	new PollfishInit(),
            	new PollfishDisplay(),
            	new ShowTJOfferWall()
            };
            
            // Each function is exposed under its getName value, so for example Ads is called from
            // Lua as googleCall.ads.
            L.register ("googleCall", luaFunctions);

            // Remove the library table from the Lua stack.
            L.pop(1);
        }

        @Override
        public void onStarted(CoronaRuntime runtime) 
        {
        }

        @Override
        public void onSuspended(CoronaRuntime runtime) 
        {

        }

        @Override
        public void onResumed(CoronaRuntime runtime) 
        {

        }

        @Override
        public void onExiting(CoronaRuntime runtime) 
        {
        	// Any exception from Batch.onDestroy is discarded, so runtime exit goes on regardless.
        	try
        	{
        		Batch.onDestroy(CoronaEnvironment.getCoronaActivity());
        	}
        	catch (Exception e)
        	{
        		
        	}			
        }
    }
}
