/*
 * Sends support API calls asynchronously: executeAsync merges the caller's query with whatever
 * each registered authentication adds, builds the URL from basePath plus path, picks a body and
 * enqueues the request on one shared OkHttpClient. The answer arrives on an OkHttp background
 * thread, where a 2xx body is decoded by Gson or, for a File return type, saved under
 * tempFolderPath by downloadFile, and the outcome goes to the ApiCallback. setBasePath must come
 * before any call, and setTempFolderPath before any download; the access token reaches requests
 * through the OAuth object in the map that getAuthentications returns.
 */
package com.brivino;

import com.brivino.auth.Authentication;
import com.brivino.auth.OAuth;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP client of the support API: builds each request against the base path, applies the
 * authentications, sends it on OkHttp's threads and reports the decoded answer to an ApiCallback.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Captures the file name with or without quotes, stopping at a quote or semicolon: attachment;
     * filename="photo.png" gives photo.png.
     */
    private static final Pattern DISPOSITION_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private String basePath;
    private String tempFolderPath;
    /**
     * Only "basicAuth" is registered; callers reach it through getAuthentications to set the
     * token.
     */
    private final Map<String, Authentication> authentications = new HashMap<>();
    private final OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(new GzipRequestInterceptor()).build();
    private final Gson gson = new Gson();

    public ApiClient() {
        authentications.put("basicAuth", new OAuth());
    }

    /**
     * Saves a downloaded body in the temp folder as "<name before its first dot>-<unique
     * part>.<rest>", e.g. photo.png as photo-1f0c....png: ChatActivity finds a cached copy by the
     * part before the last "-".
     */
    private File downloadFile(Response response, ResponseBody body) throws IOException {
        String name = null;
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            Matcher matcher = DISPOSITION_NAME.matcher(disposition);
            if (matcher.find()) {
                // getName drops any directory part, so a header name such as a/b/photo.png still
                // lands inside the temp folder as photo.png.
                name = new File(matcher.group(1)).getName();
            }
        }
        if (name == null) {
            // Without a usable header the last URL path segment names the file, e.g.
            // /files/photo.png gives photo.png.
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        // The split is at the first dot, so archive.tar.gz keeps ".tar.gz" as its extension, and a
        // name without a dot gets none.
        int dot = name.indexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String extension = dot < 0 ? "" : name.substring(dot);
        File folder = new File(tempFolderPath);
        folder.mkdirs();
        // The UUID's own dashes are removed, so the unique part adds no "-" of its own.
        File file = new File(folder, base + "-" + UUID.randomUUID().toString().replace("-", "") + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The whole body is read into memory before it is written.
            out.write(body.bytes());
        }
        return file;
    }

    /**
     * Sends one call. body is a RequestBody as it is (multipart), any other object as JSON; a POST
     * without body sends an empty one. The answer is read as returnType, File meaning a download.
     * A status outside 2xx, a failed connection or an unreadable answer reach onFailure.
     */
    public <T> void executeAsync(String method, String path, List<Pair> queryParams, Object body, boolean authenticate, Type returnType, ApiCallback<T> callback) {
        // A copy, so the query parameters an authentication adds never change the caller's list.
        List<Pair> query = new ArrayList<>(queryParams);
        Map<String, String> headers = new HashMap<>();
        if (authenticate) {
            for (Authentication authentication : authentications.values()) {
                authentication.applyToParams(query, headers);
            }
        }
        // basePath and path are joined without a separator, so one of them must carry the slash; a
        // malformed result makes HttpUrl.get throw on the caller's thread, before anything is
        // enqueued.
        HttpUrl.Builder url = HttpUrl.get(basePath + path).newBuilder();
        for (Pair pair : query) {
            url.addQueryParameter(pair.getName(), pair.getValue());
        }
        RequestBody requestBody = null;
        if (body instanceof RequestBody) {
            requestBody = (RequestBody) body;
        } else if (body != null) {
            requestBody = RequestBody.create(gson.toJson(body), JSON);
        } else if (!"GET".equals(method)) {
            requestBody = RequestBody.create(new byte[0], null);
        }
        Request request = new Request.Builder().url(url.build()).headers(Headers.of(headers)).method(method, requestBody).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 0 and null headers mark a call that never got a response.
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Read before the body so that every failure branch below can pass the headers on.
                Map<String, List<String>> responseHeaders = response.headers().toMultimap();
                T result;
                // Closing the wrapper at the end of the try releases the response in every branch.
                try (ResponseBody responseBody = new ProgressResponseBody(response.body(), callback::onDownloadProgress)) {
                    if (!response.isSuccessful()) {
                        // isSuccessful covers 200 to 299; any other status is reported with its
                        // error body as text.
                        callback.onFailure(new ApiException(response.message(), response.code(), responseHeaders, responseBody.string()), response.code(), responseHeaders);
                        return;
                    }
                    // The cast to T is unchecked: returnType alone decides what the callback
                    // receives.
                    result = returnType == File.class ? (T) downloadFile(response, responseBody) : gson.fromJson(responseBody.charStream(), returnType);
                } catch (IOException | JsonParseException e) {
                    callback.onFailure(new ApiException(e.getMessage(), e, response.code(), responseHeaders), response.code(), responseHeaders);
                    return;
                }
                // Kept outside the try, so an exception thrown by onSuccess is not reported again
                // as a failure.
                callback.onSuccess(result, response.code(), responseHeaders);
            }
        });
    }

    /**
     * Returns the live map, so changes made through it apply to later calls.
     */
    public Map<String, Authentication> getAuthentications() {
        return authentications;
    }

    public String getTempFolderPath() {
        return tempFolderPath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * Must be set before a call with a File return type, since downloadFile builds its folder from
     * this path.
     */
    public void setTempFolderPath(String tempFolderPath) {
        this.tempFolderPath = tempFolderPath;
    }
}
