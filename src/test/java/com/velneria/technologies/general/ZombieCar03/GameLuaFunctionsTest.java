/*
 * Each test starts a local AdServer, builds a CoronaActivity under Robolectric and runs Lua chunks
 * in its Lua state, then compares what cb recorded. The listener is registered before the activity
 * is built and captures the Lua state in onLoaded, so lua stays null until setup() has run
 * onCreate. The Batch and AdColony stubs post their results to the main looper. run() drains that
 * looper after every chunk, so results arrive before the assertions.
 */
package com.velneria.technologies.general.ZombieCar03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.batch.android.Batch;
import com.calnevel.assxqx4.AdView;
import com.jirbo.adcolony.AdColony;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

/**
 * The games' Lua functions (adsInit, Batch, AdColony), called from Lua in a started game. The Lua function
 * cb records its arguments, joined by "|", in calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoronaApplication.class)
public class GameLuaFunctionsTest {

	/**
	 * Written by test.record and returned by run as the same live list, so it grows across chunks
	 * until cleared.
	 */
	private final List<String> calls = new ArrayList<>();
	private AdServer server;
	private ActivityController<CoronaActivity> game;
	private LuaState lua;

	@Before
	public void startGame() {
		server = AdServer.start();
		// The port is ephemeral, so the property can only be set after start().
		System.setProperty(AdServer.URL_PROPERTY, server.baseUrl());
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeListener() {
			public void onLoaded(CoronaRuntime runtime) {
				lua = runtime.getLuaState();
				lua.register("test", new NamedJavaFunction[] { new NamedJavaFunction() {
					public String getName() {
						return "record";
					}

					public int invoke(LuaState L) {
						calls.add(L.toString(1));
						return 0;
					}
				} });
				// JNLua's register leaves the module table on the stack; popping it keeps the
				// stack balanced.
				lua.pop(1);
			}
			public void onStarted(CoronaRuntime runtime) { }
			public void onSuspended(CoronaRuntime runtime) { }
			public void onResumed(CoronaRuntime runtime) { }
			public void onExiting(CoronaRuntime runtime) { }
		});
		// setup() runs onCreate, which fires onLoaded above; lua exists only from here on, so the
		// run below must follow.
		game = Robolectric.buildActivity(CoronaActivity.class).setup();
		// select('#', ...) also counts trailing nils, which tostring turns into "nil"; e.g.
		// cb('a', 1, true) records a|1|true, while an empty string leaves an empty field.
		run("function cb(...) local t = {} for i = 1, select('#', ...) do t[i] = tostring((select(i, ...))) end"
				+ " test.record(table.concat(t, '|')) end");
	}

	@After
	public void stopGame() {
		game.destroy();
		server.stop();
	}

	/**
	 * An error in the chunk is thrown from call and fails the test; idling the main looper then
	 * delivers every posted result.
	 */
	private List<String> run(String chunk) {
		lua.load(new ByteArrayInputStream(chunk.getBytes()), "=test");
		lua.call(0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return calls;
	}

	@Test
	public void redeemCodeGivesTheRegisteredOfferOnceAndErrorsOtherwise() {
		Batch.registerOfferForTest("GIFT50", "COINS 50, GEMS 3, REMOVEADS");
		run("googleCall.redeemCodeBatch(cb, 'GIFT50')");
		run("googleCall.redeemCodeBatch(cb, 'GIFT50')");
		run("googleCall.redeemCodeBatch(cb, 'WRONG')");
		// The Batch stub removes a code once it is redeemed, so the second GIFT50 fails like an
		// unknown code. The boolean follows the REMOVEADS feature, not success: GEMS5 below
		// succeeds with false, and its 5 lands in the last field.
		assertEquals(Arrays.asList("|GIFT50|true|50|3", "INVALID_CODE||false|0|0", "INVALID_CODE||false|0|0"), calls);
		// A redemption started before the result of another arrives: each result reaches its own callback.
		Batch.registerOfferForTest("GEMS5", "GEMS 5");
		calls.clear();
		// Both redemptions are requested before the looper is idled, so both results are still
		// pending when the second call starts.
		run("googleCall.redeemCodeBatch(function(...) cb('first', ...) end, 'GEMS5') googleCall.redeemCodeBatch(cb, 'NONE')");
		assertEquals(Arrays.asList("first||GEMS5|false|0|5", "INVALID_CODE||false|0|0"), calls);
	}

	@Test
	public void startBatchReportsTheAutomaticOfferThenTheRestore() {
		Batch.registerAutomaticOfferForTest("WELCOME", "GOLD 10, REMOVEAD");
		// The restore record, with its empty first field, comes after the WELCOME record; GOLD 10
		// shows as the first count.
		assertEquals(Arrays.asList("WELCOME|true|10|0", "|true|0|0"), run("googleCall.startBatch(cb, 'KEY')"));
	}

	@Test
	public void showADCV4VCGivesTheRewardOfTheZone() {
		AdColony.setRewardForTest(AppConstants.ADC_ZONE_ID, 25);
		assertEquals(Arrays.asList("25"), run("googleCall.showADCV4VC(cb)"));
		// A later call's reward is earned once, by its own callback.
		assertEquals(Arrays.asList("25", "second|25"), run("googleCall.showADCV4VC(function(n) cb('second', n) end)"));
		// Exactly one reward message per ad shown, so the earlier callback was not rewarded a
		// second time.
		assertEquals(2, ShadowLog.getLogsForTag("AdColony").stream().filter(item -> item.msg.startsWith("You've just earned")).count());
	}

	@Test
	public void aFirstArgumentThatIsNoFunctionCallsNothing() {
		Batch.registerOfferForTest("ONCE", "COINS 5");
		AdColony.setRewardForTest(AppConstants.ADC_ZONE_ID, 25);
		Batch.registerAutomaticOfferForTest("LATER", "GEMS 1");
		assertEquals(Arrays.asList(),
				run("googleCall.redeemCodeBatch('cb', 'ONCE') googleCall.showADCV4VC(1) googleCall.startBatch(nil, 'KEY')"));
		// Neither the code nor the automatic offer was used.
		run("googleCall.redeemCodeBatch(cb, 'ONCE')");
		// Drops records whose first field is empty, such as the restore, so only LATER is kept,
		// proving that nil did not consume it.
		run("googleCall.startBatch(function(ref, ...) if ref ~= '' then cb(ref, ...) end end, 'KEY')");
		assertEquals(Arrays.asList("|ONCE|false|5|0", "LATER|false|0|1"), calls);
	}

	@Test
	@Config(application = com.velneria.games.conquer_dicewars.CoronaApplication.class)
	public void adsInitPutsTheGamesBannerOnItsOverlay() {
		run("googleCall.adsInit() googleCall.ads('banner', true) googleCall.adsInit()");
		// One child after two adsInit calls and a banner request, so repeating adsInit adds no
		// second AdView.
		assertEquals(1, game.get().getOverlayView().getChildCount());
		assertTrue(game.get().getOverlayView().getChildAt(0) instanceof AdView);
	}

	@Test
	@Config(application = com.velneria.games.BulbmanRun.CoronaApplication.class)
	public void restoreBatchReportsTheUnlockedFeatures() {
		Batch.registerAutomaticOfferForTest("NOADS", "REMOVEADS");
		// The empty callback only unlocks NOADS; restoreBatch(cb) reports it as true, and
		// restoreBatch(false), given no function, records nothing.
		assertEquals(Arrays.asList("|true|0|0"),
				run("googleCall.startBatch(function() end, 'KEY') googleCall.restoreBatch(cb) googleCall.restoreBatch(false)"));
	}
}
