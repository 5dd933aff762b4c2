/*
 * Routes a WebView's plain GET page loads through a fresh OkHttp client with redirects off and no
 * proxy, copying the WebView's request headers and cookies, and hands the fetched body back to the
 * WebView; HTML bodies get the bundled stb_api.js asset text placed in front. Subclasses supply
 * three hooks: shouldBlockRequest decides whether failures are suppressed, onRedirect is told of
 * each fetched URL and any Location target, and getAllowedOrigin fills a CORS header for one host.
 * For non-asset URLs, shouldOverrideUrlLoading follows a chain of URL mappings in the hosting
 * activity's view model, starting at the bridge's server URL.
 */
package app.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import com.calritor.tv.presenters.webview.WebViewActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.settings2.NoOpStringPairAction;
import app.settings2.PairConsumerAdapter;
import app.settings2.WebViewUserViewModel;

public abstract class StalkerWebClient extends WebViewClient {
    /**
     * Used to open assets and, in shouldOverrideUrlLoading, cast to WebViewActivity, so it must be
     * that activity whenever a non-asset URL is navigated.
     */
    public final Context appContext;

    /**
     * True suppresses the default handling in onReceivedError, and after socket timeouts or socket
     * errors it yields an empty text/plain response instead of returning null.
     */
    public abstract boolean shouldBlockRequest(WebView view, WebResourceRequest request);
    /**
     * Called for every intercepted fetch that answers 200, 301 or 302; url is the non-empty
     * Location of a 301 or 302, otherwise null.
     */
    public abstract void onRedirect(Uri uri, String url);
    /**
     * Becomes the Access-Control-Allow-Origin value, added only for URLs containing one fixed host
     * string.
     */
    public abstract String getAllowedOrigin();

