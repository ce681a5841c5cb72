package com.jallaza.dxapp.lib.net;

import com.jallaza.dxapp.lib.async.MainExecutor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps BaseResult, where code 1 means success. Every outcome is posted to MainExecutor, so
 * onSuccess and onError always run there.
 */
public abstract class AbstractCallback2<T> implements Callback<BaseResult<T>> {

    public abstract void onSuccess(T data);

    public abstract void onError(NetException e);

    @Override
    public void onResponse(Call<BaseResult<T>> call, Response<BaseResult<T>> response) {
        // A 2xx answer without a body (e.g. 204) is reported like a non-2xx status.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getCode() == 1) {
                MainExecutor.getInstance().execute(() -> {
                    onSuccess(response.body().getData());
                });
            } else {
                MainExecutor.getInstance().execute(() -> {
                    onError(new NetException(response.body().getMessage(), response.body().getCode()));
                });
            }
        } else {
            MainExecutor.getInstance().execute(() -> {
                // -2 means the server answered with a non-2xx status or no body. -3 below means
                // no response arrived at all. Callers can tell the two apart by code.
                onError(new NetException("网络异常", -2));
            });
        }
    }

    @Override
    public void onFailure(Call<BaseResult<T>> call, Throwable throwable) {
        MainExecutor.getInstance().execute(() -> {
            onError(new NetException("网络异常，请检查是否已经联网", -3));
        });

    }


}
