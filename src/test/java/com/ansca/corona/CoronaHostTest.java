/*
 * Tests starting a game the way Corona does, through cannonman's CoronaApplication, and testing
 * every game's Ads binding. The first test runs a main.lua that lists googleCall's functions and
 * calls one that exists and one that does not, then checks the Lua globals and the log. The second
 * test loads each package's Ads class into a fresh LuaState and checks that two quick ads calls
 * each show their own values. A local AdServer runs around each test, and its URL is published
 * before the test.
 */
package com.ansca.corona;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import adserver.AdServer;

/** A game started as Corona starts it, through its own CoronaApplication. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velneria.games.cannonman.CoronaApplication.class)
public class CoronaHostTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private AdServer server;

	@Before
	public void startServer() {
		server = AdServer.start();
		System.setProperty(AdServer.URL_PROPERTY, server.baseUrl());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void onLoadedRegistersTheGamesFunctionsAndLuaCallsReachThem() throws Exception {
		File main = folder.newFile("main.lua");
		Files.write(main.toPath(), ("names = {}\n"
				+ "for name in pairs(googleCall) do names[#names + 1] = name end\n"
				+ "table.sort(names)\n"
				+ "googleCall.ads('banner', true)\n"
				+ "googleCall.missing()\n"
				+ "after = 'not reached'\n").getBytes(UTF_8));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoronaActivity.class)
				.putExtra(CoronaActivity.EXTRA_LUA_FILES, new String[] { main.getPath() });
		CoronaActivity activity = Robolectric.buildActivity(CoronaActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		LuaState L = activity.runtime.getLuaState();
		// A separate chunk reads the globals that main.lua left behind. after stays nil because
		// the error in googleCall.missing() stopped main.lua before its last line.
		L.load(new ByteArrayInputStream("return table.concat(names, ',') .. ' ' .. tostring(after)".getBytes(UTF_8)), "=check");
		L.call(0, 1);
		assertEquals("ads,adsInit,pollfishInit nil", L.toString(-1));
		List<String> log = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			log.add(item.tag + ": " + item.msg);
		assertTrue(log.toString(), log.contains("AirPush: Start Ads: banner"));
		assertTrue(log.toString(), log.contains("AirPush: Show Standard Banner = true"));
		// The failing call is reported as a Corona runtime error in the log, not thrown into the
		// test.
		assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("Corona: Runtime error: ") && line.contains("attempt to call")));
	}

	@Test
	public void eachGamesAdsCallKeepsItsOwnValuesUntilTheUiThreadRunsIt() throws Exception {
		Robolectric.buildActivity(CoronaActivity.class).setup();
		List<String> games;
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			// Path.endsWith matches whole name elements, so only files named exactly Ads.java
			// count. For example, src/main/java/com/velneria/games/fastdraw/Ads.java becomes
			// com.velneria.games.fastdraw.
			games = files.filter(file -> file.endsWith("Ads.java"))
					.map(file -> Paths.get("src/main/java").relativize(file.getParent()).toString().replace(File.separatorChar, '.'))
					.collect(Collectors.toList());
		}
		// Must equal the number of packages holding an Ads.java, and must change whenever a game
		// is added or removed.
		assertEquals(29, games.size());
		for (String game : games) {
			// A fresh LuaState for each game, so one game's registration cannot serve another
			// game's calls.
			final LuaState L = new LuaState();
			L.register("googleCall", new NamedJavaFunction[] {
					(NamedJavaFunction) Class.forName(game + ".Ads").getDeclaredConstructor().newInstance() });
			L.pop(1);
			// Clearing the log leaves only this game's lines to check.
			ShadowLog.clear();
			// Corona runs Lua on a thread of its own, so both calls return before the UI thread runs either.
			Thread lua = new Thread(() -> {
				L.load(new ByteArrayInputStream("googleCall.ads('banner', true) googleCall.ads('banner360', false)".getBytes(UTF_8)), "=main");
				L.call(0, 0);
			});
			lua.start();
			// After join, both calls have returned. Idling the main looper then runs both posted
			// tasks in order, which exposes any value shared between the two calls.
			lua.join();
			ShadowLooper.idleMainLooper();
			List<String> shown = new ArrayList<String>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AirPush"))
				if (item.msg.startsWith("Show "))
					shown.add(item.msg);
			// The package name is the failure message. The expected list fixes both the values and
			// their order.
			assertEquals(game, Arrays.asList("Show Standard Banner = true", "Show 360Banner = false"), shown);
		}
	}
}
