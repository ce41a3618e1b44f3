/*
 * Sends form requests over HTTP and hands the outcome back on the main thread. addRequest queues a
 * FormRequest on a single daemon worker, and send performs a POST with the request's URL, headers
 * and body. The reply text or the exception then goes to the request's listener or errorListener
 * through mainHandler. Because there is one worker, requests run one at a time in the order they
 * were queued. The static a() is separate: it swaps a Typeface static field for the font in the
 * app's assets.
 */
package common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import request.FormRequest;

/**
 * The app's backend queue: one per process, it sends each FormRequest as a form POST on its own
 * worker thread and delivers the reply text or the failure on the main thread. Also holds the app
 * font override used by MyCustomFont.
 */
public final class MessagingClient {
    public static final String FONT_ASSET = "fonts/app_font.ttf";
    /**
     * The process-wide instance, created lazily by getInstance.
     */
    public static MessagingClient instance;

    public final Context context;
    /**
     * One thread serves every request, so a slow call delays the ones queued after it; it is a
     * daemon thread, so it does not keep the process alive.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "backend-requests");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Results are posted to the main looper so listeners can touch views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MessagingClient(Context context) {
        this.context = context;
    }

    public static synchronized MessagingClient getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton holds no
            // activity; contexts passed on later calls are ignored.
            instance = new MessagingClient(context.getApplicationContext());
        }
        return instance;
    }

    public final void addRequest(final FormRequest request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                send(request);
            }
        });
    }

    /**
     * Runs on the worker thread. A reply with a status other than 2xx counts as a failure.
     */
    public final void send(final FormRequest request) {
        HttpURLConnection connection = null;
        try {
            // The body is built before any connection is opened, so a failure here opens nothing.
            byte[] body = request.getBody();
            connection = (HttpURLConnection) new URL(request.getUrl(context)).openConnection();
            connection.setRequestMethod("POST");
            // Allows ten seconds to connect and fifteen per read; a timeout surfaces as an
            // exception and reaches errorListener.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            Iterator it = request.getHeaders().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry header = (Map.Entry) it.next();
                connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
            // The body length is known up front, so the body is streamed with a fixed
            // Content-Length instead of being buffered.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                // The message carries the status and URL into the error listener.
                throw new IOException("HTTP " + status + " from " + connection.getURL());
            }
            final String reply = readAll(connection.getInputStream());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A request without a listener is still sent, and its reply is dropped.
                    if (request.listener != null) {
                        request.listener.onPayload(reply);
                    }
                }
            });
        } catch (final Exception e) {
            // Any exception reaches here, including a bad URL or a failure in getBody, and is
            // handed over on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.errorListener != null) {
                        request.errorListener.onError(e);
                    }
                }
            });
        } finally {
            if (connection != null) {
                // Disconnect runs on both the success path and the failure path.
                connection.disconnect();
            }
        }
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        // Reads in 4KB chunks until the end of the stream.
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the server declares.
        return buffer.toString("UTF-8");
    }

    /**
     * Replaces the Typeface static field with the given name (DEFAULT, MONOSPACE, SERIF,
     * SANS_SERIF) by the app font from the assets, so every view without its own typeface uses it.
     * A missing font or field is logged and leaves the system font.
     */
    public static void a(Context context, String staticTypefaceFieldName) {
        try {
            // The font is loaded from assets again on every call.
            Typeface appFont = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            // setAccessible lets reflection write the static field; any failure goes to the catch
            // and is only logged.
            field.setAccessible(true);
            field.set(null, appFont);
        } catch (Exception e) {
            Log.e("MyCustomFont", "Font override failed for " + staticTypefaceFieldName, e);
        }
    }
}
