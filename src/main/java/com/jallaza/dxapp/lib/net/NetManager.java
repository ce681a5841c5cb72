/*
 * Builds and holds one Retrofit instance over a configured OkHttpClient, plus helpers that wrap
 * JSON as request bodies. Settings are gathered in the nested Builder, and Builder.create hands
 * them to init on the singleton. init applies timeouts, connection limits, optional TLS,
 * interceptors and fixed headers, then wires converters and call adapters into Retrofit.
 * getApiService works only after init, since retrofit stays null until then.
 */
package com.jallaza.dxapp.lib.net;

import android.text.TextUtils;

import com.jallaza.dxapp.lib.helper.GsonHelper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetManager {

    private boolean isInit=false;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    /**
     * Replaced in init by the Builder's own map, which the header interceptor reads on every
     * request.
     */
    private Map<String,String> headers =new HashMap<>();

    private static volatile NetManager instance;

    /**
     * Double-checked locking; the volatile field makes the finished instance visible to other
     * threads.
     */
    public static NetManager getInstance(){
        if(instance==null)
        {
            synchronized (NetManager.class)
            {
                if(instance==null)
                {
                    instance=new NetManager();
                }
            }
        }
        return instance;
    }

    private NetManager(){
    }

    /**
     * A TrustManagerFactory initialised with a null KeyStore uses the system trust store; the
     * first X509 manager it offers is returned, and any failure surfaces as IllegalStateException.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public void init(Builder builder) {
        isInit = true;
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Units are seconds; the fixed 5-second callTimeout ends the whole call even when the
        // Builder sets longer connect, read or write timeouts.
        okHttpBuilder.readTimeout(builder.getReadTimeOut(), TimeUnit.SECONDS)
                //设置连接超时时间
                .connectTimeout(builder.getConnectTimeOut(), TimeUnit.SECONDS)
                //设置写入超时时间
                .writeTimeout(builder.getWriteTimeOut(), TimeUnit.SECONDS)
                //设置完整请求超时时间,默认单位SECONDS,这里是5s
                .callTimeout(5,TimeUnit.SECONDS);

        //设置连接池
        Dispatcher dispatcher= new Dispatcher();
        // Keeps up to 2 idle connections for at most 1 minute each; the dispatcher limits below
        // apply to calls run with enqueue, not execute.
        okHttpBuilder.connectionPool(new ConnectionPool(2, 1, TimeUnit.MINUTES));
        //每个请求主机的最大请求数
        dispatcher.setMaxRequestsPerHost(15);
        //最大并发请求数
        dispatcher.setMaxRequests(20);
        //添加调度器
        okHttpBuilder.dispatcher(dispatcher);

        // Kept by reference, so entries added to that Builder after init still reach requests,
        // provided the map was non-empty when init ran.
        this.headers = builder.mHeaders;

        //https
        if(builder.getSslSocketFactory() != null) {
            // A trust manager given with the socket factory wins; otherwise the platform default
            // is used, since OkHttp needs both together.
            X509TrustManager trustManager = builder.getTrustAllCert() != null
                    ? builder.getTrustAllCert()
                    : platformTrustManager();
            okHttpBuilder.sslSocketFactory(builder.getSslSocketFactory(), trustManager);
        }

        //拦截器
        for (Interceptor interceptor:(builder.getInterceptors())){
            // Added before the header interceptor below, so these application interceptors do not
            // yet see the fixed headers.
            okHttpBuilder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor:(builder.getNetWorkInterceptors())){
            // Network interceptors see the final request, fixed headers included.
            okHttpBuilder.addNetworkInterceptor(interceptor);
        }

        // With an empty map at init time no header interceptor is installed at all.
        if(builder.getHeaders() != null && builder.getHeaders().size() > 0) {
            okHttpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // This local builder is OkHttp's Request.Builder and hides the method's
                    // Builder parameter.
                    Request.Builder builder = original.newBuilder();
                    for (Map.Entry<String, String> header: headers.entrySet()) {
                        // addHeader appends rather than replaces, so a name the call already set
                        // ends up with two values.
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                    // Same method and body, so only the headers change.
                    Request request = builder.method(original.method(), original.body()).build();
                    return chain.proceed(request);
                }
            });
        }
        //创建client
        okHttpClient = okHttpBuilder.build();
        // Retrofit rejects a null or unparsable URL, and one with a path must end in a slash.
        Retrofit.Builder retrofitBulider= new Retrofit.Builder()
                .baseUrl(builder.getBaseUrl());

        //添加converter
        for (Converter.Factory factory:(builder.getConverters())){
            // Converters are tried in insertion order and the first that accepts a type handles
            // it, so the position of the Gson one depends on when setUseCommonService was called.
            retrofitBulider.addConverterFactory(factory);
        }
        //添加calladapter
        for (CallAdapter.Factory factory:(builder.getCallAdapters())){
            retrofitBulider.addCallAdapterFactory(factory);
        }
        //添加client
        retrofitBulider.client(okHttpClient);
        //创建retrofit
        retrofit= retrofitBulider.build();
    }

    public <T> T getApiService(Class<T> clazz) {
        // Each call builds a new proxy for the interface from the current retrofit.
        return retrofit.create(clazz);
    }

    public RequestBody createJsonBody(Map<String, Object> params) {
        // Serialised through GsonHelper and sent as a UTF-8 JSON body.
        String jsonStr = GsonHelper.mapToStr(params);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
    }
    public RequestBody createJsonString(String jsonStr) {
        // The string is sent unchanged; nothing checks that it is JSON.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
    }
    public RequestBody createJsonBodyByString(Map<String, String> params) {
        String jsonStr = GsonHelper.mapToStr(params);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
    }

    /**
     * Collects settings for init; its getters return the live lists and map, so changes made
     * through them alter what init applies.
     */
    public static final class Builder{
        private Class<?> service;
        private boolean useCommonService =true;
        private String baseUrl;
        /**
         * Seconds, matching the TimeUnit init uses.
         */
        private long connectTimeOut=5;
        private long readTimeOut=5;
        private long writeTimeOut=5;
        /**
         * Both optional; with no socket factory, init keeps OkHttp's default TLS setup.
         */
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustAllCert;
        private List<Interceptor>  mInterceptors =new ArrayList<>();
        private List<Interceptor>  mNetWorkInterceptors =new ArrayList<>();
        private List<Converter.Factory> mConverters =new ArrayList<>();
        private List<CallAdapter.Factory> mCallAdapters =new ArrayList<>();
        private Map<String,String> mHeaders =new HashMap<>();

        public SSLSocketFactory getSslSocketFactory() {
            return sslSocketFactory;
        }

        public X509TrustManager getTrustAllCert() {
            return trustAllCert;
        }

        public Class<?> getService() {
            return service;
        }

        public Builder setService(Class<?> service) {
            this.service = service;
            return this;
        }

        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        public Builder addHeaders(String key, String value) {
            this.mHeaders.put(key, value);
            return this;
        }

        public boolean isUseCommonService(){
            return useCommonService;
        }

        public Builder setUseCommonService(){
            // Appends one Gson converter per call.
            mConverters.add(GsonConverterFactory.create());
            return this;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public long getConnectTimeOut() {
            return connectTimeOut;
        }

        public long getReadTimeOut() {
            return readTimeOut;
        }

        public long getWriteTimeOut() {
            return writeTimeOut;
        }

        public List<Interceptor> getInterceptors() {
            return mInterceptors;
        }

        public List<Interceptor> getNetWorkInterceptors() {
            return mNetWorkInterceptors;
        }
        public List<Converter.Factory> getConverters() {
            return mConverters;
        }

        public List<CallAdapter.Factory> getCallAdapters() {
            return mCallAdapters;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
        public Builder setConnectTimeOut(long connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public Builder setReadTimeOut(long readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }
        public Builder setWriteTimeOut(long writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }
        public Builder addInterceptors(Interceptor intercept) {
            this.mInterceptors.add(intercept);
            return this;
        }
        public Builder addNetworkInterceptors(Interceptor intercept) {
            this.mNetWorkInterceptors.add(intercept);
            return this;
        }
        public Builder addConverters(Converter.Factory mConverter) {
            this.mConverters.add(mConverter);
            return this;
        }
        public Builder addCallAdapters(CallAdapter.Factory mCallAdapter) {
            this.mCallAdapters.add(mCallAdapter);
            return this;
        }

        /**
         * A null trust manager makes init fall back to the platform default.
         */
        public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustAllCert) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustAllCert = trustAllCert;
            return this;
        }
         /**
          * Leaves any earlier trust manager in place.
          */
         public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }
        public NetManager create(){
            if(TextUtils.isEmpty(this.baseUrl))
            {
                try {
                    throw new NetException("must set baseUrl", -1);
                } catch (NetException e) {
                    e.printStackTrace();
                }
            }
            // Returns the shared singleton, so each create reconfigures the same instance and
            // replaces its client and Retrofit.
            NetManager netManager = NetManager.getInstance();
            netManager.init(this);
            return netManager;
        }
    }
}
