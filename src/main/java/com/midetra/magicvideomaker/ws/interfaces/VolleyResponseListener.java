package com.midetra.magicvideomaker.ws.interfaces;

import com.android.volley.VolleyError;

/**
 * Receives a web service answer: the parsed result and true, or null, false and the error.
 */
public interface VolleyResponseListener {
    void onResponse(Object result, String url, boolean isSuccess, VolleyError error);
}
