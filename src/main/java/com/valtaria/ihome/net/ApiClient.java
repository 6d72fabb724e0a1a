/*
 * Builds one shared Retrofit instance, reached through getInstance, whose OkHttp stack rewrites
 * each outgoing request and whose Gson converter inspects each ApiResponse body as it is parsed. A
 * request first passes through OAuthInterceptor. It appends device and version query parameters,
 * adds the token when logged in, then adds OAuth parameters computed over that URL. After that
 * come a logging interceptor and a 20 MB disk cache. Responses typed as ApiResponse or a subtype
 * go through ResponseDeserializer, which parses them with a plain Gson and, on the kicked-out
 * code, shows a blocking dialog on the top activity. Callers get typed endpoint proxies from
 * createService.
 */
package com.valtaria.ihome.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valtaria.ihome.ApiConfig;
import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.util.DeviceInfo;
import com.valtaria.ihome.util.FileUtils;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.ui.login.LoginActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;
import net.oauth.OAuthServiceProvider;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Assigned once in the private constructor; createService depends on it being set.
     */
    private Retrofit retrofit;

    /**
     * Lazy holder idiom: the client is built when SingletonHolder is first loaded, on the first
     * call here, and JVM class initialization runs that construction only once.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    private ApiClient() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // A type hierarchy adapter covers ApiResponse and every subclass, such as PagedResponse,
        // not only the exact class.
        gsonBuilder.registerTypeHierarchyAdapter(ApiResponse.class, new ResponseDeserializer());
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.getApiBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .client(createOkHttpClient())
                .build();

    }

    private OkHttpClient createOkHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the logger in the chain but prints nothing; raising it shows traffic.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order added, so the logger sees the URL after OAuthInterceptor
        // has rewritten it.
        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new OAuthInterceptor())
                .addInterceptor(interceptor)
                .cache(createCache())
                .build();
    }

    private Cache createCache() {
        // 20 * 1024 * 1024 = 20,971,520 bytes, the size cap of the on-disk response cache.
        return new Cache(FileUtils.getHttpCacheDir(), 20 * 1024 * 1024);
    }

    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    /** 为每个请求追加设备、版本、登录令牌参数并进行 OAuth 签名 */
    private class OAuthInterceptor implements Interceptor {
        /**
         * One accessor per interceptor, reused for every request made through this client.
         */
        private OAuthAccessor accessor = new OAuthAccessor(new OAuthConsumer(null, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", new OAuthServiceProvider(null, null, null)));

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            okhttp3.Request.Builder requestBuilder = request.newBuilder().addHeader("User-Agent", "android");
            // Parameters are appended to any already in the URL, so they are part of the URL that
            // the OAuth step then signs.
            HttpUrl.Builder urlBuilder = request.url().newBuilder()
                    .addQueryParameter("deviceInfo", DeviceInfo.getDeviceId())
                    .addQueryParameter("appVersion", DeviceInfo.getAppVersion());
            if (UserManager.isLoggedIn()) {
                urlBuilder.addQueryParameter("token", UserManager.getUserToken());
            }
            String url = urlBuilder.build().url().toString();
            // Stays null if building the OAuth message throws; the exception is only printed and
            // the request still goes out.
            List<Map.Entry<String, String>> parameters = null;
            try {
                // The message is built as POST regardless of the request's real method; every
                // endpoint shown here is declared @POST.
                OAuthMessage message = accessor.newRequestMessage("POST", url, null);
                parameters = message.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Appends the OAuth parameters to the URL that already carries the device, version and
            // token parameters.
            url = OAuth.addParameters(url, parameters);
            requestBuilder.url(url);
            return chain.proceed(requestBuilder.build());
        }
    }

    private class ResponseDeserializer implements JsonDeserializer<com.valtaria.ihome.net.ApiResponse> {
        private Gson gson = new Gson();

        @Override
        public com.valtaria.ihome.net.ApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseResponse(json, typeOfT, context);
        }

        public com.valtaria.ihome.net.ApiResponse parseResponse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A separate plain Gson is used because context.deserialize with this same type would
            // route back into this adapter and recurse; as a result, nested fields skip any
            // adapters registered on the outer builder.
            com.valtaria.ihome.net.ApiResponse response = gson.fromJson(json, typeOfT);
            handleResponseCode(response);
            return response;
        }

        private void handleResponseCode(final com.valtaria.ihome.net.ApiResponse response) {
            // Only CODE_KICKED_OUT (602) is acted on; any other code returns the response
            // untouched.
            switch (response.getCode()) {
                case ResultCodes.CODE_KICKED_OUT:
                    // No dialog when there is no top activity or the user is already on the login
                    // screen.
                    final Activity activity = IHomeApplication.getInstance().getTopActivity();
                    if (activity != null && !(activity instanceof LoginActivity)) {
                        // Blanks the server message on the response handed back to the caller;
                        // other codes keep theirs.
                        response.setMsg("");
                        // Parsing may run off the main thread, and dialogs must be built on the UI
                        // thread, so the work is posted there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Not cancelable, so the button is the only way out, and it ends
                                // the session through logoutExpired.
                                new AlertDialog.Builder(activity).setCancelable(false).setTitle("提示").setMessage("已退出，您的账号已在其他设备上登录。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserManager.logoutExpired(activity);
                                    }
                                }).show();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static class SingletonHolder {
        static ApiClient instance = new ApiClient();
    }
}
