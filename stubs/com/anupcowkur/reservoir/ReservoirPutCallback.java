// Stand-in for the local cache library's store callback: told on the main thread how a background store ended.
package com.anupcowkur.reservoir;

public interface ReservoirPutCallback {

    void onSuccess();

    void onFailure(Exception e);
}
