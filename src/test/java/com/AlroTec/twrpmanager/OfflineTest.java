/*
 * Runs both network steps while host name lookup fails. CheckActivity must fall back to the "No
 * Support" dialog, and StartActivity must start nothing.
 */
package com.AlroTec.twrpmanager;

import static com.AlroTec.twrpmanager.StepsTest.awaitTasks;
import static com.AlroTec.twrpmanager.StepsTest.nextStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.AlroTec.twrpmanager.Activities.CheckActivity;
import com.AlroTec.twrpmanager.Activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// No server: this class's own JVM finds no hosts file
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
	static {
		// Set in a static block so that it is in place before any test triggers the JVM's first
		// host lookup, which is when the resolver reads this property.
		System.setProperty("jdk.net.hosts.file", "none");
	}

	@Test
	public void supportCheckReportsFailure() throws Exception {
		Activity check = Robolectric.setupActivity(CheckActivity.class);
		awaitTasks();
		assertNotNull(check.getFragmentManager().findFragmentByTag("No Support"));
		// A failed check must not go on to RootCheck or to any other activity.
		assertNull(nextStarted(check));
	}

	@Test
	public void newestRecoveryStartsNothing() throws Exception {
		Activity start = Robolectric.setupActivity(StartActivity.class);
		awaitTasks();
		assertNull(nextStarted(start));
	}
}
