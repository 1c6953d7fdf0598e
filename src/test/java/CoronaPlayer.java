/*
 * Drives a whole game under Robolectric against a local AdServer. The runner swaps in the game's
 * application. play starts CoronaActivity with the first Lua file and runs each later file in
 * turn. After every step, settle and work pump the main looper in real time, build the activities
 * the app asked for and report WebView page loads, until nothing has happened for a while. The
 * activities list and the pages map carry state across those steps.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import adserver.AdServer;

/**
 * Plays the host of a game: mvn -q test -Dtest=CoronaPlayer -Dgame=PACKAGE -Dlua=FILE[,FILE...]
 * [-Dtap=positive|negative]. The game's CoronaApplication is the application; the first file runs
 * as main.lua, each later one once the work of the one before has settled. A dialog showing then
 * is answered only when -Dtap says so. The app's log goes to stdout.
 */
@RunWith(CoronaPlayer.Runner.class)
public class CoronaPlayer {

	/**
	 * How long the looper, the AsyncTask pool and the server must all stay idle before work()
	 * treats the app as settled.
	 */
	private static final long QUIET_MS = 1500;
	/**
	 * Upper bound on one work() call, so work that keeps recurring still lets the run move on.
	 */
	private static final long LIMIT_MS = 30000;

	/** Makes the application the CoronaApplication of the package named by -Dgame. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			// Binds a GlobalConfigProvider that returns gameConfig, so the game's application is
			// used without a @Config on the class.
			super(testClass, defaultInjector().bind(GlobalConfigProvider.class, Runner::gameConfig).build());
		}

		private static Config gameConfig() {
			// With -Dgame unset, the name becomes "null.CoronaApplication". That class is not
			// found, so the run ends in the IllegalArgumentException below.
			String name = System.getProperty("game") + ".CoronaApplication";
			try {
				// false means the class is loaded without running its static initialisers;
				// Robolectric creates the instance later.
				Class<?> application = Class.forName(name, false, Runner.class.getClassLoader());
				return new Config.Builder().setApplication(application.asSubclass(Application.class)).build();
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException("no " + name + " (-Dgame=<game package>)", e);
			}
		}
	}

	private AdServer server;
	/**
	 * Every activity built during the run, the game's own first. finishPageLoads walks their
	 * windows.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Maps each WebView to the page last reported finished for it, so onPageFinished fires once
	 * per new page. Keys are compared by identity, so each view instance is tracked on its own.
	 */
	private final Map<WebView, Object> pages = new IdentityHashMap<WebView, Object>();

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		server = AdServer.start();
		// Set before the activity is built, so anything reading AdServer.URL_PROPERTY during
		// start-up sees the local server.
		System.setProperty(AdServer.URL_PROPERTY, server.baseUrl());
		try {
			// A missing -Dlua throws NullPointerException here. Only files[0] goes into the
			// intent, and later files go through runFile after the step before has settled.
			String[] files = System.getProperty("lua").split(",");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoronaActivity.class)
					.putExtra(CoronaActivity.EXTRA_LUA_FILES, new String[] { files[0] });
			ActivityController<CoronaActivity> game = Robolectric.buildActivity(CoronaActivity.class, intent).setup();
			activities.add(game.get());
			settle();
			for (int i = 1; i < files.length; i++) {
				game.get().runFile(files[i]);
				settle();
			}
			// Finishes, then walks the controller down to destroy and idles the looper, so posted
			// teardown work runs before the server stops in finally.
			game.get().finish();
			game.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			server.stop();
		}
	}

	private void settle() throws Exception {
		work();
		String tap = System.getProperty("tap");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog is answered. Any -Dtap other than "positive", for example
		// "yes", presses the negative button.
		if (tap != null && dialog instanceof AlertDialog && dialog.isShowing()) {
			int button = "positive".equals(tap) ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE;
			((AlertDialog) dialog).getButton(button).performClick();
			// Pumps again so the app's reaction to the tap settles before the next file runs.
			work();
		}
	}

	/**
	 * Runs the main looper with its clock following real time (so delayed work comes due as on a
	 * device), and starts the activities that the app starts, until for QUIET_MS the looper has had
	 * nothing due, no AsyncTask running and no request has reached the server; at most LIMIT_MS.
	 */
	private void work() throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long start = System.currentTimeMillis();
		long last = start;
		long quietSince = start;
		int seen = server.requests().size();
		while (true) {
			long now = System.currentTimeMillis();
			// Advances the looper clock by the real time elapsed since the last pass, about 20 ms
			// plus processing, so postDelayed work comes due on schedule.
			looper.idleFor(Duration.ofMillis(now - last));
			last = now;
			startActivities();
			finishPageLoads();
			boolean busy = !looper.isIdle() || tasks.getActiveCount() > 0;
			int requests = server.requests().size();
			// A new server request restarts the quiet timer even when the looper and the pool are
			// idle, so work done off the main thread still counts.
			if (busy || requests != seen) {
				seen = requests;
				quietSince = now;
			}
			// Example: if the last activity is 4000 ms after start, this returns at 5500 ms. If
			// activity never stops, it returns at 30000 ms.
			if (now - quietSince >= QUIET_MS || now - start >= LIMIT_MS)
				return;
			Thread.sleep(20);
		}
	}

	private void startActivities() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		// Drains every intent the app has started. Intents with no component, such as ACTION_VIEW
		// links, are skipped because there is no class to build.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null) {
				// A class that is not an Activity makes asSubclass throw ClassCastException.
				Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				activities.add(Robolectric.buildActivity(activity, intent).setup().get());
			}
		}
	}

	/** Robolectric's WebView loads nothing: tell each page's client that what it was given loaded. */
	private void finishPageLoads() {
		// Iterates over a snapshot of the list of activities.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			finishPageLoads(activity.getWindow().getDecorView());
		}
	}

	private void finishPageLoads(View view) {
		if (view instanceof WebView) {
			WebView web = (WebView) view;
			String url = shadowOf(web).getLastLoadedUrl();
			// Uses the last loaded URL, or, when there is none, the last loadDataWithBaseURL
			// record. The check below compares references, not contents.
			Object page = url != null ? url : shadowOf(web).getLastLoadDataWithBaseURL();
			// A WebView without a client is not recorded, so its page is reported once a client
			// has been set.
			if (page != null && page != pages.get(web) && shadowOf(web).getWebViewClient() != null) {
				pages.put(web, page);
				// A page loaded from data has no URL, so it is reported as about:blank.
				shadowOf(web).getWebViewClient().onPageFinished(web, url != null ? url : "about:blank");
			}
		}
		// A WebView is itself a ViewGroup, so its children are walked too.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				finishPageLoads(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
