/*
 * Builds the alert that warns about missing support: it shows the no_support text, and its only
 * button, OK, finishes the host activity, so confirming the warning ends that screen.
 */
package com.AlroTec.twrpmanager.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.AlroTec.twrpmanager.R;

public class CheckDialog extends DialogFragment {
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getActivity() is the host that the fragment is attached to.
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.no_support)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Not supported, or no answer: close the app
						getActivity().finish();
					}
				})
				.create();
	}
}
