/*
 * Sends one authenticated GET off the UI thread and reports the outcome to native code, in the
 * same way as EnhPostRequest: doInBackground returns the response body on status 200, else null,
 * and onPostExecute hands the body, or "" for null, to onGetResponse with the car and request ids.
 */
package com.dorlerio;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class EnhGetRequest extends AsyncTask<Void, Void, String>
{
    private final String TAG = "EnhGetRequest";
    private String mToken = "";
    private String mCarID = "";
    private String mURL = "";
    private String mRequestID = "";

    EnhGetRequest(String a_token, String a_carID, String a_url, String a_requestID)
    {
        mURL = a_url;
        mCarID = a_carID;
        mToken = a_token;
        mRequestID = a_requestID;
    }

    @Override
    protected String doInBackground(Void... voids)
    {
        String response = null;

        try
        {
            URL url = new URL(mURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", "Bearer " + mToken);

            Log.d(TAG, "Java Network Get Request:: >>>> URL:: " + url.toString());
            int responseCode = conn.getResponseCode();
            Log.d(TAG, "Java Network Get Result code:: >>>> " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line = "";

                while ((line = in.readLine()) != null)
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
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected void onPostExecute(String result)
    {
        Log.d(TAG, "onPostExecute: >>>> " + result);

        if (result != null)
            onGetResponse(mCarID, mRequestID, result);
        else
            onGetResponse(mCarID, mRequestID, "");
    }

    /**
     * Implemented in native code, like EnhPostRequest's callbacks.
     */
    private native void onGetResponse(String a_carID, String a_requestID, String a_result);
}
