/*
 * Lets the user arrange their article tabs across two grids, one for the tabs already chosen and
 * one for the remaining tabs. The chosen tabs and the highlighted index come in through the launch
 * intent; the full set is fetched from the server and filtered against the chosen list. A long
 * press turns on edit mode, in which chosen tabs can be dragged, removed through the adapter's
 * image callback, or added by tapping a remaining tab. Tapping the edit text posts the chosen
 * order to the server, and on success the list and the highlighted index go back to the caller.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.adapter.RecyclerAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ArticleBean;
import com.ralbedor.healthserviceresident.vo.UpdateCustomBean;
import com.ralbedor.healthserviceresident.widget.MyItemTouchCallback;
import com.ralbedor.healthserviceresident.widget.OnRecyclerItemClickListener;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * tab 栏定制
 */

public class ColumnCustomizationActivity extends BaseCompatActivity implements MyItemTouchCallback.OnDragListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview_already)
    RecyclerView recyclerviewAlready; // 已定制
    @BindView(R.id.recyclerview_recommend)
    RecyclerView recyclerviewRecommend; // 未定制
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Each adapter is built over its matching list, so the code changes that list directly and
     * then calls notifyDataSetChanged.
     */
    private RecyclerAdapter adapterAlready;
    private RecyclerAdapter adapterAll;
    /* 参数 */
    public static String SELECT_COLUMN = "SELECT_COLUMN";
    public static String SELECT_COLUMN_INDEX = "SELECT_COLUMN_INDEX";

    private static String SELECT_PARAM = "select_column";
    private static String SELECT_PARAM_LIST = "select_column_list";

    //传过来的 ,需要高亮显示的那一项的位置
    private int selectPosition = 0;
    //传过来的 ,已经定制的tab
    private List<ArticleBean> articleBeanList = new ArrayList<>();
    //未定制的 tab
    private List<ArticleBean> articleBeanList2 = new ArrayList<>();

    /**
     * @param context           跳转Activity
     * @param selectPosition    被选中的位置
     * @param articleBeanList   定制列表
     * @param requestCode       请求码
     */
    public static void startForResult(Activity context,
                                      int selectPosition,
                                      ArrayList<ArticleBean> articleBeanList,
                                      int requestCode) {

        Intent intent = new Intent();
        intent.setClass(context, ColumnCustomizationActivity.class);
        intent.putExtra(SELECT_PARAM, selectPosition);
        // The ArrayList goes in as a Serializable extra and comes back out through
        // getSerializableExtra in onCreate.
        intent.putExtra(SELECT_PARAM_LIST, articleBeanList);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_customization);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave the index at 0 and the list null; the null check below swaps in
            // an empty list before any adapter is built over it.
            selectPosition = intent.getIntExtra(SELECT_PARAM, 0);
            articleBeanList = (List<ArticleBean>) intent.getSerializableExtra(SELECT_PARAM_LIST);
        }
        if (articleBeanList == null) {
            articleBeanList = new ArrayList<>();
        }

        // Both adapters must exist before the fetch starts, because its callback notifies
        // adapterAll.
        setUpRecyclerviewAlready();
        setUpRecyclerviewRecommend();
        getListArticleMainClass();

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The edit text becomes visible, and so clickable, only after a long press turns
                // on edit mode.
                if (adapterAlready != null) {
                    UpdateCustom();
                }
            }
        });

    }

    /**
     * Sets up the chosen grid with three columns, no vertical scrolling of its own, drag support
     * through ItemTouchHelper, and touch handling for edit mode and removal.
     */
    private void setUpRecyclerviewAlready() {
        adapterAlready = new RecyclerAdapter(R.layout.drag_item_layout, articleBeanList, false,
                this, selectPosition);
        recyclerviewAlready.setHasFixedSize(true);
        recyclerviewAlready.setAdapter(adapterAlready);
        recyclerviewAlready.setNestedScrollingEnabled(false);

        // Returning false from canScrollVertically stops the grid itself from ever scrolling
        // vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerviewAlready.setLayoutManager(gridLayoutManager);
        recyclerviewAlready.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        // The callback works on adapterAlready and reports to this activity through onFinishDrag.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapterAlready).
                setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerviewAlready);

        recyclerviewAlready.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerviewAlready) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Any long press shows the edit text and turns on edit mode, including a press on
                // the first cell, which is simply not dragged.
                tvEdit.setVisibility(View.VISIBLE);
                adapterAlready.doEditMode(recyclerviewAlready, true);
                adapterAlready.setShowImage(true);
                // 第一项不能被拖动
                if (vh.getAdapterPosition() != 0) {
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Each tap replaces the adapter's callback with one bound to this holder; the
                // removal runs only when the adapter later calls imageViewClick.
                adapterAlready.setmAdapterInterface(new RecyclerAdapter.adapterInterface() {
                    @Override
                    public void imageViewClick() {
                        try {
                            // The removed tab is appended to the end of the remaining list.
                            articleBeanList2.add(articleBeanList.get(vh.getLayoutPosition()));
                            adapterAll.notifyDataSetChanged();
                           // If a tab before the highlighted one is removed, or the highlighted tab
                           // is the last one, the highlight moves back one and is clamped at 0.
                           // Example: with 4 tabs and index 3 highlighted, the index becomes 2.
                           if (vh.getLayoutPosition() < selectPosition
                                   || selectPosition == articleBeanList.size() - 1) {
                                selectPosition--;
                                if (selectPosition <= 0) {
                                    selectPosition = 0;
                                }
                            }
                            // Removal must come after the highlight check above, which reads the
                            // positions and the list size from before the removal.
                            articleBeanList.remove(vh.getLayoutPosition());
                            adapterAlready.setSelectPosition(selectPosition);
                            adapterAlready.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    private void setUpRecyclerviewRecommend() {

        // The remaining grid is given -1 as its highlighted index, a value no item position
        // equals.
        adapterAll = new RecyclerAdapter(R.layout.drag_item_layout, articleBeanList2, false,
                this, -1);

        recyclerviewRecommend.setHasFixedSize(true);
        recyclerviewRecommend.setAdapter(adapterAll);
        recyclerviewRecommend.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerviewRecommend.setLayoutManager(gridLayoutManager);
        recyclerviewRecommend.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapterAll).
                setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerviewRecommend);

        recyclerviewRecommend.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerviewRecommend) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Tapping a remaining tab acts only in edit mode, which is detected by the edit
                // text being visible. The tab moves to the end of the chosen list. Adding comes
                // before removing because both steps read the same position in articleBeanList2.
                boolean mShowImage = tvEdit.getVisibility() == View.VISIBLE;
                // false表示不在编辑模式
                if (mShowImage) {
                    try {
                        articleBeanList.add(articleBeanList2.get(vh.getLayoutPosition()));
                        adapterAlready.notifyDataSetChanged();

                        articleBeanList2.remove(vh.getLayoutPosition());
                        adapterAll.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Required by the drag listener interface; nothing happens when a drag ends.
     */
    @Override
    public void onFinishDrag() {
    }

    /**
     * 获取所有的文章大类
     */
    public void getListArticleMainClass() {

        // Fetches every main class and keeps in articleBeanList2 only the classes whose id matches
        // no chosen tab. Example: a server list A, B, C with chosen [B] leaves [A, C]. The old
        // remaining list is cleared first, so a repeated response does not add duplicates.
        // Failures only show a toast.
        String URL = Contants.APIURL.GET_LISTARTICLEMAINCLASS.getUrl();
        RequestEntity<String> requestEntity = new RequestEntity<>();

        OkHttpUtils.get()
                .url(URL)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ArticleBean>> data, RequestCall requestCall) {

                        if (data.isOK()) {
                            articleBeanList2.clear();

                            for (ArticleBean bean : data.getRstData()) {
                                boolean isExist = false;

                                for (ArticleBean bean1 : articleBeanList) {
                                    if (bean.getId().equals(bean1.getId())) {
                                        isExist = true;
                                    }
                                }

                                if (!isExist) {
                                    articleBeanList2.add(bean);
                                }
                            }

                            adapterAll.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }

                    }
                });
    }


    /**
     * 修改自定义标签。
     */
    private void UpdateCustom() {
        showProgressDialog("请稍候", null, null);
        // Builds one entry for each chosen tab in its current order. Each entry carries the tab's
        // name, SN and id as classId, plus the signed-in user's id as a string.
        ArrayList<UpdateCustomBean> list = new ArrayList<>();
        for (ArticleBean bean : articleBeanList) {
            UpdateCustomBean updateCustomBean = new UpdateCustomBean();
            updateCustomBean.setName(bean.getName());
            updateCustomBean.setSN(bean.getSN());
            updateCustomBean.setCitizenId(UserSession.getInstance().getUserInfo().getUserId() + "");
            updateCustomBean.setClassId(bean.getId());
            list.add(updateCustomBean);
        }

        // The list is set as the request data and posted as the string body that getBody produces.
        RequestEntity<ArrayList<UpdateCustomBean>> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(list);

        OkHttpUtils
                .postString()
                .url(Contants.APIURL.GET_UPDATECUSTOM.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {

                            // 取已定制列表中当前选中项的位置
                            selectPosition = adapterAlready.getSelectPosition();

                            // The result carries the chosen list and the adapter's index. If the
                            // server rejects the save, only a toast appears and the screen stays
                            // open with no result set.
                            Intent mIntent = new Intent();
                            mIntent.putExtra(SELECT_COLUMN, (Serializable) articleBeanList);
                            mIntent.putExtra(SELECT_COLUMN_INDEX, selectPosition);

                            setResult(RESULT_OK, mIntent);
                            finish();

                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the adapter shows its images leaves edit mode, hides the edit text and
        // consumes the key instead of closing the screen. Other keys, and back outside edit mode,
        // get the default handling.
        boolean isCanBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            //按一下返回键，使得长按的时候出现的叉消失
            if (adapterAlready.isShowImage()) {
                adapterAlready.doEditMode(recyclerviewAlready, false);
                tvEdit.setVisibility(View.INVISIBLE);
                isCanBack = true;
            } else {
                isCanBack = super.onKeyDown(keyCode, event);
            }
        } else {
            isCanBack = super.onKeyDown(keyCode, event);
        }
        return isCanBack;
    }
}
