/*
 * Declares the Retrofit endpoints, all of which return ApiResponse. Frames, blend images and
 * smileys are form-encoded POST calls with an offset field. Categories, trending categories,
 * alerts, version and package are plain GET calls.
 */
package app.network;

import app.model.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("Frames/postdata/format/json")
    Call<ApiResponse> getFrames(@Field("category_id") String categoryId, @Field("offset") String offset);

    @POST("Bland_list/postdata/format/json")
    @FormUrlEncoded
    Call<ApiResponse> getBlendImages(@Field("offset") String offset);

    @GET("Category_list/postdata/format/json")
    Call<ApiResponse> getCategoryList();

    @GET("Trending_cate_list/postdata/format/json")
    Call<ApiResponse> getTrendingCategories();

    @POST("smiley_list/postdata/format/json")
    @FormUrlEncoded
    Call<ApiResponse> getSmileyImages(@Field("offset") String offset);

    @GET("DashboardAlert/postdata/format/json")
    Call<ApiResponse> getDashboardAlert();

    @GET("Version/postdata/format/json")
    Call<ApiResponse> getVersion();

    @GET("Package/postdata/format/json")
    Call<ApiResponse> getPackage();

}
