/*
 * Keeps one shared instance that relays health readings and related events from whoever produces
 * them to any number of registered listeners, with one listener list per kind of reading. Each add
 * method creates its list on first use, and each notify method walks its list synchronously in
 * registration order, doing nothing while the list is null. clearAllCallback sets every list
 * except the IOT one back to null. Separately, it shows a picker for a blood sugar reading's
 * measurement period and posts the chosen period to the server. On success it writes that period
 * into the given TextView, and it reports the outcome through ModifyTestSpanCallback.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.healthdata.BOData;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.healthserviceresident.vo.healthdata.RRData;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 健康数据管理器
 */
public class HealthDataManager {
    private static final String TAG = HealthDataManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking, and all callers share these listener lists. The lists themselves are plain
     * ArrayLists with no synchronization.
     */
    private static HealthDataManager instance = new HealthDataManager();
    private HealthDataManager() {
    }
    public static HealthDataManager getInstance(){
        return instance;
    }

    /**
     * Every list below stays null until the first matching add call; a null list means no
     * listeners, and the notify and remove methods check for it instead of failing.
     */
    private List<ChangeFamilyMemberCallback> changeFamilyMemberCallbackList = null;
    private List<LoadMoreDataCallback> loadMoreDataCallbackList = null;
    private List<BloodPressureInfoCallback> bloodPressureInfoCallbackList = null;
    private List<BloodSugarInfoCallback> bloodSugarInfoCallbackList = null;
    private List<HeartRateInfoCallback> heartRateInfoCallbackList = null;
    private List<BloodOxygenInfoCallback> bloodOxygenInfoCallbackList = null;
    private List<RespiratoryRateInfoCallback> respiratoryRateInfoCallbackList = null;
    private List<TemperatureInfoCallback> temperatureInfoCallbackList = null;
    private List<HeartSpectrumInfoCallback> heartSpectrumInfoCallbackList = null;
    /**
     * Left untouched by clearAllCallback, so IOT listeners remain registered until
     * removeIOTInfoCallback is called for each of them.
     */
    private List<IOTInfoCallback> iotInfoCallbackList = null;

    /**
     * 清空已注册的回调(IOT回调除外),防止被引用没有清理
     */
    public void clearAllCallback(){
        // Each list is emptied and then dropped; afterwards notify calls for that kind do nothing
        // and the next add starts a fresh list. Calling this twice is harmless because every step
        // is guarded by a null check.
        if(changeFamilyMemberCallbackList != null){
            changeFamilyMemberCallbackList.clear();
            changeFamilyMemberCallbackList = null;
        }
        if(loadMoreDataCallbackList != null){
            loadMoreDataCallbackList.clear();
            loadMoreDataCallbackList = null;
        }
        if(bloodPressureInfoCallbackList != null){
            bloodPressureInfoCallbackList.clear();
            bloodPressureInfoCallbackList = null;
        }
        if(bloodSugarInfoCallbackList != null){
            bloodSugarInfoCallbackList.clear();
            bloodSugarInfoCallbackList = null;
        }
        if(heartRateInfoCallbackList != null){
            heartRateInfoCallbackList.clear();
            heartRateInfoCallbackList = null;
        }
        if(bloodOxygenInfoCallbackList != null){
            bloodOxygenInfoCallbackList.clear();
            bloodOxygenInfoCallbackList = null;
        }
        if(respiratoryRateInfoCallbackList != null){
            respiratoryRateInfoCallbackList.clear();
            respiratoryRateInfoCallbackList = null;
        }
        if(temperatureInfoCallbackList != null){
            temperatureInfoCallbackList.clear();
            temperatureInfoCallbackList = null;
        }
        if(heartSpectrumInfoCallbackList != null){
            heartSpectrumInfoCallbackList.clear();
            heartSpectrumInfoCallbackList = null;
        }
    }

    public interface ChangeFamilyMemberCallback{
        /**
         * Receives the identifiers and name handed to notifyChangeFamilyMember exactly as given;
         * nothing here checks them for null.
         */
        void resMemberInfo(String u_id, String f_id, String name);
    }
    public interface LoadMoreDataCallback{
        void callLoadMoreActivity();
    }