    public StalkerWebClient(Context context)
    {
        super();
        this.appContext = context;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!shouldBlockRequest(view, request)) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request == null) {
            return null;
        }
        // The filter below is a plain substring test, so a URL such as /page.json is skipped
        // because it contains ".js".
        String requestUrl = request.getUrl().toString();
        // Static resources and API calls are left to the WebView itself
        if (requestUrl.contains(".png") || requestUrl.contains("/api/") ||
                requestUrl.contains(".js") || requestUrl.contains(".css") ||
                requestUrl.contains(".gif") || requestUrl.contains(".jpg") ||
                requestUrl.contains(".otf") || requestUrl.contains(".ttf") ||
                requestUrl.contains(".ico") || requestUrl.contains("?type=")) {
            return null;
        }
        if ("about:blank".equals(requestUrl)) {
            return null;
        }
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }

        // A new client is built per request; with redirects off, a 301 or 302 reaches the code
        // below so its Location can be passed to onRedirect.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.followRedirects(false);
        clientBuilder.proxy(Proxy.NO_PROXY);
        OkHttpClient client = clientBuilder.build();
        // Headers are flattened as alternating name and value for Headers.of; Accept-Encoding is
        // dropped so OkHttp adds its own and decodes compressed bodies itself.
        ArrayList<String> headers = new ArrayList<>(20);
        Map<String, String> requestHeaders = request.getRequestHeaders();
        for (Map.Entry<String, String> pairs : requestHeaders.entrySet()) {
            String name = pairs.getKey();
            String value = pairs.getValue();
            if (!"accept-encoding".equalsIgnoreCase(name)) {
                headers.add(name);
                headers.add(value.trim());
            }
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // The WebView's cookie store supplies the Cookie header; when it returns null or an empty
        // string, no Cookie header is sent, and that is the only difference between the two
        // branches.
        String cookie = cookieManager.getCookie(requestUrl);
        Request result;
        if (cookie != null && cookie.length() != 0) {
            Request.Builder builder = new Request.Builder();
            builder.url(requestUrl);
            String[] headerValues = headers.toArray(new String[headers.size()]);
            // Headers.of checks every name and value.
            Headers.Builder headersBuilder = Headers.of(headerValues).newBuilder();
            headersBuilder.add("Cookie", cookie);
            builder.headers(headersBuilder.build());
            result = builder.build();
        } else {
            Request.Builder builder = new Request.Builder();
            builder.url(requestUrl);
            String[] headerValues = headers.toArray(new String[headers.size()]);
            builder.headers(Headers.of(headerValues));
            result = builder.build();
        }

        Call responseCall = client.newCall(result);

        try {
            Response response = responseCall.execute();
            int statusCode = response.code();
            HashMap<String, String> responseHeaders = new HashMap<>();
            String contentType = "";

            // Content-Type is kept apart because WebResourceResponse takes the MIME type
            // separately, while Connection, Content-Length and Content-Encoding are dropped
            // because the body handed on is decoded and may be rewritten. response.header returns
            // the last value, so repeated headers such as several Set-Cookie lines collapse to
            // one.
            Iterator headerNames = response.headers().names().iterator();
            while (headerNames.hasNext()) {
                String headerKey = (String) headerNames.next();
                if (headerKey != null) {
                    switch (headerKey.toLowerCase(Locale.ROOT)) {
                        case "content-type":
                            String type = response.header(headerKey);
                            contentType = type != null ? type : "";
                            continue;
                        case "connection":
                        case "content-length":
                        case "content-encoding":
                            continue;
                        default:
                            break;
                    }
                }

                String headerValue = response.header(headerKey);
                if (headerValue == null) {
                    headerValue = "";
                }
                responseHeaders.put(headerKey, headerValue);
            }

            // The CORS headers are added before the status check but are only used on the 200
            // path.
            if (requestUrl.contains("infomir.com.ua")) {
                responseHeaders.put("Access-Control-Allow-Credentials", "true");
                responseHeaders.put("Access-Control-Allow-Headers", "accept, authorization, Content-Type");
                responseHeaders.put("Access-Control-Allow-Methods", "GET, POST, DELETE, PUT, OPTIONS");
                responseHeaders.put("Access-Control-Allow-Origin", getAllowedOrigin());
                responseHeaders.put("Access-Control-Max-Age", "600");
            }

            // Any other status, such as 404 or 304, closes the response and lets the WebView fetch
            // the URL again itself.
            if ((statusCode != 200) && (statusCode != 301) && (statusCode != 302)) {
                response.close();
                return null;
            }

            String redirectUrlLocation = null;
            if (statusCode != 200) {
                // The lookup is case-sensitive against the server's spelling, so only a header
                // named exactly Location is found.
                String location = responseHeaders.get("Location");
                if ((location != null) && (location.length() != 0)) {
                    redirectUrlLocation = location;
                }
            }

            Objects.toString(request.getUrl());
            onRedirect(request.getUrl(), redirectUrlLocation);
            final ResponseBody contents = response.body();
            // For 301 and 302 the default shouldInterceptRequest returns null, so the WebView
            // repeats the request and follows the redirect itself.
            if (contents == null || statusCode == 301 || statusCode == 302) {
                response.close();
                return super.shouldInterceptRequest(view, request);
            }
            // Non-HTML bodies are buffered whole and passed on with no charset; a missing
            // Content-Type gives an empty MIME type.
            if (contentType.indexOf("text/html") < 0) {
                byte[] rawBytes = contents.bytes();
                return new WebResourceResponse(contentType, null, statusCode, "ok", responseHeaders, new ByteArrayInputStream(rawBytes));
            }

            // Lines are read and re-terminated with "\n", so CRLF endings become LF and a final
            // newline is always added.
            StringBuffer stringBuffer = new StringBuffer();
            try {
                BufferedReader reader = new BufferedReader(contents.charStream());

                String line = reader.readLine();
                // Inject the STB API script in front of HTML pages
                if (line != null) {
                    // The script is prepended only when the body has at least one line, with no
                    // separator before the page text. contentType drops any parameter, so
                    // "text/html; charset=windows-1251" becomes "text/html"; the text was decoded
                    // by charStream with the declared charset and is re-encoded as UTF-8 below,
                    // which matches the encoding passed on.
                    InputStream scriptFile = this.appContext.getApplicationContext().getAssets().open("stb_api.js");
                    BufferedReader scriptReader = new BufferedReader(new InputStreamReader(scriptFile, StandardCharsets.UTF_8), 8192);

                    String content;
                    try {
                        // closeFinally closes the script reader whether or not readText throws,
                        // keeping the original error.
                        content = TextStreamsKt.readText(scriptReader);
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(scriptReader, error);
                        throw error;
                    }
                    CloseableKt.closeFinally(scriptReader, null);

                    stringBuffer.append(content);
                    contentType = "text/html";
                }

                while (line != null) {
                    stringBuffer.append(line);
                    stringBuffer.append("\n");
                    line = reader.readLine();
                }
            } finally {
                // Closing here releases the connection even if opening the asset fails.
                contents.close();
            }

            requestUrl.contains("infomir.com.ua");

            // An empty buffer means the body had no lines; both branches build the same response,
            // the second from zero bytes.
            boolean respData = stringBuffer.length() == 0;
            if (!respData) {
                byte[] bodyBytes = stringBuffer.toString().getBytes(StandardCharsets.UTF_8);
                ByteArrayInputStream weirdInputStream = new ByteArrayInputStream(bodyBytes);
                return new WebResourceResponse(contentType, StandardCharsets.UTF_8.name(), statusCode, "ok", responseHeaders, (InputStream) weirdInputStream);
            } else {
                byte[] emptyBytes = "".getBytes(StandardCharsets.UTF_8);
                ByteArrayInputStream weirdInputStream = new ByteArrayInputStream(emptyBytes);
                return new WebResourceResponse(contentType, StandardCharsets.UTF_8.name(), statusCode, "ok", responseHeaders, (InputStream) weirdInputStream);
            }
        } catch (SocketTimeoutException e) {
            // For timeouts the subclass decides: an unblocked request gets null so the WebView
            // loads it itself, a blocked one gets an empty body.
            Log.getStackTraceString(e);
            if (!shouldBlockRequest(view, request)) {
                return super.shouldInterceptRequest(view, request);
            } else {
                byte[] emptyBytes = "".getBytes(StandardCharsets.UTF_8);
                return new WebResourceResponse("text/plain", StandardCharsets.UTF_8.name(), new ByteArrayInputStream(emptyBytes));
            }
        } catch (SocketException e) {
            Log.getStackTraceString(e);
            if (!shouldBlockRequest(view, request)) {
                return super.shouldInterceptRequest(view, request);
            } else {
                byte[] emptyBytes = "".getBytes(StandardCharsets.UTF_8);
                return new WebResourceResponse("text/plain", StandardCharsets.UTF_8.name(), new ByteArrayInputStream(emptyBytes));
            }
        } catch (Exception e) {
            // Any other failure is logged and the WebView loads the resource itself.
            Log.e("StalkerWebClient", Log.getStackTraceString(e));
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            boolean shouldLoad = true;
            if (!url.contains(".png") && !url.contains("/api/") &&
                    !url.contains(".js") && !url.contains(".css") &&
                    !url.contains(".gif") && !url.contains(".jpg") &&
                    !url.contains(".otf") && !url.contains(".ttf") &&
                    !url.contains(".ico") && !url.contains("?type=")) {
                // The start URL comes from the activity's bridge object gStb.
                WebViewActivity activity = (WebViewActivity) this.appContext;
                PlayerJsBridge stb = activity.gStb;
                String portionalUrl = stb.getServerUrl();
                // Follow the URL mapping chain starting from the portal URL
                while (true) {
                    WebViewUserViewModel viewModel = activity.viewModel;
                    HashMap viewModelParams = viewModel.userParams;
                    NoOpStringPairAction action = NoOpStringPairAction.INSTANCE;
                    viewModelParams.forEach(new PairConsumerAdapter(action, 0));

                    // portionalUrl lowercase version
                    String lc = portionalUrl.toLowerCase(Locale.ROOT);
                    portionalUrl = (String) viewModelParams.get(lc);
                    if (portionalUrl == null) {
                        portionalUrl = "";
                    }

                    if (!portionalUrl.equals(url)) {
                        if (portionalUrl.length() > 0) {
                            continue;
                        }
                        shouldLoad = false;
                    }

                    // After loadUrl the method returns true so the WebView does not also start its
                    // own navigation.
                    if (shouldLoad && view != null) {
                        view.loadUrl(url);
                    }
                    // A URL loaded here is handled; any other is left to the WebView.
                    return shouldLoad;
                }
            } else {
                return true;
            }
        }

        return false;
    }
}
