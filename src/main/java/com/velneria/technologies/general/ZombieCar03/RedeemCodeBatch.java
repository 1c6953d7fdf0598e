/*
 * Lets Lua redeem a Batch unlock code and get the outcome back through a callback function. Each
 * call pins the Lua function in the registry and starts the redeem. The Batch listener fills a
 * fresh result object and sends a task through a runtime dispatcher. That task calls the function
 * with an error, the offer reference, a remove-ads flag, a coin count and a diamond count.
 */
package com.velneria.technologies.general.ZombieCar03;

import android.util.Log;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.batch.android.Batch;
import com.batch.android.BatchCodeListener;
import com.batch.android.CodeErrorInfo;
import com.batch.android.FailReason;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.Arrays;
import java.util.List;

public class RedeemCodeBatch implements NamedJavaFunction
{
	private static final String LOG_TAG = "Batch";
	/**
	 * References are matched with equals, so case counts: RemoveAds would not match.
	 */
	private static final List<String> featureReference_RemoveAds = Arrays
												.asList("REMOVEAD", "REMOVEADS");
	private static final List<String> resourceReference_Coin = Arrays
												.asList("COIN", "COINS", "GOLD", "GOLDS");
	private static final List<String> resourceReference_Diamond = Arrays
												.asList("DIAMOND", "DIAMONDS", "GEM", "GEMS");
	
	private CoronaRuntimeTask task = null;
	private CoronaRuntimeTaskDispatcher dispatcher = null;
	/**
	 * An empty string means success. On failure it holds the error type name, and the other result
	 * fields keep their defaults.
	 */
	private String error = "";
	private String reference = "";
	private boolean removeAds = false;
	private int coinsAmount = 0;
	private int diamondsAmount = 0;

	@Override
	public String getName()
	{
		return "redeemCodeBatch";
	}

	@Override
	public int invoke(LuaState L)
	{
		// Each redemption keeps its task and result in an object of its own, so the result of one
		// still pending reaches its own callback. This object's fields are only reset.
		final RedeemCodeBatch redemption = new RedeemCodeBatch();
		try {
			task = null;
			dispatcher = null;
			error = "";
			reference = "";
			removeAds = false;
			coinsAmount = 0;
			diamondsAmount = 0;
			
			// The callback must be argument 1; if it is not a function, the call returns without
			// redeeming.
			final int luaFunctionStackIndex = 1;
			try {
				L.checkType(luaFunctionStackIndex, LuaType.FUNCTION);
			} catch(Exception e) {
				e.printStackTrace();
				return 0;
			}
			// A missing code string throws here, before the callback is referenced, and the outer
			// catch turns that into a silent return.
			String code = L.checkString(2);
			L.pushValue(luaFunctionStackIndex);
			// ref pops the copy pushed above and pins the function under the returned key, so it
			// outlives this call until the task reads it back and releases it.
			final int luaFunctionReferenceKey = L.ref(LuaState.REGISTRYINDEX);
			redemption.dispatcher = new CoronaRuntimeTaskDispatcher(L);
			redemption.task = new CoronaRuntimeTask() {
				@Override
				public void executeUsing(CoronaRuntime runtime) {
					try {
						LuaState L = runtime.getLuaState();
						L.rawGet(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
						L.unref(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
						L.pushString(redemption.error);
						L.pushString(redemption.reference);
						L.pushBoolean(redemption.removeAds);
						L.pushInteger(redemption.coinsAmount);
						L.pushInteger(redemption.diamondsAmount);
						// Five arguments and no results. Example: an offer with feature REMOVEADS
						// and resource COINS of 500 calls the function with '', its reference,
						// true, 500, 0.
						L.call(5, 0);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			};
			
			Log.w(LOG_TAG, String.format("Redeem Code [%1$s]", code));
			Batch.Unlock.redeemCode(code, new BatchCodeListener() {

				@Override
				public void onRedeemCodeSuccess(String code, Offer offer) {
					redemption.reference = offer.getOfferReference();
					
					for(Feature feature: offer.getFeatures()) {
						String featureRef = feature.getReference();
						if(featureReference_RemoveAds.contains(featureRef)) {
							redemption.removeAds = true;
						}
					}
					
					for(Resource resource: offer.getResources()) {
						String resourceRef = resource.getReference();
						int amount = resource.getQuantity();
						if(resourceReference_Coin.contains(resourceRef)) {
							// When several references match, such as COIN and GOLD, the later
							// resource overwrites the amount instead of adding to it.
							redemption.coinsAmount = amount;
						}
						if(resourceReference_Diamond.contains(resourceRef)) {
							redemption.diamondsAmount = amount;
						}
					}
					Log.e(LOG_TAG, "Redeem Code Success: " + redemption.reference);
					redemption.dispatcher.send(redemption.task);
				}

				@Override
				public void onRedeemCodeFailed(String code, FailReason failReason, CodeErrorInfo errorInfo) {
					Log.e(LOG_TAG, "Redeem Code Failed: " + code);
					Log.e(LOG_TAG, "FailReason = " + (failReason == null  ? "null" : failReason.toString()));
					Log.e(LOG_TAG, "CodeErrorInfo = " + (errorInfo == null ? "null" : errorInfo.getType()));
					
					// A null errorInfo maps to SERVER_ERROR; otherwise the type's string form is
					// sent.
					redemption.error = (errorInfo == null ? "SERVER_ERROR" : errorInfo.getType().toString());
					redemption.dispatcher.send(redemption.task);
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
}
