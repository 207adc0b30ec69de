package app.network;

import c.e.e.f_2;
import c.e.e.g_2;

import f.z;

import app.typed.t;
import h.w.a.a_2;

public class ApiClient {
    public static t retrofit = null;
    /**
     * One shared instance, built when the class loads.
     */
    public static f_2 gson = new g_2().i().a();

    public static t getRetrofit() {

        // Credentials sent in the Authorization header

        String username="YOUR_API_USER";

        String password="YOUR_API_PASSWORD";

        z httpClient = new z();

        z client = new z.b_2()
                .a(new AuthInterceptor(username, password))
                .a();


        // Built only on the first call. Later calls return the cached instance, which keeps the
        // first call's client and credentials.
        if (retrofit == null) {
            retrofit = new t.b_2()
                    .a("https://frames-host.example/frame/api/")
                    .a(client)
                    .a(a_2.a(gson))
                    .a();
        }
        return retrofit;
    }
}
