package com.ralbedor.healthserviceresident.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.info.CIMDevice;
import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.AnalysisResultListActivity;
import com.ralbedor.healthserviceresident.activity.BluetoothDeviceListActivity;
import com.ralbedor.healthserviceresident.activity.CertificationActivity;
import com.ralbedor.healthserviceresident.activity.ChangeAddressActivity;
import com.ralbedor.healthserviceresident.activity.DoctorsGroupListActivity;
import com.ralbedor.healthserviceresident.activity.DoctorsGroupListForShowActivity;
import com.ralbedor.healthserviceresident.activity.HealthEducationActivity;
import com.ralbedor.healthserviceresident.activity.HealthNewsListActivity;
import com.ralbedor.healthserviceresident.activity.HospitalListActivity;
import com.ralbedor.healthserviceresident.activity.IDCardOneCodeActivity;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.activity.ScanActivity;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyGroupListActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.activity.smartbracelet.SmartBraceletListActivity;
import com.ralbedor.healthserviceresident.adapter.NewAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.recyclerviewpagerlayout.PagerGridLayoutManager;
import com.ralbedor.healthserviceresident.recyclerviewpagerlayout.PagerGridSnapHelper;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.utils.UserUtil;
import com.ralbedor.healthserviceresident.utils.statusbar.SystemBarHelper;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.vo.BannerBean;
import com.ralbedor.healthserviceresident.vo.ChangeAddressBean;
import com.ralbedor.healthserviceresident.vo.ListCitizenDiscountBean;
import com.ralbedor.healthserviceresident.vo.ModuleData;
import com.ralbedor.healthserviceresident.vo.NewestBPAndBSBean;
import com.ralbedor.healthserviceresident.vo.NewsData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.widget.ADBanner;
import com.ralbedor.healthserviceresident.widget.MoveRecyleView;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.scrollview.MyScrollView;
import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 模块化首页
 */
public class MergedModuleFragment extends MainTabFragment implements LoginManager.UserInfoCallback, MyScrollView.OnScrollListener,BluetoothDataManage.IHbUpdateDataCallback {
    /**
     * 切换地址请求码
     */
    public static final int CHANGE_ADDRESS = 258;
    /**
     * Request code passed to ScanActivity; onActivityResult matches it to read the scanned text
     * from the "extra_data" extra.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Grid shape per page: ROW_COUNT rows by COLUMN_COUNT columns, so each page holds 2 × 5 = 10
     * tiles.
     */
    private static final int ROW_COUNT = 2;
    private static final int COLUMN_COUNT = 5;
    /**
     * Backing list for the grid adapter, which holds this same list, so replacing an element here
     * and calling notifyDataSetChanged redraws the grid; index 0 is reserved for the tile built by
     * switchFunction.
     */
    private List<ModuleData> moduleDataList= new ArrayList<>();
    @BindView(R.id.recyclerview)
    MoveRecyleView mRecyclerView;
    @BindView(R.id.banner_view)
    RelativeLayout bannerView;
    @BindView(R.id.ad_viewpager)
    ViewPager adViewpager;
    @BindView(R.id.ad_points)
    LinearLayout adPoints;
    /**
     * Shown once the scroll position passes showSuspendViewTop; see onScrollChanged.
     */
    @BindView(R.id.suspendView)
    View suspendView;
    @BindView(R.id.module_points)
    LinearLayout modulePoints;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;

