/*
 * Records a blood sugar reading by hand and uploads it. The ruler widget reports its mark to the
 * handler built in setValuesWithRulerScroll, which shows the value and keeps it in sugarValue. The
 * date, time and period fields start at the current moment and the "random" period, and each one
 * opens a popup picker; the period picker also moves the ruler to a preset mark. Saving joins the
 * date and time text into one timestamp and posts it with sugarValue to the upload API. On success
 * the activity returns the sent BSData to its caller as the result.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;
import com.ralbedor.healthserviceresident.widget.popwindow.TimePicker;
import com.ralbedor.healthserviceresident.widget.ruler.Ruler;
import com.ralbedor.healthserviceresident.widget.ruler.RulerError;
import com.ralbedor.healthserviceresident.widget.ruler.RulerHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

/**
 * Description:血糖输入
 */
public class InputBloodSugarActivity extends BaseCompatActivity{

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_sugarvalue)
    TextView tvSugarvalue;
    @BindView(R.id.rulerSugar)
    Ruler rulerSugar;//血糖
    @BindView(R.id.tv_date)
    TextView tv_date;//日期
    @BindView(R.id.rlty_date)
    RelativeLayout rlty_date;
    @BindView(R.id.tv_time)
    TextView tv_time;//时间
    @BindView(R.id.rlty_time)
    RelativeLayout rlty_time;
    @BindView(R.id.tv_timeInterval)
    TextView tv_timeInterval;//时间段
    @BindView(R.id.rlty_timeInterval)
    RelativeLayout rlty_timeInterval;

    /**
     * Latest ruler reading, already rounded to one decimal. It stays 0 until the ruler handler
     * first reports a mark, and it is the value Save uploads.
     */
    private double sugarValue = 0;//血糖值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_blood_sugar);
        // Binding must come before parseIntent, because parseIntent writes to the bound views and
        // the ruler.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        tvSave.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.sugar_input);
        parseIntent();
    }

    private void parseIntent(){
        rulerSugar.setResultVisible(false); // 不显示测量结果
        rulerSugar.setShowInt(true); //设置是否取整,如果不取整，则取小数1位
        setValuesWithRulerScroll(rulerSugar,tvSugarvalue);//默认保留一位小数
        // The date text uses the yyyy年MM月dd日 pattern, and Save and the date picker parse it back
        // with that same pattern, so all three must stay in step.
        tv_date.setText(DateUtil.getNowStrDate("yyyy年MM月dd日"));
        // The time text is HH:mm; Save appends ":00" to make seconds.
        tv_time.setText(DateUtil.getNowDateHHmmString());
        tv_timeInterval.setText(getString(R.string.random));
    }


    /**
     *
     * @param ruler  标尺控件
     * @param textView 测量数据显示TextView
     */
    private void setValuesWithRulerScroll(Ruler ruler, final TextView textView){
        RulerHandler rulerHandler = new RulerHandler() {
            @Override
            public void markText(String text) {
                // Ruler marks are tenths: the mark text is divided by 10, so mark 56 shows 5.6.
                // With the #.0 pattern, values under 1 print without a leading zero, so mark 5
                // shows .5.
                DecimalFormat df = new DecimalFormat("#.0");//保留一位小数
                textView.setText(df.format(Double.parseDouble(text)/10));
                double textValue = 0;
                try {
                    // Parses the formatted string back, so sugarValue holds the rounded
                    // one-decimal value on screen rather than the raw quotient. If this parse
                    // throws, sugarValue is set to 0.
                    textValue = df.parse(df.format(Double.parseDouble(text)/10)).doubleValue();
                } catch (Exception e){
                    e.printStackTrace();
                }
                sugarValue = textValue;
            }
            @Override
            public void error(RulerError error) {}
        };
        ruler.setRulerHandler(rulerHandler);
    }

    @OnClick({R.id.tv_date,R.id.tv_save,R.id.tv_time,R.id.tv_timeInterval})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_date:
                showDatePickerPopWindow();
                break;
            case R.id.tv_time:
                showTimePickerPopWindow();
                break;
            case R.id.tv_timeInterval:
                showSugarPickerPopWindow();
                break;
            case R.id.tv_save:
                // Converts the date text to yyyy-MM-dd, then adds a space, the HH:mm time and
                // ":00"; for example, time 08:30 becomes "08:30:00" after the date, giving
                // yyyy-MM-dd HH:mm:ss.
                String time = DateUtil.StrToStrFormat(tv_date.getText().toString(),"yyyy年MM月dd日","yyyy-MM-dd") + " " + tv_time.getText().toString() + ":00";
                Post_Datas_UploadBS(sugarValue,tv_timeInterval.getText().toString(),time);

                break;
        }
    }


    private void showDatePickerPopWindow(){
        // The picker opens on the date currently shown, converted to yyyy-MM-dd.
        final DatePicker picker=new DatePicker(this,DateUtil.StrToStrFormat(tv_date.getText().toString(),"yyyy年MM月dd日","yyyy-MM-dd"));
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                try{
                    String str = DateUtil.DateToStrFormat(picker.getPickedCalendar().getTime(),"yyyy年MM月dd日");
                    tv_date.setText(str);
                    // When today is picked and the shown time is later than now, the time is reset
                    // to the current HH:mm; earlier dates keep any time. A parse error is printed
                    // and leaves the time unchanged, but the date text has already been set.
                    if(str.equals(DateUtil.getNowStrDate("yyyy年MM月dd日"))){
                        Date tmpTime=DateUtil.sf_yyyyMMddHHmmss.parse(DateUtil.getNowDateYYYYMMDDString()+" "+ tv_time.getText().toString()+":00");
                        Date now=DateUtil.sf_yyyyMMddHHmmss.parse(DateUtil.getNowDateString());
                        if((tmpTime.getTime() - now.getTime())>0){
                            tv_time.setText(DateUtil.getNowDateHHmmString());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    private void showTimePickerPopWindow(){
        // The time picker is given the current date and time text as its starting point.
        final TimePicker picker=new TimePicker(this, tv_date.getText().toString(), tv_time.getText().toString());
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                // Writes the pick back as HH:mm, so Save's ":00" suffix still yields HH:mm:ss.
                tv_time.setText(DateUtil.DateToStrFormat(picker.getPickedCalendar().getTime(),"HH:mm"));
            }
        });
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    private void showSugarPickerPopWindow(){
        ArrayList<String> datas = new ArrayList<>();
        // The list order is random, fasting, then two hours after meal; the current period text is
        // passed to the picker along with it.
        datas.add(getString(R.string.random));
        datas.add(getString(R.string.limosis));
        datas.add(getString(R.string.two_hours_after_meal));
        final SingleTextViewPicker picker = new SingleTextViewPicker(this, datas, tv_timeInterval.getText() + "");
        picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
            @Override
            public void submitClick(String data, int positon) {
                picker.dismiss();
                tv_timeInterval.setText(data);
                // Fasting moves the ruler to mark 40 and any other period to mark 60. Under
                // markText's divide-by-ten mapping these marks are 4.0 and 6.0.
                if(data.equals(getString(R.string.limosis))){
                    rulerSugar.scrollTo("40");
                }else{
                    rulerSugar.scrollTo("60");
                }
            }
        });
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    // 上传血糖
    private void Post_Datas_UploadBS(double bs, String timeInterval, String date){
        // The progress dialog is dismissed in both the error and the response callback.
        showProgressDialog("处理中",null,null);
        final BSData bsData = new BSData();
        bsData.setSource("自测");// 自测/设备
        bsData.setBs(bs);
        bsData.setTestSpan(timeInterval);//测试时间段
        bsData.setTestTime(date);//测试时间yyyy-MM-dd HH:mm:ss
        // The submit time is sent as an empty string.
        bsData.setSubmitTime("");
        RequestEntity<BSData> entity = new RequestEntity<>();
        entity.setReqData(bsData);
        // Posts the JSON body from entity.getBody with the entity's headers to the bracelet-free
        // upload endpoint; the callbacks run the UI updates below.
        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_DATAS_UPLOADBS.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        // A network or server failure keeps the screen open so the user can save
                        // again.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            ToastUtil.showToast("上传成功。",0);
                            Intent mIntent = new Intent();
                            // putExtra accepts bsData only because BSData is Serializable or
                            // Parcelable. The caller reads it under the key input_data.
                            mIntent.putExtra("input_data",bsData);
                            setResult(RESULT_OK,mIntent);
                            finish();
                        }else{
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

}
