/*
 * Declares the four GET requests Retrofit builds against ApiClient's base URL, all passing their
 * arguments as query parameters. Every call carries api_key and three also carry app_id. Those
 * three return HomeVideoResponse, so the home, search and category lists share one shape.
 */
package com.zentelix.Bhojpurivideostatus.api;

import com.zentelix.Bhojpurivideostatus.model.CategoryResponse;
import com.zentelix.Bhojpurivideostatus.model.HomeVideoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("home_videos")
    Call<HomeVideoResponse> GetHomeVideoResponse(@Query("api_key") String apiKey, @Query("app_id") String appId);

    @GET("search_videos")
    Call<HomeVideoResponse> GetsearchVideosResponse(@Query("api_key") String apiKey, @Query("tag") String tag, @Query("app_id") String appId);

    @GET("categories")
    Call<CategoryResponse> GetCategoryResponse(@Query("api_key") String apiKey);

    @GET("category_videos")
    Call<HomeVideoResponse> GetCategoryWiseVideo(@Query("api_key") String apiKey, @Query("category_id") String categoryId, @Query("app_id") String appId);
}
