/*
 * Exposes a Lua function that takes an ad type string and an optional visibility flag, then hands
 * the request to the shared AirPush object on the Android UI thread. The Lua call returns at once,
 * and the ad work runs later.
 */
package com.velneria.games.ArcticPenguin;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class Ads implements NamedJavaFunction {

  private String TAG = "AirPush";

  // Name of function.
  @Override
  public String getName() {
    return "ads";
  }

  /**
   * Both fields live on the one function object, so they keep their values from one Lua call to
   * the next.
   */
  private String adType = "";
  private boolean isVisible = false;

  @Override
  public int invoke(LuaState L) {

    try {

      // If the first argument is not a string, the call ends with no task queued and no Lua
      // results.
      if (!L.isString(1)) {
        return 0;
      }

      adType = L.toString(1);

      // A missing or non-boolean second argument reuses the flag from the previous call:
      // ads("banner", true) followed by ads("banner") shows the banner again.
      if (L.isBoolean(2)) {
        isVisible = L.toBoolean(2);
      }

    }catch (Exception e) {

      // After an exception here the call still goes on with whatever adType and isVisible already
      // hold.
      Log.d(TAG, "Exception in parsing Ads params");
      e.printStackTrace();

    }

    Log.d(TAG, "Start Ads: " + adType);

    // The task uses copies, so a later call made before it runs cannot change what it does.
    final String adType = this.adType;
    final boolean isVisible = this.isVisible;
    CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {

        // A type string that matches no branch makes the task do nothing.
        if("cache".equals(adType)) {

          Log.d(TAG, "Cache SmartWall for Corona Call");
          AirPush.Instance().CacheSmartWall();

        } else if ("banner".equals(adType)) {

            Log.d(TAG, "Show Standard Banner = " + isVisible);
            if (isVisible) {

              AirPush.Instance().ShowStandardBanner();

            } else {

              AirPush.Instance().HideStandardBanner();
            }

        } else if ("banner360".equals(adType)) {

            Log.d(TAG, "Show 360Banner = " + isVisible);
            if (isVisible) {

              AirPush.Instance().Start360Banner();

            } else {

              AirPush.Instance().Stop360Banner();

            }

        } else if ("smartwall".equals(adType)) {

            Log.d(TAG, "Show SmartWall");
            AirPush.Instance().ShowSmartWall();
        }
      }
    });

    return 0;
  }
}
