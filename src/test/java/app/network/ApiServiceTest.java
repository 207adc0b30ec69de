/*
 * Starts a local FramesServer once before the tests and calls it through ApiClient's Retrofit
 * ApiService. The tests cover frame paging, an unknown category, the category lists and basic
 * authentication. The raw OkHttp request in the auth test reads its base URL from the
 * frames.api.base system property.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.model.ApiResponse;
import app.model.Frame;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.FramesServer;

// The calls need no app start, so a plain Application stands in for the manifest's.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {
    @BeforeClass
    public static void startServer() throws Exception {
        FramesServer.startForApp();
    }

    private ApiService api() {
        return ApiClient.getRetrofit().create(ApiService.class);
    }

    @Test
    public void framesComePageByPageUntilTheKeyIsEmpty() throws Exception {
        List<String> images = new ArrayList<>(), keys = new ArrayList<>();
        // Paging starts at key "0", and each reply's next-page key is sent back until it is empty.
        // For category 11 that takes three requests, with keys 4, 8 and empty, and yields nine
        // frames ending in love_9.png.
        String key = "0";
        while (!key.equals("")) {
            ApiResponse page = api().getFrames("11", key).execute().body();
            for (Frame frame : page.getFrames()) {
                images.add(frame.getImage());
            }
            key = page.getNextPage();
            keys.add(key);
        }
        assertEquals(9, images.size());
        assertEquals("love_9.png", images.get(8));
        assertEquals("[4, 8, ]", keys.toString());
    }

    @Test
    public void unknownCategoryGivesNoFrames() throws Exception {
        // An unknown category gives null frames and an empty next-page key rather than an error.
        ApiResponse response = api().getFrames("999", "0").execute().body();
        assertNull(response.getFrames());
        assertEquals("", response.getNextPage());
    }

    @Test
    public void categoryListAndTrendingCategories() throws Exception {
        ApiResponse all = api().getCategoryList().execute().body();
        assertEquals(5, all.getCategories().size());
        assertEquals("Love", all.getCategories().get(0).getName());
        assertEquals("11", all.getCategories().get(0).getId());
        assertEquals(2, api().getTrendingCategories().execute().body().getCategories().size());
    }

    @Test
    public void authInterceptorSendsItsHeader() throws Exception {
        // A one-element array lets the lambda record the header it saw.
        final String[] sent = new String[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor("user", "secret"))
                .addInterceptor(chain -> {
                    sent[0] = chain.request().header("Authorization");
                    return chain.proceed(chain.request());
                }).build();
        int code = client.newCall(new Request.Builder()
                .url(System.getProperty("frames.api.base") + "Version/postdata/format/json").build()).execute().code();
        // Credentials.basic builds a standard Basic header from user and password, so the header
        // must be exactly that.
        assertEquals(Credentials.basic("user", "secret"), sent[0]);
        // The server knows only ApiClient's credentials.
        assertEquals(401, code);
        // The same endpoint called through ApiClient succeeds.
        assertEquals(200, api().getVersion().execute().code());
    }
}
