/*
 * Shows the bracelet command page: a location entry plus two command rows, find device and power
 * off. onCreateView reads the device ID from the host activity and wires the rows. Tapping a
 * command row stores the command in orderType and opens a confirmation dialog. Confirming that
 * dialog calls sendCommandToSmartBracelet, which reads orderType and sends it with the device ID
 * to the server as an HTTP GET. A successful reply opens a single-button result notice, and any
 * failure shows a toast instead.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.smartbracelet.BraceletDeviceDetailActivity;
import com.ralbedor.healthserviceresident.activity.smartbracelet.FindLocationActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;

import okhttp3.Call;

/**
 * This类功能：设备命令下发
 */

public class BraceletCommandFragment extends BasePagerFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Stays empty until onCreateView copies the ID from the host activity. It is then sent as the
     * deviceId query parameter and passed to FindLocationActivity.
     */
    private String deviceID = "";
    /**
     * Written by onClick and read by sendCommandToSmartBracelet only when a dialog is confirmed.
     * If a second row is tapped before confirming, the value from the later tap is sent.
     */
    private String orderType = ""; //     FIND 寻找设备  POWEROFF 关机

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bracelet_command, container, false);
        // Casts the host activity, so this fragment works only inside
        // BraceletDeviceDetailActivity; any other host throws ClassCastException here.
        deviceID = ((BraceletDeviceDetailActivity) getActivity()).getDeviceId_2();
        initView();
        return rootView;
    }


    private void initView() {
        rootView.findViewById(R.id.rlty_search_location).setOnClickListener(this);

        ((TextView) rootView.findViewById(R.id.find_device_layout).findViewById(R.id.item_title)).setText("寻找设备");
        ((TextView) rootView.findViewById(R.id.find_device_layout).findViewById(R.id.item_tip)).setText("手环收到命令后，会发出警报声");
        // onClick matches this exact tag string to choose FIND, so the two literals must stay
        // identical; the power-off row below pairs its tag with POWEROFF the same way.
        rootView.findViewById(R.id.find_device_layout).findViewById(R.id.item_detail).setTag("寻找设备");
        rootView.findViewById(R.id.find_device_layout).findViewById(R.id.item_detail).setOnClickListener(this);

        ((TextView) rootView.findViewById(R.id.shutdown_layout).findViewById(R.id.item_title)).setText("关机");
        ((TextView) rootView.findViewById(R.id.shutdown_layout).findViewById(R.id.item_tip)).setText("手环收到命令后，会自动关机");
        rootView.findViewById(R.id.shutdown_layout).findViewById(R.id.item_detail).setTag("关机");
        rootView.findViewById(R.id.shutdown_layout).findViewById(R.id.item_detail).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The location row is matched by its ID. Both command rows use the same item_detail ID
        // inside their included layouts, so they are told apart by tag instead.
        if (v.getId() == R.id.rlty_search_location) {
            FindLocationActivity.start(getActivity(),deviceID);
            
        } else if (v.getTag() != null && v.getTag().toString().equals("寻找设备")) {
            orderType = "FIND";
            showDialog("命令下发","您确认将\"寻找设备\"指令下发到智能手环设备上？");

        } else if (v.getTag() != null && v.getTag().toString().equals("关机")) {
            orderType = "POWEROFF";
            showDialog("命令下发","您确认将\"关机\"指令下发到智能手环设备上？");
        }
    }

    /**
     * Builds a two-button confirmation notice with the input area hidden. Only the submit button
     * sends the command, and it dismisses the dialog first.
     */
    private void showDialog(String title, String content) {
        final NoticeDialog noticeDialog = new NoticeDialog(getActivity());
        noticeDialog.setLinearLayoutInputVisible(false);

        noticeDialog.setTitle(title);
        noticeDialog.setNoticeContent(content);
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                sendCommandToSmartBracelet();
            }
        });
        noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the result notice with the button pair hidden and a single sure button that only
     * closes it. It returns early when the fragment is no longer attached, because the reply can
     * arrive after the user has left the page.
     */
    private void showDialogNext(String content) {
        if (getActivity() == null) {
            return;
        }
        final NoticeDialog noticeDialog = new NoticeDialog(getActivity());
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setTitle("命令下发");
        noticeDialog.setNoticeContent(content);
        noticeDialog.setBottomButtonLayoutVisible(false);
        noticeDialog.setTvSureContentVisible(true);
        noticeDialog.setSureButtonText("确认");
        noticeDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    private void sendCommandToSmartBracelet() {
        RequestEntity<String> requestEntity = new RequestEntity<>();

        // Example: deviceID d01 with orderType FIND gives the base URL followed by
        // ?deviceId=d01&orderType=FIND.
        String mUrl = Contants.APIURL.GET_BRACELET_SUBMITBRACELETORDER.getUrl() + "?deviceId=" + deviceID + "&orderType=" + orderType;

        OkHttpUtils.get()
                .url(mUrl)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Any network or parsing error shows the same generic busy toast, and
                        // orderType is left unchanged.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        // Success means only that the server accepted the command. The notice text
                        // warns that the bracelet must be switched on and may receive the command
                        // with a delay.
                        if (response.isOK()) {
                            showDialogNext("命令已下发至服务器，请确保智能手环处于开启状态，手环接收到命令会有一定程度的延迟");
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }


}
