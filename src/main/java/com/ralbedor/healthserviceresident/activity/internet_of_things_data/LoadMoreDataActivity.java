/*
 * Shows one member's full history of a single health-measurement type (blood pressure, blood
 * sugar, oxygen, respiratory rate, temperature, heart sounds or heart rate) as a paged list with a
 * loading footer. The type code arrives in the launching intent and fixes the row layout, toolbar
 * title, request endpoint, row binding and analytics page name. Pages come from HTTP GET requests
 * whose Skip offset is the count of rows already loaded. Scrolling to the end or tapping the error
 * footer starts the next page after a short delay. When the viewed member is the logged-in user,
 * blood-pressure and blood-sugar rows can be deleted by long press.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.recyclerviewloadmore.EndlessRecyclerOnScrollListener;
import com.ralbedor.healthserviceresident.recyclerviewloadmore.HeaderAndFooterRecyclerViewAdapter;
import com.ralbedor.healthserviceresident.recyclerviewloadmore.LoadingFooter;
import com.ralbedor.healthserviceresident.recyclerviewloadmore.RecyclerViewStateUtils;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthdata.BOData;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.healthserviceresident.vo.healthdata.RRData;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
import com.ralbedor.healthserviceresident.widget.popwindow.ItemChooseWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity handles one data type for its whole life: itemType is read once in parseIntent and
 * never reassigned, so every later switch on it takes the same branch.
 */
public class LoadMoreDataActivity extends BaseCompatActivity {

    /**
     * Type codes carried in the "itemType" extra; each one picks a layout in
     * initRecyclerViewAndAdapter, a loader in onCreate and requestData, a case in initItemData and
     * a page-name suffix.
     */
    public static final int BP_DATA = 1000;// 血压
    public static final int BS_DATA = 1001;// 血糖
    public static final int BO_DATA = 1002;// 血氧
    public static final int RR_DATA = 1003;// 呼吸率
    public static final int TP_DATA = 1004;// 体温
    public static final int HS_DATA = 1005;// 心脏杂音
    public static final int HR_DATA = 1006;// 心率

    private static final String TAG = LoadMoreDataActivity.class.getSimpleName();

    /**
     * Read from the intent in parseIntent and defaults to BP_DATA when the extra is absent.
     */
    private int itemType;
    /**
     * Single backing list shared with mAdapter. Its size also serves as the Skip offset of the
     * next page request, so rows must only be appended here in server order.
     */
    private List<Object> list_Datas=new ArrayList<>();

    /**
     * Only the family-data URLs use u_id and f_id; the own-data URLs leave them out.
     */
    private String u_id = "";
    private String f_id = "";
    /**
     * Compared with userName to decide whether the list shows the logged-in user's own data, which
     * controls the endpoint choice and whether rows can be edited or deleted.
     */
    private String memberName="";

    /**
     * Passed to RecyclerViewStateUtils with every footer state change. It is not the Take value in
     * the request URLs, which is the literal 30.
     */
    private static final int REQUEST_COUNT = 20;
    /**
     * Stays empty when the session has no user info. It may become null through getName, which is
     * why the ownership checks test it for null first.
     */
    private String userName = "";
    private CommonAdapter<Object> mAdapter;
    /**
     * Wraps mAdapter so the loading footer can be added. Both adapters are notified after a page
     * arrives.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterWrapper;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;

    /**
     * Set in onCreate before the first load so showEmpty has the right per-type text if the first
     * page is empty.
     */
    private String emptyNotice="";
    /**
     * Looked up lazily the first time showEmpty runs, then reused.
     */
    private LinearLayout mEmptyView;
    /**
     * Becomes true only in showLoadComplete and is never reset, so once an empty page has followed
     * loaded data, scrolling triggers no more requests.
     */
    private boolean isLoadFinish=false;

