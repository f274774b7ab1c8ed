/*
 * Stand-in for the IM UI kit's user-info observable: tells its observers, on the main thread,
 * which accounts' profiles changed.
 */
package com.netease.nim.uikit.uinfo;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UserInfoObservable {

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        observers.remove(observer);
        if (register && observer != null) {
            observers.add(observer);
        }
    }

    public synchronized void notifyObservers(final List<String> accounts) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        for (final UserInfoObserver observer : new ArrayList<>(observers)) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onUserInfoChanged(accounts);
                }
            });
        }
    }
}
