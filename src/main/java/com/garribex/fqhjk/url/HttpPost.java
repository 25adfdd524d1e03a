/*
 * Asynchronous form-POST layer built on one shared OkHttp client. A caller passes a Get callback,
 * and post builds the request on the caller's thread. OkHttp runs the call on its own threads, and
 * Gson parses the body there into the type read from the callback's class. A main-looper Handler
 * then delivers the result, so callbacks may touch views. Exactly one of success or error runs for
 * each call.
 */
package com.garribex.fqhjk.url;

import android.os.Handler;
import android.os.Looper;

import com.garribex.fqhjk.Utils.SettingUtil;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.LoginBean;
import com.garribex.fqhjk.bean.ProductListBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend's calls: each POSTs its form fields to BASE_URL + its name with the stored
 * KEY_TOKEN, and hands the {code, message, data} answer, parsed into the callback's type, to the
 * callback on the main thread.
 */
public class HttpPost {
    // The backend; by default stubs/ApiServer.java on this machine.
    public static String BASE_URL = "http://127.0.0.1:8787/";
    /**
     * One client serves every call, so connections and threads are pooled and shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, and every callback is posted through it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The implementing class must name a concrete T and have Get as its first interface, because
     * post reads T by reflection; a raw or generic implementation fails that cast or gives Gson no
     * usable type. Get has two methods, so a lambda cannot implement it.
     */
    public interface Get<T> {
        void success(T t);

        void error(Throwable e);
    }

    // fields: name, value, name, value, ...
    private static <T> void post(String path, Get<T> get, String... fields) {
        // fields must have an even length. Each pair adds one form field, so the pair "page", "1"
        // adds page=1.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // BASE_URL and the token are read on every call, so a changed URL or a newly saved token
        // applies to the next request.
        Request request = new Request.Builder().url(BASE_URL + path)
                .header("token", SettingUtil.getString("KEY_TOKEN")).post(form.build()).build();
        // The answer's type is the type argument of the (anonymous) callback class.
        Type type = ((ParameterizedType) get.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> get.error(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is parsed whatever the status code. string() reads the body once
                    // and closes it, and a body that is not valid JSON throws here and reaches
                    // error.
                    T t = new Gson().fromJson(response.body().string(), type);
                    handler.post(() -> get.success(t));
                } catch (Exception e) {
                    handler.post(() -> get.error(e));
                }
            }
        });
    }

    public static void sendCode(String phone, Get<BaseBean<LoginBean>> get) {
        post("sendCode", get, "phone", phone);
    }

    public static void login(String phone, String code, Get<BaseBean<LoginBean>> get) {
        post("login", get, "phone", phone, "code", code);
    }

    public static void getab(Get<BaseBean<LoginBean>> get) {
        post("getab", get);
    }

    public static void shiming(String name, String card, Get<BaseBean<LoginBean>> get) {
        post("shiming", get, "name", name, "card", card);
    }

    public static void getProductList(int page, Get<BaseBean<ProductListBean>> get) {
        // The page number is sent as text, so 1 becomes "1".
        post("getProductList", get, "page", page + "");
    }

    public static void loanProduct(String productId, Get<BaseBean<LoginBean>> get) {
        post("loanProduct", get, "productId", productId);
    }

    // productIds: comma-separated, e.g. "3,7"
    public static void SendProduct(String productIds, Get<BaseBean<LoginBean>> get) {
        post("SendProduct", get, "productIds", productIds);
    }

    public static void getRecords(int page, Get<BaseBean<ProductListBean>> get) {
        post("getRecords", get, "page", page + "");
    }

    public static void getMessage(Get<BaseBean<List<String>>> get) {
        post("getMessage", get);
    }

    public static void feedback(String content, Get<BaseBean<LoginBean>> get) {
        post("feedback", get, "content", content);
    }

    public static void zxUser(Get<BaseBean<LoginBean>> get) {
        post("zxUser", get);
    }
}