    /**
     * Launches the list for a result; the extra keys must match those read in parseIntent. The
     * caller always gets RESULT_OK back through onBackPressed.
     */
    public static void startForResult(Activity context, int healthDataType,String u_id,String f_id,String name, int requestCode) {
        Intent intent = new Intent(context, LoadMoreDataActivity.class);
        intent.putExtra("itemType", healthDataType);
        intent.putExtra("u_id", u_id);
        intent.putExtra("f_id", f_id);
        intent.putExtra("memberName", name);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant of startForResult. Calling startActivityForResult on the Fragment sends the
     * result to that fragment's onActivityResult instead of the host activity's.
     */
    public static void fragmentStartForResult(Fragment context, int healthDataType,String u_id,String f_id,String name, int requestCode) {
        Intent intent = new Intent(context.getActivity(), LoadMoreDataActivity.class);
        intent.putExtra("itemType", healthDataType);
        intent.putExtra("u_id", u_id);
        intent.putExtra("f_id", f_id);
        intent.putExtra("memberName", name);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so toolbarTitle can be found in the
        // inflated layout.
        setContentView(R.layout.activity_load_more_data);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // parseIntent must run first because initRecyclerViewAndAdapter chooses the row layout
        // from itemType. The adapter must exist before any loader runs, since the loader callbacks
        // notify it.
        parseIntent();
        initRecyclerViewAndAdapter();
        // The first page is requested directly, without showLoadMore, so the loading footer only
        // appears for later pages. The title is the member name followed by a per-type suffix.
        if (itemType == BP_DATA) {
            emptyNotice=getString(R.string.empty_BP);
            toolbarTitle.setText(memberName +getString(R.string.all_pressure));
            Get_Datas_ListAllBPs();//获取所有血压
        } else if (itemType == BS_DATA) {
            emptyNotice=getString(R.string.empty_BS);
            toolbarTitle.setText(memberName +getString(R.string.all_sugar));
            Get_Datas_ListAllBSs();//获取所有血糖
        } else if (itemType == HR_DATA) {
            emptyNotice=getString(R.string.empty_HR);
            toolbarTitle.setText(memberName +getString(R.string.all_heartrate));
            Get_Datas_ListAllHeartRate();//所有脉率
        } else if (itemType == BO_DATA) {
            emptyNotice=getString(R.string.empty_BO);
            toolbarTitle.setText(memberName +getString(R.string.all_bloodoxygen));
            Get_Datas_ListAllBloodOxygen();//所有血氧数据
        } else if (itemType == RR_DATA) {
            emptyNotice=getString(R.string.empty_RR);
            toolbarTitle.setText(memberName +getString(R.string.all_respiratory));
            Get_Datas_ListAllRespiratoryRate();//所有呼吸率
        } else if (itemType == TP_DATA) {
            emptyNotice=getString(R.string.empty_TP);
            toolbarTitle.setText(memberName +getString(R.string.all_temperature));
            Get_Datas_ListAllTPs();//所有体温数据
        } else if (itemType == HS_DATA) {
            emptyNotice=getString(R.string.empty_Noise);
            toolbarTitle.setText(memberName +getString(R.string.all_heart_spectrum));
            getAllHeartSpectrum();//所有心脏杂音
        }

    }


    /**
     * Fills the identity fields used by the ownership checks and URL building: userName from the
     * session, and the rest from the extras written by startForResult or fragmentStartForResult.
     */
    private void parseIntent() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName = userInfo.getName();
        }
        itemType = getIntent().getIntExtra("itemType", BP_DATA);
        f_id=getIntent().getStringExtra("f_id");
        u_id=getIntent().getStringExtra("u_id");
        memberName=getIntent().getStringExtra("memberName");

    }

    private void initRecyclerViewAndAdapter() {
        // The recycler view is looked up by hand, unlike toolbarTitle, which ButterKnife binds.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));

        // Stays 0 if itemType matches none of the seven codes; the known codes each map to one row
        // layout.
        int layoutId = 0;
        if (itemType == BP_DATA) {
            layoutId = R.layout.blood_pressure_item;
        } else if (itemType == BS_DATA) {
            layoutId = R.layout.blood_sugar_item;
        } else if (itemType == HR_DATA) {
            layoutId = R.layout.heart_rate_item;
        } else if (itemType == BO_DATA) {
            layoutId = R.layout.blood_oxygen_item;
        } else if (itemType == RR_DATA) {
            layoutId = R.layout.respiratory_rate_item;
        } else if (itemType == TP_DATA) {
            layoutId = R.layout.temperature_item;
        } else if (itemType == HS_DATA) {
            layoutId = R.layout.heart_spectrum_item;
        }

        // Every row shares one layout, so convert just hands the bound object to initItemData,
        // which casts it according to itemType.
        mAdapter = new CommonAdapter<Object>(this, layoutId, list_Datas) {
            @Override
            protected void convert(ViewHolder holder, Object bean, int position) {
                initItemData(holder, bean);
            }
        };
        // Plain clicks do nothing. Only a long press is handled.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Deletion is offered only when the member shown is the logged-in user, and only
                // for blood-pressure and blood-sugar rows, the two types processDeleteItem builds
                // a URL for.
                if (userName != null) {
                    if (memberName.equals(userName)) {
                        if (itemType == BP_DATA || itemType == BS_DATA) {
                            ShowItemChooseDialog(position);
                        }
                    }
                }

                // Always returns true, so the long press is consumed even when no dialog is shown.
                return true;
            }
        });

        // The wrapper, not mAdapter, is set on the RecyclerView so the footer managed by
        // RecyclerViewStateUtils is shown below the data rows.
        mHeaderAndFooterWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Called when the list is scrolled to its end. It blocks a second request while the footer
     * shows Loading, and stops after the footer reaches TheEnd or isLoadFinish is set.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d(TAG, "the state is Loading, just wait..");
                return;
            }
            if (state == LoadingFooter.State.TheEnd) {
                Log.d(TAG, "the state is Complete.");
                return;
            }
            // isLoadFinish is a second guard beside the TheEnd footer check; both are set together
            // in showLoadComplete.
            if(!isLoadFinish){
                requestData();
            }
        }
    };

    /**
     * Shared entry for the next page, from scrolling and from tapping the error footer. It
     * switches the footer to Loading at once so onLoadNextPage ignores repeat scroll events during
     * the wait.
     */
    private void requestData(){
        showLoadMore();
        // The Handler is created on the calling thread, which here is the UI thread from the
        // scroll or click callback. The loader runs 500 ms later and dispatches on itemType just
        // as onCreate does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(itemType==BP_DATA){
                    Get_Datas_ListAllBPs();//获取所有血压数据
                }else if(itemType==BS_DATA){
                    Get_Datas_ListAllBSs();//获取所有血糖数据
                }else if(itemType==HR_DATA){
                    Get_Datas_ListAllHeartRate();//所有脉率
                }else if(itemType==BO_DATA){
                    Get_Datas_ListAllBloodOxygen();//所有血氧数据
                }else if(itemType==RR_DATA){
                    Get_Datas_ListAllRespiratoryRate();//所有呼吸率
                }else if(itemType==TP_DATA){
                    Get_Datas_ListAllTPs();//所有体温数据
                }else if(itemType==HS_DATA){
                    getAllHeartSpectrum();//所有心脏杂音
                }
            }
        }, 500);
    }

    /**
     * Attached to the footer only in the NetWorkError state by showLoadError, so tapping the error
     * footer retries the same page. Skip is unchanged because nothing was appended.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestData();
        }
    };


    /**
     * 显示或编辑数据
     *
     * @param holder
     * @param object
     */
    private void initItemData(ViewHolder holder, Object object) {

        // Binds one row by casting the object to the class matching itemType. Each rank value -2,
        // -1, 0, 1 or 2 selects one of five drawables, and the same value always maps to the same
        // drawable across all types.
        switch (itemType) {
            case BP_DATA:
                final BPData bpData = (BPData) object;
                // The space between the date and time parts becomes a line break, so the timestamp
                // fills two lines in the row.
                holder.setText(R.id.tv_time, bpData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_type, bpData.getSource());
                holder.setText(R.id.tv_value1, bpData.getHigh() + "\n" + bpData.getLow());
                // Blood-pressure ranks are strings and are trimmed before comparison. A rank
                // outside the five values skips setImageResource for that row.
                if (bpData.getBPRank().trim().equals("-1")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.yibandi);
                } else if (bpData.getBPRank().trim().equals("-2")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.hongsexiajiang);
                } else if (bpData.getBPRank().trim().equals("0")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.hengxian);
                } else if (bpData.getBPRank().trim().equals("1")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.yibangao);
                } else if (bpData.getBPRank().trim().equals("2")) {
                    holder.setImageResource(R.id.iv_value1, R.drawable.shangsheng);
                }

                // An empty heart-rate string shows the placeholder "--" and hides its rank icon.
                // Otherwise the icon is shown again, since a recycled holder may have hidden it.
                if (TextUtils.isEmpty(bpData.getHeartRate())) {
                    holder.setText(R.id.tv_value2, "心率\n--");
                    holder.setVisible(R.id.iv_value2, false);
                } else {
                    holder.setText(R.id.tv_value2, "心率\n" + bpData.getHeartRate());
                    holder.setVisible(R.id.iv_value2, true);
                    if (bpData.getHRRank().trim().equals("-1")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.yibandi);
                    } else if (bpData.getHRRank().trim().equals("-2")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.hongsexiajiang);
                    } else if (bpData.getHRRank().trim().equals("0")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.hengxian);
                    } else if (bpData.getHRRank().trim().equals("1")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.yibangao);
                    } else if (bpData.getHRRank().trim().equals("2")) {
                        holder.setImageResource(R.id.iv_value2, R.drawable.shangsheng);
                    }
                }
                break;
            case BS_DATA:
                final BSData bsData = (BSData) object;
                holder.setText(R.id.tv_time, bsData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_type, bsData.getSource());
                // Starts with the drawable used for rank "0", so a blood-sugar rank outside the
                // five values still shows that drawable.
                int imageValueId = R.drawable.hengxian;
                if (bsData.getBSRank().trim().equals("-1")) {
                    imageValueId = R.drawable.yibandi;
                } else if (bsData.getBSRank().trim().equals("-2")) {
                    imageValueId = R.drawable.hongsexiajiang;
                } else if (bsData.getBSRank().trim().equals("0")) {
                    imageValueId = R.drawable.hengxian;
                } else if (bsData.getBSRank().trim().equals("1")) {
                    imageValueId = R.drawable.yibangao;
                } else if (bsData.getBSRank().trim().equals("2")) {
                    imageValueId = R.drawable.shangsheng;
                }
                // Concatenating with "" turns whatever getBs returns into text for setText.
                holder.setText(R.id.tv_value, "" + bsData.getBs());
                holder.setImageResource(R.id.iv_value, imageValueId);
                // A null test span shows the R.string.random label instead.
                holder.setText(R.id.tv_timeSpan, bsData.getTestSpan() == null ? getString(R.string.random) : bsData.getTestSpan());
                // Tapping the span label opens the sugar picker for that BSData, but only for the
                // user's own data. The tapped TextView is passed so the picker can work directly
                // on this row's label.
                holder.setOnClickListener(R.id.tv_timeSpan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userName != null) {
                            if (memberName.equals(userName)) {
                                HealthDataManager.getInstance().showSugarPickerPopWindow(LoadMoreDataActivity.this, (TextView) v, bsData, null);
                            }
                        }
                    }
                });
                break;
            case BO_DATA:
                final BOData boData = (BOData) object;
                holder.setText(R.id.tv_time, boData.getTestTime().replace(" ", "\n"));
                // From blood oxygen on, the rank is compared as an int. Each local image id starts
                // at the rank-0 drawable so unmatched ranks fall back to it.
                holder.setText(R.id.tv_value, boData.getBloodOxygenValue());
                holder.setText(R.id.tv_type, boData.getDataSourse());
                int BoRank_imageValueId = R.drawable.hengxian;
                if (boData.getRank() == -1) {
                    BoRank_imageValueId = R.drawable.yibandi;
                } else if (boData.getRank() == -2) {
                    BoRank_imageValueId = R.drawable.hongsexiajiang;
                } else if (boData.getRank() == 0) {
                    BoRank_imageValueId = R.drawable.hengxian;
                } else if (boData.getRank() == 1) {
                    BoRank_imageValueId = R.drawable.yibangao;
                } else if (boData.getRank() == 2) {
                    BoRank_imageValueId = R.drawable.shangsheng;
                }
                holder.setImageResource(R.id.iv_value, BoRank_imageValueId);
                break;
            case HR_DATA:
                final HRData hrData = (HRData) object;
                holder.setText(R.id.tv_time, hrData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, hrData.getHeartRate());
                holder.setText(R.id.tv_type, hrData.getDataSourse());
                int HrRank_imageValueId = R.drawable.hengxian;
                if (hrData.getRank() == -1) {
                    HrRank_imageValueId = R.drawable.yibandi;
                } else if (hrData.getRank() == -2) {
                    HrRank_imageValueId = R.drawable.hongsexiajiang;
                } else if (hrData.getRank() == 0) {
                    HrRank_imageValueId = R.drawable.hengxian;
                } else if (hrData.getRank() == 1) {
                    HrRank_imageValueId = R.drawable.yibangao;
                } else if (hrData.getRank() == 2) {
                    HrRank_imageValueId = R.drawable.shangsheng;
                }
                holder.setImageResource(R.id.iv_value, HrRank_imageValueId);
                break;
            case RR_DATA:
                final RRData rrData = (RRData) object;
                holder.setText(R.id.tv_time, rrData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, rrData.getBreathRate());
                holder.setText(R.id.tv_type, rrData.getDataSourse());
                int RrRank_imageValueId = R.drawable.hengxian;
                if (rrData.getRank() == -1) {
                    RrRank_imageValueId = R.drawable.yibandi;
                } else if (rrData.getRank() == -2) {
                    RrRank_imageValueId = R.drawable.hongsexiajiang;
                } else if (rrData.getRank() == 0) {
                    RrRank_imageValueId = R.drawable.hengxian;
                } else if (rrData.getRank() == 1) {
                    RrRank_imageValueId = R.drawable.yibangao;
                } else if (rrData.getRank() == 2) {
                    RrRank_imageValueId = R.drawable.shangsheng;
                }
                holder.setImageResource(R.id.iv_value, RrRank_imageValueId);
                break;
            case TP_DATA:
                final TPData tpData = (TPData) object;
                holder.setText(R.id.tv_time, tpData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, tpData.getTempValue());
                holder.setText(R.id.tv_type, tpData.getDataSourse());
                int TpRank_imageValueId = R.drawable.hengxian;
                if (tpData.getRank() == -1) {
                    TpRank_imageValueId = R.drawable.yibandi;
                } else if (tpData.getRank() == -2) {
                    TpRank_imageValueId = R.drawable.hongsexiajiang;
                } else if (tpData.getRank() == 0) {
                    TpRank_imageValueId = R.drawable.hengxian;
                } else if (tpData.getRank() == 1) {
                    TpRank_imageValueId = R.drawable.yibangao;
                } else if (tpData.getRank() == 2) {
                    TpRank_imageValueId = R.drawable.shangsheng;
                }
                holder.setImageResource(R.id.iv_value, TpRank_imageValueId);
                break;
            case HS_DATA:
                final NoiseData noiseData = (NoiseData) object;
                // Heart-sound rows show the test time as received, without the line-break
                // replacement the other types use.
                holder.setText(R.id.tv_time, noiseData.getTestTime());
                // The resource text holds a "{0}" placeholder that is replaced with the measured
                // value. The result is parsed with Html.fromHtml, so markup in the resource shows
                // as styled text.
                String heartRating = getResources().getString(R.string.heart_rate_noise).replace("{0}", "" + noiseData.getHeartRateNoise());
                Spanned source_HR = Html.fromHtml(heartRating);
                holder.setSpannedText(R.id.tv_item_title1, source_HR);
                int imageRank1=R.drawable.hengxian;
                if (noiseData.getRank1() == -1) {
                    imageRank1 = R.drawable.yibandi;
                } else if (noiseData.getRank1() == -2) {
                    imageRank1 = R.drawable.hongsexiajiang;
                } else if (noiseData.getRank1() == 0) {
                    imageRank1 = R.drawable.hengxian;
                } else if (noiseData.getRank1() == 1) {
                    imageRank1 = R.drawable.yibangao;
                } else if (noiseData.getRank1() == 2) {
                    imageRank1 = R.drawable.shangsheng;
                }
                // The rank icon is attached to the title text as a compound drawable in the third
                // of the four position arguments, instead of a separate ImageView. The second and
                // third readings below follow the same pattern.
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_item_title1,0,0,imageRank1,0);

                String valueType = getResources().getString(R.string.valve_noise).replace("{0}", "" + noiseData.getValveNoise());
                Spanned source_VT = Html.fromHtml(valueType);
                holder.setSpannedText(R.id.tv_item_title2, source_VT);
                int imageRank2=R.drawable.hengxian;
                if (noiseData.getRank2() == -1) {
                    imageRank2 = R.drawable.yibandi;
                } else if (noiseData.getRank2() == -2) {
                    imageRank2 = R.drawable.hongsexiajiang;
                } else if (noiseData.getRank2() == 0) {
                    imageRank2 = R.drawable.hengxian;
                } else if (noiseData.getRank2() == 1) {
                    imageRank2 = R.drawable.yibangao;
                } else if (noiseData.getRank2() == 2) {
                    imageRank2 = R.drawable.shangsheng;
                }
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_item_title2,0,0,imageRank2,0);

                String coronaryArteryNoise = getResources().getString(R.string.coronary_artery_noise).replace("{0}", "" + noiseData.getCoronaryArteryNoise());
                Spanned source_CAN = Html.fromHtml(coronaryArteryNoise);
                holder.setSpannedText(R.id.tv_item_title3, source_CAN);
                int imageRank3=R.drawable.hengxian;
                if (noiseData.getRank3() == -1) {
                    imageRank3 = R.drawable.yibandi;
                } else if (noiseData.getRank3() == -2) {
                    imageRank3 = R.drawable.hongsexiajiang;
                } else if (noiseData.getRank3() == 0) {
                    imageRank3 = R.drawable.hengxian;
                } else if (noiseData.getRank3() == 1) {
                    imageRank3 = R.drawable.yibangao;
                } else if (noiseData.getRank3() == 2) {
                    imageRank3 = R.drawable.shangsheng;
                }
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_item_title3,0,0,imageRank3,0);
                break;
        }
    }

    /**
     * 显示删除某条数据的框
     */
    private void ShowItemChooseDialog(final int position) {
        // Builds a pop-up with its first item hidden and its second labeled as delete, shown
        // centered over the whole window.
        final ItemChooseWindow popWindow = new ItemChooseWindow(LoadMoreDataActivity.this);
        popWindow.setItemVisible(false, true);
        popWindow.setItemText("", "删除该条数据");
        popWindow.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Resets the window background alpha to 1.0 when the pop-up is dismissed, before
                // the delete request starts.
                popWindow.backgroundAlpha(1.0f);
                processDeleteItem(position);
            }
        });
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 删除位于某个位置的item
     *
     * @param position
     */
    private void processDeleteItem(final int position) {

        // Deletes the row at position on the server, then removes it locally. A modal progress
        // dialog covers the request and is dismissed in both callbacks.
        showProgressDialog("请稍候", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // Only the blood-pressure and blood-sugar types assign the URL; the row's submitTime is
        // passed as the submitTime query parameter.
        String DELURL = "";
        if (itemType == BP_DATA) {
            DELURL = Contants.APIURL.POST_DATAS_DELBP.getUrl() + "?submitTime=" + ((BPData) list_Datas.get(position)).getSubmitTime();

        } else if (itemType == BS_DATA) {
            DELURL = Contants.APIURL.POST_DATAS_DELBS.getUrl() + "?submitTime=" + ((BSData) list_Datas.get(position)).getSubmitTime();
        }
        // The request is a POST with an empty string body; the item is named only by the query
        // parameter.
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(DELURL);
        RequestCall requestCall = postStringBuilder.headers(requestEntity.getHeader())
                .content("").build();
        requestCall.execute(new JsonCallBack<ResponseEntity<String>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> stringResponseEntity, RequestCall requestCall) {
                dismissProgressDialog();
                // The local row is removed only after the server reports success. A failed
                // response shows the server's message and keeps the row.
                if (stringResponseEntity.isOK()) {
                    mAdapter.removeItem(position);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(stringResponseEntity.getErrorMsg());
                }
            }
        });
    }


    //获取所有血压数据
    private void Get_Datas_ListAllBPs() {
        // Requests the next page of blood-pressure readings. Skip is the current list size and
        // Take is 30. For example, after a full first page the list holds 30 rows, so the next
        // call asks for Skip=30. If that returns 12 rows, the following call asks for Skip=42.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url="";
        // For the logged-in user the own-data URL is used with only Skip and Take. For any other
        // member the family URL also gets f_id and u_id.
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTALLBPS.getUrl().replace("{Skip}", ""+ list_Datas.size()).replace("{Take}", "" + 30);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLBPS.getUrl().replace("{f_id}", f_id).replace("{u_id}", u_id).replace("{Skip}", ""+ list_Datas.size())
                    .replace("{Take}", "" + 30);
        }
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        RequestCall requestCall= getBuilder.headers(requestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {


            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast( "服务器繁忙，请稍后尝试。");
                showLoadError();
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BPData>> responseEntity, RequestCall requestCall) {
                // A page with rows is appended and the footer returns to Normal, allowing the next
                // scroll to load again.
                if (responseEntity.isOK()) {
                    if(responseEntity.getRstData()!=null && responseEntity.getRstData().size()>0){
                        list_Datas.addAll(responseEntity.getRstData());
                        mAdapter.notifyDataSetChanged();
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // An empty page with nothing loaded yet swaps the whole list for the empty
                        // view. An empty page after earlier data marks the end of the list.
                        if(list_Datas.size()==0){
                            showEmpty();
                        }else {
                            showLoadComplete();
                        }
                    }
                } else {
                    // A non-OK response shows the message and puts the footer into its retry state.
                    ToastUtil.showLongToast( responseEntity.getErrorMsg());
                    showLoadError();
                }
            }
        });

    }

    //获取所有血糖数据
    private void Get_Datas_ListAllBSs() {
        // Blood-sugar loader, using the same Skip/Take paging, own-or-family URL choice and
        // empty-page handling as Get_Datas_ListAllBPs.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url="";
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTALLBSS.getUrl().replace("{Skip}", ""+ list_Datas.size()).replace("{Take}", "" + 30);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLBSS.getUrl().replace("{f_id}", f_id).replace("{u_id}", u_id).replace("{Skip}", ""+ list_Datas.size())
                    .replace("{Take}", "" + 30);
        }
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        RequestCall requestCall = getBuilder.headers(requestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<BSData>>>() {


            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                showLoadError();
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BSData>> responseEntity, RequestCall requestCall) {
                if (responseEntity.isOK()) {
                    if(responseEntity.getRstData()!=null && responseEntity.getRstData().size()>0){
                        list_Datas.addAll(responseEntity.getRstData());
                        mAdapter.notifyDataSetChanged();
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        if(list_Datas.size()==0){
                            showEmpty();
                        }else {
                            showLoadComplete();
                        }
                    }
                } else {
                    // For this type a non-OK response only shows the message; the footer state is
                    // not changed here.
                    ToastUtil.showLongToast(responseEntity.getErrorMsg());
                }
            }
        });

    }

    //所有脉率
    private void Get_Datas_ListAllHeartRate() {
        // Heart-rate loader, built like the blood-pressure loader but showing short toasts. A
        // non-OK response shows only the message and leaves the footer state unchanged.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url="";
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTALLHEARTRATE.getUrl().replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "" + 30);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLHEARTRATE.getUrl().replace("{f_id}", f_id).replace("{u_id}", u_id + "" ).replace("{Skip}", ""+ list_Datas.size())
                    .replace("{Take}", "" + 30);
        }

        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        RequestCall requestCall = getBuilder.headers(requestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                showLoadError();
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<HRData>> responseEntity, RequestCall requestCall) {
                if (responseEntity.isOK()) {
                    if(responseEntity.getRstData()!=null && responseEntity.getRstData().size()>0){
                        list_Datas.addAll(responseEntity.getRstData());
                        mAdapter.notifyDataSetChanged();
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        if(list_Datas.size()==0){
                            showEmpty();
                        }else {
                            showLoadComplete();
                        }
                    }
                } else {
                    ToastUtil.showShortToast(responseEntity.getErrorMsg());
                }
            }
        });
    }

    //所有血氧数据
    private void Get_Datas_ListAllBloodOxygen() {
        // Blood-oxygen loader, using the same paging and URL rules as the other loaders. Rows are
        // BOData objects bound by the BO_DATA case of initItemData.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url="";
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTALLBLOODOXYGEN.getUrl().replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "" + 30);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLBLOODOXYGEN.getUrl().replace("{f_id}", f_id).replace("{u_id}", u_id + "" ).replace("{Skip}", ""+ list_Datas.size())
                    .replace("{Take}", "" + 30);
        }
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        RequestCall requestCall = getBuilder.headers(requestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<BOData>>>() {


            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast( "服务器繁忙，请稍后尝试。");
                showLoadError();
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BOData>> responseEntity, RequestCall requestCall) {
                if (responseEntity.isOK()) {
                    if(responseEntity.getRstData()!=null && responseEntity.getRstData().size()>0){
                        list_Datas.addAll(responseEntity.getRstData());
                        mAdapter.notifyDataSetChanged();
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        if(list_Datas.size()==0){
                            showEmpty();
                        }else {
                            showLoadComplete();
                        }
                    }
                } else {
                    ToastUtil.showShortToast(responseEntity.getErrorMsg());
                }
            }
        });

    }

    //所有呼吸率
    private void Get_Datas_ListAllRespiratoryRate() {

        // Respiratory-rate loader, using the same paging and URL rules. Rows are RRData objects,
        // and a non-OK response shows only a short toast.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url="";
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTALLBREATHRATE.getUrl().replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "" + 30);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLBREATHRATE.getUrl().replace("{f_id}", f_id).replace("{u_id}", u_id + "" ).replace("{Skip}", ""+ list_Datas.size())
                    .replace("{Take}", "" + 30);
        }
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        RequestCall requestCall = getBuilder.headers(requestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<RRData>>>() {


            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                showLoadError();
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<RRData>> responseEntity, RequestCall requestCall) {
                if (responseEntity.isOK()) {
                    if(responseEntity.getRstData()!=null && responseEntity.getRstData().size()>0){
                        list_Datas.addAll(responseEntity.getRstData());
                        mAdapter.notifyDataSetChanged();
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        if(list_Datas.size()==0){
                            showEmpty();
                        }else {
                            showLoadComplete();
                        }
                    }
                } else {
                    ToastUtil.showShortToast(responseEntity.getErrorMsg());
                }
            }
        });

    }

    //所有体温数据
    private void Get_Datas_ListAllTPs() {
        // Temperature loader, using the same paging and URL rules. Rows are TPData objects bound
        // by the TP_DATA case of initItemData.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url="";
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTALLTEMPERTURE.getUrl().replace("{Skip}", ""+ list_Datas.size()).replace("{Take}", "" + 30);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLTEMPERTURE.getUrl().replace("{f_id}", f_id).replace("{u_id}", u_id + "" ).replace("{Skip}", ""+ list_Datas.size())
                    .replace("{Take}", "" + 30);
        }

        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        RequestCall requestCall = getBuilder.headers(requestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {


            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast( "服务器繁忙，请稍后尝试。");
                showLoadError();
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<TPData>> responseEntity, RequestCall requestCall) {
                if (responseEntity.isOK()) {
                    if(responseEntity.getRstData()!=null && responseEntity.getRstData().size()>0){
                        list_Datas.addAll(responseEntity.getRstData());
                        mAdapter.notifyDataSetChanged();
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        if(list_Datas.size()==0){
                            showEmpty();
                        }else {
                            showLoadComplete();
                        }
                    }
                } else {
                    ToastUtil.showShortToast(responseEntity.getErrorMsg());
                }
            }
        });

    }

    //所有心脏杂音
    private void getAllHeartSpectrum() {
        // Heart-sound loader, using the same paging and URL rules. It differs in how it handles
        // non-OK responses, as noted below.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url="";
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTALLHEARTSPECTRUM.getUrl().replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "" + 30);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTALLHEARTSPECTRUM.getUrl().replace("{f_id}", f_id).replace("{u_id}", u_id + "" ).replace("{Skip}", ""+ list_Datas.size())
                    .replace("{Take}", "" + 30);
        }
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        RequestCall requestCall = getBuilder.headers(requestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<NoiseData>>>() {


            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast( "服务器繁忙，请稍后尝试。");
                showLoadError();
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<NoiseData>> responseEntity, RequestCall requestCall) {
                if (responseEntity.isOK()) {
                    if(responseEntity.getRstData()!=null && responseEntity.getRstData().size()>0){
                        list_Datas.addAll(responseEntity.getRstData());
                        mAdapter.notifyDataSetChanged();
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        if(list_Datas.size()==0){
                            showEmpty();
                        }else {
                            showLoadComplete();
                        }
                    }
                } else {
                    // Unlike the other loaders, a non-OK response here switches to the empty view
                    // when nothing was loaded yet; otherwise the footer offers a retry.
                    if(list_Datas.size()==0){
                        showEmpty();
                    }else {
                        showLoadError();
                    }
                    ToastUtil.showShortToast( responseEntity.getErrorMsg());
                }
            }
        });

    }


    /**
     * Shows the loading footer. onLoadNextPage checks for this Loading state to avoid overlapping
     * requests.
     */
    private void showLoadMore(){
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
    }

    /**
     * 显示加载完毕UI
     */
    private void showLoadComplete(){
        // Sets the flag before the footer state so no later scroll event can start another
        // request. The toast appears only when data was already loaded, because the empty case
        // goes to showEmpty instead.
        isLoadFinish=true;
        ToastUtil.showLongToast("没有更多数据了");
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
    }

    /**
     * 加载出错时请求的Footer布局
     */
    private void showLoadError(){
        // Switches the footer to its error state and gives it mFooterClick, so a tap calls
        // requestData again with the same Skip offset.
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
    }

    /**
     * 空数据时调用
     */
    private void showEmpty(){
        // Reached only when nothing has been loaded. It hides the RecyclerView entirely instead of
        // showing an empty list with a footer.
        if(mEmptyView==null){
            mEmptyView= (LinearLayout) findViewById(R.id.empty_view_linear);
        }
        TextView textEmpty=(TextView)mEmptyView.findViewById(R.id.empty_view);
        textEmpty.setText(emptyNotice);
        // The list is never made visible again in this activity, which is consistent with
        // isLoadFinish never being reset.
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 重写Activity的onBackPressed()方法，以防系统执行默认的回退操作。
     */
    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with an empty intent, whether or not anything was deleted, so
        // the caller's result handler runs on every back press.
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    protected String getMobclickPageName() {
        // Extends the base analytics page name with a per-type suffix. An itemType outside the
        // seven codes returns the base name unchanged.
        String name=super.getMobclickPageName();
        if (itemType == BP_DATA) {
            name +=".BloodPressure";
        } else if (itemType == BS_DATA) {
            name +=".BloodSugar";
        } else if (itemType == HR_DATA) {
            name +=".HeartRate";
        } else if (itemType == BO_DATA) {
            name +=".BloodOxygen";
        } else if (itemType == RR_DATA) {
            name +=".RespiratoryRate";
        } else if (itemType == TP_DATA) {
            name +=".Temperature";
        } else if (itemType == HS_DATA) {
            name +=".HeartSpectrum";
        }
        return name;
    }
}
