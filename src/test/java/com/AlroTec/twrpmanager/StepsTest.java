/*
 * Walks the success path on the "robolectric" board. CheckActivity deletes an old last_log and
 * starts RootCheck, RootCheck shows its spinner and starts StartActivity, and the intent that
 * StartActivity sends is replayed into MainActivity to check the file name and URL shown there.
 * The static helpers are shared with NoSupportTest and OfflineTest. awaitTasks must run between
 * setupActivity and reading the started intents.
 */
package com.AlroTec.twrpmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.AlroTec.twrpmanager.Activities.CheckActivity;
import com.AlroTec.twrpmanager.Activities.MainActivity;
import com.AlroTec.twrpmanager.Activities.RootCheck;
import com.AlroTec.twrpmanager.Activities.StartActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The steps on board "robolectric", against the stand-in of stubs/server.py, which has two images for it
@RunWith(RobolectricTestRunner.class)
public class StepsTest {
	/**
	 * The expected newest image name, which the URL check also adds to the fixed recoveries path.
	 */
	static final String NEWEST = "recovery-2.7.0.0-robolectric.img";

	// Waits until the AsyncTasks started so far are done, then runs what they handed to the main thread
	static void awaitTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// Tasks started with execute() run one at a time on SERIAL_EXECUTOR, so this runnable
		// counts down only after every earlier task has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		// Results of onPostExecute are posted to the main looper, and Robolectric runs them only
		// when that looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Returns the class name, or null when nothing was started; every call takes one intent
		// off the queue.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void supportCheckRemovesOldLogAndStartsRootCheck() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory(), "last_log");
		log.getParentFile().mkdirs();
		// createNewFile returns false when the file already exists, so a leftover log would fail
		// the test here.
		assertTrue(log.createNewFile());
		Activity check = Robolectric.setupActivity(CheckActivity.class);
		// The log is already gone during setup, before any background task is awaited.
		assertFalse(log.exists());
		awaitTasks();
		assertEquals(RootCheck.class.getName(), nextStarted(check));
	}

	@Test
	public void rootCheckShowsSpinnerAndStartsStartActivity() {
		Activity root = Robolectric.setupActivity(RootCheck.class);
		assertEquals("Chekcking For Root ", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		// awaitTasks is not needed here, because RootCheck starts the next activity during its own
		// setup.
		assertEquals(StartActivity.class.getName(), nextStarted(root));
	}

	@Test
	public void newestRecoveryIsShownOnMainActivity() throws Exception {
		Activity start = Robolectric.setupActivity(StartActivity.class);
		awaitTasks();
		Intent found = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), found.getComponent().getClassName());
		// Passing the captured intent to MainActivity carries its filename and url extras along,
		// as a real launch would.
		Activity main = Robolectric.buildActivity(MainActivity.class, found).setup().get();
		assertEquals(NEWEST, ((TextView) main.findViewById(R.id.filename)).getText().toString());
		assertEquals("http://www.goo.im/recoveries/robolectric/" + NEWEST, ((TextView) main.findViewById(R.id.url)).getText().toString());
	}
}
