/*
 * Holds one lazily built client object that every caller shares. It has a 60 * 1000 timeout and
 * whatever cookie store addCallback was given, whether that store arrived before or after the
 * client was built. Instance methods send POST forms and context-bound GETs through it. The static
 * helpers join paths onto baseUrl and turn a failure into a message for the user.
 */
package util;

import android.content.Context;

import com.jalnovia.cm10085.App;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ConnectTimeoutException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络请求：异步 HTTP 客户端与服务器地址
 */
public class NetworkClient {
    /** 服务器地址，以 / 结尾（App.onCreate 设置，RetrofitClient 加载时复制） */
    public static String baseUrl;
    /** 本地存储与 URL 参数的 DES 密钥 */
    public static String appName = "cm10085a";

    private static com.h.a.a.a httpClient;
    private static CookieStore cookieStore;
    private static final NetworkClient instance = new NetworkClient();

    public static void setBaseUrl(String url) {
        // Adds a trailing slash only when one is missing, so buildUrl never doubles it: "abc" and
        // "abc/" both become "abc/".
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /** 异步客户端使用的 Cookie 存储 */
    public static void addCallback(CookieStore store) {
        // The store is kept so that init can apply it to a client built later. A client that
        // already exists gets it at once.
        cookieStore = store;
        if (httpClient != null) {
            httpClient.setCookieStore(store);
        }
    }

    /**
     * Synchronized so that two first callers cannot each build a client. Later calls find it set
     * and do nothing.
     */
    public static synchronized void init() {
        if (httpClient == null) {
            httpClient = new com.h.a.a.a();
            httpClient.setTimeout(60 * 1000);
            if (cookieStore != null) {
                httpClient.setCookieStore(cookieStore);
            }
        }
    }

    public static com.h.a.a.a getHttpClient() {
        init();
        return httpClient;
    }

    public static NetworkClient getInstance() {
        return instance;
    }

    /** POST 表单 */
    public RequestHandle request(String url, RequestParams params, ResponseHandlerInterface handler) {
        return getHttpClient().post(url, params, handler);
    }

    /** GET（下载），随 context 取消 */
    public RequestHandle requestWithContext(Context context, String url, RequestParams params,
                                            ResponseHandlerInterface handler) {
        return getHttpClient().get(context, url, params, handler);
    }

    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        getHttpClient().cancelRequests(context, mayInterruptIfRunning);
    }

    /** 服务器地址 + 路径（路径以 / 开头） */
    public static String buildUrl(String path) {
        // Exactly one slash joins the two parts: with baseUrl "x/", both "/api" and "api" give
        // "x/api". If baseUrl was never set, the result starts with "null".
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** 服务器上的网页地址 */
    public static String resolveUrl(String path) {
        return buildUrl(path);
    }

    public static String getNetworkErrorMessage(int statusCode, Throwable error) {
        // An unknown host and a refused connection both count as no network.
        if (error instanceof UnknownHostException || error instanceof ConnectException) {
            return "当前网络未连接，请稍后重试";
        } else if (error instanceof ConnectTimeoutException) {
            return "连接服务器超时";
        } else if (error instanceof SocketTimeoutException) {
            return "服务器响应超时";
        }
        // Any other error, including null, falls back to the status code: for example, 500 gives
        // "错误,code=500".
        return "错误,code=" + statusCode;
    }

    public static void showNetworkError(int statusCode, Throwable error) {
        App.showMessage(getNetworkErrorMessage(statusCode, error));
    }
}
