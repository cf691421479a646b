/*
 * Declares the backend calls as a Retrofit service. Each method returns a Call that the caller
 * runs with execute or enqueue, and the converter turns the response body into the model type
 * named in the generic. Paths are relative to the base URL of the Retrofit instance that builds
 * this interface. The read calls take the restaurant access key as a query parameter. Settings are
 * sent as a form body and the emergency notification as multipart.
 */
package com.valbelor.waiter.httpConnect;

import com.valbelor.waiter.models.CategoryResponse;
import com.valbelor.waiter.models.FeaturedMenuData;
import com.valbelor.waiter.models.MenuResponse;
import com.valbelor.waiter.models.SliderResponse;
import com.valbelor.waiter.models.TaxAndCurrencyResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Parses the JSON array directly into a list, while the category, menu and tax calls wrap
     * their results in a response object.
     */
    @GET("webservice/get_slider.php")
    Call<List<SliderResponse>> getSliderData();

    @GET("webservice/get_featured.php")
    Call<List<FeaturedMenuData>> getFeaturedData();

    @GET("api/get-category.php")
    Call<CategoryResponse> getCategoryList(@Query("accesskey") String restaurantAccessKey);

    /**
     * Both values become query parameters: access key k and category 3 give
     * api/get-menu.php?accesskey=k&category_id=3. Retrofit leaves out any parameter whose value is
     * null.
     */
    @GET("api/get-menu.php")
    Call<MenuResponse> getMenuDataByCategory(@Query("accesskey") String restaurantAccessKey, @Query("category_id") String categoryId);

    @GET("api/get-tax-and-currency.php")
    Call<TaxAndCurrencyResponse> getTaxAndCurrencyData(@Query("accesskey") String restaurantAccessKey);

    /**
     * FormUrlEncoded sends the five values as name=value pairs in the POST body. ResponseBody
     * leaves parsing to the caller, who must close it.
     */
    @FormUrlEncoded
    @POST("settings/set_settings.php")
    Call<ResponseBody> setSettingDetail(@Field("user_id") String userId, @Field("alert_from_diz_user") String alert_from_diz_user, @Field("alert_to_email_id") String alert_to_email_id, @Field("send_sms") String send_sms, @Field("send_audio") String send_audio);


    /**
     * The unnamed audio part must carry its own form-data name and file name, for example one
     * built by MultipartBody.Part.createFormData; the other parts are named by their annotations.
     */
    @Multipart
    @POST("notification/emergency_notification.php")
    Call<ResponseBody> sendEmergencyNotificationWithAudio(@Part MultipartBody.Part audiofile,
                                                            @Part("user_id") RequestBody user_id,
                                                            @Part("phone") RequestBody phoneNumber,
                                                            @Part("latitude") RequestBody latitude,
                                                            @Part("longitude") RequestBody longitude,
                                                            @Part("address") RequestBody address,
                                                            @Part("city") RequestBody city,
                                                            @Part("state") RequestBody state,
                                                            @Part("country") RequestBody country,
                                                            @Part("pincode") RequestBody pincode,
                                                            @Part("status") RequestBody status);


}
