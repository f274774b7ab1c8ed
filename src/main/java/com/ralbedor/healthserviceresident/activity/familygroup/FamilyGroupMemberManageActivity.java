/*
 * Screen for managing one family group: it shows the group's members in a four-column grid with a
 * trailing "add" cell, lets the user rename the group's remark, invite a member by name and phone,
 * open a member's detail screen, or leave the group. The group comes from the intent extra
 * "groupData", and its member list is fetched from the server into list_people, which feeds the
 * adapter. Every exit goes through processLeave, which returns RESULT_OK with "isUpdate" holding
 * "" (nothing changed), the new remark, or "remove" after leaving. A user-info observer is
 * registered in onCreate and unregistered in onDestroy, and it refreshes the grid when profiles
 * change.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.FamilyGroupData;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.DialogWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.GridSpacingItemDecoration;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能描述：家庭组成员管理<br>
 */
public class FamilyGroupMemberManageActivity extends BaseCompatActivity implements View.OnClickListener {
	
	@BindView(R.id.et_note_name)
	EditText etNoteName;
	@BindView(R.id.tv_note_number)
	TextView tvNoteNumber;
	@BindView(R.id.tv_save)
	TextView tvSave;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	
	private RecyclerView mRecyclerView;
	private Button btn_quit_member;
	/**
	 * Group passed in by the caller; its remark name is the baseline that the text watcher
	 * compares against, and it is updated after a successful rename.
	 */
	private FamilyGroupData familyBean;
	private CommonAdapter adapter;
	private UserInfoObservable.UserInfoObserver userInfoObserver;
	/**
	 * Result reported to the caller: empty by default, the new remark after a rename, or "remove"
	 * after leaving.
	 */
	private String update = "";
	
