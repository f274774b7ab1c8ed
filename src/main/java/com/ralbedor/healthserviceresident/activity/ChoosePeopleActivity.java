/*
 * Lets the user pick members of a household's family group and hands the picks back to the calling
 * screen. startForResult puts the household id, the sign form and any earlier picks into the
 * intent, and onCreate reads them back, starts the group download and wires up the list. The
 * response callback fills list_all_people, re-checks earlier picks and the signed-in user, and
 * seeds list_checked_people. Taps then toggle entries in that list, and the confirm button returns
 * it with the household id.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.adapter.MySortAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.signservice.LoadFamilyGroup;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 选择关联人员 activity
 */
public class ChoosePeopleActivity extends BaseCompatActivity {

    /**
     * The first two keys name the result extras set by the confirm button; the launch intent does
     * not use them and is read back with the literal keys housermasterId, signForm and
     * checkPeople.
     */
    public static final String EXTRA_KEY_ADD_PEOPLE = "extra_key_add_people";
    public static final String EXTRA_KEY_ADD_HOUSERMASTERID = "extra_key_housermasterId";
    public static final String EXTRA_KEY_CHECK_PEOPLE = "extra_key_check_people";
    @BindView(R.id.listView)
    ListView sortListView;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private MySortAdapter mySortAdapter;

    /**
     * Every member of the loaded group; this same list object is given to the adapter, so the
     * response callback adds rows to it and then notifies the adapter.
     */
    private ArrayList<LoadFamilyGroup.MembersBean> list_all_people = new ArrayList<>();
    /**
     * Members chosen on an earlier visit, taken from the launch intent; it is null when the caller
     * passed no list, which the loader checks, and its entries are matched to loaded members by
     * getID.
     */
    private ArrayList<LoadFamilyGroup.MembersBean> list_checked_people_param = new ArrayList<>();
    /**
     * Members currently chosen, in the order they were added; the confirm button returns this
     * list.
     */
    private ArrayList<LoadFamilyGroup.MembersBean> list_checked_people = new ArrayList<>();

    /**
     * Null until a successful response arrives.
     */
    private LoadFamilyGroup familyGroup;
    private String housermasterId = "";
    private String signForm = "";

    /**
     * 启动选择人员界面
     *
     * @param housermasterId               档案id  房屋关系
     * @param signForm                     签约组件类型
     * @param requestCode                  请求码
     * @param list_checked_people_param 已选人员
     */
    public static void startForResult(Activity context,
                                      String housermasterId, String signForm,
                                      int requestCode, ArrayList<LoadFamilyGroup.MembersBean> list_checked_people_param) {
        // onCreate reads these three literal keys back; the earlier picks go in as a Serializable
        // list.
        Intent intent = new Intent(context, ChoosePeopleActivity.class);
        intent.putExtra("housermasterId", housermasterId);
        intent.putExtra("signForm", signForm);
        intent.putExtra("checkPeople", list_checked_people_param);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.choose_people);
        // getStringExtra gives null for a missing extra, which replaces the empty-string defaults.
        housermasterId = getIntent().getStringExtra("housermasterId");
        signForm = getIntent().getStringExtra("signForm");
        // Unchecked cast of the earlier picks; this stays null when the caller passed no list.
        list_checked_people_param = (ArrayList<LoadFamilyGroup.MembersBean>) getIntent().getSerializableExtra("checkPeople");
        // The request is asynchronous, and the adapter is created right after it is issued; the
        // callback later fills the list that the adapter shows.
        LoadFamilyGroup(housermasterId);
        initSortAdapter();
    }

    private void initSortAdapter() {
        mySortAdapter = new MySortAdapter(this, list_all_people);
        sortListView.setAdapter(mySortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoadFamilyGroup.MembersBean bean = (LoadFamilyGroup.MembersBean) mySortAdapter.getItem(position);

                // The signed-in user's own entry cannot be toggled, and the user id is turned into
                // a string to compare with memberId. Any other tap flips the bean's flag and keeps
                // list_checked_people in step: tapping an unchecked member B appends B, and
                // tapping B again removes it.
                if (!bean.getMemberId().equals(UserSession.getInstance().getUserInfo().getUserId() + "")) {
                    boolean isChecked = bean.isChecked();
                    bean.setChecked(!isChecked);
                    if (isChecked) {
                        list_checked_people.remove(bean);
                    } else {
                        list_checked_people.add(bean);
                    }
                }

                mySortAdapter.notifyDataSetChanged();
            }
        });


    }

    @OnClick(R.id.btn_sure)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:  //确定按钮
                // Only the family sign form requires at least one member; any other form may
                // return an empty list.
                if (signForm.equals("PACKAGE_SIGN_FORM_FAMILY") && list_checked_people.size() <= 0) {  //选择关联人员
                    ToastUtil.showShortToast("请选择至少一个家庭成员");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEY_ADD_PEOPLE, list_checked_people);
                    // The returned housemaster id comes from the loaded group, or from the launch
                    // intent when no group was loaded.
                    intent.putExtra(EXTRA_KEY_ADD_HOUSERMASTERID, familyGroup != null ? familyGroup.getHousermasterId() : housermasterId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }


    /**
     * Downloads a household's family group by putting its id into the URL template and sending a
     * GET with the shared headers. A progress dialog stays up until either callback runs. Network
     * errors and non-OK responses only show a toast and leave the list empty.
     */
    private void LoadFamilyGroup(String housermasterId) {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String URL = Contants.APIURL.POST_LOADFAMILYGROUPBYHOUSEMASTER.getUrl().replace("{housermasterId}", housermasterId);
        OkHttpUtils
                .get()
                .url(URL)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<LoadFamilyGroup>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<LoadFamilyGroup> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            familyGroup = data.getRstData();
                            // Members are appended to the existing list rather than replacing it.
                            list_all_people.addAll(familyGroup.getMembers());
                            // Checks each loaded member whose getID equals the getID of an earlier
                            // pick, comparing every pick against every member.
                            if (list_checked_people_param != null) {
                                for (int i = 0; i < list_checked_people_param.size(); i++) {
                                    for (int j = 0; j < list_all_people.size(); j++) {
                                        if (list_all_people.get(j).getID().equals(list_checked_people_param.get(i).getID())) {
                                            list_all_people.get(j).setChecked(true);
                                        }
                                    }
                                }
                            }

                            // Builds list_checked_people in member order. The signed-in user,
                            // matched by memberId rather than getID, is always checked and added,
                            // and any other member already checked is added too. Example: members
                            // A, B and U (the user) with earlier pick A give the list [A, U].
                            for (LoadFamilyGroup.MembersBean membersBean : list_all_people) {
                                if (membersBean.getMemberId().equals(UserSession.getInstance().getUserInfo().getUserId() + "")) {
                                    membersBean.setChecked(true);
                                    list_checked_people.add(membersBean);
                                } else if (membersBean.isChecked()) {
                                    list_checked_people.add(membersBean);
                                }
                            }


                            mySortAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }


}
