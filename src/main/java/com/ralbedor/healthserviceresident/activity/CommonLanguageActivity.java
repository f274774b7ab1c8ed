/*
 * Shows the user's saved quick-reply phrases in a list, loads them from the server on start, and
 * lets the user add, edit, delete or pick one. LoadWords fills wordsList, which backs the adapter.
 * Adds and edits happen in CommonLanguageTempletActivity, which is started for a result with the
 * whole list; the returned item is merged back in onActivityResult. Deletion uploads the remaining
 * list and removes the row locally only after the server accepts it. When started with
 * EXTRA_KEY_QUERRY_ITEM true, tapping a row closes the screen and hands the phrase content back to
 * the caller instead of opening the editor.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.CommonWords;
import com.ralbedor.healthserviceresident.widget.popwindow.ItemChooseWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

public class CommonLanguageActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Built in initAdapter over wordsList. Load, delete and edit change wordsList and then call a
     * notify method on this adapter, while create inserts through the adapter's addItem.
     */
    private CommonAdapter adapter;
    /**
     * Also sent whole as the "datas" extra to the editor, which indexes into it by itemIndex, so
     * row positions here and there must match.
     */
    private ArrayList<CommonWords> wordsList = new ArrayList<>();
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    /**
     * Pick-mode flag that parseIntent reads from EXTRA_KEY_QUERRY_ITEM, false when the extra is
     * absent; when true, a row tap returns the phrase rather than opening the editor.
     */
    private boolean querryItem = false;
    public static final String EXTRA_KEY_QUERRY_ITEM = "extra_key_querry_Item";
    /**
     * 创建
     */
    public static final int CREATE_TEMPLET = 0x65;
    /**
     * 编辑
     */
    public static final int EDIT_TEMPLET = 0x66;

    /**
     * Index of the row last opened for editing, and -1 until a row is tapped outside pick mode;
     * onActivityResult uses it to find the entry the returned edit replaces.
     */
    private static int curPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_language);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.common_language);
        ivRight.setVisibility(View.VISIBLE);
        // Must run before any tap can reach the item listener, since the listener reads
        // querryItem.
        parseIntent();
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create mode: no itemIndex extra is set, so the editor reads -1. The full list
                // goes along because the editor uploads the complete list with the new phrase at
                // the front.
                Intent intent = new Intent(CommonLanguageActivity.this,CommonLanguageTempletActivity.class);
                intent.putExtra("datas",wordsList);
                startActivityForResult(intent,CREATE_TEMPLET);
            }
        });
        emptyView.setText(R.string.empty_common_language);
        // The adapter has to exist before LoadWords, because its response handler calls
        // notifyDataSetChanged on it.
        initAdapter();
        LoadWords();
    }

    /**
     * 解析Intent参数
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            querryItem = intent.getBooleanExtra(EXTRA_KEY_QUERRY_ITEM,false);
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<CommonWords>(this, R.layout.listitem_common_language, wordsList) {

            @Override
            protected void convert(ViewHolder holder, CommonWords bean, int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_content, bean.getContent());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (null != wordsList) {
                    CommonWords dataBean = wordsList.get(position);
                    // In pick mode the tapped phrase's content goes back under
                    // "word_content_extra_key" with RESULT_OK, and this screen closes.
                    if (querryItem) {
                        Intent intent = new Intent();
                        intent.putExtra("word_content_extra_key",dataBean.getContent());
                        setResult(RESULT_OK,intent);
                        CommonLanguageActivity.this.finish();
                    } else {
                        // Remembered so onActivityResult knows which entry the edited phrase
                        // replaces; itemIndex tells the editor which entry to prefill.
                        curPosition = position;
                        Intent intent = new Intent(CommonLanguageActivity.this,CommonLanguageTempletActivity.class);
                        intent.putExtra("itemIndex",position);
                        intent.putExtra("datas",wordsList);
                        startActivityForResult(intent,EDIT_TEMPLET);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press, so the item click does not also fire.
                ShowItemChooseDialog(position);
                return true;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 长按选中后弹出删除选项
     *
     * @param position
     */
    private void ShowItemChooseDialog(final int position) {
        final ItemChooseWindow popWindow = new ItemChooseWindow(this);
        popWindow.setItemVisible(false,true);
        // The first entry gets empty text, and only the second gets a listener, which deletes the
        // row at the pressed position.
        popWindow.setItemText("", "删除该条常用语");
        popWindow.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1.0f);
                // The uploaded body is the list without the phrase, which is removed locally
                // once the server accepts it.
                UpdateWords(position);
            }
        });
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 删除
     * @param position
     */
    private void UpdateWords(final int position) {
        // Uploads the current list without position as the complete new server copy. position
        // is removed from wordsList only when the server accepts it.
        showProgressDialog("请稍候", null, null);
        RequestEntity<ArrayList<CommonWords>> entity = new RequestEntity();
        entity.setAuthen(true);
        // Working on a copy leaves wordsList and the visible rows untouched if the request fails
        // or is refused.
        ArrayList<CommonWords> newList = new ArrayList<>(wordsList);
        newList.remove(position);
        entity.setReqData(newList);
        PostStringBuilder postString = (PostStringBuilder) OkHttpUtils.postString()
                .url(Contants.APIURL.POST_CHATS_UPDATEWORDS.getUrl());
        postString.headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        CommonLanguageActivity.this.dismissProgressDialog();
                        ToastUtil.showLongToast( "服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        CommonLanguageActivity.this.dismissProgressDialog();
                        if (data.isOK()) {
                            // Rows after the removed one move up, so their bound positions are
                            // refreshed too. Example: with 5 items, deleting position 1 leaves
                            // size 4 and calls notifyItemRangeChanged(1, 3); deleting the last
                            // item (position 4, new size 4) needs no range update.
                            wordsList.remove(position);
                            adapter.notifyItemRemoved(position);
                            if (position != wordsList.size()){
                                adapter.notifyItemRangeChanged(position,wordsList.size() - position);
                            }
                            // Deleting the final phrase swaps the list for the empty-state views.
                            if (wordsList == null || wordsList.size() == 0) {
                                mRecyclerView.setVisibility(View.INVISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取
     */
    private void LoadWords() {
        showProgressDialog("加载中", null, null);
        // Unlike the update request, setAuthen is not called here; only this entity's headers go
        // with the GET.
        RequestEntity<String> entity = new RequestEntity();
        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get()
                .url(Contants.APIURL.GET_CHATS_LOADWORDS.getUrl());
        getBuilder.headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<CommonWords>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        CommonLanguageActivity.this.dismissProgressDialog();
                        ToastUtil.showLongToast( "服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<CommonWords>> data, RequestCall requestCall) {
                        CommonLanguageActivity.this.dismissProgressDialog();
                        if (data.isOK()) {
                            // Cleared first so a reload replaces the list instead of appending to
                            // it; a null payload leaves it empty.
                            wordsList.clear();
                            if (data != null && data.getRstData() != null) {
                                wordsList.addAll(data.getRstData());
                            }
                            // A non-empty result shows the list and hides both empty-state views;
                            // an empty one does the opposite.
                            if (wordsList != null && wordsList.size() != 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.INVISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.setVisibility(View.INVISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Unlike the delete path, this failure toast shows both the error code
                            // and the message.
                            ToastUtil.showLongToast("code=" + data.getErrorCode() +
                                    ", msg=" + data.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor's returnCallBack puts an isOK extra on each result it sets. It sets RESULT_OK
        // even for failures, so isOK rather than resultCode decides whether anything changes here.
        boolean isOK = data.getBooleanExtra("isOK",false);
        switch (requestCode) {
            case CREATE_TEMPLET:
                if (isOK) {
                    CommonWords addData = (CommonWords) data.getSerializableExtra("addData");
                    if (addData != null) {
                        // Inserted at index 0 through the adapter, matching the editor, which put
                        // the new phrase at the front of the list it uploaded.
                        adapter.addItem(addData,0);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyViewLinear.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case EDIT_TEMPLET:
                if (isOK) {
                    CommonWords editData = (CommonWords) data.getSerializableExtra("editData");
                    // A curPosition of -1 means no row was opened for editing, so there is nothing
                    // to replace.
                    if (editData != null && curPosition != -1) {
                        // Removing and re-adding at the same index replaces the entry, mirroring
                        // the editor's own replacement, so the local list matches what was
                        // uploaded.
                        wordsList.remove(curPosition);
                        wordsList.add(curPosition,editData);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
