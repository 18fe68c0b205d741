/*
 * Retrofit interface that sends a GET to a full URL given at call time and returns the raw
 * response body.
 */
package com.jalnevel.sale.util;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RemoteFileService {
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);
}
