/*
 * Shows the signed-in user's family groups in a lettered list and lets the user create new groups
 * and open one to manage its members. Groups are loaded from the server, and each one is given a
 * pinyin initial taken from its remark name. The list is then sorted by that initial and passed to
 * a RecyclerView adapter, which shows a letter header wherever the initial changes; the side bar
 * jumps to the first group with the touched letter. Creating a group posts its name and adds the
 * returned group to the list. Tapping a group opens the member screen, and its result either
 * removes or renames the entry at selectPosition; every change to list_family_group is followed by
 * a sort and/or notifyDataSetChanged.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.vo.FamilyGroupData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.SideBar;
import com.ralbedor.healthserviceresident.widget.popwindow.DialogWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

/**
 * 我的家庭组
 */
public class FamilyGroupListActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    @BindView(R.id.empty_view)
    TextView emptyView;

    @BindView(R.id.dialog)
    TextView tv_dialog;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.sidebar)
    SideBar sideBar;

    /**
     * Request code for the member-management screen, checked in onActivityResult so that only its
     * result changes the list.
     */
    private final static int REQUEST_CODE = 1;

    /**
     * Groups passed to the adapter. Every entry gets its sort letters before it is added, so the
     * comparator and the letter headers can read them.
     */
    private List<FamilyGroupData> list_family_group = new ArrayList<FamilyGroupData>();

    private CommonAdapter adapter;

    /**
     * 拼音转换
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列RecyclerView里面的数据类
     */
    private Comparator pinyinComparator;

    /**
     * Kept in a field because both the confirm listener and the delayed show Runnable reach the
     * notice dialog through it.
     */
    private DialogWindow popWindowNotice = null;

    /**
     * Index of the last tapped group. onActivityResult removes or renames the entry at this index,
     * then resets it to 0.
     */
    private int selectPosition = 0;//记录当前选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_group_list);

        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);

        toolbarTitle.setText(R.string.family_group);

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    showEditPopWindow();
            }
        });

        // The adapter is built before the load request starts, so the response callback can always
        // refresh it.
        initAdapter();

        processLoadFamilies();

        //初始化对话框
        if (!new TinyDB(FamilyGroupListActivity.this).getBoolean("isFamilyNoticeShow")) {
            // The notice keeps appearing on each visit until the user ticks the checkbox and then
            // taps the confirm button, which stores the flag as true.
            showTipPopWindow("家庭组温馨提示", getResources().getString(R.string.family_content), "");
        }

    }

    private void showTipPopWindow(String title, String content, String otherParam) {
        popWindowNotice = new DialogWindow(this);
        popWindowNotice.setTitle(title);
        popWindowNotice.setTextTip(content);
        popWindowNotice.setShowCheckBoxContent(true);
        popWindowNotice.setKnowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TinyDB tinyDB = new TinyDB(FamilyGroupListActivity.this);
                // The stored flag follows the checkbox each time the notice is confirmed, so
                // leaving it unticked keeps the notice coming back.
                if (popWindowNotice.isCBCheck()) {//不再提醒
                    tinyDB.putBoolean("isFamilyNoticeShow", true);
                } else {
                    tinyDB.putBoolean("isFamilyNoticeShow", false);
                }
                popWindowNotice.dismiss();
                // Restores the window background alpha to fully opaque once the dialog is gone.
                popWindowNotice.backgroundAlpha(1f);
            }
        });

        final View mView = getWindow().getDecorView();
        try {
            // Shown 500 ms later so the activity window has finished attaching before the popup is
            // anchored to the decor view. The null check covers the field being cleared in the
            // meantime.
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popWindowNotice != null) {
                        popWindowNotice.showAtLocation(mView, Gravity.CENTER, 0, 0);
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        // Groups whose letter is "@" sort first, "#" sorts last, and all others compare as
        // strings. For example, ("@","B") returns -1, ("B","#") returns -1, ("#","A") returns 1,
        // and ("B","C") uses compareTo and returns -1.
        pinyinComparator = new Comparator<FamilyGroupData>() {
            @Override
            public int compare(FamilyGroupData obj1, FamilyGroupData obj2) {
                // 按照姓名首字母进行排序
                if (obj1.getSortLetters().equals("@") || obj2.getSortLetters().equals("#")) {
                    return -1;
                } else if (obj1.getSortLetters().equals("#") || obj2.getSortLetters().equals("@")) {
                    return 1;
                } else {
                    return obj1.getSortLetters().compareTo(obj2.getSortLetters());
                }

            }
        };

        sideBar.setTextView(tv_dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first char of the touched letter is matched against the groups' initials. A
                // result of -1 means no group has that letter, and nothing scrolls.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // scrollToPosition only brings the item into view, while the offset of 0 pins
                    // the first group of that letter to the top edge.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        adapter = new CommonAdapter<FamilyGroupData>(this, R.layout.listitem_familygroup_with_index, list_family_group) {
            @Override
            protected void convert(com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder holder, FamilyGroupData bean, int position) {
                holder.setText(R.id.tv_name, bean.getF_RemarkName());

                // The first row always shows its header. A later row shows one only when its
                // letter differs from the row above, which relies on the list being sorted so that
                // equal letters sit together. For example, letters B, B, C show headers on rows 0
                // and 2.
                if (position == 0) {
                    holder.setVisible(R.id.rlty_group_name, true);
                    holder.setText(R.id.tv_group_name, bean.getSortLetters());
                } else {
                    if (list_family_group.get(position).getSortLetters() != null && !list_family_group.get(position).getSortLetters()
                            .equals(list_family_group.get(position - 1).getSortLetters())) { //这次循环与上次循环分组代表不同
                        holder.setVisible(R.id.rlty_group_name, true);
                        holder.setText(R.id.tv_group_name, bean.getSortLetters());
                    } else {
                        holder.setVisible(R.id.rlty_group_name, false);
                    }
                }

            }

        };


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                selectPosition = position;

                // The tapped group is read from the adapter's data at the same position and sent
                // whole to the member screen.
                FamilyGroupData bean = (FamilyGroupData) adapter.getDatas().get(position);

                Intent intent = new Intent(FamilyGroupListActivity.this, FamilyGroupMemberManageActivity.class);
                intent.putExtra("groupData", bean);
                // Started for a result so that a removal or rename made there comes back through
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Converts each remark name to pinyin with getSelling, and getAlpha reduces that pinyin to the
     * sort letter. The letter is set on the incoming beans themselves. The returned list holds
     * those same objects in their original, unsorted order; sorting is left to
     * adapterNotifyDataSetChanged.
     */
    private List<FamilyGroupData> setNameAlpha(List<FamilyGroupData> source_contacts) {
        List<FamilyGroupData> temp_contacts = new ArrayList<>();
        for (FamilyGroupData bean : source_contacts) {
            String pinyin = characterParser.getSelling(bean.getF_RemarkName());
            String alpha = characterParser.getAlpha(pinyin);
            bean.setSortLetters(alpha);
            temp_contacts.add(bean);
        }
        return temp_contacts;
    }

    /**
     * Scans the list and returns the first index whose upper-cased initial equals section. Because
     * the list is sorted, this is the top of that letter's group. For example, with letters B, C,
     * C and section 'C', it returns 1. Each entry's sort letters must be non-empty for charAt(0)
     * to work.
     */
    public int getPositionForSection(int section) {

        for (int i = 0; i < list_family_group.size(); i++) {
            String sortStr = list_family_group.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    //根据拼音来排列RecyclerView里面的数据类
    private void adapterNotifyDataSetChanged() {
        // Sorting before the refresh keeps the header logic in convert and the side-bar lookup
        // consistent with the shown order.
        Collections.sort(list_family_group, pinyinComparator);
        adapter.notifyDataSetChanged();
    }

    private void showEditPopWindow() {
        final DialogWindow popWindow = new DialogWindow(this);
        popWindow.setTitle("新建家庭组");
        popWindow.setInputDescText("家庭组名", "");
        popWindow.setInputEditTextLength(15, -1);

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            // Pre-fills the name as the user's name followed by the group suffix. With no session
            // user, the field is left empty.
            popWindow.setDefaultInputText(userInfo.getName() + "家庭组");
        }

        popWindow.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1f);
            }
        });

        popWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or space-only name is rejected. The duplicate check compares the raw
                // input with each existing remark name exactly, and the raw input is what gets
                // created.
                if (!TextUtils.isEmpty(popWindow.getNameContent().trim())) {
                    for (FamilyGroupData familyGroupData : list_family_group) {
                        if (familyGroupData.getF_RemarkName().equals(popWindow.getNameContent()))//重名时
                        {
                            ToastUtil.showLongToast("已存在相同名称的家庭组！");
                            return;
                        }
                    }
                    // The dialog is closed before the request, and the progress dialog takes its
                    // place until the callback.
                    popWindow.dismiss();
                    popWindow.backgroundAlpha(1f);
                    processCreateFamily(popWindow.getNameContent());
                } else {
                    ToastUtil.showLongToast("请填入家庭组名！");
                }

            }
        });

        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void processLoadFamilies() {

        // The progress dialog is dismissed in both onError and onResponse, so it never outlives
        // the request.
        showProgressDialog("处理中", null, null);

        RequestEntity<String> entity = new RequestEntity<>();

        OkHttpUtils.get()
                .url(Contants.APIURL.GET_FAMILY_LOADFAMILIES.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<FamilyGroupData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<FamilyGroupData>> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            // Replaces the whole list rather than appending, so a reload does not
                            // duplicate groups.
                            list_family_group.clear();
                            list_family_group.addAll(setNameAlpha(data.getRstData()));
                            adapterNotifyDataSetChanged();

                            // A successful but empty result hides the list and shows the
                            // empty-family text instead.
                            if (list_family_group != null && list_family_group.size() != 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_family);
                            }

                        } else {
                            // On a server-reported failure, the message is shown and the empty
                            // view replaces the list, but list_family_group keeps its previous
                            // contents.
                            ToastUtil.showLongToast(data.getErrorMsg());
                            mRecyclerView.setVisibility(View.GONE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_family);
                        }
                    }
                });
    }

    private void processCreateFamily(final String name) {

        showProgressDialog("处理中", null, null);

        RequestEntity<String> entity = new RequestEntity<String>();
        entity.setAuthen(true);

        // The group name is URL-encoded and put into the endpoint's "{f_name}" placeholder, and
        // the POST body is an empty string. For example, a space in the name becomes %20 in the
        // path.
        String url = Contants.APIURL.POST_FAMILY_CREATEFAMILY.getUrl().replace("{f_name}", Uri.encode(name));

        OkHttpUtils.postString()
                .url(url)
                .headers(entity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<FamilyGroupData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {

                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");

                    }

                    @Override
                    public void onResponse(ResponseEntity<FamilyGroupData> data, RequestCall requestCall) {

                        dismissProgressDialog();

                        if (data.isOK()) {

                            // The created group gets its sort letter the same way as loaded ones.
                            // It is appended and then sorted, so it lands under its letter's
                            // header.
                            FamilyGroupData bean = data.getRstData();
                            String pinyin = characterParser.getSelling(bean.getF_RemarkName());
                            String alpha = characterParser.getAlpha(pinyin);
                            bean.setSortLetters(alpha);
                            list_family_group.add(bean);

                            // The list now holds at least the new group, so the empty view is
                            // hidden without a size check.
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emptyViewLinear.setVisibility(View.GONE);

                            adapterNotifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The "isUpdate" extra selects the change: "remove" deletes the tapped group,
                    // any other non-empty value becomes its new remark name, and an empty value
                    // changes nothing.
                    String update = data.getStringExtra("isUpdate");

                    if (!update.equals("")) {
                        if (update.equals("remove")) {

                            // Removal needs no re-sort because the remaining order stays sorted.
                            // convert recomputes the headers from neighbouring rows on refresh.
                            list_family_group.remove(selectPosition);
                            selectPosition = 0;

                            if (list_family_group != null && list_family_group.size() != 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.INVISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_family);
                            }
                        } else {
                            // The new name is written onto the tapped entry, and the list is
                            // re-sorted and refreshed before the index is reset.
                            list_family_group.get(selectPosition).setF_RemarkName(update);
                            adapterNotifyDataSetChanged();
                            selectPosition = 0;
                        }
                    }
                }
            }
        }
    }
}