    /**
     * ivHuimin1 to ivHuimin4 receive, in order, the first four entries of huiminDataList in
     * setupHuiminImages and share one LayoutParams object sized in
     * setScreenWidthAndHeightAdaptation.
     */
    @BindView(R.id.iv_huimin1)
    ImageView ivHuimin1;
    @BindView(R.id.iv_huimin2)
    ImageView ivHuimin2;
    @BindView(R.id.iv_huimin3)
    ImageView ivHuimin3;
    @BindView(R.id.iv_huimin4)
    ImageView ivHuimin4;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_hospital)
    ImageView ivHospital;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    /**
     * tvMyArchives1 to tvMyArchives4 show, in order, the four values passed to
     * setupArchivesValues, colored by colors[0] to colors[3].
     */
    @BindView(R.id.tv_my_archives1)
    TextView tvMyArchives1;
    @BindView(R.id.tv_my_archives2)
    TextView tvMyArchives2;
    @BindView(R.id.tv_my_archives3)
    TextView tvMyArchives3;
    @BindView(R.id.tv_my_archives4)
    TextView tvMyArchives4;
    @BindView(R.id.knowledge_head)
    View layoutKnowledgeHead;
    @BindView(R.id.huimin_head)
    View layoutHuiminHead;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_healthDatas)
    LinearLayout llHealthDatas;
    /**
     * Created in setBannerAndScrollView; makeADRquest's response feeds it banner data and
     * onDestroy stops its thread.
     */
    private ADBanner adBanner;
    private CommonAdapter adapter;
    private int screenWidth;
    /**
     * Scroll threshold in pixels: the top of llHealthDatas within its parent, measured after
     * layout; it stays 0 until the first posted measurement runs.
     */
    private int showSuspendViewTop;

    /**
     * Entries from the last successful ListCitizenDiscountBean request; click listeners read it by
     * index at click time, so a later refresh changes what an existing listener opens.
     */
    private List<ListCitizenDiscountBean> huiminDataList = new ArrayList<ListCitizenDiscountBean>();
    /**
     * Delays updates of the Bluetooth panel by 100 ms or 3000 ms; a no-argument Handler binds to
     * the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * True while suspendView is shown or fading in; read by showSuspend, removeSuspend, its
     * fade-out end listener and onCurrent.
     */
    private boolean isSuspendViewShow = false;
    /**
     * Session user captured at construction, possibly null; processModuleClick refreshes it before
     * the identity-dependent tiles, and onActivityResult writes new address fields into it.
     */
    private UserInfo userInfo=UserSession.getInstance().getUserInfo();
    /**
     * Index of the dot currently drawn as selected; onPageSelect grays this one before
     * highlighting the new page.
     */
    private int curPageIndex = 0; //默认选择第一页
    /**
     * Set by initModuleData and read by setOvalLayout, so initModuleData has to run first.
     */
    private int modulePageCount; //用于记录模块列表页的总数
    /**
     * Built once in makeADRquest and reused; cancelled before each execute and again in onDestroy.
     */
    private RequestCall requestCall;

    @BindView(R.id.tv_blueToothDatas)
    TextView tvBlueToothDatas;

    @BindView(R.id.ll_blue_tooth_datas)
    LinearLayout llBlueToothDatas;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCurrent starts the banner, news and discount requests first; their responses use
        // adBanner and bound views, which the following steps set up.
        onCurrent();
        initView();
        setScreenWidthAndHeightAdaptation();
        // initModuleData must precede initModuleAdapter: the adapter wraps moduleDataList and
        // setOvalLayout reads the modulePageCount computed here.
        initModuleData();
        initModuleAdapter();
        setBannerAndScrollView();

        // Registers for device data callbacks; onDestroy removes this registration.
        bluetoothDataManage = BluetoothDataManage.getInstance();
        bluetoothDataManage.addIHbUpdateDataCallback(this);
    }

    @Override
    protected void onInit() {
        // ButterKnife fills every @BindView field from the fragment's root view, so no bound view
        // may be touched before this runs.
        ButterKnife.bind(this, getView());
    }

    /**
     * Replaces tile 0 when its name is empty or differs from the freshly built one, e.g. "实名认证"
     * becomes "家医签约" once userInfo.isConfirmed() turns true; notifyDataSetChanged runs only when a
     * replacement happened.
     */
    private void updateFirstModule() {
        try {
            if(moduleDataList.get(0).getName().equals("")) {
                moduleDataList.set(0, switchFunction());
                adapter.notifyDataSetChanged();
            } else if(!moduleDataList.get(0).getName().equals(switchFunction().getName())) {
                moduleDataList.set(0, switchFunction());
                adapter.notifyDataSetChanged();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void resUserInfo(int code, UserInfo data, String errMsg) {
        updateFirstModule();
    }

    private void initView() {
        // 健康档案
        String[] colors = {"black","black","black","black"};
        setupArchivesValues("- -","- -","- -","- -",colors);

        // 汇民惠民
        TextView tv_huimin = (TextView) layoutHuiminHead.findViewById(R.id.item_title);
        tv_huimin.setText(R.string.home_huimin_new);
        tv_huimin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_huimin_new, 0, 0, 0);
        TextView huimin_more = (TextView) layoutHuiminHead.findViewById(R.id.item_more);
        huimin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthNewsListActivity.start(getActivity());
            }
        });


        // 健康知识
        TextView tv_knowledge = (TextView) layoutKnowledgeHead.findViewById(R.id.item_title);
        tv_knowledge.setText(R.string.home_health_knowledge_new);
        tv_knowledge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_health_knowledge_new, 0, 0, 0);
        TextView knowledge_more = (TextView) layoutKnowledgeHead.findViewById(R.id.item_more);
        knowledge_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthEducationActivity.start(getActivity());
            }
        });

        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each shortcut opens its screen only when UserUtil.isUserInfoAndNetWorkOK()
                // passes; otherwise the click does nothing here.
                if (UserUtil.isUserInfoAndNetWorkOK()) {
                    //跳转至扫一扫界面
                    ScanActivity.startActivityForResultByFragment(MergedModuleFragment.this, REQUEST_CODE_SCAN);
                }
            }
        });
        ivHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.isUserInfoAndNetWorkOK()) {
                    //跳转至预约挂号界面
                    startActivity(new Intent(getActivity(),AppointmentHospitalListActivity.class));
                }
            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.isUserInfoAndNetWorkOK()) {
                    //跳转至编辑档项
                    HealthDataManageActivity.startActivity(getActivity(), 0);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCloseDeviceDialog();
            }
        });
    }

    /**
     * 创建首页Banner
     */
    private void setBannerAndScrollView() {
        // The banner stays hidden until makeADRquest gets a successful response.
        bannerView.setVisibility(View.GONE);
        adBanner = new ADBanner(adViewpager,getActivity(),adPoints);
        scrollview.setOnScrollListener(this);
        // getTop is read in a posted Runnable because before layout it is still 0; makeADRquest
        // measures again after the banner appears and pushes llHealthDatas down.
        llHealthDatas.post(new Runnable() {
            @Override
            public void run() {
                showSuspendViewTop = llHealthDatas.getTop();
            }
        });
    }

    private void setScreenWidthAndHeightAdaptation(){
        // Sizes derive from the screen width so the banner keeps a 750:320 ratio and the four
        // images a 750:200 ratio.
        screenWidth = DensityUtil.getScreenWidth(getActivity());
        //获取宽高比例为750*320
        ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
        lp.width = screenWidth;
        // Integer arithmetic: for a 1080-pixel width, 1080*320/750 = 460 (460.8 truncated).
        lp.height = screenWidth*320/750;
        bannerView.setLayoutParams(lp);
        //画廊高度等比
        int height = (int) (screenWidth * 200 / 750 + 0.5);
        ViewGroup.LayoutParams parmas = ivHuimin1.getLayoutParams();
        parmas.height = height;
        // The cast applies before halving: with width 1080 and getScreenDendity returning 3.0,
        // (int)1077.0 / 2 = 538 pixels.
        parmas.width = (int) (screenWidth - 1f*DensityUtil.getScreenDendity(getActivity()))/2;
        // One LayoutParams instance is shared by all four views, so they always get the same size.
        ivHuimin1.setLayoutParams(parmas);
        ivHuimin2.setLayoutParams(parmas);
        ivHuimin3.setLayoutParams(parmas);
        ivHuimin4.setLayoutParams(parmas);

    }
    /**
     * 初始化模块列表
     */
    private void initModuleAdapter() {
        //1.设置GridLayoutManager 行、列、方向
        PagerGridLayoutManager mLayoutManager = new PagerGridLayoutManager(ROW_COUNT, COLUMN_COUNT, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //2.设置item的布局
        //3.设置适配器
        //第一步精确控制每页的内容
        //第二步禁止多次fling的操作

        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        //靠近哪个边 就自动滚动到哪里
        pageSnapHelper.attachToRecyclerView(mRecyclerView);

        // The adapter wraps moduleDataList itself, so set(0, ...) in updateFirstModule followed by
        // notifyDataSetChanged is enough to refresh a tile.
        adapter = new CommonAdapter<ModuleData>(getActivity(),R.layout.listitem_module,moduleDataList) {
            @Override
            protected void convert(ViewHolder holder,ModuleData bean, int position) {
                holder.setText(R.id.tv_module_name,bean.getName());
                holder.setImageResource(R.id.iv_module_image,bean.getImageResourceId());
            }

        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dispatch goes by the tile's display name, not its position, so reordering tiles
                // in initModuleData needs no change here.
                processModuleClick(moduleDataList.get(position).getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Dots are drawn before the page listener is attached, so the first onPageSelect finds
        // them.
        setOvalLayout();
        mLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
            }
            @Override
            public void onPageSelect(int pageIndex) {
                // With a single page setOvalLayout adds no dots, and this guard turns page events
                // into no-ops.
                if (modulePoints.getChildCount() > 0) {
                    // curPageIndex still holds the previous page here; it is grayed before the new
                    // index is highlighted and stored.
                    ImageView chilView = (ImageView) modulePoints.getChildAt(curPageIndex).findViewById(R.id.v_dot);
                    chilView.setImageResource(R.drawable.diangary);
                    //将当前页index下的园点修改选中状态
                    ImageView chilView_ = (ImageView)modulePoints.getChildAt(pageIndex).findViewById(R.id.v_dot);
                    chilView_.setImageResource(R.drawable.home_yuanjiao_green_new);
                    //记录当前被选中的页码
                    curPageIndex = pageIndex;
                }
            }
        });

    }

    /**
     * 绘制模块分页圆点
     */
    private void setOvalLayout() {
        // Rebuilt from scratch on each call, and dots appear only for two or more pages; with
        // modulePageCount 2 this inflates two dots and marks the first one selected.
        modulePoints.removeAllViews();
        if (modulePageCount >= 2) {
            for (int i = 0; i < modulePageCount; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dot, null);
                modulePoints.addView(view);
                view.setPadding(8, 8, 8, 8);
            }
            //默认选中第一个点
            ImageView chilView = (ImageView) modulePoints.getChildAt(0).findViewById(R.id.v_dot);
            chilView.setImageResource(R.drawable.home_yuanjiao_green_new);

        }
    }

    /**
     * 模块跳转处理
     *
     * @param name
     */
    private void processModuleClick(String name) {

        // Only the two names the switching tile can carry need fresh user data; without a session
        // user the click ends with a toast.
        if (name.contains("实名认证") || name.contains("家医签约")) {
            userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                ToastUtil.showLongToast("正在获取用户信息，请稍后。");
                return;
            }

            // Refreshes tile 0 so its label matches the current user before this click is handled.
            updateFirstModule();
        }

        // Branches match with contains in this order and the first hit wins; a name that matches
        // none does nothing.
        if (name.contains("实名认证")) {
            startActivity(new Intent(getActivity(), CertificationActivity.class));
        } else if (name.contains("家医签约")) {
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                // Signing needs region, street and sub-address all non-empty; otherwise the dialog
                // below offers ChangeAddressActivity, whose result comes back under
                // CHANGE_ADDRESS.
                if (!userInfo.getRegionName().equals("") && !userInfo.getStreetName().equals("") && !userInfo.getSubAddress().equals("")) {
                    DoctorsGroupListActivity.startActivity(getActivity());
                    return;
                }
                final NoticeDialog noticeDialog = new NoticeDialog(getActivity());
                noticeDialog.setLinearLayoutInputVisible(false);
                noticeDialog.setNoticeContent("此功能需要您完善地址信息，是否去完善？");
                noticeDialog.setCancelButtonText("取消");
                noticeDialog.setSubmitButtonText("确定");
                noticeDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ChangeAddressActivity.class);
                        // When the address comes back, onActivityResult fills userInfo's region,
                        // street and sub-address so a later click can pass the check above.
                        startActivityForResult(intent, CHANGE_ADDRESS);
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noticeDialog.dismiss();
                    }
                });
                // The dialog is centered on the activity's decor view.
                noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            }
        } else if (name.contains("预约挂号")) {
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                startActivity(new Intent(getActivity(),AppointmentHospitalListActivity.class));
            }
        } else if (name.contains("健康管理")) {
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                HealthDataManageActivity.startActivity(getActivity(), 0);
            }
        } else if (name.contains("家医风采")) {
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                DoctorsGroupListForShowActivity.startActivity(getActivity());
            }
        }else if (name.contains("家庭组")) {
            if(UserUtil.isUserInfoAndNetWorkOK()) {
                startActivity(new Intent(getActivity(),FamilyGroupListActivity.class));
            }
        } else if (name.contains("健康档案")) {
            if(UserUtil.isUserInfoAndNetWorkOK()) {
                // The archive request is delegated to CommonRequestUtil with the activity as
                // context.
                CommonRequestUtil.makeHealthDocmentRquest(getActivity());
            }
        } else if (name.contains("健康教育")) {
            // The tiles from here on open their screens without the user and network check.
            HealthEducationActivity.start(getActivity());
        } else if (name.contains("健康评估")) {
            Intent intent = new Intent(getActivity(), AnalysisResultListActivity.class);
            startActivity(intent);
        } else if (name.contains("医院信息")) {
            Intent intent = new Intent(getActivity(), HospitalListActivity.class);
            startActivity(intent);
        } else if (name.contains("蓝牙头戴")) {
            Intent intent = new Intent(getActivity(), BluetoothDeviceListActivity.class);
            startActivity(intent);
        } else if (name.contains("智能手环")) {
            Intent intent = new Intent(getActivity(), SmartBraceletListActivity.class);
            startActivity(intent);
        } else if (name.contains("健康卡")) {
            IDCardOneCodeActivity.startActivity(getActivity());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        updateFirstModule();

        getNewestBPAndBS();

        value_ExitNotice = bluetoothDataManage.getBluetoothCustomProterty("key_device_exitnotice");
    }

    /**
     * 加载健康资讯
     */
    private void makeHealthNews() {
        // Runs only while a network is connected; errors are ignored, so the list keeps its
        // previous content.
        if (NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            RequestEntity<String> entity = new RequestEntity<>();
            entity.setAuthen(false);
            // Fills {count} with 5; this is the only request in this class whose RequestEntity has
            // setAuthen(false) before its headers are read.
            String URL = Contants.APIURL.GET_NEWS.getUrl().replace("{count}",5+"");
            OkHttpUtils.
                    get().
                    url(URL).
                    headers(entity.getHeader()).
                    build().
                    execute(new JsonCallBack<ResponseEntity<List<NewsData>>>() {
                        @Override
                        public void onError(Call call, Exception e, RequestCall requestCall) {

                        }

                        @Override
                        public void onResponse(ResponseEntity<List<NewsData>> data, RequestCall requestCall) {
                            if (data.isOK()) {
                                // A new NewAdapter is set for every successful response.
                                listView.setAdapter(new NewAdapter(getActivity(),data.getRstData()));
                                ToolsUtils.setListViewHeightBasedOnChildren(listView);
                            }
                        }
                    });
        }
    }

    /**
     * 获取最新血压血糖
     * */
    private void getNewestBPAndBS(){
        // Fills {count} with 1; a failure or an offline state leaves the values from the last
        // successful call or the initView placeholders.
        if (NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            RequestEntity<String> entity = new RequestEntity<>();
            String URL = Contants.APIURL.GET_NEWESTBPANDBS.getUrl().replace("{count}",1+"");
            OkHttpUtils.
                    get().
                    url(URL).
                    headers(entity.getHeader()).
                    build().
                    execute(new JsonCallBack<ResponseEntity<NewestBPAndBSBean>>() {
                        @Override
                        public void onError(Call call, Exception e, RequestCall requestCall) {

                        }

                        @Override
                        public void onResponse(ResponseEntity<NewestBPAndBSBean> data, RequestCall requestCall) {
                            if (data.isOK()) {
                               processNewestData(data.getRstData());
                            }
                        }
                    });
        }
    }

    /*对返回的最新血压数据进行处理*/
    private void processNewestData(NewestBPAndBSBean newestBPAndBSBean){
        // Every value starts as "- -" and every color as black; an empty list leaves its fields at
        // these defaults.
        String bsValueString = "- -";
        String bpHighString = "- -";
        String bpLowString = "- -";
        String bpHeartRateString = "- -";

        String[] colors = {"black", "black", "black", "black"};
        if(newestBPAndBSBean.getBSList().size() != 0){
            BSData bsData = newestBPAndBSBean.getBSList().get(0);
            // A reading of exactly 0.0 is shown as "- -"; otherwise, e.g., 5.6 is shown as "5.6".
            if(bsData.getBs() == 0.0){
                bsValueString = "- -";
            }else{
                bsValueString = bsData.getBs()+"";
            }

            // Any rank other than "0" after trimming turns the value red, e.g. a BSRank of "2"
            // sets colors[0] to "red".
            if(! bsData.getBSRank().trim().equals("0"))
                colors[0] = "red";
        }

        if(newestBPAndBSBean.getBPList().size() != 0){
            // Only element 0 of each list is read.
            BPData bpData = newestBPAndBSBean.getBPList().get(0);
            if(TextUtils.isEmpty(bpData.getHigh())){
                bpHighString = "- -";
            }else{
                bpHighString =  bpData.getHigh();
            }

            if(TextUtils.isEmpty(bpData.getLow())){
                bpLowString = "- -";
            }else{
                bpLowString =  bpData.getLow();
            }

            if(TextUtils.isEmpty(bpData.getHeartRate())){
                bpHeartRateString = "- -";
            }else{
                bpHeartRateString =  bpData.getHeartRate();
            }

            // One BPRank colors both pressure values, colors[1] and colors[2]; HRRank alone colors
            // the heart rate in colors[3].
            if(! bpData.getBPRank().trim().equals("0")){
                colors[1] = "red";
                colors[2] = "red";
            }

            if(! bpData.getHRRank().trim().equals("0")){
                colors[3] = "red";
            }
        }

        setupArchivesValues(bsValueString,bpHighString,bpLowString,bpHeartRateString,colors);
    }

    private void setupArchivesValues(String bsValue,String bpHigh,String bpLow,String bpHeartRate,String[] colors){
        // Each cell is an HTML snippet: label, line break, the value in bold, enlarged and
        // colored, line break, unit; colors[i] styles tvMyArchives(i+1).
        tvMyArchives1.setText(Html.fromHtml("血糖值<br/><font color='"+colors[0]+"'><strong><big>"+bsValue+"</big></strong></font><br/>mmol/L"));
        tvMyArchives2.setText(Html.fromHtml("收缩压<br/><font color='"+colors[1]+"'><strong><big>"+bpHigh+"</big></strong></font><br/>mmHg"));
        tvMyArchives3.setText(Html.fromHtml("舒张压<br/><font color='"+colors[2]+"'><strong><big>"+bpLow+"</big></strong></font><br/>mmHg"));
        tvMyArchives4.setText(Html.fromHtml("心率<br/><font color='"+colors[3]+"'><strong><big>"+bpHeartRate+"</big></strong></font><br/>bpm"));

    }

    /**
     * 获取汇民惠民
     */
    private void getListCitizenDiscount() {
        if (NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            RequestEntity<String> entity = new RequestEntity<>();
            // Fills {num} with 4, matching the four ivHuimin image views.
            String URL = Contants.APIURL.GET_LISTCITIZENDISCOUNT.getUrl().replace("{num}", 4+"");
            OkHttpUtils.
                    get().
                    url(URL).
                    headers(entity.getHeader()).
                    build().
                    execute(new JsonCallBack<ResponseEntity<List<ListCitizenDiscountBean>>>() {
                        @Override
                        public void onError(Call call, Exception e, RequestCall requestCall) {

                        }

                        @Override
                        public void onResponse(ResponseEntity<List<ListCitizenDiscountBean>> data, RequestCall requestCall) {
                            if (data.isOK()) {
                                // The list is cleared only on success, so a failed request keeps
                                // the previous entries and images.
                                huiminDataList.clear();
                                huiminDataList.addAll(data.getRstData());
                                setupHuiminImages();
                            }
                        }
                    });
        }
    }

    /**
     * 加载汇民惠民
     */
    private void setupHuiminImages() {
        // Images are cached in memory and on disk; loading, empty-URI and failure states each show
        // a placeholder drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.health_teach_loading)
                .showImageForEmptyUri(R.drawable.health_teach_error)
                .showImageOnFail(R.drawable.health_teach_error)
                .build();
        if(huiminDataList == null || huiminDataList.size() == 0){
            return;
        }

        View[] views = {ivHuimin1, ivHuimin2, ivHuimin3, ivHuimin4};
        for(int i = 0; i < huiminDataList.size(); i++){
            // Entries beyond the fourth are ignored; with fewer than four, the remaining views
            // keep whatever image and listener they had.
            if(i < views.length){
                ImageLoader.getInstance().displayImage(huiminDataList.get(i).getBannerImg(), (ImageView)views[i], options);
                // i is copied to a final local so each listener opens its own entry, which is
                // looked up when clicked, not when bound.
                final int index = i;
                views[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.start(getActivity(),"",huiminDataList.get(index).getURL(),
                                huiminDataList.get(index).getDescribe(),huiminDataList.get(index).getURL(),
                                huiminDataList.get(index).getTitle(),huiminDataList.get(index).getBannerImg());
                    }
                });
            }
        }
    }

    /**
     * 请求banner
     */
    private void makeADRquest() {
        RequestEntity<String> entity = new RequestEntity<>();
        String url = Contants.APIURL.GET_LISTACTIVITY.getUrl().replace("{num}",5+"");
        // The call is built once, so the URL and headers of the first invocation are reused on
        // every later refresh.
        if (requestCall == null) {
            requestCall = OkHttpUtils.
                    get().url(url).headers(entity.getHeader()).build();
        }
        // Cancelling first stops any call still running from an earlier onCurrent before the same
        // RequestCall is executed again.
        requestCall.cancel();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<BannerBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {

            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BannerBean>> data, RequestCall requestCall) {
                if(data.isOK()){
                    // Showing the banner moves llHealthDatas, so the scroll threshold is measured
                    // again after the next layout pass.
                    bannerView.setVisibility(View.VISIBLE);
                    adBanner.createOrUpdateADDatas(data.getRstData());
                    llHealthDatas.post(new Runnable() {
                        @Override
                        public void run() {
                            showSuspendViewTop = llHealthDatas.getTop();
                        }
                    });
                }
            }
        });
    }

    private void showSuspend() {
        // The flag keeps repeated scroll events from restarting the fade; the listener is cleared
        // because view.animate() returns the same animator, which would otherwise still carry the
        // end listener set by removeSuspend.
        if(!isSuspendViewShow){
            suspendView.setVisibility(View.VISIBLE);
            suspendView.setAlpha(0f);
            suspendView.animate().alpha(1.0f).setDuration(500).setListener(null);
            isSuspendViewShow = true;
            // The status bar takes the green color while suspendView is visible.
            SystemBarHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(),R.color.color_green_2fc65e));
        }
    }

    private void removeSuspend() {
        if(isSuspendViewShow){
            suspendView.setAlpha(1.0f);
            suspendView.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The flag is checked again when the fade ends, so if showSuspend ran
                    // meanwhile the view stays visible.
                    if (!isSuspendViewShow) {
                        suspendView.setVisibility(View.GONE);
                    }
                }
            });
            // Cleared at once rather than at animation end, so scrolling back down can restart the
            // fade-in right away.
            isSuspendViewShow = false;
            SystemBarHelper.translucentStatusBar(getActivity(),true);
        }
    }

    /**
     * 初始化模块列表数据
     */
    private void initModuleData() {

        // "切换功能" 在获取身份之前显示的功能
        moduleDataList.add(switchFunction());

        // The remaining ten tiles are fixed; their names must match the contains checks in
        // processModuleClick for clicks to open anything.
        ModuleData bean = new ModuleData();
        bean.setName("预约挂号");
        bean.setImageResourceId(R.drawable.home_appoint_new);
        moduleDataList.add(bean);
        // 健康管理
        ModuleData bean1 = new ModuleData();
        bean1.setName("健康管理");
        bean1.setImageResourceId(R.drawable.home_health_manage_new);
        moduleDataList.add(bean1);
        //健康档案
        ModuleData bean2 = new ModuleData();
        bean2.setName("健康档案");
        bean2.setImageResourceId(R.drawable.home_health_records_new);
        moduleDataList.add(bean2);
        //蓝牙头戴
        ModuleData bean3 = new ModuleData();
        bean3.setName("蓝牙头戴");
        bean3.setImageResourceId(R.drawable.home_bluetooth);
        moduleDataList.add(bean3);
        //家庭组
        ModuleData bean4 = new ModuleData();
        bean4.setName("家庭组");
        bean4.setImageResourceId(R.drawable.home_family_group_new);
        moduleDataList.add(bean4);
        //家医风采
        ModuleData bean5 = new ModuleData();
        bean5.setName("家医风采");
        bean5.setImageResourceId(R.drawable.home_doctor_team_new);
        moduleDataList.add(bean5);
        //健康教育
        ModuleData bean6 = new ModuleData();
        bean6.setName("健康教育");
        bean6.setImageResourceId(R.drawable.home_health_education_new);
        moduleDataList.add(bean6);

        // 医院信息
        ModuleData bean7 = new ModuleData();
        bean7.setName("医院信息");
        bean7.setImageResourceId(R.drawable.hospital_info);
        moduleDataList.add(bean7);

        //智能手环
        ModuleData bean8 = new ModuleData();
        bean8.setName("智能手环");
        bean8.setImageResourceId(R.drawable.smart_bracelet);
        moduleDataList.add(bean8);
        // 健康卡
        ModuleData bean9 = new ModuleData();
        bean9.setName("健康卡");
        bean9.setImageResourceId(R.drawable.healthcard);
        moduleDataList.add(bean9);

        // With 11 tiles, 11 / (2 * 5) + 1 = 2 pages; 2 * COLUMN_COUNT equals the tiles per page
        // because ROW_COUNT is 2.
        modulePageCount = moduleDataList.size() / (2 * COLUMN_COUNT) + 1;
    }

    /**
     * 切换功能
     * @return
     */
    private ModuleData switchFunction() {
        // The step comes from the session user when present, 2 when isConfirmed and 1 otherwise;
        // without one it comes from "HomeStep" saved by an earlier call, so the tile shows the
        // last known state while user info loads.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        TinyDB tinyDB = new TinyDB(getActivity());
        int step;
        if(null == userInfo) {
            step = tinyDB.getInt("HomeStep");
        } else {
            if(userInfo.isConfirmed()) {
                step = 2; // 签约
            } else {
                step = 1; // 实名
            }
        }

        // 切换功能只有一个位置。
        ModuleData bean = new ModuleData();
        // Steps 0 and 1 both give "实名认证" and 2 gives "家医签约", each saving its step to "HomeStep";
        // any other value returns a ModuleData whose setters were never called.
        switch (step) {
            case 0:
            case 1:
                tinyDB.putInt("HomeStep", 1);
                bean.setName("实名认证");
                bean.setImageResourceId(R.drawable.home_shiming_new);
                break;
            case 2:
                tinyDB.putInt("HomeStep", 2);
                bean.setName("家医签约");
                bean.setImageResourceId(R.drawable.home_scan_contract_new);
                break;
            default:
                break;
        }
        return bean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; every other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //扫码返回至首页
                case REQUEST_CODE_SCAN:
                    if (data != null) {
                        //获取扫面成功之后的文字信息
                        String barContent = data.getStringExtra("extra_data");
                        // The scanned text is passed as is to getDocGroupInfoWithDocId.
                        CommonRequestUtil.getDocGroupInfoWithDocId(getActivity(),barContent);
                    }
                    break;
                case CHANGE_ADDRESS:
                    //获取地址信息
                    ChangeAddressBean  changeAddressBean = (ChangeAddressBean) data.getSerializableExtra("addressBean");
                    if(changeAddressBean !=null){
                        userInfo.setSubAddress(changeAddressBean.getSubAddress());
                        userInfo.setRegionName(changeAddressBean.getRegionName());
                        // The service area name and id are stored as the street name and id, which
                        // is what the address check in processModuleClick reads; LoginManager then
                        // publishes the updated user info.
                        userInfo.setStreetName(changeAddressBean.getServiceAreaName());
                        userInfo.setStreetId(changeAddressBean.getServiceAreaId());
                        userInfo.setRegionId(changeAddressBean.getRegionId());
                        LoginManager.getInstance().publishUserInfoNotification();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 首页展示
     */
    @Override
    public void onCurrent() {
        super.onCurrent();
        // Without an attached activity the whole refresh is skipped.
        final Activity activity = getActivity();
        if (activity != null) {
            // Each call re-requests the banner, news and discount images.
            makeADRquest();
            makeHealthNews();
            getListCitizenDiscount();

            // Reapplies the status-bar style that matches the current suspendView state.
            if(isSuspendViewShow){
                SystemBarHelper.setStatusBarColor(activity, ContextCompat.getColor(activity,R.color.color_green_2fc65e));
            }else{
                SystemBarHelper.translucentStatusBar(activity,true);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner thread, cancels a pending banner request and unregisters the device
        // callbacks; adBanner is created in onActivityCreated, so this expects that method to have
        // run.
        adBanner.stopThread();
        if (null != requestCall) {
            requestCall.cancel();
        }
        bluetoothDataManage.removeIHbUpdateDataCallback(MergedModuleFragment.this);
    }

    /**
     * 根据Y轴移动位置来切换首页显示内容
     *
     * @param x
     * @param y
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Example: with a threshold of 600, y 620 shows suspendView and y 580 hides it; the flags
        // inside make repeated calls on the same side no-ops.
        if(y >= showSuspendViewTop){
            showSuspend();
        }else{
            removeSuspend();
        }

    }

    /** 蓝牙数据接口回调 */
    private BluetoothDataManage bluetoothDataManage;
    /**
     * Read from the "key_device_exitnotice" property on each onResume; the device panel appears
     * only when it equals "开启".
     */
    private String value_ExitNotice;

    @Override
    public void refreshConnectStateCallback(CIMDevice cimDevice, int i) {
        // A state value of 4 hides the device panel after 100 ms; other values leave it as it is.
        if (i == 4) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llBlueToothDatas.setVisibility(View.GONE);
                }
            },100);
        }
    }

    @Override
    public void setConventionalData(CIMDevice cimDevice, final BTDeviceDetailsBean btDeviceDetailsBean) {
        // Missing details, or a wear state of 0, leave the panel untouched.
        if (null==btDeviceDetailsBean||btDeviceDetailsBean.getWearState()==0) {
            return;
        }

        // A one-element array lets the Runnable write to a final local; a new array is created for
        // each callback.
        final String[] TipStrTemp={""};
        // The update runs 3000 ms after the callback and checks value_ExitNotice at that later
        // moment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(value_ExitNotice) && value_ExitNotice.equals("开启")) {
                    llBlueToothDatas.setVisibility(View.VISIBLE);
                    // For example a temperature of 36.5 with state 1 starts the text as
                    // "体温：36.5℃，稳态；", followed by heart rate, oxygen saturation and respiratory
                    // rate.
                    String tipStr="体温："+btDeviceDetailsBean.getTemperature()+"℃，"+(btDeviceDetailsBean.getState()==1?"稳态":"非稳态")+"；";
                    tipStr+="心率："+btDeviceDetailsBean.getHeartRate()+"次/分；";
                    tipStr+="血氧："+btDeviceDetailsBean.getBloodOxygenSaturation()+"%；";
                    tipStr+="呼吸率："+btDeviceDetailsBean.getRespiratoryRate()+"次/分";

                    if (!TipStrTemp[0].equals(tipStr)){
                        TipStrTemp[0]=tipStr;
                        tvBlueToothDatas.setText(tipStr);
                    }
                    // The TextView is set selected once and stays selected afterwards.
                    if (!tvBlueToothDatas.isSelected()){
                        tvBlueToothDatas.setSelected(true);
                    }

                } else {
                    // Any other setting hides the panel.
                    llBlueToothDatas.setVisibility(View.GONE);
                }
            }
        },3000);
    }

    @Override
    public void setDevicePropertyCallBack(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData) {

    }

    /*
 * 断开设备对话框
 * */
    private void showCloseDeviceDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(getActivity());
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setNoticeContent("您的设备已经连接，是否断开连接？");
        noticeDialog.setCancelButtonText("不断开");
        noticeDialog.setSubmitButtonText("断开");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
                // Disconnects by the MAC address of BluetoothDataManage's curScanDevice, then
                // hides the panel without waiting for a state callback.
                MyApplication.newInstance().getCimSmartManager().disConnectDevice(BluetoothDataManage.getInstance().curScanDevice.getDeviceMacAddress());
                llBlueToothDatas.setVisibility(View.GONE);

            }
        });
        noticeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                noticeDialog.dismiss();

            }
        });
        noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }
}
