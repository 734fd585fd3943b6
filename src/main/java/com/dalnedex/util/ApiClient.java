/*
 * Builds one shared HTTP stack when the class loads and hands out service proxies from it. The
 * static block assembles the gson converter with a fixed date pattern, then an OkHttpClient
 * carrying AuthInterceptor, then a Retrofit whose base URL comes from a system property. create
 * turns a service interface into a proxy on that Retrofit and caches it per interface. Every
 * request made through those proxies passes AuthInterceptor. It adds an id header on login and
 * activation URLs and, for a few account endpoints, hands the response to
 * AppHelper.saveUserFromResponse so the user it carries is stored.
 */
package com.dalnedex.util;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.Utils;
import retrofit2.converter.gson.GsonConverterFactory;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.prefs.PreferencesManager;
import com.google.a.u;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class ApiClient {

	private static final OkHttpClient httpClient;

	private static final Retrofit retrofit;

	private static final com.google.a.f gson;

	/**
	 * Holds one proxy per service interface, filled lazily by create and never cleared.
	 */
	private static Map<Class, Object> serviceCache;

	static {

		final com.google.a.g gsonBuilder = new com.google.a.g();
		// Because the pattern is set to a non-blank value here, the pattern branch below is the
		// one taken; the style branches apply only if this value changes.
		gsonBuilder.h = "yyyy-MM-dd'T'HH:mm:ssZ";
		// Order matters: the entries from e are copied and reversed, then the entries from f are
		// appended, and the date entries are added last.
		List<u> factories = new ArrayList<>();
		factories.addAll(gsonBuilder.e);
		Collections.reverse(factories);
		factories.addAll(gsonBuilder.f);

		com.google.a.a_2 dateTypeAdapter;
		String datePattern = gsonBuilder.h;
		int dateStyle = gsonBuilder.i;
		int timeStyle = gsonBuilder.j;

		if (datePattern != null && !"".equals(datePattern.trim())) {
			dateTypeAdapter = new com.google.a.a_2(datePattern);
		} else if (dateStyle != 2 && timeStyle != 2) {
			dateTypeAdapter = new com.google.a.a_2(dateStyle, timeStyle);
		} else {
			dateTypeAdapter = null;
		}

		// One adapter serves Date, Timestamp and java.sql.Date, so all three use the same pattern.
		if (dateTypeAdapter != null) {
			factories.add(com.google.a.b.a.l.a(com.google.a.c.a_2.a(Date.class), dateTypeAdapter));
			factories.add(com.google.a.b.a.l.a(com.google.a.c.a_2.a(Timestamp.class), dateTypeAdapter));
			factories.add(com.google.a.b.a.l.a(com.google.a.c.a_2.a(java.sql.Date.class), dateTypeAdapter));
		}

		gson = new com.google.a.f(
				gsonBuilder.a, gsonBuilder.c, gsonBuilder.d_3, gsonBuilder.g, gsonBuilder.k, gsonBuilder.o, gsonBuilder.m,
				gsonBuilder.n, gsonBuilder.p, gsonBuilder.l, gsonBuilder.b, factories);

		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		// Added as an application interceptor, so it sees each call once, before any redirect or
		// retry.
		httpClientBuilder.interceptors.add(new AuthInterceptor());
		httpClient = new OkHttpClient(httpClientBuilder);

		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		// The server address can be set with the system property dalnedex.api.url.
		final String apiUrl = System.getProperty("dalnedex.api.url", "https://www.spotcast.example/");
		Utils.checkNotNull(apiUrl, "baseUrl == null");
		HttpUrl baseUrl = HttpUrl.parse(apiUrl);
		if (baseUrl == null) {
			throw new IllegalArgumentException("Illegal URL: " + apiUrl);
		}
		Utils.checkNotNull(baseUrl, "baseUrl == null");
		List<String> pathSegments = baseUrl.pathSegments;
		if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
			throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
		}
		retrofitBuilder.baseUrl = baseUrl;
		// Since callFactory is set here, the fallback client below is never built, and every call
		// goes through AuthInterceptor.
		retrofitBuilder.callFactory = Utils.checkNotNull(Utils.checkNotNull(httpClient, "client == null"), "factory == null");
		GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
		retrofitBuilder.converterFactories.add(Utils.checkNotNull(converterFactory, "factory == null"));
		if (retrofitBuilder.baseUrl == null) {
			throw new IllegalStateException("Base URL required.");
		}
		OkHttpClient callFactory = retrofitBuilder.callFactory;
		if (callFactory == null) {
			callFactory = new OkHttpClient();
		}
		Executor callbackExecutor = retrofitBuilder.callbackExecutor;
		if (callbackExecutor == null) {
			// Without a configured executor the platform default is used. The same executor feeds
			// the default call adapter, which is appended after any configured adapter factories.
			callbackExecutor = retrofitBuilder.platform.defaultCallbackExecutor();
		}
		List adapterFactories = new ArrayList<>(retrofitBuilder.adapterFactories);
		adapterFactories.add(retrofitBuilder.platform.defaultCallAdapterFactory(callbackExecutor));
		ArrayList converterFactories = new ArrayList<>(retrofitBuilder.converterFactories);
		retrofit = new Retrofit(callFactory, retrofitBuilder.baseUrl, converterFactories, adapterFactories, callbackExecutor,
				retrofitBuilder.validateEagerly);

		// Concurrent, so the unlocked first read in create is safe while another thread adds.
		serviceCache = new ConcurrentHashMap<>(5);
	}

	@SuppressWarnings("unchecked")
	public static <T> T create(Class<T> service) {
		// Double-checked: the unlocked read serves the common case, and the second read under the
		// class lock keeps two threads from building two proxies for one interface.
		if (serviceCache.get(service) == null) {
			synchronized (ApiClient.class) {
				if (serviceCache.get(service) == null) {
					Map<Class, Object> cache = serviceCache;
					Retrofit retrofitInstance = ApiClient.retrofit;
					// Rejects a class that is not a valid service interface before anything is
					// cached.
					Utils.validateServiceInterface(service);
					// optionally load every non-skipped service method up front
					if (retrofitInstance.validateEagerly) {
						Platform platform = Platform.get();
						for (Method method : service.getDeclaredMethods()) {
							if (!platform.isDefaultMethod(method)) {
								retrofitInstance.loadServiceMethod(method);
							}
						}
					}
					cache.put(service, Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
							new Retrofit.ServiceProxy(retrofitInstance, service)));
				}
			}
		}
		// The cast holds because the stored proxy was created to implement service.
		return (T) serviceCache.get(service);
	}

	private static final class AuthInterceptor implements Interceptor {

		public AuthInterceptor() {
		}

		@Override
		public final Response intercept(RealInterceptorChain chain) throws IOException {
			Request request = chain.request;

			// The full URL string, query included, is used for both the header check and the save
			// check below.
			final String url = request.url.toString();

			// login and activation endpoints need the Firebase id header
			if (url.contains("@xauthlogin") || url.contains("@xsociallogin") || url.contains("/users/activate")) {
				Request.Builder newRequestBuilder = request.newBuilder();
				PreferencesManager prefsManager = PreferencesManager.getInstance(DalnedexApplication.appContext);
				final String key = prefsManager.context.getString(R.string.pref_firebase_id);
				// With no stored id, the header is still added, with an empty value.
				final String firebaseId = prefsManager.preferences.getString(key, "");
				request = newRequestBuilder.addHeader("x-firebase-id", firebaseId).build();
			}

			Response response = chain.proceed(request);

			// user is read only for endpoints listed below
			if (url.endsWith("mobileforecast")) {
				// endsWith runs on the whole URL string, so a query after the path keeps these
				// branches from matching. The flag ends up as isUserSync in
				// DalnedexApplication.saveUser.
				AppHelper.saveUserFromResponse(response, false);
			} else if (url.endsWith("@trypremium") || url.endsWith("@me")) {
				AppHelper.saveUserFromResponse(response, true);
			}

			// Saving reads only the response headers, so the body is still unread when Retrofit
			// receives it.
			return response;
		}
	}
}
