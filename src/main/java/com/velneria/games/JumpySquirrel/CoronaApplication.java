/*
 * Hooks into the Corona runtime when the Android application starts. Once the Lua runtime has
 * loaded, it creates the ad wrapper, starts caching a smartwall, and publishes the Java functions
 * as members of a global Lua table named googleCall. The other lifecycle events are left empty.
 */
package com.velneria.games.JumpySquirrel;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.technologies.general.ZombieCar03.PollfishInit;

public class CoronaApplication extends Application {
/** * Called when the application is created. */   
    
	@Override   
	public void onCreate() { 
		
		com.ansca.corona.CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}  
	
	private class CoronaRuntimeEventHandler implements com.ansca.corona.CoronaRuntimeListener { 
		@Override 
		public void onLoaded(com.ansca.corona.CoronaRuntime runtime) {  
			
			// Building and caching here, before any Lua script can call googleCall.ads, gives an
			// early "smartwall" request an ad to show.
			AirPush.Instance();
			AirPush.Instance().CacheSmartWall();
			
			LuaState L = runtime.getLuaState();       // Register the custom Lua functions in the "googleCall" table. 
			NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
					new AdsInit(),  
					new Ads(),   
					new PollfishInit()
			};    
			
			L.register("googleCall", luaFunctions); // Pop the "googleCall" table off the Lua stack.  
			// register leaves the new table on the stack, and removing it returns the stack to the
			// state it had before this handler ran.
			L.pop(1); 
		}               
		@Override       
		public void onStarted(com.ansca.corona.CoronaRuntime runtime) {
			
		} 
		@Override 
		public void onSuspended(com.ansca.corona.CoronaRuntime runtime) { 
			}          
		@Override 
		public void onResumed(com.ansca.corona.CoronaRuntime runtime) { 
			}         
		@Override 
		public void onExiting(com.ansca.corona.CoronaRuntime runtime) { 
			} 
		}
 }
