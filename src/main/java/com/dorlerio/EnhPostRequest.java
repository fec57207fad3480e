/*
 * Sends one authenticated JSON POST off the UI thread and reports the outcome to native code. The
 * constructor stores the request values, and doInBackground performs the network call, returning
 * the response body or null. onPostExecute, running on the UI thread, hands the result to
 * onPostResponse and then starts a two-second timer that ends in onDelayPostResponse. Both
 * callbacks carry the car and request ids so the native side can match each reply to its request.
 */
package com.dorlerio;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class EnhPostRequest extends AsyncTask<Void, Void, String>
{
    private final String TAG = "EnhPostRequest";
    /**
     * Set once by the constructor and then only read, on the worker thread and the UI thread; the
     * ids are simply echoed back in the callbacks.
     */
    private String mToken = "";
    private String mCarID = "";
    private String mURL = "";
    private String mRequestID = "";
    private String mRequestBody = "";
    private CountDownTimer countDownTimer;

    EnhPostRequest(String a_token, String a_carID, String a_url, String a_requestID, String a_body)
    {
        mURL = a_url;
        mCarID = a_carID;
        mToken = a_token;
        mRequestID = a_requestID;
        mRequestBody = a_body;
    }

    @Override
    protected String doInBackground(Void... voids)
    	{
        String response = null;
        
        try
        {
            URL url = new URL(mURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Authorization", "Bearer " + mToken);
            conn.setDoOutput(true);
            conn.setDoInput(true);

            // Opening the output stream starts the request; the body is sent as UTF-8.
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.write(mRequestBody.getBytes(StandardCharsets.UTF_8));
            os.flush();
            os.close();

            Log.d(TAG, "Java Network Post Request:: >>>> URL:: " + url.toString() + " body:: " + mRequestBody);
            // getResponseCode blocks until the server replies; nothing is read before it returns.
            int responseCode = conn.getResponseCode();
            Log.d(TAG, "Java Network Post Result code:: >>>> " + responseCode);

            // Only status 200 yields a body; any other status, including other 2xx codes, leaves
            // response null.
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line="";

                // readLine strips line terminators, so a multi-line body arrives joined with no
                // separators, e.g. "{", "}" becomes "{}".
                while((line = in.readLine()) != null)
                    {
                    sb.append(line);
                    }

                in.close();
                response = sb.toString();
            }
            else
                {
                    conn.disconnect();
                }
        }
            catch(Exception e)
            {
            // Any failure, such as a malformed URL or a dropped connection, is printed and the
            // method returns null.
            e.printStackTrace();
            }

            return response;
    }
    
    @Override
    protected void onPostExecute(String result)
    	{
        Log.d(TAG, "onPostExecute: >>>> " + result);

        // A null result, from a non-200 status or an exception, reaches native code as an empty
        // string, so the callback never receives null.
        if(result != null)
            onPostResponse(mCarID, mRequestID, result);
        else
            onPostResponse(mCarID, mRequestID, "");

        // Created here on the UI thread, whose looper the timer needs; onTick fires each second
        // and onFinish fires two seconds after the response was delivered.
        countDownTimer = new CountDownTimer(2000, 1000)
        {
        public void onTick(long millisUntilFinished)
            {
            //called after every interval
            }

        public void onFinish()
            {
            //called at end of interval
            onDelayPostResponse(mCarID, mRequestID);
            }

        }.start();
    
    }

    /**
     * Implemented in native code; the library that provides these methods must be loaded before
     * any task completes, or the call throws UnsatisfiedLinkError.
     */
    private native void onPostResponse(String a_carID, String a_requestID, String a_result);
    
    private native void onDelayPostResponse(String a_carID, String a_requestID);

}
