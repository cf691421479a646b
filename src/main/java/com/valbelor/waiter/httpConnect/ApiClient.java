/*
 * Builds one shared Retrofit client for the admin panel URL, using Gson to convert JSON bodies.
 */
package com.valbelor.waiter.httpConnect;

import com.valbelor.waiter.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        // The client is built lazily on first use; the synchronized method keeps two threads from
        // each building one.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.ADMIN_PANEL_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
