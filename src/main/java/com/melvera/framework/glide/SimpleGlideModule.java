package com.melvera.framework.glide;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.c.d_2;
import com.bumptech.glide.load.c.l;
import com.bumptech.glide.load.c.m;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class SimpleGlideModule implements com.bumptech.glide.e.a_2 {
    @Override
    public void a(Context context, f_2 builder) {
    }

    @Override
    public void a(Context context, e_2 registry) {
        // Every d_2 model loaded as an InputStream goes through OkHttpLoaderFactory.
        registry.a(d_2.class, InputStream.class, new OkHttpLoaderFactory());
    }

    private class OkHttpLoaderFactory implements m<d_2, InputStream> {

        private volatile OkHttpClient cachedClient;

        /**
         * Double-checked lazy creation: cachedClient is volatile so another thread never sees a
         * half-built client. The lock is class-wide, while the cached client belongs to each
         * factory instance.
         */
        private OkHttpClient getSharedClient() {
            if (cachedClient == null) {
                synchronized (OkHttpLoaderFactory.class) {
                    if (cachedClient == null) {
                        cachedClient = new OkHttpClientFactory().createClient();
                    }
                }
            }
            return cachedClient;
        }

        /**
         * Field initializers run in textual order, so this calls getSharedClient when the factory
         * is built; every loader from one factory shares this client.
         */
        private OkHttpClient client = getSharedClient();

        @Override
        public l<d_2, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 factories) {
            return new OkHttpModelLoader(client);
        }

        @Override
        public void a() {
        }
    }

    public class OkHttpModelLoader implements l<d_2, InputStream> {
        private final OkHttpClient client;

        public OkHttpModelLoader(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public com.bumptech.glide.load.a.c_2<InputStream> a(d_2 glideUrl, int width, int height) {
            return new OkHttpStreamFetcher(client, glideUrl);
        }
    }

    public class OkHttpStreamFetcher implements com.bumptech.glide.load.a.c_2<InputStream> {

        private final OkHttpClient client;
        private final d_2 glideUrl;
        private InputStream stream;
        private ResponseBody responseBody;

        @Override
        public InputStream a(g_2 priority) throws Exception {
            return fetchStream(priority);
        }

        public OkHttpStreamFetcher(OkHttpClient client, d_2 glideUrl) {
            this.client = client;
            this.glideUrl = glideUrl;
        }

        public InputStream fetchStream(g_2 priority) throws Exception {
            Request.Builder request = new Request.Builder().url(glideUrl.b());
            // Headers carried by the glide URL are copied one by one onto the request.
            for (Map.Entry<String, String> entry : glideUrl.c().entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
            Request _request = request.build();

           Response response = client.newCall(_request).execute();
            // Stored before the status check so a() can still close the body when the IOException
            // below is thrown.
            responseBody = response.body();

            if (!response.isSuccessful()) {
                throw new IOException("Request failed with code: " + response.code());
            }

            long contentLength = responseBody.contentLength();
            // Kept in a field so a() can close it after decoding.
            stream = com.bumptech.glide.i.b_2.a(responseBody.byteStream(), contentLength);
            return stream;
        }

        @Override
        public void a() {
            // Each field is null-checked because fetchStream may have failed before assigning it.
            // Stream close errors are ignored so the body is still closed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignore
                }
            }

            if (responseBody != null) {
                responseBody.close();
            }
        }

        @Override
        public String b() {
            return glideUrl.d();
        }

        @Override
        public void cancel() {
        }
    }
}
