/*
 * Lua-callable "ads" function that reads an ad kind and an optional visibility flag from the Lua
 * stack and posts the matching AirPush call to the Corona activity's UI thread. The kind and flag
 * are stored in fields. A call with no boolean second argument therefore reuses the previous flag:
 * ("banner", true) followed by ("banner") shows the banner again.
 */
package com.velneria.games.juicefactory;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class Ads implements com.naef.jnlua.NamedJavaFunction {

    private String TAG = "AirPush";
    private String adType = "";
    private boolean isVisible = false;

    @Override
    public String getName() {
        // The key under which this function is placed in the Lua table it is registered into.
        return "ads";
    }

    @Override
    public int invoke(LuaState L) {
        try {
            // A non-string first argument returns at once, without changing state or posting a
            // task.
            if (!L.isString(1)) return 0;
            adType = L.toString(1);
            if (L.isBoolean(2)){
                isVisible = L.toBoolean(2);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception in parsing Ads params");
            e.printStackTrace();
        }
        Log.d(TAG, "Start Ads: " + adType);
        // The task uses copies, so a later call made before it runs cannot change what it does.
        final String adType = this.adType;
        final boolean isVisible = this.isVisible;
        // Ad and view calls run on the UI thread; any kind other than the four strings below does
        // nothing.
        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("cache".equals(adType)) {
                    Log.d(TAG, "Cache SmartWall for Corona Call");
                    AirPush.Instance().CacheSmartWall();
                } else if ("banner".equals(adType)) {
                    Log.d(TAG, "Show Standard Banner = " + String.valueOf(isVisible));
                    if (isVisible) {
                        AirPush.Instance().ShowStandardBanner();
                    }else{
                        AirPush.Instance().HideStandardBanner();
                    }
                } else if ("banner360".equals(adType)) {
                    Log.d(TAG, "Show 360Banner = " + String.valueOf(isVisible));
                    if (isVisible) {
                        AirPush.Instance().Start360Banner();
                    }else{
                        AirPush.Instance().Stop360Banner();
                    }
                } else if ("smartwall".equals(adType)) {
                    Log.d(TAG, "Show SmartWall");
                    AirPush.Instance().ShowSmartWall();
                }
            }
        });
        // Zero tells Lua that no values are returned.
        return 0;
    }
}
