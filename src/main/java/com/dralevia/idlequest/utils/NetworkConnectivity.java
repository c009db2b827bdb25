/*
 * Sends HTTP requests to a stats backend through Gdx.net, and its only public entry point,
 * sendEventBatch, posts an event batch. The get and post overloads fill in null params or headers
 * and build a Net.HttpRequest. Every request then goes through handleRequest, which adds a
 * platform header and passes the outcome to an IServerCallback on the application thread. GET
 * requests time out after 5 s and POST requests after 50 s.
 */
package com.dralevia.idlequest.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import json.RequestParams;

public class NetworkConnectivity {

    private static final String SERVER_IP = "https://stats-backend.example";

    private static final JsonReader JSON_READER = new JsonReader();

    /**
     * Each method is invoked through Gdx.app.postRunnable, so it runs on the application thread
     * and may touch game state.
     */
    public interface IServerCallback {
        void handle(JsonValue resultAsJson, int statusCode);

        void failed(Throwable t);

        void cancelled();
    }

    private void get(final IServerCallback callback, final String path){
        get(callback,null,path);
    }

    private void get(final IServerCallback callback, final RequestParams params, final String path){
        get(callback,params,null,path);
    }

    private void get(final IServerCallback callback, final RequestParams params, final RequestParams headers, final String path){
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);

        request.setTimeOut(5000);

        String url = "http://"+SERVER_IP;
        // With params, port 3000 and a query string are added after the host. Without params, the
        // path is appended directly and no query is sent.
        if (params != null) {
            request.setHeader("Content-Type", "application/json");
            request.setHeader("Cache-Control", "no-cache");
            String query = jsonObjectToQuery(params);
            url += ":3000" + path + query;
        } else {
            url += path;
        }
        request.setUrl(url);

        // Each headers entry is copied onto the request, after any content headers set above.
        if (headers != null) {
            for(String key : headers.keySet()) {
                request.setHeader(key, headers.getString(key));
            }
        }

        handleRequest(request,callback);
    }

    private void handleRequest(Net.HttpRequest request, final IServerCallback callback){
        // The platform header carries the ApplicationType name, such as Android or Desktop.
        request.setHeader("platform",Gdx.app.getType().name());
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The body is read once as a string and parsed here, before the callback is
                // scheduled.
                JsonValue parsed = parse(httpResponse.getResultAsString());
                int statusCode = httpResponse.getStatus().getStatusCode();
				// When the body parses to null, for example an empty reply, handle still gets
				// the status code, with an empty object.
				JsonValue value = parsed != null ? parsed : new JsonValue(JsonValue.ValueType.object);
                // The listener runs off the application thread, so the callback is handed over
                // with postRunnable.
                Gdx.app.postRunnable(() -> callback.handle(value, statusCode));
            }

            @Override
            public void failed(final Throwable t) {

                Gdx.app.postRunnable(() -> callback.failed(t));
            }

            @Override
            public void cancelled() {

                Gdx.app.postRunnable(callback::cancelled);
            }

        });

    }

    /**
     * Builds "key=value&" for each entry in keySet order after a leading "?", keeping the trailing
     * ampersand: a=1 and b=2 give "?a=1&b=2&". Empty params give just "?".
     */
    private String jsonObjectToQuery(RequestParams params) {
        StringBuilder query = new StringBuilder();
        query.append("?");
        for (String key : params.keySet()) {
            query.append(key);
            query.append("=");
            query.append(params.get(key));
            query.append("&");
        }
        return query.toString();
    }

    private JsonValue parse(String string){
        return JSON_READER.parse(string);
    }

    private void post(final IServerCallback callback, final String path) {
        post(callback, null, path);
    }

    private void post(final IServerCallback callback,
                              final RequestParams params,
                              final String path) {
        post(callback,params,null,path);
    }

    private void post(final IServerCallback callback,
                              final RequestParams params,
                              final RequestParams headers,
                              final String path){
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        // the system property idlequest.stats.server points the posts at another server (the stand-in)
        request.setUrl(System.getProperty("idlequest.stats.server", SERVER_IP) + path);
        request.setTimeOut(50000);
        if (params != null) {
            request.setHeader("Content-Type", "application/json");
            request.setHeader("Cache-Control", "no-cache");
            // The body is the string form of params, sent with a JSON content type; without params
            // no content is set.
            request.setContent(params.toString());
        }

        if (headers != null) {
            for(String key : headers.keySet()) {
                request.setHeader(key, headers.get(key).toString());
            }
        }
        handleRequest(request,callback);
    }

    public static final String SEND_EVENT_BATCH_TO_SERVER = "/event_logging/v1/log_global_event_batch";


    /**
     * Posts params as the body to the event-batch path with the given headers; the callback
     * receives the parsed reply and status code.
     */
    public void sendEventBatch(RequestParams params, RequestParams headers, IServerCallback callback){
        post(callback,params,headers,SEND_EVENT_BATCH_TO_SERVER);
    }

}
