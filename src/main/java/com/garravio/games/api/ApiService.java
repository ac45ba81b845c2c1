/*
 * Declares every SDK endpoint as a Retrofit call returning the shared ApiResponse envelope, and
 * ApiClient builds the implementation. Calls whose reply data nobody reads declare Object and are
 * paired with ResultCallback. The others carry a model type for DataCallback to hand on.
 */
package com.garravio.games.api;

import com.garravio.games.login.LoginResponse;
import com.garravio.games.model.CountInfo;
import com.garravio.games.model.ServiceLinkInfo;
import com.garravio.games.order.OrderResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The SDK server's calls. All are form-encoded POSTs, so SignInterceptor signs and encrypts each.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("user/login")
    Call<ApiResponse<LoginResponse>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/token_login")
    Call<ApiResponse<LoginResponse>> loginWithToken(@Field("userid") String userId, @Field("sessionid") String sessionId);

    @FormUrlEncoded
    @POST("order/create")
    Call<ApiResponse<OrderResponse>> createOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/subscription")
    Call<ApiResponse<Object>> createSubscription(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("config/report")
    Call<ApiResponse<Object>> getConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("config/service_link")
    Call<ApiResponse<ServiceLinkInfo>> getServiceLink(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("role/report")
    Call<ApiResponse<Object>> reportRole(@FieldMap Map<String, String> params);

    /**
     * The int is sent as decimal text, so 90 seconds goes out as duration=90.
     */
    @FormUrlEncoded
    @POST("stats/duration")
    Call<ApiResponse<Object>> reportDuration(@Field("duration") int seconds);

    @FormUrlEncoded
    @POST("order/count")
    Call<ApiResponse<CountInfo>> fetchCount(@FieldMap Map<String, String> params);

    /**
     * The whole crash-file text goes out as one form field.
     */
    @FormUrlEncoded
    @POST("log/upload")
    Call<ApiResponse<Object>> uploadLog(@Field("log") String log);
}