    /**
     * Calls each listener in the order it was added, on the caller's thread. A listener that adds
     * or removes a ChangeFamilyMemberCallback from inside resMemberInfo changes the list mid-loop,
     * which makes the ArrayList iterator throw ConcurrentModificationException; every other notify
     * method has the same rule for its own list.
     */
    public void notifyChangeFamilyMember(String u_id, String f_id, String name){
        if(changeFamilyMemberCallbackList!= null){
            for(ChangeFamilyMemberCallback cb: changeFamilyMemberCallbackList){
                cb.resMemberInfo(u_id, f_id, name);
            }
        }
    }
    /**
     * No duplicate check: a listener added twice is called twice per notify and needs two remove
     * calls. cb must be non-null, because notify calls it without checking.
     */
    public void addChangeFamilyMemberCallback(ChangeFamilyMemberCallback cb){
        if(changeFamilyMemberCallbackList == null){
            changeFamilyMemberCallbackList = new ArrayList<>();
        }
        changeFamilyMemberCallbackList.add(cb);
    }
    /**
     * Returns false when the list was never created or was cleared, or when cb is not in it;
     * otherwise it removes only the first occurrence of cb.
     */
    public boolean removeChangeFamilyMemberCallback(ChangeFamilyMemberCallback cb){
        return  changeFamilyMemberCallbackList != null ?changeFamilyMemberCallbackList.remove(cb): false;
    }

    public interface BloodPressureInfoCallback {
        void resBPInfo(ArrayList<BPData> list_Datas, String dateFormatterTo);
    }

    /**
     * Hands the same list and string references to every listener, so a listener that changes
     * list_Datas changes what later listeners receive. The blood sugar, heart rate, oxygen,
     * respiratory, temperature, spectrum and IOT notify methods below work the same way.
     */
    public void notifyBloodPressureInfo(ArrayList<BPData> list_Datas, String dateFormatterTo){
        if(bloodPressureInfoCallbackList!= null){
            for(BloodPressureInfoCallback cb: bloodPressureInfoCallbackList){
                cb.resBPInfo(list_Datas, dateFormatterTo);
            }
        }
    }
    /**
     * Same lazy creation, duplicate and non-null rules as addChangeFamilyMemberCallback; the same
     * holds for every add method below.
     */
    public void addBloodPressureInfoCallback(BloodPressureInfoCallback cb){
        if(bloodPressureInfoCallbackList == null){
            bloodPressureInfoCallbackList = new ArrayList<>();
        }
        bloodPressureInfoCallbackList.add(cb);
    }
    public boolean removeBloodPressureInfoCallback(BloodPressureInfoCallback cb){
        return bloodPressureInfoCallbackList != null ?bloodPressureInfoCallbackList.remove(cb): false;
    }

    public interface BloodSugarInfoCallback {
        void resBSInfo(ArrayList<BSData> list_Datas, String dateFormatterTo);
    }

    public void notifyBloodSugarInfo(ArrayList<BSData> list_Datas, String dateFormatterTo){
        if(bloodSugarInfoCallbackList!= null){
            for(BloodSugarInfoCallback cb: bloodSugarInfoCallbackList){
                cb.resBSInfo(list_Datas, dateFormatterTo);
            }
        }
    }
    public void addBloodSugarInfoCallback(BloodSugarInfoCallback cb){
        if(bloodSugarInfoCallbackList == null){
            bloodSugarInfoCallbackList = new ArrayList<>();
        }
        bloodSugarInfoCallbackList.add(cb);
    }
    public boolean removeBloodSugarInfoCallback(BloodSugarInfoCallback cb){
        return bloodSugarInfoCallbackList != null ?bloodSugarInfoCallbackList.remove(cb): false;
    }

    public interface HeartRateInfoCallback {
        void resHRInfo(ArrayList<HRData> list_Datas, String dateFormatterTo);
    }

    public void notifyHeartRateInfo(ArrayList<HRData> list_Datas, String dateFormatterTo){
        if(heartRateInfoCallbackList!= null){
            for(HeartRateInfoCallback cb: heartRateInfoCallbackList){
                cb.resHRInfo(list_Datas, dateFormatterTo);
            }
        }
    }
    public void addHeartRateInfoCallback(HeartRateInfoCallback cb){
        if(heartRateInfoCallbackList == null){
            heartRateInfoCallbackList = new ArrayList<>();
        }
        heartRateInfoCallbackList.add(cb);
    }
    public boolean removeHeartRateInfoCallback(HeartRateInfoCallback cb){
        return heartRateInfoCallbackList != null ?heartRateInfoCallbackList.remove(cb): false;
    }



