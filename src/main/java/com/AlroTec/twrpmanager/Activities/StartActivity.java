/*
 * Asks the server which recovery file fits this device and hands its name and download address to
 * MainActivity. A background task posts to the board-specific endpoint and stores the whole body
 * in the static json field. onPostExecute then parses that field rather than the task's return
 * value, relying on AsyncTask running doInBackground to completion before onPostExecute. The
 * spinner covers the wait and is dismissed before parsing. A failed request or unparsable body
 * starts nothing.
 */
package com.AlroTec.twrpmanager.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.AlroTec.twrpmanager.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {
	public static String json;
	private static final String TAG_FILE_PATH = "path";
	/**
	 * Same board suffix as CheckActivity's query, but a different endpoint, which returns the
	 * file's details rather than a yes/no.
	 */
	private static String url = "http://goo.im/json2&action=recovery&ro_board="+Build.DEVICE;
	public static String fileUrl;
	public static Context context;
	ProgressDialog mProgressDialog;
	private static final String DEBUG_TAG = "com.AlroTec.twrpmanager";
	
	
	@Override
    public void onCreate(Bundle icicle) {
		
        super.onCreate(icicle);
        setContentView(R.layout.start);

         mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Processing Data From Server ");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(mProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        // execute this when the downloader must be fired
    	final DownloadFilesTask downloadTask = new DownloadFilesTask();
        downloadTask.execute(url);

        // Showing after execute is still in order: onPostExecute runs on the main thread only
        // after onCreate returns, so its dismiss always follows this show.
        mProgressDialog.show();
}
	
	
    private class DownloadFilesTask extends AsyncTask<String, Void, String > {
    	
    	  
		protected String doInBackground(String... url) {
    	    json = ""; // stays empty if the request fails: the JSONException catch below takes it
    	    DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
    	    HttpPost httppost = new HttpPost(url[0]);
    	    InputStream inputStream = null;

    	    // Set some headers to inform server about the type of the content   
    	    httppost.setHeader("Content-type", "application/json");
			
    	    try {
    	        // Execute POST request to the given URL
    	        HttpResponse httpResponse = httpclient.execute(httppost);

    	        // Receive response as inputStream
    	        HttpEntity httpEntity = httpResponse.getEntity();
    	        inputStream = httpEntity.getContent();

    	        // The second argument is the buffer size in characters, so the reader refills
    	        // every 8 chars. Lines are appended without separators, which drops line breaks;
    	        // JSON treats those as whitespace between tokens.
    	        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
    	        StringBuilder sb = new StringBuilder();
    	        String line = null;

    	        // Read the stream
    	        while ((line = reader.readLine()) != null)
    	            sb.append(line);
    	        // json is assigned only here, so any exception before this line leaves it empty.
    	        json = sb.toString();
    	        Log.e(DEBUG_TAG, json);
    	    }
    	    catch (Exception e)
    	    {
    	        e.printStackTrace();
    	    }
    	    catch (Throwable t) // Catches errors and all other throwables
    	    {
    	    }
    	    finally // Always performed, even when a return statement is executed
    	    {   
    	    	// This closes the inputStream
    	        if(inputStream != null){
    	            try {
    	                // A failure to close is only logged and does not change json.
    	                inputStream.close();
    	            }
    	            catch (Exception squish) {
    	            	Log.e(this.getClass().getSimpleName(), "john");
    	               squish.printStackTrace();
    	            }
    	        }
    	    } 
			// Always "", and onPostExecute ignores this value in favour of the static json.
			return "";
    	}
	
    	protected void onPostExecute(String result){
    		mProgressDialog.dismiss();
    		try {
    			// Both an empty body and a missing "filename" or "path" key throw JSONException.
    			// It is caught below, so no activity starts.
    			JSONObject jObject = new JSONObject(json);
    			String filename = jObject.getString("filename");
    				String pathtoFile = jObject.getString(TAG_FILE_PATH);
					// This local shadows the static field of the same name, which this code leaves
					// unassigned. Backslashes left in the decoded path are removed before the host
					// is prefixed; for example "/devs/a\b.img" becomes "/devs/ab.img".
					String fileUrl = "http://www.goo.im" + pathtoFile.replace("\\", "");
					 Intent intent = new Intent(getBaseContext(), MainActivity.class);
                 	intent.putExtra("url", fileUrl);
                 	intent.putExtra("filename", filename);
                    //call Activity...
                 	startActivity(intent); 
				
				} catch (JSONException e) {
				e.printStackTrace();
			}
    		
    	}
    }	
		
    	
	}
