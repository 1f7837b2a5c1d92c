/*
 * Subclasses name a service method and declare public fields. start puts the method, the UserGuid
 * and those fields into a form, posts it on a new thread to the configured service URL and runs
 * parseReply on that same thread. The result is then posted to the main looper. Any exception
 * along the way, a parse failure included, becomes a null result.
 */
package com.quaralia.frame.core.task;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.yzcl.url.Url;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the business service: POSTs method, the task's public fields and the stored
 * user guid, off the main thread, and hands the reply to refreshHandler on the main thread
 * (null when the request fails).
 */
public abstract class BaseRequestor {
    /** Config key of the service address; Url.URL_LIVE when unset. */
    public static final String SERVICE_URL_KEY = "ServiceUrl";

    /**
     * Read on the main thread when the reply arrives, so it can be set up to that moment; when it
     * is null the reply is dropped.
     */
    public RefreshHandler refreshHandler;
    protected String method;

    public interface RefreshHandler {
        void refresh(Object o);
    }

    protected BaseRequestor(String method) {
        this.method = method;
    }

    /** What refreshHandler gets from the reply text: the text itself unless a task says otherwise. */
    protected Object parseReply(String reply) {
        return reply;
    }

    /**
     * Unwraps the EpointDataBody object of a JSON reply; text that is not a JSON object makes it
     * throw.
     */
    protected static JsonObject epointDataBody(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("EpointDataBody");
    }

    /**
     * Used by the tasks' parseReply; the DATA object is what checkReturn and the UserArea readers
     * take.
     */
    protected static JsonObject data(String reply) {
        return epointDataBody(reply).getAsJsonObject("DATA");
    }

    /**
     * getFields returns the public fields of this class and its superclasses. refreshHandler is
     * public, so it is skipped by name, while the protected method field is never returned. Null
     * fields are left out rather than sent empty: a MOAHandleOperationTask whose ChooseTargetGuids
     * is null sends only MessageItemGuid and OperationGuid.
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("refreshHandler")) {
                continue;
            }
            try {
                Object value = field.get(this);
                if (value != null) {
                    params.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    public static String getServiceUrl() {
        String url = FrmDBService.getConfigValue(SERVICE_URL_KEY);
        return url == null || url.length() == 0 ? Url.URL_LIVE : url;
    }

    public void start() {
        // The URL and the user guid are read here on the calling thread, before the worker starts,
        // so later config changes do not affect this request.
        final String url = getServiceUrl();
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", method);
        params.put("UserGuid", MOABaseInfo.getUserGuid());
        // Task fields go in last, so a public field named method or UserGuid would overwrite these
        // two entries.
        params.putAll(getParams());
        // Built on the main looper, so the reply is delivered on the UI thread whichever thread
        // called start.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                // parseReply runs on the worker thread, which keeps JSON parsing off the UI thread
                // and lets this catch also cover parse errors.
                try {
                    result = parseReply(post(url, params));
                } catch (Exception e) {
                    result = null;
                }
                final Object reply = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshHandler != null) {
                            refreshHandler.refresh(reply);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Each key and value is URL-encoded as UTF-8, and the pairs are joined with &; a null value is
     * sent as empty. Example: method=startProcess with UserGuid "a b" gives
     * method=startProcess&UserGuid=a+b.
     */
    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows 10 s to connect and 20 s to read; hitting either limit throws, and start turns
        // that into a null result.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // getInputStream throws on an HTTP error status, so such a reply also ends as null.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        conn.disconnect();
        return buf.toString("UTF-8");
    }
}
