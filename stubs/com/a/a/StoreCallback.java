// Stand-in for the local cache library's store callback: told on the main thread how a background store ended.
package com.a.a;

public interface StoreCallback {

    void onSuccess();

    void onFailure(Exception e);
}
