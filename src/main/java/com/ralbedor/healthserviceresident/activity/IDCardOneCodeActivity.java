/*
 * Shows the user's electronic health card: a card panel with name, gender and a QR code built from
 * a VUID fetched from the server. onCreate sizes the card, then asks the VUID endpoint for the
 * user's identity number; on success the card is made visible and filled by initData. When the
 * server answers with status 1002, a dialog offers to open a card. creatCard posts the user's
 * details, and when the nation is missing the nation picker and UpdateNation run first and then
 * call creatCard. A created card's id feeds a second VUID request, which ends in the same display
 * path, while cancelling any prompt finishes the activity.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.google.zxing.encode.QRCodeEncoder;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.CreatCardParams;
import com.ralbedor.healthserviceresident.vo.CreateCardBean;
import com.ralbedor.healthserviceresident.vo.GetStaticVUIDBean;
import com.ralbedor.healthserviceresident.vo.GetStaticVUIDParams;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.ChooseNationPicker;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;

import java.util.ArrayList;

import okhttp3.Call;

public class IDCardOneCodeActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_idcard_name)
    TextView tvIdcardName;
    @BindView(R.id.tv_idcard_sex)
    TextView tvIdcardSex;
    @BindView(R.id.tv_idcard_source)
    TextView tvIdcardSource;
    /*二维码图片*/
    @BindView(R.id.iv_QRcode)
    ImageView ivQRcode;
    /**
     * Card panel; it is kept INVISIBLE from onCreate until a VUID request succeeds, and its size
     * is set in setScreenWidthAndHeightAdaptation.
     */
    @BindView(R.id.ll_linearBGCard)
    RelativeLayout linearBGCard;

    //屏幕宽度
    private int screenWidth;
    //二维码图片的尺寸
    private int qrCodeHeight = 0;
    /**
     * Read once when the activity is constructed; the nation check in the open-card dialog and the
     * nation update in UpdateNation use this object, while initData and creatCard fetch the
     * session's UserInfo again.
     */
    UserInfo userInfo = UserSession.getInstance().getUserInfo();

    /**
     * Opens the card screen; SINGLE_TOP reuses an instance already at the top of the task instead
     * of stacking another.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IDCardOneCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_one_code);
        ButterKnife.bind(this);
        // Hidden until data arrives, so an empty card frame is not shown while loading or after a
        // failed request.
        linearBGCard.setVisibility(View.INVISIBLE);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.health_card);
        // Must run after bind, because it reads the bound card view's layout params, and before
        // any QR code is encoded, because it sets qrCodeHeight.
        setScreenWidthAndHeightAdaptation();
        GetStaticVUIDParams getStaticVUIDParams = new GetStaticVUIDParams();
        // The first request carries only the identity number; the VUID and phone are added only on
        // the retry after a card is created.
        getStaticVUIDParams.setIdentityNumber(userInfo.getPin());
        GetStaticVUID(true, getStaticVUIDParams);
    }

    /*对二维码尺寸进行适配*/
    private void setScreenWidthAndHeightAdaptation() {
        // Width available to the card: the screen width minus 40dp of margin converted to pixels.
        this.screenWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 40);
        // The cast requires the card's parent to be a LinearLayout, since layout params take their
        // type from the parent.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearBGCard.getLayoutParams();
        lp.width = screenWidth;
        // Keeps a 650:400 width-to-height ratio with integer division; a 1080px screen at density
        // 3 gives 1080 - 120 = 960 wide and 960 * 400 / 650 = 590 high.
        lp.height = screenWidth * 400 / 650;
        linearBGCard.setLayoutParams(lp);
        // The card height becomes the QR side length used in initData, so the code is as tall as
        // the card.
        this.qrCodeHeight = lp.height;

    }

    /*展示在界面上的数据*/
    private void initData(String vuid) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            String name = "姓名  " + userInfo.getName();
            String sex = "性别  " + userInfo.getGender();
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#0f8cd4"));
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            // Colors only the label before the value: for a two-character name the text has six
            // characters, indexOf returns 4, and characters 0 to 3 get the blue span.
            builder.setSpan(fcs, 0, name.indexOf(userInfo.getName()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvIdcardName.setText(builder);
            builder = new SpannableStringBuilder(sex);
            builder.setSpan(fcs, 0, sex.indexOf(userInfo.getGender()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvIdcardSex.setText(builder);

            // Without a VUID the labels are still set, but the QR image is left unchanged.
            if (!TextUtils.isEmpty(vuid)) {
                try {
                    Bitmap logomap = BitmapFactory
                            .decodeResource(getResources(), R.mipmap.ic_login_logo);
                    // Encodes the VUID as a square QR bitmap of qrCodeHeight pixels with the app
                    // logo drawn in; encoding errors are only logged, and the image view keeps its
                    // previous content.
                    Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(vuid, this.qrCodeHeight, logomap);
                    ivQRcode.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks for the user's nation before a card is created; submitting saves it through
     * UpdateNation, while cancelling closes the activity, because no card request is made without
     * a nation.
     */
    private void showChooseTheNationPopWindow() {
        String[] nations = getResources().getStringArray(R.array.nation);
        final ArrayList<String> nationList = new ArrayList<>();
        for (String s : nations) {
            nationList.add(s);
        }
        // The picker is built from the nation string array, with a preselected default entry and a
        // prompt title.
        final ChooseNationPicker picker = new ChooseNationPicker(this, nationList, "汉族", "请先完善民族信息");
        picker.setMbuttonClickInterface(new ChooseNationPicker.buttonClickInterface() {
            @Override
            public void submitClick(String data, int position) {
                picker.dismiss();
                UpdateNation(data);
            }
        });
        picker.setCancelButtonClickInterface(new ChooseNationPicker.buttonCancelClickInterface() {
            @Override
            public void cancelButtonClick() {
                picker.dismiss();
                finish();
            }
        });
        picker.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Posts the user's name, gender, identity number, nation and phone to create a card; on
     * success the returned id and details drive a second VUID request.
     */
    private void creatCard() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        showProgressDialog("加载中", null, null);
        CreatCardParams data = new CreatCardParams();
        data.setName(userInfo.getName());
        data.setGender(userInfo.getGender());
        data.setIdCard(userInfo.getPin());
        data.setNation(userInfo.getNation());
        String mobile = userInfo.getMobile();
        // Drops a leading 86 country prefix before sending, so 86123 becomes 123.
        if (mobile.substring(0, 2).equals("86")) {
            mobile = mobile.substring(2, mobile.length());
        }
        data.setPhone(mobile);
        RequestEntity<CreatCardParams> entity = new RequestEntity<>();
        entity.setReqData(data);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_CREATCARD.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<CreateCardBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(ResponseEntity<CreateCardBean> data,
                                           RequestCall requestCall) {
                        dismissProgressDialog();
                        // Only a successful creation continues; otherwise the server's error
                        // message is shown and the screen stays as it is.
                        if (data.isOK()) {
                            GetStaticVUIDParams getStaticVUIDParams = new GetStaticVUIDParams();
                            String Vuid = data.getRstData().getResults().getId();
                            // Keeps only the text before the first colon as the VUID to query, so
                            // abc:1 gives abc.
                            if (Vuid.contains(":")) {
                                Vuid = Vuid.split(":")[0];
                            }
                            getStaticVUIDParams.setVuid(Vuid);
                            getStaticVUIDParams.setIdentityNumber(
                                    data.getRstData().getResults().getIdCard());
                            getStaticVUIDParams.setPhoneNumber(
                                    data.getRstData().getResults().getPhone());
                            // false skips showing a new progress dialog; the one shown by
                            // creatCard was already dismissed above.
                            GetStaticVUID(false, getStaticVUIDParams);
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /*获取VUID*/
    private void GetStaticVUID(boolean isShowProgressDialog, final GetStaticVUIDParams getStaticVUIDParams) {
        // Callers pass true from onCreate and false from creatCard; in either case both callbacks
        // dismiss the progress dialog.
        if (isShowProgressDialog) {
            showProgressDialog("加载中", null, null);
        }
        RequestEntity<GetStaticVUIDParams> entity = new RequestEntity<>();
        entity.setReqData(getStaticVUIDParams);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_GETSTATICVUID.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<GetStaticVUIDBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(ResponseEntity<GetStaticVUIDBean> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Success reveals the card and renders it; the results field is the VUID
                        // string that gets encoded into the QR code.
                        if (data.isOK()) {
                            linearBGCard.setVisibility(View.VISIBLE);
                            initData(data.getRstData().getResults());
                        } else if (data.getRstData().getStatus() == 1002) {
                            final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                            noticeDialog.setLinearLayoutInputVisible(false);
                            noticeDialog.setNoticeContent("您还没有开通电子健康卡，您是否确认开卡？");
                            noticeDialog.setCancelButtonText("取消");
                            noticeDialog.setSubmitButtonText("确定");
                            noticeDialog.setSubmitListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A non-empty nation allows creating the card right away;
                                    // otherwise the nation picker runs first, and its submit leads
                                    // on to creatCard.
                                    if (userInfo.getNation() != null && !userInfo.getNation().equals("")) {
                                        creatCard();
                                    } else {
                                        showChooseTheNationPopWindow();
                                    }
                                    noticeDialog.dismiss();
                                }
                            });
                            noticeDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noticeDialog.dismiss();
                                    // Declining to open a card closes the screen, since there is
                                    // no card to show.
                                    finish();
                                }
                            });
                            noticeDialog.showAtLocation(IDCardOneCodeActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        } else {
                            ToastUtil.showShortToast(data.getRstData().getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the chosen nation as a GET with the value placed into the URL's {nation} placeholder;
     * the request entity supplies only the headers.
     */
    private void UpdateNation(final String nation) {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_UPDATENATION.getUrl().replace("{nation}", nation))
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            // Updates the in-memory nation only after the server accepts it, then
                            // continues to card creation.
                            userInfo.setNation(nation);
                            creatCard();
                        } else {
                            ToastUtil.showShortToast(data.getErrorMsg());
                        }
                    }
                });
    }
}
