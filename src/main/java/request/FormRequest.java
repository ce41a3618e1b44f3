/*
 * Base of every backend form request. getParams gives the fields that getBody turns into an
 * application/x-www-form-urlencoded body, and getHeaders gives the headers sent with it. getUrl
 * reads one server address from resources, so every subclass posts to the same URL. The two
 * listeners are only kept here for the sender to call.
 */
package request;

import android.content.Context;

import com.obvalix.vidmagic.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import response.ErrorListener;
import response.PayloadListener;

/**
 * A form POST to the app's backend (URL from the string resource server_url). Subclasses give the
 * headers and the form fields; the reply text goes to the listener, a failure to the error
 * listener. Sent by common.MessagingClient.
 */
public abstract class FormRequest {
    public final PayloadListener listener;
    public final ErrorListener errorListener;

    public FormRequest(PayloadListener listener, ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public abstract HashMap getHeaders();

    public abstract HashMap getParams();

    public final String getUrl(Context context) {
        return context.getString(R.string.server_url);
    }

    /**
     * The form fields URL-encoded as UTF-8. A field whose value is null is left out.
     */
    public final byte[] getBody() throws UnsupportedEncodingException {
        // Pairs are joined in the map's iteration order, which HashMap leaves unspecified;
        // type=checkUpdate and source=auto may come out in either order.
        StringBuilder body = new StringBuilder();
        Iterator it = getParams().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Entries with a null key are skipped as well as null values; the ampersand below is
            // written only before the second and later kept pairs, so a skipped entry never leaves
            // a stray separator.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns spaces into '+' and escapes reserved characters, so a value such as
            // a&b=c cannot split into extra fields.
            body.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8"));
            body.append('=');
            body.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
        }
        // UTF-8 is a charset every Java runtime must support, so the declared exception does not
        // occur in practice.
        return body.toString().getBytes("UTF-8");
    }
}
