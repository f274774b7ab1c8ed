/*
 * Lets the user record one blood pressure reading and upload it to the server. Three Ruler widgets
 * report their marks through RulerHandler callbacks, which write the number into a label and into
 * the matching int field. Date and time labels are edited through popup pickers, and their text is
 * the only record of when the test happened. On save, the heart rate is zeroed unless its section
 * is visible, the labels become a "yyyy-MM-dd HH:mm:ss" string, and the reading is posted as
 * BPData. A successful response ends the activity with RESULT_OK.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.TimePicker;
import com.ralbedor.healthserviceresident.widget.ruler.Ruler;
import com.ralbedor.healthserviceresident.widget.ruler.RulerError;
import com.ralbedor.healthserviceresident.widget.ruler.RulerHandler;

import java.util.Date;

import okhttp3.Call;

/**
 * 类名：InputBloodPressureActivity
 * 功能：输入血压
 */
public class InputBloodPressureActivity extends BaseCompatActivity
{
    @BindView(R.id.toolbar_title)
    TextView                          toolbarTitle;

    @BindView(R.id.tv_save)
    TextView                          tvSave;

    @BindView(R.id.rlty_date)
    RelativeLayout                    rlty_date;

    @BindView(R.id.rlty_time)
    RelativeLayout                    rlty_time;

    @BindView(R.id.tv_date)
    TextView                          tv_date;

    @BindView(R.id.tv_time)
    TextView                          tv_time;

    @BindView(R.id.rulerHigh)
    Ruler                             rulerHigh;

    @BindView(R.id.rulerLow)
    Ruler                             rulerLow;

    @BindView(R.id.rulerHeartRate)
    Ruler                             rulerHeartRate;

    @BindView(R.id.tv_highvalue)
    TextView                          tvHighvalue;

    @BindView(R.id.tv_lowvalue)
    TextView                          tvLowvalue;

    @BindView(R.id.tv_heartRate)
    TextView                          tvHeartRate;

    @BindView(R.id.iv_addOrDelete)
    ImageView                         ivAddOrDelete;

    @BindView(R.id.tv_addOrDelete)
    TextView                          tvAddOrDelete;

    @BindView(R.id.ll_addOrDelete)
    LinearLayout                      llAddOrDelete;

    @BindView(R.id.ll_heartRate)
    LinearLayout                      llHeartRate;

    @BindView(R.id.scrollview)
    ScrollView                        scrollview;

