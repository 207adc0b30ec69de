/*
 * Attaches an HTTP basic Authorization header, built from a user and a password, to each outgoing
 * request.
 */
package app.network;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class AuthInterceptor implements Interceptor {
    public String credentials;

    public AuthInterceptor(String user, String password) {

        // The header value is encoded once here and reused for every request.
        this.credentials = Credentials.basic(user, password);

    }

    // Adds the Authorization header to every request
    @Override

    public Response intercept(Interceptor.Chain chain) throws IOException {

        // header() replaces any Authorization value the request already had.
        return chain.proceed(chain.request().newBuilder()

                .header("Authorization", credentials).build());

    }
}
