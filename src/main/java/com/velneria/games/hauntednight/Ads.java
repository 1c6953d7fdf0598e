/*
 * Implements the Lua function "ads". It reads an ad kind string and an optional visibility flag
 * from the Lua stack and stores them in fields. It then posts a task to the Corona activity's UI
 * thread that routes the request to the shared AirPush instance. "cache" and "smartwall" load and
 * show the smartwall, while "banner" and "banner360" show or hide a banner according to the flag.
 */
package com.velneria.games.hauntednight;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class Ads implements NamedJavaFunction {
    private String 	TAG 		= "AirPush";
    private String 	adType	 	= "";
    /**
     * Kept between calls and false at first, so a call without a boolean second argument reuses
     * the last value.
     */
    private boolean isVisible	= false;

    @Override
    public String getName(){
        return "ads";
    }

    @Override
    public int invoke(LuaState luaVM) {
        try {
            // Without a string at index 1, nothing is logged or queued.
            if(!luaVM.isString(1)){
                return 0;
            }
            adType = luaVM.toString(1);
            // For example, ads("banner360", true) followed by ads("banner360") starts the 360
            // banner both times, because the second call keeps true.
            if(luaVM.isBoolean(2))
                isVisible = luaVM.toBoolean(2);
        }
        catch (Exception e) {
            // After a parsing exception, the method goes on with whatever the fields already hold.
            Log.d(TAG, "Exception in parsing Ads params");
            e.printStackTrace();
        }

        Log.d(TAG,"Start Ads: "+ adType);
        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();

        // The task uses copies, so a later call made before it runs cannot change what it does.
        final String adType = this.adType;
        final boolean isVisible = this.isVisible;
        // An adType that matches no branch does nothing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if("cache".equals(adType)){
                    Log.d(TAG,"Cache SmartWall for Corona Call");
                    AirPush.Instance().CacheSmartWall();
                }
                else if("banner".equals(adType)){
                    Log.d(TAG,"Show Standard Banner = "+String.valueOf(isVisible));

                    if(isVisible)
                        AirPush.Instance().ShowStandardBanner();
                    else
                        AirPush.Instance().HideStandardBanner();
                }
                else if("banner360".equals(adType)){
                    Log.d(TAG,"Show 360Banner = "+String.valueOf(isVisible));

                    if(isVisible)
                        AirPush.Instance().Start360Banner();
                    else
                        AirPush.Instance().Stop360Banner();

                }
                else if("smartwall".equals(adType)){
                    Log.d(TAG,"Show SmartWall");
                    AirPush.Instance().ShowSmartWall();
                }
            }
        });
        // No values are returned to Lua, and the ad work happens later on the UI thread.
        return 0;
    }
}
