package com.ixvera.parkouruser.utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL, built on first use and reused for every later request.
 */
public class RetrofitClient {

    /**
     * Keyed by the exact string, so URLs that differ only by a trailing slash get separate
     * clients.
     */
    private static final Map<String, Retrofit> sClients = new HashMap<>();

    /**
     * Synchronized so that two threads asking for a new URL at once cannot build two clients for
     * it.
     */
    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = sClients.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sClients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
