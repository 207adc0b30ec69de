/*
 * Builds and caches one Retrofit instance for the API base URL in AppConfig. It uses a lenient
 * Gson converter and an OkHttp client that adds basic authentication to each request.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import app.core.AppConfig;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Retrofit retrofit = null;
    /**
     * Lenient parsing lets Gson accept JSON that strict mode would reject.
     */
    public static Gson gson = new GsonBuilder().setLenient().create();

    public static Retrofit getRetrofit() {

        // Credentials sent in the Authorization header, from AppConfig's settings

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor(AppConfig.API_USER, AppConfig.API_PASSWORD))
                .build();


        // Only the first call, while retrofit is null, puts the client built above into the shared
        // instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.API_BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
