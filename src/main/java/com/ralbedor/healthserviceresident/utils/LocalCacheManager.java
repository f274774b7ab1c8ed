/*
 * Keeps reference data and per-user lists in local key-value storage so screens can read them
 * without a network round trip. SignIn registers the device and compares the dictionary and
 * service-area fingerprints the server returns with the ones stored in TinyDB. Only when a stored
 * fingerprint is empty or differs does it start loadDictionary or loadServiceAreaList, which store
 * the fresh data and then the new fingerprint. Medical cards are kept as a JSON list in
 * Preferences under a key built from the stored userName and a hospital name. The hospital list is
 * kept as JSON in TinyDB for ManageHospitalData to search.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.InitData;
import com.ralbedor.healthserviceresident.vo.ReturnDictionary;
import com.ralbedor.healthserviceresident.vo.ReturnServiceArea;
import com.ralbedor.healthserviceresident.vo.ReturnSignIn;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment.MedicalCard;
import com.netease.nim.demo.config.preference.Preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class LocalCacheManager {
    /**
     * Created eagerly at class load, so getInstance needs no locking and every caller shares the
     * same Gson instance.
     */
    private static LocalCacheManager instance = new LocalCacheManager();
    private Gson gson = null;
    private final static String DEVICE_TOKEN_UUID = "DEVICE_TOKEN_UUID";

    /**
     * The stored key strings use SERVER_ while the constant names use SERVICE_; data already on
     * devices is found by the string values, so changing them would stop existing entries from
     * being read.
     */
    private final static String SERVICE_AREAS_FINGERPRINT = "SERVER_AREAS_FINGERPRINT";//服务区域数据的签名
    private final static String SERVICE_AREAS_DATA = "SERVER_AREAS_DATA";//服务区域的数据

    private final static String DICTIONARY_FINGERPRINT = "SERVER_DICTIONARY_FINGERPRINT";//数据字典的签名
    private final static String DICTIONARY_DATA = "SERVER_DICTIONARY_DATA";//数据字典的数据

    /**
     * Has no fingerprint; its content is replaced whenever manageHospitalListData is called.
     */
    private final static String SERVICE_HOSPITAL_DATA = "SERVER_HOSPITAL_DATA";//所有可用医院的数据

    private LocalCacheManager() {
        gson = new Gson();
    }

    public static LocalCacheManager getInstance() {
        return instance;
    }

    /**
     * 设备注册然后进行版本控制
     */
    public void SignIn(final Context context) {
        // While SystemUtils.DEVICE_UUID is null, nothing is sent and no cache is refreshed, so the
        // whole call does nothing.
        if (null != SystemUtils.DEVICE_UUID) {
            InitData data = new InitData();
            data.setOsType("a");
            data.setOsVersion(Build.VERSION.RELEASE);
            data.setModel(Build.MODEL);
            data.setDeviceToken(SystemUtils.DEVICE_UUID);
            data.setAppName(SystemUtils.getAppName(context));
            data.setAppVersion("4.2.1");
            data.setChannelName(Contants.CHANNEL_NAME);
            RequestEntity<InitData> entity = new RequestEntity<>();
            entity.setAuthen(false);
            entity.setReqData(data);
            // Registration is sent unauthenticated, with both the headers and the body taken from
            // the RequestEntity that wraps the InitData.
            PostStringBuilder builder = OkHttpUtils.postString().url(Contants.APIURL.SIGNIN.getUrl());
            builder.headers(entity.getHeader()).content(entity.getBody()).build().execute(new JsonCallBack<ResponseEntity<ReturnSignIn>>() {
                @Override
                public void onError(Call call, Exception e, RequestCall requestCall) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(ResponseEntity<ReturnSignIn> data, RequestCall requestCall) {
                    // A failed, non-OK or empty response leaves both caches and their fingerprints
                    // as they are, so the stored data stays in use.
                    if (data != null && data.isOK()) {
                        ReturnSignIn returnSignIn = data.getRstData();
                        if (returnSignIn != null) {
                            TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
                            String dic = tinyDB.getString(DICTIONARY_FINGERPRINT);
                            // An empty stored fingerprint means no dictionary has been recorded,
                            // so it is fetched. Otherwise it is fetched only when the strings
                            // differ, e.g. stored v1 against returned v2 loads, while v2 against
                            // v2 does not.
                            if (TextUtils.isEmpty(dic)) {
                                loadDictionary(returnSignIn.getDicVer());
                            } else {
                                if (!dic.equals(returnSignIn.getDicVer())) {
                                    loadDictionary(returnSignIn.getDicVer());
                                }
                            }
                            // The same check runs for service areas independently of the
                            // dictionary result, so both downloads can be in flight at once.
                            String fingerprint = tinyDB.getString(SERVICE_AREAS_FINGERPRINT);
                            if (TextUtils.isEmpty(fingerprint)) {
                                loadServiceAreaList(returnSignIn.getServiceAreasVer());
                            } else {
                                if (!fingerprint.equals(returnSignIn.getServiceAreasVer())) {
                                    loadServiceAreaList(returnSignIn.getServiceAreasVer());
                                }
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * 获取数据字典的网络信息
     *
     * @param fingerprint 数据字典的签名
     */
    private void loadDictionary(final String fingerprint) {
        // The entity only supplies request headers here; this GET carries no body.
        RequestEntity<InitData> entity = new RequestEntity<>();
        entity.setAuthen(false);
        GetBuilder getBuilder = OkHttpUtils.get().url(Contants.APIURL.GET_LOAD_DICTIONARY.getUrl());
        getBuilder.headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ReturnDictionary>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseEntity<ReturnDictionary> data, RequestCall requestCall) {
                if (data != null && data.isOK()) {
                    ReturnDictionary returnDictionary = data.getRstData();
                    TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
                    try {
                        // The fingerprint is written after the data inside the same try, so if the
                        // data write throws, the old fingerprint stays and the next SignIn
                        // downloads again. A null payload removes the stored data but still
                        // records the new fingerprint.
                        if (returnDictionary != null) tinyDB.putString(DICTIONARY_DATA, gson.toJson(returnDictionary));
                        else tinyDB.remove(DICTIONARY_DATA);
                        tinyDB.putString(DICTIONARY_FINGERPRINT, fingerprint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取服务区域列表的网络数据
     *
     * @param fingerprint 服务区域数据的签名
     */
    private void loadServiceAreaList(final String fingerprint) {
        RequestEntity<InitData> entity = new RequestEntity<>();
        entity.setAuthen(false);
        GetBuilder getBuilder = OkHttpUtils.get().url(Contants.APIURL.GET_SERVICE_AREA_LIST.getUrl());
        getBuilder.headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<List<ReturnServiceArea>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseEntity<List<ReturnServiceArea>> data, RequestCall requestCall) {
                if (data != null && data.isOK()) {
                    List<ReturnServiceArea> areaList = data.getRstData();
                    TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
                    try {
                        // Follows the order in loadDictionary: data first, fingerprint last, so a
                        // failed write forces a retry on the next sign-in.
                        if (areaList != null) tinyDB.putString(SERVICE_AREAS_DATA, gson.toJson(areaList));
                        else tinyDB.remove(SERVICE_AREAS_DATA);
                        tinyDB.putString(SERVICE_AREAS_FINGERPRINT, fingerprint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 初始化已经添加的就诊卡数据
     */
    public List<MedicalCard> initLocalCache(String hospital) {
        // The result is empty when no userName is stored or nothing is saved for this user and
        // hospital. If the stored JSON fails to parse, the entry is cleared so later calls do not
        // fail the same way.
        List<MedicalCard> list_temps = new ArrayList<MedicalCard>();
        String userName = new TinyDB(MyApplication.newInstance()).getString("userName");
        if (TextUtils.isEmpty(userName)) return list_temps;
        // Lists are scoped per user and per hospital, e.g. user u1 and hospital H1 give the
        // account key u1-H1.
        userName = userName + "-" + hospital;
        try {
            String content = Preferences.getString(userName, "key_medical_card_list");
            if (TextUtils.isEmpty(content)) {
                return list_temps;
            }
            list_temps = gson.fromJson(content, new TypeToken<List<MedicalCard>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            Preferences.clearString(userName, "key_medical_card_list");
        }
        return list_temps;
    }

    /**
     * 添加常用的就诊卡数据到本地历史记录中，超过15条时移除最早的一条
     */
    public void addMedicalCard2LocalCache(String name, String cardNo, String hospital) {
        MedicalCard medicalCard = new MedicalCard();
        medicalCard.setCardNo(cardNo);
        medicalCard.setPatientName(name);

        List<MedicalCard> list_temp = initLocalCache(hospital);
        if (list_temp != null) {
            for (MedicalCard bean : list_temp) {
                // A card that matches both name and number returns early, so the list is not
                // rewritten and the existing card keeps its position.
                if (bean.getPatientName().equals(name) && bean.getCardNo().equals(cardNo))
                    return;
            }
            // Caps the list at 15. New cards are appended, so index 0 is the oldest; with 15
            // stored, it is dropped and the new card added, leaving 15.
            if (list_temp.size() >= 15) {
                list_temp.remove(0);
            }
            list_temp.add(medicalCard);

            saveMedicalCard2LocalCache(list_temp, hospital);
        } else {
            list_temp = new ArrayList<MedicalCard>();
            list_temp.add(medicalCard);
            saveMedicalCard2LocalCache(list_temp, hospital);
        }
    }

    /**
     * 缓存常用就诊卡列表
     */
    private void saveMedicalCard2LocalCache(List<MedicalCard> medicalCards, String hospital) {
        // Rewrites the whole list: the old entry is cleared, then the full JSON array is saved
        // under the same user-hospital key that initLocalCache reads.
        if (medicalCards != null) {
            String userName = new TinyDB(MyApplication.newInstance()).getString("userName");
            userName = userName + "-" + hospital;
            Preferences.clearString(userName, "key_medical_card_list");
            Gson gson = new Gson();
            String content = gson.toJson(medicalCards);
            Preferences.saveString(userName, "key_medical_card_list", content);
        }
    }

    /**
     * 管理医院的数据
     *
     * @param list_hospital 获得的医院的数据集合
     */
    public void manageHospitalListData(ArrayList<HospitalBean> list_hospital) {
        TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
        try {
            // A null list clears the cache; otherwise the given list replaces whatever was stored,
            // with no merging.
            if (list_hospital != null) tinyDB.putString(SERVICE_HOSPITAL_DATA, gson.toJson(list_hospital));
            else tinyDB.remove(SERVICE_HOSPITAL_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有的医院以供查询使用
     */
    public ArrayList<HospitalBean> getHospitalListData() {
        ArrayList<HospitalBean> list_hospital = null;
        TinyDB db = new TinyDB(MyApplication.newInstance());
        try {
            String result = db.getString(SERVICE_HOSPITAL_DATA);
            // Parse errors are caught and leave the result null; ManageHospitalData treats null
            // and an empty list alike, and both start a server fetch.
            list_hospital = gson.fromJson(result, new TypeToken<List<HospitalBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list_hospital;
    }

}
