/*
 * Runs CheckActivity and StartActivity with the device name set to "unknown" and checks their
 * failure paths. CheckActivity must show the "No Support" dialog, start nothing, and finish once
 * OK is pressed. StartActivity must leave its static json field at "false" and start nothing. The
 * waiting and intent-reading helpers come from StepsTest.
 */
package com.AlroTec.twrpmanager;

import static com.AlroTec.twrpmanager.StepsTest.awaitTasks;
import static com.AlroTec.twrpmanager.StepsTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;

import com.AlroTec.twrpmanager.Activities.CheckActivity;
import com.AlroTec.twrpmanager.Activities.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

// A board the stand-in has no images for; surefire gives this class a JVM of its own,
// so the activities build their URLs with it
@RunWith(RobolectricTestRunner.class)
public class NoSupportTest {

	/**
	 * Runs before each test, so both activities see the unknown device when they build their
	 * requests.
	 */
	@Before
	public void unknownBoard() {
		ShadowBuild.setDevice("unknown");
	}

	@Test
	public void supportCheckShowsDialogWhoseOkClosesTheApp() throws Exception {
		Activity check = Robolectric.setupActivity(CheckActivity.class);
		awaitTasks();
		// The fragment is found by its "No Support" tag, and its dialog is cast to AlertDialog to
		// reach the message and the OK button.
		AlertDialog dialog = (AlertDialog) ((DialogFragment) check.getFragmentManager().findFragmentByTag("No Support")).getDialog();
		assertEquals(check.getString(R.string.no_support), shadowOf(dialog).getMessage());
		assertNull(nextStarted(check));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button click is handled through the main looper, so it has to be idled before
		// isFinishing reports the result.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(check.isFinishing());
	}

	@Test
	public void newestRecoveryStartsNothingWhenTheAnswerIsNotJson() throws Exception {
		Activity start = Robolectric.setupActivity(StartActivity.class);
		awaitTasks();
		// After a reply that is not JSON, the static json field must read "false", and no activity
		// may follow.
		assertEquals("false", StartActivity.json);
		assertNull(nextStarted(start));
	}
}