    public interface BloodOxygenInfoCallback {
        void resBOInfo(ArrayList<BOData> list_Datas, String dateFormatterTo);
    }

    public void notifyBloodOxygenInfo(ArrayList<BOData> list_Datas, String dateFormatterTo){
        if(bloodOxygenInfoCallbackList!= null){
            for(BloodOxygenInfoCallback cb: bloodOxygenInfoCallbackList){
                cb.resBOInfo(list_Datas, dateFormatterTo);
            }
        }
    }
    public void addBloodOxygenInfoCallback(BloodOxygenInfoCallback cb){
        if(bloodOxygenInfoCallbackList == null){
            bloodOxygenInfoCallbackList = new ArrayList<>();
        }
        bloodOxygenInfoCallbackList.add(cb);
    }
    public boolean removeBloodOxygenInfoCallback(BloodOxygenInfoCallback cb){
        return bloodOxygenInfoCallbackList != null ?bloodOxygenInfoCallbackList.remove(cb): false;
    }


    public interface RespiratoryRateInfoCallback {
        void resRRInfo(ArrayList<RRData> list_Datas, String dateFormatterTo);
    }
    public void notifyRespiratoryRateInfo(ArrayList<RRData> list_Datas, String dateFormatterTo){
        if(respiratoryRateInfoCallbackList!= null){
            for(RespiratoryRateInfoCallback cb: respiratoryRateInfoCallbackList){
                cb.resRRInfo(list_Datas, dateFormatterTo);
            }
        }
    }
    public void addRespiratoryRateInfoCallback(RespiratoryRateInfoCallback cb){
        if(respiratoryRateInfoCallbackList == null){
            respiratoryRateInfoCallbackList = new ArrayList<>();
        }
        respiratoryRateInfoCallbackList.add(cb);
    }
    public boolean removeRespiratoryRateInfoCallback(RespiratoryRateInfoCallback cb){
        return respiratoryRateInfoCallbackList != null ?respiratoryRateInfoCallbackList.remove(cb): false;
    }


    public interface TemperatureInfoCallback {
        void resTPInfo(ArrayList<TPData> list_Datas, String dateFormatterTo);
    }
    public void notifyTemperatureInfo(ArrayList<TPData> list_Datas, String dateFormatterTo){
        if(temperatureInfoCallbackList!= null){
            for(TemperatureInfoCallback cb: temperatureInfoCallbackList){
                cb.resTPInfo(list_Datas, dateFormatterTo);
            }
        }
    }
    public void addTemperatureInfoCallback(TemperatureInfoCallback cb){
        if(temperatureInfoCallbackList == null){
            temperatureInfoCallbackList = new ArrayList<>();
        }
        temperatureInfoCallbackList.add(cb);
    }
    public boolean removeTemperatureInfoCallback(TemperatureInfoCallback cb){
        return temperatureInfoCallbackList != null ?temperatureInfoCallbackList.remove(cb): false;
    }


    public interface HeartSpectrumInfoCallback {
        void resNoiseInfo(ArrayList<NoiseData> list_Datas, String dateFormatterTo);
    }
    public void notifyHeartSpectrumInfo(ArrayList<NoiseData> list_Datas, String dateFormatterTo){
        if(heartSpectrumInfoCallbackList!= null){
            for(HeartSpectrumInfoCallback cb: heartSpectrumInfoCallbackList){
                cb.resNoiseInfo(list_Datas, dateFormatterTo);
            }
        }
    }
    public void addHeartSpectrumInfoCallback(HeartSpectrumInfoCallback cb){
        if(heartSpectrumInfoCallbackList == null){
            heartSpectrumInfoCallbackList = new ArrayList<>();
        }
        heartSpectrumInfoCallbackList.add(cb);
    }
    public boolean removeHeartSpectrumInfoCallback(HeartSpectrumInfoCallback cb){
        return heartSpectrumInfoCallbackList != null ?heartSpectrumInfoCallbackList.remove(cb): false;
    }



    /**
     * Passes no data; each LoadMoreDataCallback just gets callLoadMoreActivity, in registration
     * order.
     */
    public void notifyLoadMoreData(){
        if(loadMoreDataCallbackList!= null){
            for(LoadMoreDataCallback cb: loadMoreDataCallbackList){
                cb.callLoadMoreActivity();
            }
        }
    }
    public void addLoadMoreDataCallback(LoadMoreDataCallback cb){
        if(loadMoreDataCallbackList == null){
            loadMoreDataCallbackList = new ArrayList<>();
        }
        loadMoreDataCallbackList.add(cb);
    }
    public boolean removeLoadMoreDataCallback(LoadMoreDataCallback cb){
        return  loadMoreDataCallbackList != null ?loadMoreDataCallbackList.remove(cb): false;
    }


