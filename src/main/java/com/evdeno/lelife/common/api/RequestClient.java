package com.evdeno.lelife.common.api;

import com.evdeno.lelife.common.bean.UserInstallBean;
import com.evdeno.lelife.main.device.model.WeatherModel;
import com.evdeno.lelife.netMoudle.NetCfg;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The calls that the screens subscribe to. The app's own calls go to NetCfg's domain; the weather
 * goes to the forecast service, whose address is the system property "lelife.weather.url" when set
 * (the tests and the start command point it at the local server).
 */
public class RequestClient {

    public static final String WEATHER_PROPERTY = "lelife.weather.url";
    public static final String DEFAULT_WEATHER_URL = "https://api.openweathermap.org";

    /** The install registration and the version check both post their "OpName" form here. */
    static final String PATH_APP_INFO = "/api/app/0.1/brlt/appinf";
    static final String PATH_FEEDBACK = "/api/app/dialsmall/0.4/problem/addProblemList";
    static final String PATH_WEATHER = "/data/2.5/forecast/daily";

    private static final RequestClient instance = new RequestClient();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final Gson gson = new Gson();

    public static RequestClient getInstance() {
        return instance;
    }

    public ApiCall<UserInstallBean> userInstall(Map<String, Object> params) {
        return new ApiCall<>(postForm(NetCfg.getDomainUrl() + PATH_APP_INFO, params), UserInstallBean.class);
    }

    public ApiCall<Object> checkAppVersion(Map<String, Object> params) {
        return new ApiCall<>(postForm(NetCfg.getDomainUrl() + PATH_APP_INFO, params), Object.class);
    }

    public ApiCall<Object> addProblemList(Map<String, Object> params) {
        Request request = new Request.Builder().url(NetCfg.getDomainUrl() + PATH_FEEDBACK)
                .post(RequestBody.create(JSON_TYPE, gson.toJson(params))).build();
        return new ApiCall<>(request, Object.class);
    }

    public ApiCall<WeatherModel> getWeather(Map<String, Object> params) {
        String base = System.getProperty(WEATHER_PROPERTY);
        if (base == null || base.isEmpty()) {
            base = DEFAULT_WEATHER_URL;
        }
        HttpUrl.Builder url = HttpUrl.get(base + PATH_WEATHER).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new ApiCall<>(new Request.Builder().url(url.build()).get().build(), WeatherModel.class);
    }

    private static Request postForm(String url, Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
