/*
 * Shows one health-education column, identified by an id in the fragment arguments, as a row of
 * tappable sub-category labels above a list of the column's articles. onCreateView wires the views
 * and adapter, then starts two independent GET requests that can finish in either order. Each
 * callback checks isAdded before touching views, so responses that arrive after the fragment has
 * left its activity do not update the UI. The article list object is shared with the adapter, so
 * it is cleared and refilled in place and the adapter is then notified. A sub-category failure is
 * silent, while an article failure shows a toast.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.HealthArticleListActivity;
import com.ralbedor.healthserviceresident.adapter.ArticleAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ArticleBean;
import com.ralbedor.healthserviceresident.vo.ListArticleBean;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 健康教育的一个栏目：上方是栏目下的子类（点击进入子类文章列表），下方是栏目的文章
 */
public class HealthEducationFragment extends Fragment {
    private static final String ARG_ID = "main_class_id";
    private static final String ARG_NAME = "main_class_name";
    /**
     * Page size passed as the num parameter; only page 1 is ever requested here.
     */
    private static final int NUM = 20;

    private String mainId;
    private LinearLayout llChildClass;
    private ListView lvArticle;
    private TextView tvEmpty;
    private ArticleAdapter articleAdapter;
    /**
     * The same list instance is given to the adapter, so it must be changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private ArrayList<ListArticleBean> articleList = new ArrayList<>();

    /**
     * The id and name go into the arguments Bundle so they are still there when the system
     * recreates the fragment.
     */
    public static HealthEducationFragment newInstance(String id, String name) {
        HealthEducationFragment fragment = new HealthEducationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_education, container, false);
        // Without arguments the id becomes an empty string, which is then put into both request
        // URLs.
        mainId = getArguments() == null ? "" : getArguments().getString(ARG_ID);
        llChildClass = (LinearLayout) view.findViewById(R.id.ll_child_class);
        lvArticle = (ListView) view.findViewById(R.id.lv_article);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        articleAdapter = new ArticleAdapter(getActivity(), articleList);
        lvArticle.setAdapter(articleAdapter);
        // Both requests start at once, and each one updates different views, so their order does
        // not matter.
        getListArticleChildClass();
        getListArticleByMainId();
        return view;
    }

    /**
     * 获取栏目的子类
     */
    private void getListArticleChildClass() {
        // The {id} placeholder in the endpoint template is replaced with the column id.
        String url = Contants.APIURL.GET_LISTARTICLECHILDCLASS.getUrl().replace("{id}", mainId);
        // The RequestEntity here only supplies request headers; a GET sends no body.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ArticleBean>> data, RequestCall requestCall) {
                        // A non-OK result, a null list or a detached fragment leaves the row
                        // unchanged; the isAdded check also keeps getActivity and getResources
                        // from being used without an activity.
                        if (data.isOK() && data.getRstData() != null && isAdded()) {
                            setupChildClass(data.getRstData());
                        }
                    }
                });
    }

    private void setupChildClass(ArrayList<ArticleBean> childList) {
        // Old labels are removed first so that repeated calls do not stack duplicates.
        llChildClass.removeAllViews();
        for (final ArticleBean child : childList) {
            TextView tv = new TextView(getActivity());
            tv.setText(child.getName());
            tv.setGravity(Gravity.CENTER);
            // Padding and margins are raw pixels, not dp, so the labels' spacing changes with
            // screen density.
            tv.setPadding(24, 12, 24, 12);
            tv.setTextColor(getResources().getColor(R.color.color_green_34cb80));
            tv.setBackgroundResource(R.drawable.rect_stroke_green_corner_5dp);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(8, 8, 8, 8);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final child, so a label opens the article
                    // list for that sub-category, passing its name and id.
                    HealthArticleListActivity.start(getActivity(), child.getName(), child.getId());
                }
            });
            llChildClass.addView(tv, lp);
        }
    }

    /**
     * 获取栏目的文章
     */
    private void getListArticleByMainId() {
        // For example, mainId 7 turns the placeholders {MainId}, {page} and {num} into 7, 1 and
        // 20.
        String url = Contants.APIURL.GET_LISTARTICLEBYMAINID.getUrl()
                .replace("{MainId}", mainId).replace("{page}", "1").replace("{num}", NUM + "");
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // After an error the list and the empty-state text keep whatever state
                        // they had, so before any success their visibility is whatever the layout
                        // set.
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListArticleBean>> data, RequestCall requestCall) {
                        // Returns before the shared list is changed, so a late response cannot
                        // alter the adapter's data after detach.
                        if (!isAdded()) {
                            return;
                        }
                        // The list is cleared even when the response is not OK, so a failed or
                        // empty result shows the empty-state text instead of older articles.
                        articleList.clear();
                        if (data.isOK() && data.getRstData() != null) {
                            articleList.addAll(data.getRstData());
                        }
                        articleAdapter.notifyDataSetChanged();
                        // Exactly one of the list and the empty-state text is visible after each
                        // response.
                        lvArticle.setVisibility(articleList.isEmpty() ? View.GONE : View.VISIBLE);
                        tvEmpty.setVisibility(articleList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
