package com.alromex.remotecalls;

import android.os.Handler;
import android.os.Looper;

import ServerCalls.Apis;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit client on Apis.BaseUrl: String answers (scalars), map bodies as JSON (Gson), and
 * callbacks on the main thread.
 */
public class ApiUtils {

    private static APIService apiService;

    public static synchronized APIService getAPIService() {
        if (apiService == null) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(Apis.BaseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }
}
