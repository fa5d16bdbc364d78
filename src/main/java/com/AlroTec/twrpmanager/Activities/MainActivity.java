/*
 * Shows, in the main layout, the file name and download URL that arrive as the "filename" and
 * "url" extras of the launching intent.
 */
package com.AlroTec.twrpmanager.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.AlroTec.twrpmanager.R;

public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the view lookups below, or findViewById returns null.
		setContentView(R.layout.main);
		
		// Show the newest recovery that StartActivity found
		((TextView) findViewById(R.id.filename)).setText(getIntent().getStringExtra("filename"));
		((TextView) findViewById(R.id.url)).setText(getIntent().getStringExtra("url"));
	}
}
