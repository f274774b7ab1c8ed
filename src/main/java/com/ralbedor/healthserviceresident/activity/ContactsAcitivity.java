/*
 * Shows a pick list of doctors grouped by team and returns the doctor the user taps to the calling
 * screen. Team data arrives through MyContactManager's contactsDataBack, and updateContactList
 * turns it into list_contact. Active teams are kept, sorted with the pinyin comparator and
 * flattened so that each team row is followed by its doctors. The SideBar jumps to the first team
 * row for a letter, and a user-info observer redraws the rows when account info changes.
 * list_contact is static, so every instance of this screen shares it and the adapter reads from it
 * directly.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.adapter.contact.ContactAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.utils.pinyin.DoctorTeamPinyinComparator;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.DoctorsBean;
import com.ralbedor.healthserviceresident.widget.SideBar;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsAcitivity extends BaseCompatActivity implements MyContactManager.ContactsCallback {
    /**
     * Flat mixed list of DoctorTeam header rows and DoctorsBean rows; being static, it outlives
     * one screen and is shared with any other instance.
     */
    private static List<Object> list_contact = new ArrayList<>();
    @BindView(R.id.recyclerview_contacts)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.dialog)
    TextView tv_dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    private ContactAdapter contactAdapter = null;
    private CharacterParser characterParser;
    private DoctorTeamPinyinComparator pinyinComparator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_acitivity);
        ButterKnife.bind(this);
        this.setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("选择联系人");
        // Runs before the adapter is built, because the static list_contact may still hold teams
        // from an earlier screen whose arrow flag was set.
        hiddenTeamGroupArrow();
        initAdapter();
        // initAdapter runs before the callback is added, since updateContactList calls
        // contactAdapter.notifyDataSetChanged and needs the adapter to exist.
        MyContactManager.getInstance().addContactsCallback(this);
        registerUserInfoObserver();
    }

    /**
     * 隐藏分组链接图标
     */
    private void hiddenTeamGroupArrow() {
        if (list_contact != null && !list_contact.isEmpty()) {
            for (Object obj : list_contact) {
                if (obj instanceof DoctorTeam) {
                    ((DoctorTeam) obj).setShowArrow(false);
                }
            }
        }
    }

    /**
     * 初始化联系人列表
     */
    private void initAdapter() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new DoctorTeamPinyinComparator();
        sideBar.setTextView(tv_dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no team row has
                // that letter, and the list is then left where it is.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // scrollToPositionWithOffset with offset 0 puts the team row at the top edge
                    // of the list, not just somewhere in view.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ContactAdapter(this, list_contact);
        contactAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position is used as an index into list_contact, the list passed to the adapter,
                // so it names the same row the user tapped.
                Object obj = list_contact.get(position);
                // Team header rows are ignored; only a doctor row ends the screen, returning that
                // DoctorsBean under "contactData" with RESULT_OK.
                if (obj != null && obj instanceof DoctorsBean) {
                    Intent mIntent=new Intent();
                    mIntent.putExtra("contactData",(DoctorsBean) obj);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(contactAdapter);
    }

    /**
     * 整合生成联系人列表
     */
    private void updateContactList(List<DoctorTeam> contacts) {
        // A null list from the callback changes nothing, not even the empty view, while an empty
        // list clears the rows and shows the empty message.
        if (contacts != null) {
            List<DoctorTeam> doctorTeams = getValidDoctorTeams(contacts);
            list_contact.clear();
            if (!doctorTeams.isEmpty()) {
                // Sorting must come before processDoctorTeams, which relies on teams with the same
                // sort letter being next to each other.
                Collections.sort(doctorTeams, pinyinComparator);
                processDoctorTeams(doctorTeams);
            }
            if (list_contact == null || list_contact.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                emptyViewLinear.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.empty_contacts);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyViewLinear.setVisibility(View.GONE);
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 默认处理分组内联系人
     */
    private void processDoctorTeams(List<DoctorTeam> contacts) {
        // letter holds the sort letter of the previous team; the start value is only ever
        // compared, so the first team gets a letter header whenever its letter differs from it.
        String letter = "^^^((!";
        for (DoctorTeam doctorTeam : contacts) {
            if (!letter.equals(doctorTeam.getSortLetter())) {
                letter = doctorTeam.getSortLetter();
                // Example: sorted letters A, A, B give showLetter true on the first A team and the
                // B team only; this method never sets it back to false.
                doctorTeam.setShowLetter(true);
            }
            list_contact.add(doctorTeam);
            // Each team's non-null doctors are added right after its header row, so a team and its
            // doctors sit together in list_contact.
            for (DoctorsBean doctorsBean : doctorTeam.getDoctors()) {
                if (doctorsBean != null)
                    list_contact.add(doctorsBean);
            }
        }
    }

    /**
     * 获取有效医生分组列表
     */
    private List<DoctorTeam> getValidDoctorTeams(List<DoctorTeam> source_contacts) {
        List<DoctorTeam> temp_contacts = new ArrayList<DoctorTeam>();
        if (source_contacts != null) {
            for (DoctorTeam doctorTeam : source_contacts) {
                // Teams with no service group, or one not marked active, are dropped, so they show
                // neither a header nor doctors.
                if (doctorTeam != null
                        && doctorTeam.getServiceGroup() != null) {
                    if (doctorTeam.getServiceGroup().isActivited()) {
                        // A team without a name gets a fixed default name here, which also gives
                        // the pinyin sort letter something to work from.
                        if (doctorTeam.getServiceGroup().getName() == null) {
                            doctorTeam.getServiceGroup().setName("无名");
                        }
                        doctorTeam.setShowArrow(false);
                        // The sort letter is derived from the pinyin spelling of the group name;
                        // the comparator and section lookup both depend on it.
                        doctorTeam.setSortLetter(characterParser
                                .getAlpha(characterParser.getSelling(doctorTeam.getServiceGroup()
                                        .getName())));
                        temp_contacts.add(doctorTeam);
                    }
                }
            }
        }
        return temp_contacts;
    }

    /**
     * Returns the index of the first team row whose sort letter starts with section, ignoring
     * case; example: rows [team "a", doctor, team "B"] and section 'B' give 2.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list_contact.size(); i++) {
            Object obj = list_contact.get(i);
            if (obj instanceof DoctorTeam) {
                String letter = ((DoctorTeam) obj).getSortLetter();
                if (letter != null) {
                    // Upper-casing lets a lower-case sort letter match the upper-case letter
                    // touched on the SideBar.
                    char firstChar = letter.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations made in onCreate are undone here, so the manager and observer stop
        // calling back into a destroyed screen.
        MyContactManager.getInstance().removeContactsCallback(this);
        unregisterUserInfoObserver();
    }

    @Override
    public void contactsDataBack(int code, List<DoctorTeam> contacts) {
        updateContactList(contacts);
    }

    private UserInfoObservable.UserInfoObserver userInfoObserver;

    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            // Any change in account info redraws every row; the accounts list itself is not looked
            // at.
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (contactAdapter != null)
                        contactAdapter.notifyDataSetChanged();
                }
            };
        }

        // The observer is made once and reused, so calling register again adds the same instance
        // rather than a new one.
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }
}
