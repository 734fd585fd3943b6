package com.dalnedex.util;

import a.ab;
import a.s;
import a.t;
import a.w;
import a.z;

import c.o;

import com.google.a.u;
import com.dalnedex.R;
import com.dalnedex.DalnedexApplication;
import com.dalnedex.prefs.PreferencesManager;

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

/**
 * One HTTP client, one JSON converter and one service cache shared by the whole process, all built
 * once in the static initializer.
 */
public class ApiClient {

	private static final w httpClient;

	private static final c.m retrofit;

	private static final com.google.a.f gson;

	private static Map<Class, Object> serviceCache;

	static {

		final com.google.a.g gsonBuilder = new com.google.a.g();
		// Dates go in and out with this pattern; Z means a numeric offset such as +0200 with no
		// colon.
		gsonBuilder.h = "yyyy-MM-dd'T'HH:mm:ssZ";
		List<u> factories = new ArrayList<>();
		factories.addAll(gsonBuilder.e);
		// The first list is reversed before the second is appended, and the date adapters below go
		// after both.
		Collections.reverse(factories);
		factories.addAll(gsonBuilder.f);

		com.google.a.a_2 dateTypeAdapter;
		String datePattern = gsonBuilder.h;
		int dateStyle = gsonBuilder.i;
		int timeStyle = gsonBuilder.j;

		// A non-blank pattern wins over the style pair; with the pattern set above, this branch is
		// always taken.
		if (datePattern != null && !"".equals(datePattern.trim())) {
			dateTypeAdapter = new com.google.a.a_2(datePattern);
		} else if (dateStyle != 2 && timeStyle != 2) {
			dateTypeAdapter = new com.google.a.a_2(dateStyle, timeStyle);
		} else {
			dateTypeAdapter = null;
		}

		if (dateTypeAdapter != null) {
			// One adapter serves java.util.Date, java.sql.Timestamp and java.sql.Date alike.
			factories.add(com.google.a.b.a.l.a(com.google.a.c.a_2.a(Date.class), dateTypeAdapter));
			factories.add(com.google.a.b.a.l.a(com.google.a.c.a_2.a(Timestamp.class), dateTypeAdapter));
			factories.add(com.google.a.b.a.l.a(com.google.a.c.a_2.a(java.sql.Date.class), dateTypeAdapter));
		}

		gson = new com.google.a.f(
				gsonBuilder.a, gsonBuilder.c, gsonBuilder.d_3, gsonBuilder.g, gsonBuilder.k, gsonBuilder.o, gsonBuilder.m,
				gsonBuilder.n, gsonBuilder.p, gsonBuilder.l, gsonBuilder.b, factories);

		w.a_2 httpClientBuilder = new w.a_2();
		// Every request made through the services passes through AuthInterceptor.
		httpClientBuilder.e.add(new AuthInterceptor());
		httpClient = new w(httpClientBuilder);

		c.m.a_2 retrofitBuilder = new c.m.a_2();
		// The server address can be set with the system property dalnedex.api.url.
		final String apiUrl = System.getProperty("dalnedex.api.url", "https://www.spotcast.example/");
		o.a(apiUrl, "baseUrl == null");
		s baseUrl = s.e(apiUrl);
		if (baseUrl == null) {
			throw new IllegalArgumentException("Illegal URL: " + apiUrl);
		}
		o.a(baseUrl, "baseUrl == null");
		List<String> pathSegments = baseUrl.d;
		// The last path segment is empty only when the URL ends in a slash, which relative
		// endpoint paths need to resolve under it.
		if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
			throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
		}
		retrofitBuilder.c_4 = baseUrl;
		retrofitBuilder.b = o.a(o.a(httpClient, "client == null"), "factory == null");
		c.a.a.a_2 converterFactory = new c.a.a.a_2(gson);
		retrofitBuilder.d.add(o.a(converterFactory, "factory == null"));
		if (retrofitBuilder.c_4 == null) {
			throw new IllegalStateException("Base URL required.");
		}
		w callFactory = retrofitBuilder.b;
		if (callFactory == null) {
			callFactory = new w();
		}
		Executor callbackExecutor = retrofitBuilder.f;
		if (callbackExecutor == null) {
			callbackExecutor = retrofitBuilder.a.b();
		}
		List adapterFactories = new ArrayList<>(retrofitBuilder.e);
		adapterFactories.add(retrofitBuilder.a.a(callbackExecutor));
		ArrayList converterFactories = new ArrayList<>(retrofitBuilder.d);
		retrofit = new c.m(callFactory, retrofitBuilder.c_4, converterFactories, adapterFactories, callbackExecutor,
				retrofitBuilder.g);

		// Concurrent, so the unlocked first read in create is safe while another thread adds.
		serviceCache = new ConcurrentHashMap<>(5);
	}

	@SuppressWarnings("unchecked")
	public static <T> T create(Class<T> service) {
		// Each service interface gets one proxy, created on first request under the class lock and
		// returned on every later call.
		if (serviceCache.get(service) == null) {
			synchronized (ApiClient.class) {
				if (serviceCache.get(service) == null) {
					Map<Class, Object> cache = serviceCache;
					c.m retrofitInstance = ApiClient.retrofit;
					o.a(service);
					// optionally load every non-skipped service method up front
					if (retrofitInstance.f) {
						c.j platform = c.j.a();
						for (Method method : service.getDeclaredMethods()) {
							if (!platform.a(method)) {
								retrofitInstance.a(method);
							}
						}
					}
					// Proxy.newProxyInstance throws IllegalArgumentException unless service is an
					// interface.
					cache.put(service, Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
							new c.m$1(retrofitInstance, service)));
				}
			}
		}
		return (T) serviceCache.get(service);
	}

	/**
	 * Adds a header to some requests before they are sent, and saves the user from the headers of
	 * some responses.
	 */
	private static final class AuthInterceptor implements t {

		public AuthInterceptor() {
		}

		@Override
		public final ab a(a.a.c.g chain) throws IOException {
			z request = chain.c;

			final String url = request.a_5.toString();

			// login and activation endpoints need the Firebase id header
			if (url.contains("@xauthlogin") || url.contains("@xsociallogin") || url.contains("/users/activate")) {
				z.a_2 newRequestBuilder = request.a();
				PreferencesManager prefsManager = PreferencesManager.getInstance(DalnedexApplication.appContext);
				final String key = prefsManager.context.getString(R.string.pref_firebase_id);
				final String firebaseId = prefsManager.preferences.getString(key, "");
				// With no stored id the header is still sent, with an empty value.
				request = newRequestBuilder.b("x-firebase-id", firebaseId).a();
			}

			ab response = chain.a(request);

			// user is read only for endpoints listed below
			if (url.endsWith("mobileforecast")) {
				AppHelper.saveUserFromResponse(response, false);
			} else if (url.endsWith("@trypremium") || url.endsWith("@me")) {
				AppHelper.saveUserFromResponse(response, true);
			}

			return response;
		}
	}
}
