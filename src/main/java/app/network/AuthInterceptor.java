package app.network;

import f.e0;
import f.o;
import f.w;

import java.io.IOException;

public class AuthInterceptor implements w {
    public String credentials;

    public AuthInterceptor(String user, String password) {

        // Header value is computed once here and reused unchanged for every request.
        this.credentials = o.a(user, password);

    }

    // Adds the Authorization header to every request
    @Override

    public e0 a(w.a_2 chain) throws IOException {

        return chain.a(chain.w().f()

                .b("Authorization", credentials).a());

    }
}
