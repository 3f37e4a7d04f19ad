package com.huxq17.download.utils;

import android.content.Context;

import j8.a0_2;
import j8.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k8.e_2;

public class OKHttpUtil {


    /**
     * Stays null until init runs. Each call to init replaces it with a new client.
     */
    public static z_2 OK_HTTP_CLIENT = null;

    public static void init(Context context) {

        // The builder is seeded from a default client, then adjusted before the final client is
        // built.
        z_2.b_2 okClientBuilder = new z_2.b_2(new z_2(new z_2.b_2()));
        okClientBuilder.v = true;
        okClientBuilder.w = true;

        // restrict the client to HTTP/1.1
        List<a0_2> protocols = Collections.singletonList(a0_2.HTTP_1_1);
        // With the single HTTP/1.1 entry, none of the checks below throw. They only apply if the
        // list is changed.
        List<a0_2> _protocols = new ArrayList<>(protocols);
        if (!_protocols.contains(a0_2.H2_PRIOR_KNOWLEDGE) && !_protocols.contains(a0_2.HTTP_1_1)) {
            throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + _protocols);
        }

        if (_protocols.contains(a0_2.H2_PRIOR_KNOWLEDGE) && _protocols.size() > 1) {
            throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + _protocols);
        }

        if (_protocols.contains(a0_2.HTTP_1_0)) {
            throw new IllegalArgumentException("protocols must not contain http/1.0: " + _protocols);
        }
        if (_protocols.contains(null)) {
            throw new IllegalArgumentException("protocols must not contain null");
        }
        _protocols.remove(a0_2.SPDY_3);
        // The list is stored unmodifiable, so later changes to _protocols do not reach the client.
        okClientBuilder.c = Collections.unmodifiableList(_protocols);
        // Builder fields A and z get 20 seconds and y gets 15 seconds.
        okClientBuilder.A = (e_2.a("timeout", 20, TimeUnit.SECONDS));
        okClientBuilder.z = (e_2.a("timeout", 20, TimeUnit.SECONDS));
        okClientBuilder.y = (e_2.a("timeout", 15, TimeUnit.SECONDS));


        OK_HTTP_CLIENT = new z_2(okClientBuilder);

    }

    /**
     * @return the client created by {@link #init(Context)}
     */
    public static z_2 get() {
        return OK_HTTP_CLIENT;
    }


}
