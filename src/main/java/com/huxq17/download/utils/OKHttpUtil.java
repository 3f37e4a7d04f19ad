/*
 * Builds and holds one shared OkHttpClient that follows redirects, retries failed connections,
 * speaks only HTTP/1.1, and uses 20-second read and write timeouts and a 15-second connect
 * timeout. get returns whatever init last stored, so it gives null before init runs and a new
 * client after each init call.
 */
package com.huxq17.download.utils;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OKHttpUtil {


    /**
     * Null until init runs; it is public, so other code can replace it.
     */
    public static OkHttpClient OK_HTTP_CLIENT = null;

    public static void init(Context context) {

        OkHttpClient.Builder okClientBuilder = new OkHttpClient().newBuilder();
        okClientBuilder.followRedirects(true);
        okClientBuilder.retryOnConnectionFailure(true);

        // restrict the client to HTTP/1.1
        List<Protocol> protocols = Collections.singletonList(Protocol.HTTP_1_1);
        // These checks repeat the protocol rules of OkHttpClient.Builder. With the fixed
        // one-element HTTP/1.1 list none of them throws, and the SPDY_3 removal changes nothing.
        List<Protocol> _protocols = new ArrayList<>(protocols);
        if (!_protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !_protocols.contains(Protocol.HTTP_1_1)) {
            throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + _protocols);
        }

        if (_protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && _protocols.size() > 1) {
            throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + _protocols);
        }

        if (_protocols.contains(Protocol.HTTP_1_0)) {
            throw new IllegalArgumentException("protocols must not contain http/1.0: " + _protocols);
        }
        if (_protocols.contains(null)) {
            throw new IllegalArgumentException("protocols must not contain null");
        }
        _protocols.remove(Protocol.SPDY_3);
        okClientBuilder.protocols(Collections.unmodifiableList(_protocols));
        // Write and read timeouts get 20 seconds and the connect timeout gets 15 seconds.
        okClientBuilder.writeTimeout(Util.checkDuration("timeout", 20, TimeUnit.SECONDS), TimeUnit.MILLISECONDS);
        okClientBuilder.readTimeout(Util.checkDuration("timeout", 20, TimeUnit.SECONDS), TimeUnit.MILLISECONDS);
        okClientBuilder.connectTimeout(Util.checkDuration("timeout", 15, TimeUnit.SECONDS), TimeUnit.MILLISECONDS);


        OK_HTTP_CLIENT = okClientBuilder.build();

    }

    /**
     * @return the client created by {@link #init(Context)}
     */
    public static OkHttpClient get() {
        return OK_HTTP_CLIENT;
    }


}
