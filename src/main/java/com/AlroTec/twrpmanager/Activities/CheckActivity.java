/*
 * Checks whether the server has a recovery for this device before going further. On launch it
 * deletes any last_log left in external storage, starts su and closes its input at once, then
 * fetches the server's answer for the device's board in a background task. An answer of "false",
 * or an empty body (which is also what a failed request leaves), shows CheckDialog. Any other
 * answer starts RootCheck.
 */
package com.AlroTec.twrpmanager.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.AlroTec.twrpmanager.Dialogs.CheckDialog;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CheckActivity extends Activity{
	/**
	 * The query ends with Build.DEVICE, so the server is asked about this device's board; the
	 * string is built once, when the class loads.
	 */
	private static String url = "http://goo.im/json3&action=recovery&ro_board=" +Build.DEVICE;
	private static String falseResult = "false";
	private static final File SD_CARD_FILE = Environment.getExternalStorageDirectory();
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// RootCheck later copies into this same path, so deleting it here leaves no file from an
		// earlier run.
		File file = new File(SD_CARD_FILE, "last_log");
		try {
		if (file.exists()) {
			file.delete();
		}
		} catch(Exception e) { 
			e.printStackTrace(); 
		} 
		
		try {
			// su is started and its standard input closed at once; nothing waits for it to exit or
			// reads its result.
			Runtime.getRuntime().exec("su").getOutputStream().close();
		} catch (IOException e) {
			e.printStackTrace();
			
		}
		 
		DownloadTask task = new DownloadTask();
		task.execute(url);
		Log.i("w", url);
	}
	private class DownloadTask extends AsyncTask<String, Void, String> {  
		// Runs in the background when the AsyncTask is executed and fetches the server's answer.
        
		protected String doInBackground(String... urls) { 
			// Starts empty so that a failed request returns "", which onPostExecute treats the
			// same as a "false" answer.
			String result = "";  
			HttpClient mHttpClient = null;
			 
			try {
			boolean connected = true; 
		    
	        
		        if (connected) {
		        mHttpClient = new DefaultHttpClient();
		        }
		        
		        HttpGet httpGet = new HttpGet(urls[0]);
		        HttpResponse response;
		     
				response = mHttpClient.execute(httpGet);
				HttpEntity httpEntity = response.getEntity();
                result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                
		        } catch (IOException e){
		            e.printStackTrace();
		         }
			
			 
			return result;
		}
     
		// This is called when doInBackground() is finished.
		protected void onPostExecute(String result) {
			
			Log.i("waaaaaaaaaaa", result);
			// The match is exact: a body such as "false\n" or " false" is neither equal nor empty,
			// so it leads to RootCheck.
			if (result.equals(falseResult) || result.isEmpty()) {
			new CheckDialog().show(getFragmentManager(), "No Support");
			}else {
		        Intent startIntent = new Intent(CheckActivity.this, RootCheck.class);
		    	startActivity(startIntent);
			
		}
		  
		}
	}
	
	
}