    /**
     * Receives true only after the server accepts the new period; false covers both a failed
     * request and a server-side rejection.
     */
    public interface ModifyTestSpanCallback{
        void callback(boolean isSuccess);
    }

    /**
     * The picker offers exactly three periods, read from string resources in a fixed order, and is
     * seeded with the TextView's current text. mContext must be an Activity because the popup is
     * anchored to its window.
     */
    public void showSugarPickerPopWindow(final Activity mContext, final TextView tv_timeSpan, final BSData bsData, final ModifyTestSpanCallback modifyTestSpanCallback) {
        ArrayList<String> datas = new ArrayList<>();
        datas.add(mContext.getString(R.string.random));
        datas.add(mContext.getString(R.string.limosis));
        datas.add(mContext.getString(R.string.two_hours_after_meal));
        // Concatenating with an empty string turns the TextView's CharSequence into a String for
        // the picker.
        final SingleTextViewPicker picker = new SingleTextViewPicker(mContext, datas, "" + tv_timeSpan.getText());
        picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
            @Override
            public void submitClick(String data, int position) {
                // The text chosen in the picker is what gets sent as the new period and, on
                // success, written back into tv_timeSpan.
                updateSugarTestSpan(tv_timeSpan, data, bsData, modifyTestSpanCallback);
                // The popup closes right after the request is started, without waiting for the
                // server's answer; the result only shows later through tv_timeSpan and
                // modifyTestSpanCallback.
                picker.dismiss();
            }
        });
        // Anchored to the activity's root decor view at the bottom with no offset.
        picker.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * 修改测量时段
     */
    public void updateSugarTestSpan(final TextView tv_timeSpan, final String testSpan, final BSData bsData, final ModifyTestSpanCallback modifyTestSpanCallback){
        // Only the headers of this entity are used; it carries no payload.
        RequestEntity<String> entity = new RequestEntity<>();
        // Both values travel in the query string, and the body is an empty string. bsData must be
        // non-null because its submit time is read here.
        String url = Contants.APIURL.POST_DATAS_CHANGEBSTESTSPAN.getUrl() + "?submitTime=" + bsData.getSubmitTime() + "&testspan=" + testSpan;
        // The outcome is reported only through the JsonCallBack below, never by a return value.
        OkHttpUtils
                .postString()
                .url(url)
                .headers(entity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a failed request the user sees a fixed busy-server toast, tv_timeSpan
                        // keeps its old text, and the caller gets false.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        if(modifyTestSpanCallback != null){
                            modifyTestSpanCallback.callback(false);
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        // The label is only changed once the server reports success, so the
                        // displayed period matches what was saved.
                        if (data.isOK()) {
                            tv_timeSpan.setText(testSpan);
                            if(modifyTestSpanCallback != null){
                                modifyTestSpanCallback.callback(true);
                            }
                        } else {
                            // A rejection shows the server's own error message, leaves the label
                            // unchanged and reports false.
                            ToastUtil.showLongToast(data.getErrorMsg());
                            if(modifyTestSpanCallback != null){
                                modifyTestSpanCallback.callback(false);
                            }
                        }
                    }
                });
    }


    public interface IOTInfoCallback {
        /**
         * Uses a raw ArrayList, so element types are not checked; listeners must cast entries to
         * whatever the sender put in.
         */
        void resIOTInfo(ArrayList list_Datas, String dateFormatterTo);
    }

    public void notifyIOTInfo(ArrayList list_Datas, String dateFormatterTo){
        if(iotInfoCallbackList!= null){
            for(IOTInfoCallback cb: iotInfoCallbackList){
                cb.resIOTInfo(list_Datas, dateFormatterTo);
            }
        }
    }
    public void addIOTInfoCallback(IOTInfoCallback cb){
        if(iotInfoCallbackList == null){
            iotInfoCallbackList = new ArrayList<>();
        }
        iotInfoCallbackList.add(cb);
    }
    public boolean removeIOTInfoCallback(IOTInfoCallback cb){
        return iotInfoCallbackList != null ?iotInfoCallbackList.remove(cb): false;
    }
}