	/**
	 * Members as returned by the server, followed by one null entry that stands for the "add"
	 * cell; the adapter and click handler treat the last index as that cell.
	 */
	private ArrayList<FamilyMembers.MemberIDsBean> list_people = new ArrayList<>();
	/**
	 * Group name from the latest successful fetch; it stays empty until then and is sent along
	 * with invitations.
	 */
	private String familyName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_group_member);
		ButterKnife.bind(this);
		setToolBar(R.id.toolbar, true);
		
		// Order matters: initView assigns mRecyclerView before the adapter is attached, and the
		// adapter exists before initDataFromIntent starts the fetch whose callback notifies it.
		initView();
		initRecyclerViewAdapter();
		initDataFromIntent();
		registerUserInfoObserver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterUserInfoObserver();
	}
	
	private void initDataFromIntent() {
		familyBean = (FamilyGroupData) getIntent().getSerializableExtra("groupData");
		if (familyBean != null) {
			etNoteName.setText(familyBean.getF_RemarkName());
			processGetFamily(familyBean.getF_ID());
		}
		toolbarTitle.setText(familyBean.getF_RemarkName());
		tvSave.setText("完成");
		// The counter shows 20 minus the current length, e.g. a 6-character remark shows "14".
		tvNoteNumber.setText(20 - etNoteName.getText().length() + "");
		etNoteName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The save action appears only once the text differs from the group's saved remark.
				if (!s.toString().equals(familyBean.getF_RemarkName())) {
					tvSave.setVisibility(View.VISIBLE);
					toolbarTitle.setText("编辑家庭组备注名");
				}
				tvNoteNumber.setText(20 - s.length() + "");
			}
		});
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = etNoteName.getText().toString();
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showToast("请输入备注名", 0);
				} else {
					// The request runs asynchronously, so the keyboard is hidden and focus cleared
					// right away, whatever the server answers.
					processChangeFamilyRemarkName(familyBean.getRd_ID(), name);
					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(etNoteName.getApplicationWindowToken(), 0);
					}
					etNoteName.clearFocus();
				}
			}
		});
	}
	
	private void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		btn_quit_member = (Button) findViewById(R.id.btn_quit_member);
		btn_quit_member.setOnClickListener(this);
	}
	
	private void initRecyclerViewAdapter() {
		adapter = new CommonAdapter<FamilyMembers.MemberIDsBean>(this, R.layout.listitem_familygroup_member, list_people) {
			@Override
			protected void convert(ViewHolder holder, FamilyMembers.MemberIDsBean bean, int position) {
				// The last position holds the null placeholder, so bean is not read there and only
				// the add icon is shown.
				if (position == list_people.size() - 1) {
					holder.getView(R.id.iv_add).setVisibility(View.VISIBLE);
					holder.getView(R.id.ll_family).setVisibility(View.GONE);
				} else {
					holder.setHeadViewImage(R.id.iv_member_head, bean.getIM_ID());
					holder.setText(R.id.tv_member_name, bean.getU_NAME());
					holder.getView(R.id.ll_family).setVisibility(View.VISIBLE);
					holder.getView(R.id.iv_add).setVisibility(View.GONE);
				}
			}
		};
		
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				//点击加号事件
				if (position == list_people.size() - 1) {
					showEditPopWindow("邀请成员", "姓名", "手机号码");
				} else {
					//进入家庭组成员信息界面
					ArrayList<String> peopleNames = new ArrayList<>();
					ArrayList<String> peopleUIDs = new ArrayList<>();
					// Stops before the last index to skip the null placeholder, e.g. 3 members
					// plus placeholder gives size 4 and i runs 0 to 2.
					for (int i = 0; i < list_people.size() - 1; i++) {
						peopleNames.add(list_people.get(i).getU_NAME());
						peopleUIDs.add(list_people.get(i).getU_ID() + "");
					}
					FamilyMembers.MemberIDsBean member = (FamilyMembers.MemberIDsBean) adapter.getDatas().get(position);
					// The detail screen receives the tapped member, the group id, and parallel
					// lists of all members' names and IDs as strings.
					FamilyGroupMemberInfoActivity.start(FamilyGroupMemberManageActivity.this, member, familyBean.getF_ID(),peopleNames,peopleUIDs);
				}
			}
			
			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		int spanCount = 4;
		int spacing = 15;
		boolean includeEdge = true;
		// Four columns with 15 units of spacing, including the outer edges.
		mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
		mRecyclerView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		// Only the quit button is routed here; the grid has its own item listener.
		switch (v.getId()) {
			case R.id.btn_quit_member:
				String content = "退出家庭组后，您将无法与其他成员彼此查看健康档案、健康数据，是否确认退出？";
				showTipPopWindow("退出家庭组", content, "");
				break;
		}
	}
	
	/**
	 * 根据传入的标题和提示内容，显示输入窗口
	 *
	 * @param title
	 * @param name
	 */
	private void showEditPopWindow(String title, String name, String phone) {
		final DialogWindow popWindow = new DialogWindow(FamilyGroupMemberManageActivity.this);
		popWindow.setTitle(title);
		popWindow.setShowPhoneInput(true);
		popWindow.setInputDescText(name, phone);
		// The phone field is limited to 11 characters and a phone keypad, matching the 11-digit
		// check on submit.
		popWindow.setInputEditTextLength(-1, 11);
		popWindow.setInputType(-1, InputType.TYPE_CLASS_PHONE);
		
		popWindow.setSubmitListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = popWindow.getNameContent();
				String mobile = popWindow.getPhoneContent();
				
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showToast("请输入姓名", 0);
				} else if (!Validator.isMobile(mobile)) {
					ToastUtil.showToast("请输入11位有效手机号码", 0);
				} else {
					UserInfo userInfo = UserSession.getInstance().getUserInfo();
					// With no user in the session nothing is sent and the dialog stays open.
					if (userInfo != null) {
						if (!TextUtils.isEmpty(userInfo.getName()) && !TextUtils.isEmpty(userInfo.getMobile())) {
							// Both checks use contains rather than equality, so a stored name "Ann
							// Lee" and an entered "Ann" with a matching mobile is treated as
							// inviting oneself.
							if (userInfo.getMobile().contains(mobile) && userInfo.getName().contains(name)) {
								ToastUtil.showToast("不能邀请自己", 0);
								return;
							}
						}
						processPOST_FAMILY_INVITEONE(familyBean.getF_ID(), mobile, familyName, name);
						// The dialog is closed only once validation passes; on a failed check it
						// stays open so the input can be corrected.
						popWindow.dismiss();
					}
				}
			}
		});
		popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 根据传入的参数显示信息窗口
	 *
	 * @param title
	 * @param content
	 */
	private void showTipPopWindow(String title, String content, final String otherParam) {
		final DialogWindow popWindow = new DialogWindow(FamilyGroupMemberManageActivity.this);
		popWindow.setTitle(title);
		popWindow.setTextTip(content);
		popWindow.setSubmitListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before any request is made; the title decides the action, and
				// only the quit title triggers leaving.
				popWindow.dismiss();
				if (title.equals("退出家庭组")) {
					processLeaveFamily(familyBean.getF_ID());
				}
			}
		});
		popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 获取用户所在家庭组信息
	 */
	private void processGetFamily(String fid) {
		RequestEntity<String> entity = new RequestEntity<>();
		// The group id fills the {f_id} placeholder in the URL template.
		String url = Contants.APIURL.GET_FAMILY_GETFAMILY.getUrl().replace("{f_id}", fid);
		
		GetBuilder builder = OkHttpUtils.get().url(url);
		builder.headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<FamilyMembers>>() {
			
			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
			}
			
			@Override
			public void onResponse(ResponseEntity<FamilyMembers> data, RequestCall requestCall) {
				if (data.isOK()) {
					FamilyMembers familyMemberData = data.getRstData();
					familyName = familyMemberData.getFamilyName();
					// Clearing first makes a refetch replace the grid instead of appending, and
					// the trailing null re-adds the "add" cell after the members.
					list_people.clear();
					list_people.addAll(familyMemberData.getMemberIDs());
					list_people.add(null);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showLongToast(data.getErrorMsg());
				}
			}
		});
	}
	
	/**
	 * 退出家庭组
	 */
	private void processLeaveFamily(String fid) {
		// The progress dialog is dismissed in both the error and response callbacks.
		showProgressDialog("处理中", null, null);
		RequestEntity<String> entity = new RequestEntity<>();
		entity.setAuthen(true);
		String url = Contants.APIURL.POST_FAMILY_LEAVEFAMILY.getUrl().replace("{f_id}", fid);
		
		PostStringBuilder builder = OkHttpUtils.postString().url(url);
		String content = "";
		builder.headers(entity.getHeader()).content(content).build().execute(new JsonCallBack<ResponseEntity<String>>() {
			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				dismissProgressDialog();
				ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
			}
			
			@Override
			public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
				dismissProgressDialog();
				if (data.isOK()) {
					// Leaving succeeded, so the caller is told "remove" and the screen closes at
					// once.
					update = "remove";
					processLeave();
				} else {
					ToastUtil.showLongToast(data.getErrorMsg());
				}
			}
		});
	}
	
	/**
	 * 修改家庭组备注
	 *
	 * @param frd_id
	 * @param remark
	 */
	private void processChangeFamilyRemarkName(long frd_id, String remark) {
		showProgressDialog("处理中", null, null);
		RequestEntity<String> entity = new RequestEntity<>();
		entity.setAuthen(true);
		String url = Contants.APIURL.POST_FAMILY_CHANGEFAMILYREMARKNAME.getUrl();
		// The id is inserted as a decimal string and the remark is URL-encoded, since both go into
		// the URL rather than the empty body.
		url = url.replace("{frd_id}", frd_id + "").replace("{remark}", Uri.encode(remark));
		
		PostStringBuilder builder = OkHttpUtils.postString().url(url);
		String content = "";
		builder.headers(entity.getHeader()).content(content).build().execute(new JsonCallBack<ResponseEntity<String>>() {
			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				dismissProgressDialog();
				ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
			}
			
			@Override
			public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
				dismissProgressDialog();
				if (data.isOK()) {
					update = remark;
					// familyBean is updated before setText, so the watcher fired by setText sees
					// text equal to the saved remark and does not re-show the save action that is
					// hidden next.
					familyBean.setF_RemarkName(remark);
					etNoteName.setText(remark);
					tvSave.setVisibility(View.INVISIBLE);
					toolbarTitle.setText(remark);
				} else {
					ToastUtil.showLongToast(data.getErrorMsg());
				}
			}
		});
	}
	
	/**
	 * 邀请家庭组成员
	 *
	 * @param fid
	 * @param mobile
	 * @param f_name
	 * @param name
	 */
	private void processPOST_FAMILY_INVITEONE(String fid, String mobile, String f_name, String name) {
		showProgressDialog("处理中", null, null);
		RequestEntity<String> entity = new RequestEntity<>();
		entity.setAuthen(true);
		String url = Contants.APIURL.POST_FAMILY_INVITEONE.getUrl().replace("{f_id}", fid);
		// The mobile gets "86" in front, so an 11-digit entry is sent as 13 characters; the group
		// and invitee names are URL-encoded.
		url = url.replace("{mobile}", "86" + mobile).replace("{f_name}", Uri.encode(f_name)).replace("{name}", Uri.encode(name));
		
		PostStringBuilder builder = OkHttpUtils.postString().url(url);
		String content = "";
		builder.headers(entity.getHeader()).content(content).build().execute(new JsonCallBack<ResponseEntity<String>>() {
			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				dismissProgressDialog();
				ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
			}
			
			@Override
			public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
				dismissProgressDialog();
				if (data.isOK()) {
					ToastUtil.showLongToast("邀请已发送，等待对方确认");
				} else {
					ToastUtil.showLongToast(data.getErrorMsg());
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back never calls the superclass; processLeave sets the result and finishes, so the
		// caller always gets RESULT_OK with the current update value.
		processLeave();
	}
	
	private void processLeave() {
		Intent mIntent = new Intent();
		// An empty value here tells the caller nothing changed.
		mIntent.putExtra("isUpdate", update);
		this.setResult(RESULT_OK, mIntent);
		finish();
	}
	
	
	/**
	 * ************************************* UserInfoObservable *********************************
	 */
	private void registerUserInfoObserver() {
		// The observer is created once and reused if registration runs again.
		if (userInfoObserver == null) {
			userInfoObserver = new UserInfoObservable.UserInfoObserver() {
				@Override
				public void onUserInfoChanged(List<String> accounts) {
					// Guards against a notification arriving before the adapter is built.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			};
		}
		UserInfoHelper.registerObserver(userInfoObserver);
	}
	
	private void unregisterUserInfoObserver() {
		// Skips unregistering when no observer was ever created.
		if (userInfoObserver != null) {
			UserInfoHelper.unregisterObserver(userInfoObserver);
		}
	}
}
