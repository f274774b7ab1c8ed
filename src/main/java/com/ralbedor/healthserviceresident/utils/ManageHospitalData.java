/*
 * Looks up one hospital by exact name and hands it to a listener, trying the cached hospital list
 * first and falling back to the server. Setting the listener starts the lookup, so it must be set
 * after construction, and each call to the setter starts a new search. A match counts only if both
 * latitude and longitude are non-zero. A cache miss or a zero coordinate leads to a fetch, whose
 * result is filtered to bookable hospitals, written through LocalCacheManager and searched again.
 * Server-side failures report null to the listener while a progress dialog blocks the screen.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import java.util.ArrayList;

import okhttp3.Call;

public class ManageHospitalData {

    /**
     * Used only to build the progress dialog.
     */
    private Context mContext;

    private String hospitalName;
    private ManageHospitalDataInterface manageHospitalDataInterface;

    public ManageHospitalData(Context context, String hospitalName) {
        super();
        this.mContext = context;
        this.hospitalName = hospitalName;
    }

    public void setManageHospitalDataInterface(ManageHospitalDataInterface manageHospitalDataInterface) {
        this.manageHospitalDataInterface = manageHospitalDataInterface;
        searchHospitalData();
    }

    /**
     * 在本地检索该医院数据
     */
    private void searchHospitalData() {
        ArrayList<HospitalBean> list_hospital = LocalCacheManager.getInstance().getHospitalListData();
        // A null or empty cache goes straight to the server.
        if (list_hospital == null || list_hospital.size() == 0) {
            getHospitalList();
        } else {
            HospitalBean hospitalBean = null;
            boolean isExsitHospital = false;

            for (int i = 0; i < list_hospital.size(); i++) {
                hospitalBean = list_hospital.get(i);
                // Exact, case-sensitive name match; after the loop hospitalBean is the match only
                // when isExsitHospital is true, otherwise it is the last entry scanned.
                if (hospitalBean.getName().equals(hospitalName)) {
                    isExsitHospital = true;
                    break;
                }
            }

            if (!isExsitHospital) {
                getHospitalList();
                return;
            }

            // A 0 coordinate is treated as missing, so a cached entry without a location is
            // refreshed from the server instead of being returned.
            if (hospitalBean.getLatitude() == 0 || hospitalBean.getLongitude() == 0) {
                getHospitalList();
            } else if (manageHospitalDataInterface != null) {
                manageHospitalDataInterface.getHospitalData(hospitalBean);
            }
        }
    }

    /**
     * 没有检索到数据，就去服务器端查询相关数据
     */
    private void getHospitalList() {
        // The dialog cannot be cancelled, so it stays up until onError or onResponse dismisses it.
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_HOSPITALREGISTERV1_2_LISTHOSPITALS.getUrl();
        RequestEntity<String> entity = new RequestEntity<>();
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                if (manageHospitalDataInterface != null)
                    manageHospitalDataInterface.getHospitalData(null);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<HospitalBean>> data, RequestCall requestCall) {
                dismissProgressDialog();
                // When the response is not OK, the listener receives null.
                if (data.isOK())
                    processData(data.getRstData());
                else if (manageHospitalDataInterface != null)
                    manageHospitalDataInterface.getHospitalData(null);
            }
        });

    }

    private void processData(ArrayList<HospitalBean> dataList) {
        // An empty response, or one with no bookable hospital, reports null to the listener
        // without writing the cache.
        if (dataList == null || dataList.size() == 0) {
            if (manageHospitalDataInterface != null)
                manageHospitalDataInterface.getHospitalData(null);
            return;
        }
        ArrayList<HospitalBean> list_hospital = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Only bookable hospitals are kept and cached, e.g. three returned with one not
            // bookable caches two. A requested hospital that is not bookable therefore ends as
            // null.
            if (dataList.get(i).isCanBook()) {
                list_hospital.add(dataList.get(i));
            }
        }

        if (list_hospital.size() == 0) {
            if (manageHospitalDataInterface != null)
                manageHospitalDataInterface.getHospitalData(null);
            return;
        }
        // The cache is replaced with the filtered list before searching, so the next lookup can be
        // answered locally even if this one reports null.
        LocalCacheManager.getInstance().manageHospitalListData(list_hospital);
        boolean isExsitHospital = false;
        HospitalBean hospitalBean = null;
        for (int i = 0; i < list_hospital.size(); i++) {
            hospitalBean = list_hospital.get(i);
            if (hospitalBean.getName().equals(hospitalName)) {
                isExsitHospital = true;
                break;
            }
        }

        if (!isExsitHospital) {
            if (manageHospitalDataInterface != null)
                manageHospitalDataInterface.getHospitalData(null);
            return;
        }

        // Unlike the cached path, a zero coordinate here reports null instead of fetching again,
        // so a server entry without a location ends the lookup.
        if (hospitalBean.getLatitude() == 0 || hospitalBean.getLongitude() == 0) {
            if (manageHospitalDataInterface != null)
                manageHospitalDataInterface.getHospitalData(null);
        } else if (manageHospitalDataInterface != null) {
            manageHospitalDataInterface.getHospitalData(hospitalBean);
        }
    }

    /**
     * 加载进度框
     */
    private ProgressDialog progressDialog = null;

    /**
     * Overwrites any earlier dialog reference; btn and listener go to setButton as given, and both
     * are null in this class.
     */
    protected void showProgressDialog(String msg, String btn, DialogInterface.OnClickListener listener) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setButton(btn, listener);
        progressDialog.show();
    }

    /**
     * The null check and reset make repeated dismiss calls do nothing after the first.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public interface ManageHospitalDataInterface {
        void getHospitalData(HospitalBean hospitalBean);
    }
}