    /**
     * The three readings start at 0 and are changed only by markText in the ruler handlers; the
     * "40" labels set in parseIntent are separate text, so field and label agree only once a ruler
     * has reported.
     */
    private int                       highValue      = 0;                                      // 高血压
    private int                       lowValue       = 0;                                      // 低血压
    private int                       heartRate      = 0;                                      // 心率

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the
        // annotated views up in it.
        setContentView( R.layout.activity_input_blood_pressure );
        ButterKnife.bind( this );
        setToolBar( R.id.toolbar, true );
        tvSave.setVisibility( View.VISIBLE );
        toolbarTitle.setText( R.string.bloodpressure_input );
        // No Intent is read here; the call configures the rulers, the initial labels and the
        // current date and time.
        parseIntent();
    }

    /**
     * 方法名：parseIntent
     * 功能：页面赋值
     */
    private void parseIntent()
    {
        // Each ruler hides its own result and works in whole numbers; the value is shown in the
        // separate text views instead.
        rulerHigh.setResultVisible( false );
        rulerHigh.setShowInt( true );
        rulerLow.setResultVisible( false );
        rulerLow.setShowInt( true );
        rulerHeartRate.setResultVisible( false );
        rulerHeartRate.setShowInt( true );
        tvHighvalue.setText( "40" );
        tvLowvalue.setText( "40" );
        tvHeartRate.setText( "40" );
        // Each ruler gets its own handler tied to its label, so the three stay independent.
        setValuesWithRulerScroll( rulerHigh, tvHighvalue );
        setValuesWithRulerScroll( rulerLow, tvLowvalue );
        setValuesWithRulerScroll( rulerHeartRate, tvHeartRate );
        changeHeartRateVisible();
        // This "yyyy年MM月dd日" pattern is parsed back on save and in the date picker, so all three
        // places must use the same pattern.
        tv_date.setText( DateUtil.getNowStrDate( "yyyy年MM月dd日" ) );
        tv_time.setText( DateUtil.getNowDateHHmmString() );
    }

    /**
     * The tag on ivAddOrDelete ("add" or "delete") is the only state that records whether the
     * heart-rate section is open.
     */
    private void changeHeartRateVisible()
    {
        llAddOrDelete.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if( ivAddOrDelete.getTag().toString().equals( "add" ) )
                {
                    // The scroll is posted rather than run at once, so it executes after this
                    // click handler has made llHeartRate visible and the taller content can be
                    // reached.
                    new Handler().post( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrollview.fullScroll( ScrollView.FOCUS_DOWN );
                        }
                    } );
                    llHeartRate.setVisibility( View.VISIBLE );
                    ivAddOrDelete.setBackgroundResource( R.drawable.delete );
                    tvAddOrDelete.setText( "删除心率" );
                    ivAddOrDelete.setTag( "delete" );
                }
                else
                {
                    // INVISIBLE keeps the section's space in the layout; save tests for anything
                    // other than VISIBLE to decide whether the heart rate is sent.
                    llHeartRate.setVisibility( View.INVISIBLE );
                    ivAddOrDelete.setBackgroundResource( R.drawable.add );
                    tvAddOrDelete.setText( "添加心率" );
                    ivAddOrDelete.setTag( "add" );
                }
            }
        } );
    }

    /**
     * 方法名：setValuesWithRulerScroll
     * 功能：标尺滑动时更新显示值和对应数值
     * 参数：@param ruler
     * 参数：@param textView
     */
    private void setValuesWithRulerScroll(final Ruler ruler, final TextView textView)
    {
        // One handler class serves all three rulers, and the ruler's id decides which field the
        // value goes to.
        RulerHandler rulerHandler = new RulerHandler()
        {
            @Override
            public void markText(String result)
            {
                textView.setText( result );
                int value = 0;
                try
                {
                    // A result that is not a whole number, such as "120.5", throws here; the
                    // exception is printed and the field is set to 0, while the label still shows
                    // "120.5".
                    value = Integer.parseInt( result );
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
                if( ruler.getId() == R.id.rulerHigh )
                {
                    highValue = value;
                }
                else if( ruler.getId() == R.id.rulerLow )
                {
                    lowValue = value;
                }
                else if( ruler.getId() == R.id.rulerHeartRate )
                {
                    heartRate = value;
                }
            }

            @Override
            public void error(RulerError error)
            {
            }
        };
        ruler.setRulerHandler( rulerHandler );
    }

    @OnClick({
            R.id.tv_save, R.id.tv_date, R.id.tv_time
    })
    public void onClick(View view)
    {
        switch( view.getId() )
        {
            case R.id.tv_date:
                // 日期
                showDatePickerPopWindow();
                break;
            case R.id.tv_time:
                // 时间
                showTimePickerPopWindow();
                break;
            case R.id.tv_save:
                // When the section is hidden, 0 is sent even if the heart-rate ruler was moved
                // earlier.
                if( llHeartRate.getVisibility() != View.VISIBLE )
                {
                    heartRate = 0;
                }
                // The labels "yyyy年MM月dd日" and "HH:mm" are joined as "yyyy-MM-dd HH:mm", and ":00"
                // is appended to give the seconds the server string needs.
                String testTime = DateUtil.StrToStrFormat( tv_date.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd" ) + " " + tv_time.getText().toString() + ":00";
                Post_Datas_UploadBP( highValue, lowValue, heartRate, testTime );
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void showDatePickerPopWindow()
    {
        // The picker opens at the date currently shown, converted to yyyy-MM-dd.
        final DatePicker picker = new DatePicker( InputBloodPressureActivity.this, DateUtil.StrToStrFormat( tv_date.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd" ) );
        picker.setRightListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                picker.dismiss();
                // After dismissing, the picker's background alpha is reset to fully opaque.
                picker.backgroundAlpha( 1f );
                try
                {
                    String dateStr = DateUtil.DateToStrFormat( picker.getPickedCalendar().getTime(), "yyyy年MM月dd日" );
                    tv_date.setText( dateStr );
                    // When today is picked, a time label later than now is pulled back to now. For
                    // example, at 09:00 a label of 10:15 gives a positive difference, so the label
                    // becomes 09:00.
                    if( dateStr.equals( DateUtil.getNowStrDate( "yyyy年MM月dd日" ) ) )
                    {
                        Date checkTime = DateUtil.sf_yyyyMMddHHmmss.parse( DateUtil.getNowDateYYYYMMDDString() + " " + InputBloodPressureActivity.this.tv_time.getText().toString() + ":00" );
                        Date nowTime = DateUtil.sf_yyyyMMddHHmmss.parse( DateUtil.getNowDateString() );
                        if( ( checkTime.getTime() - nowTime.getTime() ) > 0 )
                        {
                            InputBloodPressureActivity.this.tv_time.setText( DateUtil.getNowDateHHmmString() );
                        }
                    }
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }
        } );
        picker.showAtLocation( getWindow().getDecorView(), Gravity.BOTTOM, 0, 0 );
    }

    /**
     * 方法名：showTimePickerPopWindow
     * 功能：时间选择器
     */
    private void showTimePickerPopWindow()
    {
        // The picker receives both the date and the time labels as text.
        final TimePicker picker = new TimePicker( InputBloodPressureActivity.this, tv_date.getText().toString(), tv_time.getText().toString() );
        picker.setRightListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                picker.dismiss();
                picker.backgroundAlpha( 1f );
                // The time is stored as HH:mm to match the ":00" that save appends.
                InputBloodPressureActivity.this.tv_time.setText( DateUtil.DateToStrFormat( picker.getPickedCalendar().getTime(), "HH:mm" ) );
            }
        } );
        picker.showAtLocation( getWindow().getDecorView(), Gravity.BOTTOM, 0, 0 );
    }

    /**
     * 方法名：Post_Datas_UploadBP
     * 功能：上传血压数据
     * 参数：@param high
     * 参数：@param low
     * 参数：@param heartRate
     * 参数：@param testTime
     */
    private void Post_Datas_UploadBP(int high, int low, int heartRate, String testTime)
    {
        // Only high < low is rejected; equal values pass. On rejection no dialog is shown and no
        // request is sent.
        if( high < low )
        {
            Toast.makeText( InputBloodPressureActivity.this, "所选低血压值高于高血压值", Toast.LENGTH_SHORT ).show();
        }
        else
        {
            showProgressDialog( "请稍候", null, null );
            BPData bpData = new BPData();
            bpData.setSource( "自测" );
            // Values are sent as decimal strings; a hidden heart rate goes out as "0".
            bpData.setHigh( high + "" );
            bpData.setLow( low + "" );
            bpData.setHeartRate( heartRate + "" );
            bpData.setTestTime( testTime );
            bpData.setSubmitTime( "" );
            // The BPData is wrapped in a RequestEntity, which supplies both the headers and the
            // body for the post.
            RequestEntity<BPData> requestEntity = new RequestEntity<>();
            requestEntity.setReqData( bpData );
            ( (PostStringBuilder) OkHttpUtils.postString().url( Contants.APIURL.POST_DATAS_UPLOADBP.getUrl() ) ).headers( requestEntity.getHeader() ).content( requestEntity.getBody() ).build().execute( new JsonCallBack<ResponseEntity<String>>()
            {
                @Override
                public void onError(Call call, Exception e, RequestCall requestCall)
                {
                    // The progress dialog opened above is closed in both callbacks, so it never
                    // stays up after a reply or failure.
                    dismissProgressDialog();
                    ToastUtil.showLongToast( "服务器繁忙，请稍后尝试。" );
                }

                @Override
                public void onResponse(ResponseEntity<String> response, RequestCall requestCall)
                {
                    dismissProgressDialog();
                    if( response.isOK() )
                    {
                        ToastUtil.showToast( "上传成功。", Toast.LENGTH_SHORT );
                        Intent mIntent = new Intent();
                        // The caller gets RESULT_OK with an empty Intent; no reading data is
                        // passed back.
                        setResult( RESULT_OK, mIntent );
                        finish();
                    }
                    else
                    {
                        // On a server-side error the message from the response is shown and the
                        // activity stays open, so the user can save again.
                        ToastUtil.showLongToast( response.getErrorMsg() );
                    }
                }
            } );
        }
    }
}
