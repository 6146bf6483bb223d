/*
 * Sends one form POST on the AsyncTask background thread, built from the name passed to execute
 * and the package read in the constructor. Only the package string is kept, so no Context is held
 * while the request runs. execute needs at least one argument, because doInBackground reads
 * appNames[0]. Every outcome returns null, so nothing reaches onPostExecute.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports the app's name and package to the promoted-app server, which records them. The report
 * goes to "app_name" beside AdConfig.jsonDataUrl as a form POST; a failure is only logged.
 */
public class AppNameTask extends AsyncTask<String, Void, Void> {

    /**
     * Used for both connecting and reading, so each phase waits at most ten seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    private final String packageName;

    public AppNameTask(Context context) {
        this.packageName = context.getPackageName();
    }

    @Override
    protected Void doInBackground(String... appNames) {
        HttpURLConnection connection = null;
        try {
            // The two-argument URL constructor resolves "app_name" against jsonDataUrl, replacing
            // its last path segment, so ".../apps.json" becomes ".../app_name".
            connection = (HttpURLConnection) new URL(new URL(AdConfig.jsonDataUrl), "app_name")
                    .openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Both values are form-encoded, so a space or "&" in the name cannot split the body;
            // for example "My App" is sent as app_name=My+App.
            String body = "app_name=" + URLEncoder.encode(appNames[0], "UTF-8")
                    + "&package=" + URLEncoder.encode(packageName, "UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            // The body must be written and closed before getResponseCode, which sends the request
            // and reads the reply.
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w("AppNameTask", "report refused: " + connection.getResponseCode());
            }
        } catch (IOException e) {
            Log.w("AppNameTask", "report failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
