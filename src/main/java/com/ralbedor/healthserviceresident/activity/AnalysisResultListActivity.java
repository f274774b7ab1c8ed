/*
 * Screen that lists assessment results and opens the detail page for the one the user taps.
 * onCreate sets up the adapter over list_analysis and then loads the list. A tap takes the item's
 * name and code and asks the server for the page address. When that call succeeds, the address is
 * opened in WebViewActivity. Each request shows the shared progress dialog, and both its error and
 * response callbacks dismiss it.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.AnalysisResultBean;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

public class AnalysisResultListActivity extends BaseCompatActivity {

	//  加载一个引用：使用ButterKnife工具 以可以用来避免重复的 findViewById() 操作，也可以省去强制转换。
	@BindView(R.id.recyclerview_hospital)
	RecyclerView recyclerviewHospital;

	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	private CommonAdapter adapter;
	/**
	 * The adapter is built on this exact list object. Updates must change it in place and not
	 * assign a new list, or the adapter would keep showing stale rows.
	 */
	private ArrayList<AnalysisResultBean> list_analysis = new ArrayList<>();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysis_result_list);
		ButterKnife.bind(this);
		setToolBar(R.id.toolbar, true);
		toolbarTitle.setText("健康评估");
		initAdapter();
		// The adapter must exist before the request starts, because the response callback calls
		// adapter.notifyDataSetChanged.
		getAnalysisResultList();

	}

	private void initAdapter() {
		recyclerviewHospital.setLayoutManager(new LinearLayoutManager(this));
		recyclerviewHospital.addItemDecoration(
		    new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));

		adapter = new CommonAdapter<AnalysisResultBean>(this,
		    R.layout.listitem_analysis_result, list_analysis) {
			@Override
			protected void convert(ViewHolder holder, AnalysisResultBean o, int position) {
				// Each row shows the result's name and its generation time.
				holder.setText(R.id.tv_analysis_type, o.getRSTLABSTANDNAME());
				holder.setText(R.id.tv_analysis_time, o.getGENTIME());
			}
		};
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The position indexes list_analysis, which is the adapter's backing list.
				AnalysisResultBean analysisResultBean = list_analysis.get(position);
				// The item's name is passed twice, once to fill the URL and once as the page
				// title.
				getAnalysisURLList(analysisResultBean.getRSTLABSTANDNAME(),
				    analysisResultBean.getCode(), analysisResultBean.getRSTLABSTANDNAME());
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
			                               int position) {
				// Returning false leaves long presses unhandled.
				return false;
			}
		});
		recyclerviewHospital.setAdapter(adapter);
	}

	private void getAnalysisResultList() {

		// The dialog stays up until one of the two callbacks below dismisses it.
		this.showProgressDialog("加载中", null, null);
		String url = Contants.APIURL.GET_ALL_ANALYSISINDEX.getUrl();
		RequestEntity<String> requestEntity = new RequestEntity<>();
		OkHttpUtils.get().url(url)
		    .headers(requestEntity.getHeader())
		    .build().execute(
		    new JsonCallBack<ResponseEntity<ArrayList<AnalysisResultBean>>>() {

			    @Override
			    public void onError(Call call, Exception e, RequestCall requestCall) {
				    AnalysisResultListActivity.this.dismissProgressDialog();
				    ToastUtil.showLongToast("网络异常，请稍后尝试");
			    }

			    @Override
			    public void onResponse(ResponseEntity<ArrayList<AnalysisResultBean>> response
					    ,
			                           RequestCall requestCall) {
				    AnalysisResultListActivity.this.dismissProgressDialog();
				    // isOK decides the outcome. A failed response shows the server's error message
				    // and leaves the current rows unchanged.
				    if (response.isOK()) {
					    // Clearing and then refilling the same list replaces the rows in place.
					    // notifyDataSetChanged then redraws the whole list.
					    list_analysis.clear();
					    list_analysis.addAll(response.getRstData());
					    adapter.notifyDataSetChanged();
				    } else {
					    ToastUtil.showLongToast(response.getErrorMsg());
				    }
			    }
		    });
	}

	private void getAnalysisURLList(String standname, String code, String title) {

		this.showProgressDialog("加载中", null, null);
		// The {standname} and {code} placeholders in the endpoint template are filled by plain
		// text replacement. Both values must be non-null, because String.replace throws on a null
		// replacement.
		String url = Contants.APIURL.GET_ANALYSISRSTURL.getUrl()
		    .replace("{standname}", standname)
		    .replace("{code}", code);
		RequestEntity<String> requestEntity = new RequestEntity<>();

		OkHttpUtils.get().url(url)
		    .headers(requestEntity.getHeader())
		    .build()
		    .execute(new JsonCallBack<ResponseEntity<String>>() {
			    @Override
			    public void onError(Call call, Exception e, RequestCall requestCall) {
				    AnalysisResultListActivity.this.dismissProgressDialog();
				    ToastUtil.showLongToast("网络异常，请稍后尝试");
			    }

			    @Override
			    public void onResponse(ResponseEntity<String> response, RequestCall
					    requestCall) {
				    AnalysisResultListActivity.this.dismissProgressDialog();
				    if (response.isOK()) {
					    // rstData here is the page address returned by the server. It is passed to
					    // the web view together with the item's name as the title.
					    WebViewActivity.start(AnalysisResultListActivity.this,
					        title, response.getRstData(), title, response.getRstData(),
					        title);
				    } else {
					    ToastUtil.showLongToast(response.getErrorMsg());
				    }
			    }
		    });
	}

}
