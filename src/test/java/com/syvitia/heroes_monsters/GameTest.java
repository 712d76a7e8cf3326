/*
 * Shared helpers for the Robolectric tests. launch creates and resumes a fresh gemstone, and
 * idleMain runs any work posted to the main thread. nativeLog, sent and args build and read the
 * lines logged under the gemstone tag.
 */
package com.syvitia.heroes_monsters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Hashtable;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Launches gemstone as the system does and reads what the native game's stand-in logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected static gemstone launch() {
		return Robolectric.buildActivity(gemstone.class).setup().get();
	}

	protected static void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String nativeLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gemstone")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	protected static String sent(int opcode) {
		// For example, sent(5) gives "SendMessageToNative 5 "; the trailing space keeps 5 from
		// matching 50.
		return "SendMessageToNative " + opcode + " ";
	}

	protected static Hashtable<String, String> args(String... keysAndValues) {
		Hashtable<String, String> args = new Hashtable<String, String>();
		// Reads key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException on the
		// last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			args.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return args;
	}
}
