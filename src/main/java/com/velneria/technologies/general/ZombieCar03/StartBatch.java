package com.velneria.technologies.general.ZombieCar03;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.batch.android.Batch;
import com.batch.android.BatchRestoreListener;
import com.batch.android.BatchUnlockListener;
import com.batch.android.Config;
import com.batch.android.FailReason;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.Arrays;
import java.util.List;

/**
 * Lua entry point "startBatch". It registers a Lua listener, configures Batch, and reports
 * unlocked offers and restored features back to that listener.
 */
public class StartBatch implements NamedJavaFunction {

	// Plugin Technology Constants
	private static final String LOG_TAG	= "Batch";

	/**
	 * List of Batch Reference for Feature and Resource
	 */

	// Batch Feature Reference
	private static final List<String> featureReference_RemoveAds = Arrays.asList("REMOVEAD","REMOVEADS");

	// Batch Resource Reference
	private static final List<String> resourceReference_Coin = Arrays.asList("COIN","COINS","GOLD","GOLDS");
	private static final List<String> resourceReference_Diamond = Arrays.asList("DIAMOND","DIAMONDS","GEM","GEMS");



	/**
	 * State shared between the Batch listeners and the Lua callback task
	 */

	// Core Variables
	private static CoronaRuntimeTask task = null;
	/**
	 * These two are static, while the values the task pushes are instance fields. Each invoke
	 * replaces both, so only the listener from the most recent call is used.
	 */
	private static CoronaRuntimeTaskDispatcher dispatcher = null;

	// Batch Variables
	private String reference ="";
	private boolean removeAds = false;
	private int coinsAmount = 0;
	private int diamondsAmount = 0;


	/**
	 * Returns the name under which the function must be called in Lua code.
	 */
	@Override
	public String getName() {
		return "startBatch";
	}

	@Override
	public int invoke( final LuaState L ) {
		try{

			// Reset the stored values before use.
			task = null;
			dispatcher = null;

			// Batch Variables
			reference ="";
			removeAds = false;
			coinsAmount = 0;
			diamondsAmount = 0;

			final int listenerIndex = 1;

			// If the listener is not a function, do not allow the program to continue.
			try {
				// Argument 1 must be a function. Otherwise nothing is registered and task and
				// dispatcher stay null.
				L.checkType( listenerIndex, LuaType.FUNCTION );
			}
			catch ( Exception ex ) {
				ex.printStackTrace();
				// Giving up.
				return 0;
			}

			// Create a reference to the Lua listener function.
			L.pushValue( listenerIndex );
			// The registry key keeps the listener alive after this call returns, so the task can
			// fetch it later on the runtime thread.
			final int luaFunctionReferenceKey = L.ref( LuaState.REGISTRYINDEX );

			// Using the CoronaRuntimeTaskDispatcher will allow you to safely
			// call Lua functions within Runnables and CoronaRuntimeTask objects.
			dispatcher = new CoronaRuntimeTaskDispatcher( L );

			// Create a task which will later be executed by the Corona runtime
			// thread used by CoronaRuntimeTaskDispatcher
			task = new CoronaRuntimeTask() {
				@Override
				public void executeUsing( CoronaRuntime runtime ) {

					try {
						// Send the Batch values to the Lua listener function.
						LuaState L = runtime.getLuaState();
							L.rawGet( LuaState.REGISTRYINDEX, luaFunctionReferenceKey );


						// Push the values as the function's arguments.
							L.pushString(reference);
							L.pushBoolean(removeAds);
							L.pushInteger(coinsAmount);
							L.pushInteger(diamondsAmount);

							// Calls the listener with four arguments (reference, removeAds, coins,
							// diamonds) and expects no return values.
							L.call( 4, 0 );
					}
					catch ( Exception ex ) {
						ex.printStackTrace();
					}
				}
			};


			// Argument 2 must be a string. If it is not, checkString throws into the outer catch,
			// and Batch is neither configured nor started.
			Batch.setConfig(new Config(L.checkString(2)));
			Log.w(LOG_TAG, "Config set");

			// The listener is set before onStart so offers redeemed during start are delivered.
			Batch.Unlock.setUnlockListener(new BatchUnlockListener() {
				@Override
				public void onRedeemAutomaticOffer(Offer offer) {

					// Reset the stored values before use.
					reference ="";
					removeAds = false;
					coinsAmount = 0;
					diamondsAmount = 0;


					reference = offer.getOfferReference();

					for (Feature feature : offer.getFeatures()) {
						String featureReference = feature.getReference();

						if (featureReference_RemoveAds.contains(featureReference)) {
							removeAds = true;
						}
					}

					// If several resources match one list, the last quantity wins. Quantities are
					// not summed.
					for (Resource resource : offer.getResources()) {
						String resourceReference = resource.getReference();
						int resourceQuantity = resource.getQuantity();

						if (resourceReference_Coin.contains(resourceReference)){
							coinsAmount = resourceQuantity;
						}

						if (resourceReference_Diamond.contains(resourceReference)){
							diamondsAmount = resourceQuantity;
						}
					}


					Log.w(LOG_TAG, String.format("Automatically [%1$s]", reference));
					dispatcher.send(task);
				}
			});


			// onStart needs the Corona activity.
			Batch.onStart(CoronaEnvironment.getCoronaActivity());


			// Restore the features already unlocked by the user.
			Batch.Unlock.restore(new BatchRestoreListener() {
				@Override
				public void onRestoreSucceed(List<Feature> restoredFeatures) {
					// Reset the stored values before use.
					reference ="";
					removeAds = false;
					coinsAmount = 0;
					diamondsAmount = 0;

					// A restore only sets removeAds. The reference stays empty and both amounts
					// stay 0, and Lua is called even when the list is empty.
					if(!restoredFeatures.isEmpty()) {
						for (Feature feature : restoredFeatures) {
							String featureReference = feature.getReference();

							if (featureReference_RemoveAds.contains(featureReference)) {
								removeAds = true;
							}
						}

						Log.w(LOG_TAG, "Restore success");

					} else {
						Log.w(LOG_TAG, "Restore success, but features list is empty");
					}

					dispatcher.send(task);
				}

				@Override
				public void onRestoreFailed(FailReason failReason) {
					// A failed restore is only logged, and the Lua listener is not called.
					Log.w(LOG_TAG, "Restore failed: " + failReason);
				}
			});
		}

		catch ( Exception ex ){
			ex.printStackTrace();
		}
		// Returns no Lua results. Values arrive later through the listener.
		return 0;
	}
}
