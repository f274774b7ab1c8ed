/*
 * Keeps one shared list of doctor teams and an index from IM account id to doctor, seeded from a
 * per-user JSON cache and refreshed from the contacts API. loadRemoteContacts starts a fetch, with
 * the loading flag blocking overlap. getRemoteContacts stops when logged out, and waits for a
 * connectivity broadcast when offline. It retries IOExceptions every 5 seconds through the
 * Handler. On a good response it swaps the list, rebuilds the index, tells each registered
 * callback and writes the cache. Callbacks get CODE_GET_CONTACT_SUCCESS with the list, or
 * CODE_GET_CONTACT_FAIL with null.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.DoctorsBean;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyContactManager {

    /**
     * Built when the class is first initialised, so the constructor reads the cache of whichever
     * userName TinyDB holds at that moment.
     */
    private static MyContactManager instance = new MyContactManager();

    /**
     * Null until the first callback is added, and set back to null by clearContactsCallbacks.
     */
    private List<ContactsCallback> contactListenerList = null;

    /**
     * 联系人列表
     */
    private List<DoctorTeam> contastList = new ArrayList<DoctorTeam>(0);


    public static final int CODE_GET_CONTACT_SUCCESS = 0;
    public static final int CODE_GET_CONTACT_FAIL = -1;

    private MyContactManager() {
        initLocalCache();
    }

    public static MyContactManager getInstance() {
        return instance;
    }

    /**
     * Restores the list saved under the current userName. Nothing is read when no userName is
     * stored. If the JSON fails to parse, the stored entry is cleared so the same bad data is not
     * read again. loadedContact stays false here, so cached data alone never triggers the
     * immediate replay in addContactsCallback.
     */
    private void initLocalCache() {

        String userName = new TinyDB(MyApplication.newInstance()).getString(
                 "userName");
        if (!TextUtils.isEmpty(userName)) {
            try {
                String contastList_json = Preferences.getString(userName,
                        "key_contact_name_list");
                if (!TextUtils.isEmpty(contastList_json)) {
                    Gson gson = new Gson();
                    contastList = gson
                            .fromJson(contastList_json,
                                    new TypeToken<List<DoctorTeam>>() {
                                    }.getType());
                    buildContactIndex();

                }
            } catch (Exception e) {
                e.printStackTrace();
                Preferences.clearString(userName,
                        "key_contact_name_list");
            }
        }

    }

    /**
     * Filled only by buildContactIndex; keyed by each doctor's IM id.
     */
    private Map<String, DoctorsBean> contactIndexMap = new HashMap<String, DoctorsBean>();

    /**
     * Rebuilds the index from scratch, so doctors from teams that are gone or no longer active
     * drop out. Only teams whose service group is activated are indexed. Each doctor gets a
     * back-reference to its team. A doctor listed under two active teams keeps the later team,
     * because the later put replaces the earlier entry.
     */
    private void buildContactIndex() {
        this.contactIndexMap.clear();
        if (contastList != null && !contastList.isEmpty()) {
            for (DoctorTeam t : contastList) {
                if (t != null && t.getServiceGroup() != null && t.getServiceGroup().isActivited() && t.getDoctors() != null) {
                    for (DoctorsBean ds : t.getDoctors()) {
                        if (ds != null) {
                            ds.setDoctorTeam(t);
                            this.contactIndexMap.put(ds.getImId(), ds);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for unknown ids and for doctors whose team is inactive.
     */
    public DoctorsBean getContactByIm(String imAccid) {
        return contactIndexMap.get(imAccid);
    }


    public boolean isContactForIm(String imAccid) {
        return contactIndexMap.get(imAccid) != null;
    }

    /**
     * A null list removes the cached entry instead of writing JSON. The userName is read again on
     * each call, so the cache follows whoever is logged in now.
     */
    private void saveContact2LocalCache(List<DoctorTeam> contastList) {
        if (contastList == null) {
            Preferences.clearString(new TinyDB(MyApplication.newInstance()).getString(
                    "userName"), "key_contact_name_list");
        } else {
            Gson gson = new Gson();
            String contastList_json = gson.toJson(contastList);
            Preferences.saveString(new TinyDB(MyApplication.newInstance()).getString(
                    "userName"),
                    "key_contact_name_list", contastList_json);
        }

    }

    public boolean isLoadedContact() {
        return loadedContact;
    }

    public List<DoctorTeam> getContastList() {
        return contastList;
    }

    /**
     * When a remote fetch has already succeeded, the callback is first called at once with the
     * current list. It is then kept for later updates.
     */
    public void addContactsCallback(ContactsCallback cb) {
        if (loadedContact) {
            cb.contactsDataBack(CODE_GET_CONTACT_SUCCESS, contastList);
        }
        if (contactListenerList == null) {
            contactListenerList = new ArrayList<ContactsCallback>();
        }
        contactListenerList.add(cb);
    }

    /**
     * Registers without replaying the current list, for callers that only want future updates.
     */
    public void addContactsCallbackOnly(ContactsCallback cb) {
        if (contactListenerList == null) {
            contactListenerList = new ArrayList<ContactsCallback>();
        }
        contactListenerList.add(cb);
    }

    public void clearContactsCallbacks() {
        if (contactListenerList != null) {
            contactListenerList.clear();
            contactListenerList = null;
        }
    }

    /**
     * Returns false when no callback list has been created yet.
     */
    public boolean removeContactsCallback(ContactsCallback cb) {

        return contactListenerList != null ? contactListenerList.remove(cb) : false;
    }

    /**
     * Calls the callbacks synchronously, in registration order, on whatever thread delivered the
     * result.
     */
    private void notifyContacts(int code, List<DoctorTeam> contastList) {
        if (contactListenerList != null) {
            for (ContactsCallback cb : contactListenerList) {
                cb.contactsDataBack(code, contastList);
            }
        }
    }

    public interface ContactsCallback {
        void contactsDataBack(int code, List<DoctorTeam> contastList);
    }


    /**
     * True only after a successful remote fetch; reset at the start of each new load.
     */
    private boolean loadedContact = false;
    private boolean loading = false;

    /**
     * The Handler is made on the calling thread, so this must be called from a thread with a
     * Looper. The retry Runnable posts back there. loadedContact is cleared so new callbacks are
     * not replayed stale data until this fetch succeeds.
     */
    public void loadRemoteContacts() {

        //检查登录状态
        if (!UserSession.getInstance().isLogin()) {
            loading = false;
            return;
        }
        if (loading) return;
        loading = true;
        loadedContact = false;
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                getRemoteContacts();
            }
        };
        getRemoteContacts();
    }


    private Handler handler = null;
    private Runnable runnable = null;

    /**
     * Also re-entered from the retry Runnable and from the network receiver, neither of which
     * passes through the loading guard.
     */
    private void getRemoteContacts() {
        //检查登录状态，防止掉线
        if (!UserSession.getInstance().isLogin()) {
            loading = false;
            return;
        }
        //检查网络
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            //网络不可用时添加监听，网络恢复后重新拉取
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Returns with loading still true, so further loadRemoteContacts calls are ignored
            // until the receiver restarts the fetch.
            MyApplication.newInstance().registerReceiver(networkChangeReceiver, filter);
            return;
        }

        // Start time, used only to log how long the request took.
        final Date curDate = new Date(System.currentTimeMillis());
        RequestEntity<String> entity = new RequestEntity<String>();
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_LISTCONTACTS.getUrl());
        getBuilder.headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<DoctorTeam>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {

                // Each I/O failure schedules another attempt 5 seconds later with loading left
                // true. Other errors end the load and report failure.
                if (e instanceof IOException) {
                    handler.postDelayed(runnable, 5000);
                    return;
                }
                loading = false;
                notifyContacts(CODE_GET_CONTACT_FAIL, null);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<DoctorTeam>> response, RequestCall requestCall) {

                Date endDate = new Date(System.currentTimeMillis());
                long diff = endDate.getTime() - curDate.getTime();
                Log.e("getRemoteContacts", diff + "");
                loading = false;

                if (response.isOK()) {

                    // A null payload becomes an empty list, so getContastList stays non-null after
                    // a successful fetch.
                    contastList = response.getRstData();

                    if (contastList == null) {
                        contastList = new ArrayList<DoctorTeam>(0);
                    }

                    loadedContact = true;
                    // The index is rebuilt before the callbacks run, so callbacks can already use
                    // getContactByIm and isContactForIm.
                    buildContactIndex();
                    notifyContacts(CODE_GET_CONTACT_SUCCESS, contastList);
                    saveContact2LocalCache(contastList);
                } else {
                    notifyContacts(CODE_GET_CONTACT_FAIL, null);
                }

            }
        });
    }

    /**
     * Unregisters itself on the first broadcast that finds the network connected, then fetches
     * once.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (NetworkUtil.isNetworkConnected(context)) {
                //如果网络OK，注销监听，重新拉取消息
                context.unregisterReceiver(this);
                getRemoteContacts();
            }
        }
    };


    /**
     * Only the list is replaced and announced as a success. The index map, loadedContact and the
     * cached JSON are left as they were.
     */
    public void clearContacts() {
        contastList = new ArrayList<DoctorTeam>(0);
        notifyContacts(CODE_GET_CONTACT_SUCCESS, contastList);
    }
}
