/*
 * Runs a background check that sends a device id and package name to a server. When the JSON reply
 * has a "result" object carrying both "status" and "msg", it records a download flag in the app's
 * private shared preferences. The server address is stored Base64-encoded and AES-encrypted and is
 * decrypted at run time with a key built from static strings. The request text comes from
 * StickerPackLoader2.buildCheckRequestString, and PrefsNetwork.fetchUrl performs the GET.
 * VerifyTask is an inner class, so it needs an outer instance, whose context is used to write the
 * flag.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.IOException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseChecker {


    public Context context;
    private static String btn="KEY_";
    private static String k="PLACEHOLDER";
    /**
     * Built at class load, and its bytes become the AES key; AES accepts only 16, 24 or 32 byte
     * keys, otherwise init fails and decryptAes returns null.
     */
    private static String secureCode="AES_"+btn+k;
    public static String downloadFlagKey="isdownload";


    public LicenseChecker(Context context) {
        this.context = context;

    }

    /**
     * Base64-decodes the input, decrypts it with Cipher "AES" (the provider's default mode and
     * padding) and returns UTF-8 text; any failure, such as a wrong key or bad input, yields null
     * rather than an exception.
     */
    public static String decryptAes(String outputStr) {
        try {
            byte[] raw = secureCode.getBytes();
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

    /**
     * Writes true under downloadFlagKey in the preferences file named after the package; commit
     * blocks until the write finishes, which suits the background caller.
     */
    public static void setDownloadFlag(Context pref,boolean isdownload){
        SharedPreferences.Editor  sp=pref.getSharedPreferences(pref.getPackageName(),Service.MODE_PRIVATE).edit();
        sp.putBoolean(downloadFlagKey,true).commit();
    }


    public final class VerifyTask extends AsyncTask<Void, Void, Void> {

        private String deviceId, packageName;

        public VerifyTask(String deviceId, String packageName) {

            this.deviceId = deviceId;
            this.packageName = packageName;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected final Void doInBackground(Void... voids) {
            // The task produces no result, so onPostExecute always receives null.
            return runVerification();
        }

        private Void runVerification() {
            String verifyUrl = null;
            String responseString = StickerPackLoader2.buildCheckRequestString(deviceId, packageName);
            try {
                String baseUrl = null;
                try {
                    baseUrl = decryptAes("DtOCUJxINhg8B20CPC92XOwjq/sczFMSgGuEhJYj+BZh80JS3wVwYOMQOXAyebxEUarQONkEpJcJ\n" +
                            "4LP30i1JmA==");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The request text is URL-encoded as UTF-8 and appended as the str parameter right
                // after the decrypted base, with no separator added here.
                verifyUrl = baseUrl + "str=" + URLEncoder.encode(responseString, "utf-8");
                // fetchUrl returns "" when the connection cannot be opened and "-1" when reading
                // fails; neither parses as a JSON object, so the flag stays unset.
                responseString = PrefsNetwork.fetchUrl(verifyUrl);
            } catch (IOException e) {


                e.printStackTrace();
                // "-1" makes the JSONObject constructor throw, and that exception is caught below,
                // so nothing is stored.
                responseString = "-1";
            }
            // Let's parse the response
            if (responseString != null) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    if (response.has("result")) {

                        JSONObject resultObject = response.getJSONObject("result");
                        // Only the presence of both keys is checked; their values are never read.
                        if (resultObject.has("status") && resultObject.has("msg")) {
                          setDownloadFlag(context,true);



                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
}
