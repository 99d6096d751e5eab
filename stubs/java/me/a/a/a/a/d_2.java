// Stands in for retrofit-agera-call-adapter's HttpException, under its obfuscated name: the error
// a call ends with when the server answers with a non-2xx status; a() is the status code.
package me.a.a.a.a;

import retrofit2.Response;

public class d_2 extends RuntimeException {

    private final int code;
    private final transient Response<?> response;

    public d_2(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.response = response;
    }

    /** code() */
    public int a() {
        return code;
    }

    public Response<?> response() {
        return response;
    }
}
