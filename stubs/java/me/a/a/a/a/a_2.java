// Stands in for retrofit-agera-call-adapter's AgeraCallAdapterFactory, under its obfuscated name:
// a() = create(). A service method declared as w<v<T>> (Supplier<Result<T>>) gets a supplier that
// runs the call synchronously on each a() and wraps the body, a d_2 for an HTTP error, or the
// IOException into a v.
package me.a.a.a.a;

import com.f.a.a.v;
import com.f.a.a.w;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class a_2 extends CallAdapter.Factory {

    private a_2() {
    }

    /** create() */
    public static a_2 a() {
        return new a_2();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != w.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Supplier must be parameterized as w<v<T>>");
        }
        Type resultType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resultType) != v.class || !(resultType instanceof ParameterizedType)) {
            throw new IllegalStateException("Supplier must be parameterized as w<v<T>>");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) resultType);
        return new ResultCallAdapter<>(bodyType);
    }

    private static final class ResultCallAdapter<T> implements CallAdapter<T, w<v<T>>> {
        private final Type bodyType;

        ResultCallAdapter(Type bodyType) {
            this.bodyType = bodyType;
        }

        @Override
        public Type responseType() {
            return bodyType;
        }

        @Override
        public w<v<T>> adapt(final Call<T> call) {
            return () -> {
                try {
                    Response<T> response = call.clone().execute();
                    if (!response.isSuccessful()) {
                        return v.a(new d_2(response));
                    }
                    T body = response.body();
                    return body != null ? v.b(body) : v.<T>b();
                } catch (IOException e) {
                    return v.a(e);
                }
            };
        }
    }
}
