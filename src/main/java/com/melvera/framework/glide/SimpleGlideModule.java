/*
 * Plugs OkHttp into Glide's network loading: each GlideUrl requested as an InputStream goes to a
 * factory that holds one OkHttpClient and hands it to each model loader it builds. Each loader
 * makes a new fetcher per request. The fetcher runs a blocking call with the URL and its headers,
 * fails on a non-success status and returns the body stream. cleanup closes whatever loadData
 * opened, and getId supplies the URL's cache key.
 */
package com.melvera.framework.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class SimpleGlideModule implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // Every GlideUrl model loaded as an InputStream goes through OkHttpLoaderFactory.
        registry.register(GlideUrl.class, InputStream.class, new OkHttpLoaderFactory());
    }

    private class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private volatile OkHttpClient cachedClient;

        /**
         * Double-checked lazy creation: the volatile field makes a fully built client visible to
         * other threads, and the lock stops two threads from building separate clients.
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
         * Field initialisers run in declaration order, so this runs during construction, after
         * cachedClient has its default null, and the client exists before the first build call.
         */
        private OkHttpClient client = getSharedClient();

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory factories) {
            return new OkHttpModelLoader(client);
        }

        @Override
        public void teardown() {
        }
    }

    public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {
        private final OkHttpClient client;

        public OkHttpModelLoader(OkHttpClient client) {
            this.client = client;
        }

        /**
         * width and height play no part in the request; only the URL and its headers do.
         */
        @Override
        public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(GlideUrl glideUrl, int width, int height) {
            return new OkHttpStreamFetcher(client, glideUrl);
        }
    }

    public class OkHttpStreamFetcher implements com.bumptech.glide.load.data.DataFetcher<InputStream> {

        private final OkHttpClient client;
        private final GlideUrl glideUrl;
        private InputStream stream;
        private ResponseBody responseBody;

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            return fetchStream(priority);
        }

        public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
            this.client = client;
            this.glideUrl = glideUrl;
        }

        public InputStream fetchStream(Priority priority) throws Exception {
            Request.Builder request = new Request.Builder().url(glideUrl.toStringUrl());
            for (Map.Entry<String, String> entry : glideUrl.getHeaders().entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
            Request _request = request.build();

           Response response = client.newCall(_request).execute();
            // Stored before the status check so that cleanup can still close the body when a
            // failed response throws below.
            responseBody = response.body();

            if (!response.isSuccessful()) {
                throw new IOException("Request failed with code: " + response.code());
            }

            // OkHttp reports -1 when the length is unknown, and the wrapper receives that value
            // unchanged.
            long contentLength = responseBody.contentLength();
            stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            return stream;
        }

        @Override
        public void cleanup() {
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
        public String getId() {
            return glideUrl.getCacheKey();
        }

        @Override
        public void cancel() {
        }
    }
}
