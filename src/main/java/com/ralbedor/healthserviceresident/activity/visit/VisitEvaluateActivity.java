/*
 * Displays one follow-up visit and lets the resident rate it with three star bars and a text
 * comment. The visit comes either as a serialized bean in the launching intent or, when an id
 * extra is present, from a GET request by that id. Both paths end in initViewAndParseIntent, which
 * shows a read-only view for rated visits and an editable form otherwise. Submitting posts the
 * three integer scores and the text. On success it removes the linked in-app notification, if
 * there is one, and closes the screen.
 */
package com.ralbedor.healthserviceresident.activity.visit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.FollowUp;
import com.ralbedor.healthserviceresident.vo.VisitHistoryBean;
import com.ralbedor.healthserviceresident.widget.StarBar;

import java.util.ArrayList;

import okhttp3.Call;

public class VisitEvaluateActivity extends BaseCompatActivity implements View.OnTouchListener {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rlty_visit_title)
    RelativeLayout rlty_visit_title;
    @BindView(R.id.tv_visit_title)
    TextView tv_visit_title;
    @BindView(R.id.tv_visit_time)
    TextView tv_visit_time;
    @BindView(R.id.et_evaluate_info)
    EditText et_evaluate_info;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    @BindView(R.id.starBar_quality)
    StarBar starBar_quality;
    @BindView(R.id.starBar_manner)
    StarBar starBar_manner;
    @BindView(R.id.starBar_efficiency)
    StarBar starBar_efficiency;

    /**
     * Id of the follow-up when the screen is launched with EXTRA_KEY_ID. It is null when launched
     * with a bean, and the submit then uses visitHistoryBean's id instead.
     */
    private String paramID = "";
    /**
     * Key of the in-app notification that opened this screen. -1 means none, and only values of
     * zero or more are deleted after a successful rating.
     */
    private long notificationId = -1;
    public static final String EXTRA_KEY_ID = "extra_key_id";

    /**
     * Set by initViewAndParseIntent from whichever source supplied the visit; onClick reads its id
     * when paramID is null.
     */
    private VisitHistoryBean visitHistoryBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_evaluate);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.visit_evaluate);
        // Must run after ButterKnife.bind, because both branches of parseIntent end up writing to
        // the bound views.
        parseIntent();

    }

    private void parseIntent() {
        this.paramID = getIntent().getStringExtra(EXTRA_KEY_ID);
        notificationId = getIntent().getLongExtra("extra_key_my_notification_id", -1);

        // A missing id extra means the caller passed the whole bean. A null bean leaves the screen
        // in its layout defaults, since initViewAndParseIntent ignores null.
        if(paramID == null){//直接跳
            VisitHistoryBean visitBean = (VisitHistoryBean) getIntent().getSerializableExtra("VisitHistoryBean");
            initViewAndParseIntent(visitBean);


        }else{ //跳转
            getFollowupByID(paramID);
        }

    }

    /**
     * Fills the screen from the visit and records it in visitHistoryBean. Rated visits get their
     * stored scores and comment locked; unrated ones get integer-mark star bars and a prompt hint.
     */
    private void initViewAndParseIntent(VisitHistoryBean visitBean) {

        if(visitBean != null) {
            visitHistoryBean = visitBean;
            //判断是否已经评价，改变页面的显示
            if(visitBean.isRated()) {
                rlty_visit_title.setVisibility(View.VISIBLE);
                btn_commit.setVisibility(View.GONE);

                // 已评价时拦截质量、态度、效率三个评分的触摸事件，评分不可修改
                starBar_quality.setOnTouchListener(this);
                starBar_manner.setOnTouchListener(this);
                starBar_efficiency.setOnTouchListener(this);

                // With no stored ratings all three bars show zero. Otherwise the list is read by
                // position, so it must hold at least three entries in the order quality, manner,
                // efficiency.
                if(visitBean.getRating() == null){
                    starBar_quality.setStarMark(0.0f);
                    starBar_manner.setStarMark(0.0f);
                    starBar_efficiency.setStarMark(0.0f);

                }else{

                    starBar_quality.setStarMark(visitBean.getRating().get(0));
                    starBar_manner.setStarMark(visitBean.getRating().get(1));
                    starBar_efficiency.setStarMark(visitBean.getRating().get(2));
                }

                String title = "家庭医生 " + visitBean.getDocName() + " 的随访";
                tv_visit_title.setText(title);
                tv_visit_time.setText(visitBean.getCreateDate());

                et_evaluate_info.setText(visitBean.getRateContent() == null ? "" : visitBean.getRateContent().toString());
                et_evaluate_info.setEnabled(false);

            }else{
                rlty_visit_title.setVisibility(View.GONE);
                btn_commit.setVisibility(View.VISIBLE);

                starBar_quality.setIntegerMark(true);
                starBar_manner.setIntegerMark(true);
                starBar_efficiency.setIntegerMark(true);

                String hint = "家庭医生"+ visitBean.getDocName()  + "于" + visitBean.getCreateDate() + "对您进行了随访，"+
                                        "请您对此随访信息进行确认。" + "如果5天内您没有操作，系统默认确认随访。";
                et_evaluate_info.setHint(hint);
                et_evaluate_info.setEnabled(true);
            }



        }
    }

    @OnClick({R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_commit:
                ArrayList<Integer> rate = new ArrayList<>();
                // Casting truncates each float mark, so 3.5 would be sent as 3. The list order
                // quality, manner, efficiency matches the order read back from getRating.
                rate.add((int) starBar_quality.getStarMark());
                rate.add((int) starBar_manner.getStarMark());
                rate.add((int) starBar_efficiency.getStarMark());

                // paramID wins when present; otherwise the id comes from the bean that was passed
                // in the intent.
                rateFollowUp(paramID != null ? paramID : visitHistoryBean.getId(), rate, et_evaluate_info.getText().toString());

                break;
        }
    }

    // 返回true表示消费touch事件，星级控件不再处理，评分不可修改
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    //根据id获得随访详情
    private void getFollowupByID(String id){
        this.showProgressDialog("加载中",null,null);

        RequestEntity<String> requestEntity = new RequestEntity<>();
        // The endpoint template carries an {id} placeholder that is replaced literally with the
        // given id.
        String url = Contants.APIURL.GET_FOLLOWUP_GETFOLLOWUPBYID.getUrl().replace("{id}", id);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<VisitHistoryBean>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<VisitHistoryBean> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Only a successful response fills the screen. On failure or error the
                        // screen stays in its unfilled layout and a toast is shown.
                        if(responseEntity.isOK()){
                            initViewAndParseIntent(responseEntity.getRstData());
                        }else{
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                        }
                    }
                });
    }

    //评价
    private void rateFollowUp(String followUpID, ArrayList<Integer> rate, String content){
        // Empty text, or any of the three scores still at zero, shows the same prompt and sends
        // nothing. For example, scores [4, 0, 5] stop at the loop's first zero.
        if(TextUtils.isEmpty(content)){
            ToastUtil.showShortToast("随访评价不能为空");
            return;
        }else{
            boolean isComplete = true;
            for(int i : rate){
                if(i == 0) {
                    isComplete = false;
                    break;
                }
            }

            if(!isComplete){
                ToastUtil.showShortToast("随访评价不能为空");
                return;
            }
        }

        this.showProgressDialog("请稍候",null, null);

        FollowUp followUp = new FollowUp();
        followUp.setId(followUpID);
        followUp.setRate(rate);
        followUp.setContent(content);
        // The details field is always sent as an empty string.
        followUp.setDetials("");

        RequestEntity<FollowUp> requestEntity = new RequestEntity<>();
        // Unlike the GET requests in this class, this request is flagged as authenticated before
        // its headers and body are built.
        requestEntity.setAuthen(true);
        requestEntity.setReqData(followUp);

        OkHttpUtils.postString().url(Contants.APIURL.POST_FOLLOWUP_RATEFOLLOWUP.getUrl()).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        if(responseEntity.isOK()) {
                            ToastUtil.showLongToast("随访评价成功");
                            // Removing the notification only after success keeps it available if
                            // the rating fails.
                            if (notificationId >= 0) {
                                MyNotificationManager.getInstance().deleteByKey(notificationId);
                            }
                            finish();
                        }else{
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                        }
                    }
                });


    }

}
