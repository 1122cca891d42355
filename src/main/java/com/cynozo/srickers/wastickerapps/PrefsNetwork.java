/*
 * Groups small helpers: a string kept in the app's private shared preferences, an HTTP GET that
 * retries on empty replies, a JSON POST using Apache HttpClient, and AES decryption of Base64
 * text. The network calls block, so callers such as LicenseChecker.VerifyTask run them off the
 * main thread. Network and decryption failures come back as sentinel strings or null instead of
 * exceptions.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class PrefsNetwork {
    private static String prefKey="texx";
    /**
     * Uses the same package-named preferences file that LicenseChecker writes its flag to; commit
     * blocks until the value is written.
     */
    public static void storeValue(Context pref, String textVal){
        SharedPreferences.Editor  sp=pref.getSharedPreferences(pref.getPackageName(),Service.MODE_PRIVATE).edit();
        sp.putString(prefKey,textVal).commit();
    }

    public static String loadStoredValue(Context pref){
        SharedPreferences sp= pref.getSharedPreferences(pref.getPackageName(),Service.MODE_PRIVATE);
        // "ffff" is returned while nothing has been stored yet.
        return sp.getString(prefKey,"ffff");
    }


    public static String fetchUrl(String urlString) throws IOException {
        // Two retries means up to three GETs in all while the body keeps coming back blank.
        return PrefsNetwork.fetchUrlRetry(urlString, 2);
    }

    /**
     * Returns "" when the URL is malformed or the connection fails, and "-1" when reading fails,
     * including HTTP error statuses, where getInputStream throws. Otherwise it returns the body,
     * which may still be blank after the last retry.
     */
    private static String fetchUrlRetry(String urlString, int retries) throws IOException {
        String response = "-1";

        try {
            HttpURLConnection urlConnection;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(false);

                urlConnection.connect();
            } catch (IOException e) {
                return "";
            }
            BufferedReader br;
            br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            StringBuffer sb = new StringBuffer();

            // Reads in chunks of up to 1000 chars until read returns -1 at end of stream.
            char[] buffData = new char[1000];
            int read = 0;
            while ((read = br.read(buffData)) > 0) {
                String sReadData = new String(buffData, 0, read);
                sb.append(sReadData);
            }

            br.close();

            response = sb.toString();
            // With retries=2, a blank body leads to calls with 1 and then 0, and that third result
            // is returned whatever it holds.
            if (retries > 0 && (response == null || response.trim().equals(""))) {
                response = PrefsNetwork.fetchUrlRetry(urlString, retries - 1);
            }
        } catch (Exception e) {
            response = "-1";
        }

        return response;
    }

    /**
     * Sends the object's JSON text as the request body with 10-second connect and read timeouts
     * and returns the response body; protocol or I/O failures leave "-1".
     */
    public static String postJson( String urlString, JSONObject object) {

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
        HttpClient httpclient = new DefaultHttpClient(httpParams);
        String responseText = "-1";
        try {
            HttpPost request = new HttpPost(urlString);
            request.setHeader("Content-type", "application/json");
            StringEntity requestEntity = new StringEntity(object.toString());
            Header head = new BasicHeader("Content-Type", "application/json");
            requestEntity.setContentEncoding(head);
            request.setEntity(requestEntity);

            HttpResponse response = httpclient.execute(request);
            HttpEntity resultEntity = response.getEntity();
            responseText = EntityUtils.toString(resultEntity);
        } catch (ClientProtocolException e1) {
        } catch (IOException e) {
        }
        // Each call builds its own client, and shutting down its connection manager releases that
        // client's connections.
        httpclient.getConnectionManager().shutdown();
        return responseText;
    }
    /**
     * Works like LicenseChecker.decryptAes but takes its key from CipherConfig.key, returning null
     * on any failure.
     */
    public static String decryptAes(String outputStr) {
        try {
            byte[] raw = CipherConfig.key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] realByte = cipher.doFinal(Base64.decode(outputStr, Base64.DEFAULT));
            String str = new String(realByte, "UTF-8");
            return str;
        } catch (Exception e) {
            return null;
        }
    }
}
