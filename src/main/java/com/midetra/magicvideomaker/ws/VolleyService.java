/*
 * Sends a GET through one request queue that all calls share, turns the body into an object of the
 * asked class with Gson, and hands the listener either that object and true, or null, false and
 * the error. A network failure arrives as Volley's error, and a body that Gson cannot parse
 * arrives as a ParseError wrapping the syntax exception.
 */
package com.midetra.magicvideomaker.ws;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.midetra.magicvideomaker.ws.interfaces.VolleyResponseListener;

import java.util.Map;

/**
 * Web service calls. Answers reach the listener on the main thread.
 */
public class VolleyService {
    private static RequestQueue requestQueue;

    /**
     * GETs the url and parses the body with Gson into the given class. The params are not sent: a
     * GET carries no body.
     */
    public static void GetMethod(final String url, final Class<?> responseClass, Map<String, String> params, final VolleyResponseListener listener) {
        // The queue is built and started on the first call and reused after; with NoCache every
        // GET goes to the network.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        requestQueue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Object result;
                try {
                    // Gson returns null for an empty body, so a call can report success with a
                    // null result.
                    result = new Gson().fromJson(response, responseClass);
                } catch (JsonSyntaxException e) {
                    listener.onResponse(null, url, false, new ParseError(e));
                    return;
                }
                listener.onResponse(result, url, true, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResponse(null, url, false, error);
            }
        }));
    }
}
