/*
 * Fetches a remote app-status text on a background thread and hands it to a listener on the UI
 * thread. doInBackground fills the country placeholder in BASE_URL from getLocale. It sends a GET
 * asking for JSON, with a 15 s connect timeout and a 10 s read timeout, and reads the body only
 * when the status is 200. Any other status, or an IOException, yields null, and onPostExecute
 * passes that result, null included, to listener.onSuccess. The string constants at the end only
 * declare key names; nothing in this class reads them.
 */
package pfizer.com.spire.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MMDUtilityService extends AsyncTask<Void, String, String> {
    private static final String TAG = MMDUtilityService.class.getSimpleName();
    private static final int HTTP_OK = 200;
    /**
     * These are the codes getLocale accepts; they must be lowercase because the device country is
     * lowercased before the contains check.
     */
    private static ArrayList<String> supportedCountryCodes = new ArrayList<String>(1);
    /**
     * The placeholder is replaced on each request by the code from getLocale.
     */
    private final String BASE_URL = "http://appstatus.example/status/spire_<countrycode>_android";

    static {

        supportedCountryCodes.add("ar");
        supportedCountryCodes.add("as");
        supportedCountryCodes.add("au");
        supportedCountryCodes.add("be");
        supportedCountryCodes.add("br");
        supportedCountryCodes.add("ca");
        supportedCountryCodes.add("ci");
        supportedCountryCodes.add("ch");
        supportedCountryCodes.add("co");
        supportedCountryCodes.add("da");
        supportedCountryCodes.add("ei");
        supportedCountryCodes.add("ez");
        supportedCountryCodes.add("fi");
        supportedCountryCodes.add("fr");
        supportedCountryCodes.add("gm");
        supportedCountryCodes.add("hu");
        supportedCountryCodes.add("in");
        supportedCountryCodes.add("is");
        supportedCountryCodes.add("it");
        supportedCountryCodes.add("ja");
        supportedCountryCodes.add("ks");
        supportedCountryCodes.add("lg");
        supportedCountryCodes.add("lo");
        supportedCountryCodes.add("mx");
        supportedCountryCodes.add("nl");
        supportedCountryCodes.add("nz");
        supportedCountryCodes.add("pl");
        supportedCountryCodes.add("po");
        supportedCountryCodes.add("ro");
        supportedCountryCodes.add("rq");
        supportedCountryCodes.add("rs");
        supportedCountryCodes.add("sf");
        supportedCountryCodes.add("sp");
        supportedCountryCodes.add("sw");
        supportedCountryCodes.add("sz");
        supportedCountryCodes.add("th");
        supportedCountryCodes.add("tw");
        supportedCountryCodes.add("tu");
        supportedCountryCodes.add("uk");
        supportedCountryCodes.add("us");
    }

    private Context context;
    private IMMDUtilityServiceListener listener;

    /**
     * The context is used only to read the configured locale; the listener is called without a
     * null check, so it must be non-null.
     */
    public MMDUtilityService(Context context, IMMDUtilityServiceListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        String responseString = null;
        HttpURLConnection conn = null;

        try {
            String url = BASE_URL.replace("<countrycode>", getLocale());
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("Accept", "application/json");
            conn.connect();

            // A non-200 response leaves responseString null and its body unread.
            if (conn.getResponseCode() == HTTP_OK) {
                responseString = getResponseString(conn);
            }
        } catch (final IOException e) {
            // The exception is logged at info level and swallowed, so the task still completes and
            // reports null.
            Log.i(TAG, "Connection error", e);
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return responseString;
    }

    /**
     * Reads the body line by line with the default charset and appends a newline after each line,
     * so a body of "a" with no line break comes back as "a\n", and an empty body gives "".
     */
    private String getResponseString(HttpURLConnection connection) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String s;
        while ((s = br.readLine()) != null) {
            sb.append(s + "\n");
        }
        br.close();
        return sb.toString();
    }

    /**
     * Example: country "FR" becomes "fr", which is listed and kept; "GB" becomes "gb", which is
     * not listed, so "us" is used, as it is for an empty country.
     */
    private String getLocale() {
        String defaultLocale = "us";
        String locale = context.getResources().getConfiguration().locale.getCountry().toLowerCase();
        if (!supportedCountryCodes.contains(locale)) {
            locale = defaultLocale;
        }
        return locale;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        listener.onSuccess(result);
    }


    public interface IMMDUtilityServiceListener {
        void onFailure();

        void onSuccess(String result);
    }


    public static final String APP_ID = "appId";
    public static final String MIN_VERSION = "minVersion";
    public static final String VERSION_NO = "versionNo";
    public static final String TIME_STAMP = "timeStamp";
    public static final String DECOMMISSIONED = "decommissioned";
    public static final String RECALLED = "recalled";
}
