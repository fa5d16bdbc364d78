/*
 * Tests for root by copying the recovery's last_log from /cache into external storage through su,
 * and opens StartActivity only when that shell exits with 0. The command runs synchronously inside
 * onCreate, so the spinner is dismissed as soon as the shell ends.
 */
package com.AlroTec.twrpmanager.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.AlroTec.twrpmanager.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class RootCheck extends Activity {
		private static final String TWRPVERSIONPATH= "/cache/recovery/last_log";
		private static final File SD_CARD_FILE = Environment.getExternalStorageDirectory();
		private static final String SD_CARD = Environment.getExternalStorageDirectory().getPath();
		private static final String VERSIONPATH= SD_CARD+"/last_log";
		/**
		 * The command itself runs su -c with cp -f, so an existing copy is overwritten; RunAsRoot
		 * feeds it into a second su shell.
		 */
		private static final String CP_COMMAND = "su -c 'cp -f "+TWRPVERSIONPATH+" "+VERSIONPATH +"'";
		public static int in1 ;
		 ProgressDialog mProgressDialog;
		
		
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
	        setContentView(R.layout.root_check);

	         mProgressDialog = new ProgressDialog(this);
	        mProgressDialog.setMessage("Chekcking For Root ");
	        mProgressDialog.setIndeterminate(true);
	        mProgressDialog.setProgressStyle(mProgressDialog.STYLE_SPINNER);
	        mProgressDialog.setCancelable(false);
	        mProgressDialog.show();
			// Now Run the root check
				
			try {
				RunAsRoot(CP_COMMAND);
			} catch (IOException e) {
				e.printStackTrace();
			}
			mProgressDialog.dismiss();
			 
		}
		public void RunAsRoot(String cmd) throws IOException 
	{ 
		Process p = Runtime.getRuntime().exec("su"); 
		DataOutputStream os = new DataOutputStream(p.getOutputStream()); 
		try { 
		// Each line ends in a newline so the shell runs it, and "exit 0" ends the shell once the
		// copy finishes.
		os.writeBytes(cmd + "\n"); 
		os.writeBytes("exit 0\n"); 
		os.flush(); 
		// waitFor blocks until the shell ends. An exit code of 0 starts StartActivity, and any
		// exception, interruption included, is swallowed. The process is destroyed on every path.
		if (p.waitFor() == 0) {
		     Intent startIntent = new Intent(RootCheck.this, StartActivity.class);
        	 startActivity(startIntent);
		}
		} catch(Exception e) { 
		 
		} 
		p.destroy();
		
		
	}
		
}
