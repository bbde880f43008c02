package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET to the more-apps server. The caller runs it on its own thread.
 */
public class ApiClient {

    public static final String BASE_URL = "http://moreapps.example/";

    /**
     * Answers of one request: onSuccess for a 2xx code, onFailure for any other code and, with
     * code -1 and the error text, when the request cannot be made.
     */
    public interface ResponseListener {
        void onSuccess(int code, String response);

        void onFailure(int code, String response);
    }

    /**
     * Gets BASE_URL + path and hands the code and body to the listener. The first and third
     * arguments are accepted and not used (the app passes "" and false).
     */
    public static void request(String unused, String path, boolean unusedFlag, ResponseListener listener) {
        int code;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
            try {
                code = connection.getResponseCode();
                InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
                body = in == null ? "" : readAll(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            listener.onFailure(-1, String.valueOf(e.getMessage()));
            return;
        }
        if (code >= 200 && code < 300) {
            listener.onSuccess(code, body);
        } else {
            listener.onFailure(code, body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
