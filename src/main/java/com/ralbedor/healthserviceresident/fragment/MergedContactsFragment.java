/*
 * Shows active doctor service groups, each followed by its doctors, sorted by a pinyin-derived
 * sort letter and placed under two fixed header rows. The contact manager delivers team lists
 * through contactsDataBack, which filters, sorts and flattens them into list_contact for the
 * ContactAdapter. A HeaderAndFooterWrapper puts the headers in front, so adapter positions run
 * ahead of list indexes by the header count. The side bar maps a touched letter to the first team
 * with that letter and scrolls there. The contacts callback and a user-info observer are
 * registered in onActivityCreated and removed in onDestroy.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.ContactDetailDataActivity;
import com.ralbedor.healthserviceresident.activity.DoctorGroupDetailActivity;
import com.ralbedor.healthserviceresident.activity.NotificationActivity;
import com.ralbedor.healthserviceresident.activity.group.MyTeamListActivity;
import com.ralbedor.healthserviceresident.adapter.contact.ContactAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.utils.pinyin.DoctorTeamPinyinComparator;
import com.ralbedor.healthserviceresident.utils.statusbar.SystemBarHelper;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.DoctorsBean;
import com.ralbedor.healthserviceresident.widget.SideBar;
import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MergedContactsFragment extends MainTabFragment implements MyContactManager.ContactsCallback {
    @BindView(R.id.dialog)
    TextView tv_dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.recyclerview_contacts)
    RecyclerView mRecyclerView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so its entries outlive a fragment instance and showTeamGroupArrow can act on them
     * before fresh data arrives; updates clear and refill it in place.
     */
    private static List<Object> list_contact = new ArrayList<>();

    private ContactAdapter contactAdapter = null;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper = null;

    private String mParam1;
    private String mParam2;

    private CharacterParser characterParser;
    private DoctorTeamPinyinComparator pinyinComparator;

    public MergedContactsFragment() {
        // Required empty public constructor
    }

    public static MergedContactsFragment newInstance(String param1, String param2) {
        MergedContactsFragment fragment = new MergedContactsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCurrent() {
        super.onCurrent();
        Activity activity = getActivity();
        if (activity != null) {
            SystemBarHelper.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.status_bar_bg));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the status bar colour as soon as the activity exists.
        onCurrent();
        // Paired with removeContactsCallback in onDestroy so the manager stops calling back into a
        // destroyed fragment.
        MyContactManager.getInstance().addContactsCallback(this);
        registerUserInfoObserver();
    }

    @Override
    protected void onInit() {
        // Views must be bound before initAdapter touches sideBar and mRecyclerView.
        ButterKnife.bind(this, getView());
        // Marks teams left in the static list by an earlier instance so they show their arrow; an
        // empty list is left alone.
        showTeamGroupArrow();
        initAdapter();
    }

    private void showTeamGroupArrow() {
        if (list_contact == null || list_contact.isEmpty())
            return;
        for (Object obj : list_contact) {
            if (obj instanceof DoctorTeam)
                ((DoctorTeam) obj).setShowArrow(true);
        }
    }

    private void initAdapter() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new DoctorTeamPinyinComparator();

        sideBar.setTextView(tv_dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                // -1 means no team starts with that letter, so nothing scrolls; with two headers,
                // a team at list index 3 is adapter position 5.
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position + mHeaderAndFooterWrapper.getHeadersCount());
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // An offset of 0 puts the row at the top, which scrollToPosition alone does
                    // not guarantee.
                    mLayoutManager.scrollToPositionWithOffset(position + mHeaderAndFooterWrapper.getHeadersCount(), 0);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        contactAdapter = new ContactAdapter(getActivity(), list_contact);
        contactAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The wrapper reports adapter positions, so the header count is removed to index
                // list_contact; a team opens its group detail, a doctor its contact detail by IM
                // id.
                position -= mHeaderAndFooterWrapper.getHeadersCount();

                Object obj = list_contact.get(position);
                if (obj == null)
                    return;
                if (obj instanceof DoctorTeam) {
                    DoctorGroupDetailActivity.start(getActivity(), ((DoctorTeam) obj).getServiceGroup());
                } else if (obj instanceof DoctorsBean) {
                    ContactDetailDataActivity.start(getActivity(), ((DoctorsBean) obj).getImId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper must exist before AddHeadView adds rows to it, and the RecyclerView shows it
        // rather than contactAdapter.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(contactAdapter);
        AddHeadView();
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void AddHeadView() {
        // Both header rows come from the same layout; the second is cast to TextView and
        // relabelled, so that layout's root must be a TextView.
        final View rlty_head = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_contacts_head, mRecyclerView, false);
        rlty_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTeamListActivity.start(getActivity(), 131074);
            }
        });
        mHeaderAndFooterWrapper.addHeaderView(rlty_head);
        final TextView tv_notify_head = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.listitem_contacts_head, mRecyclerView, false);
        tv_notify_head.setText(R.string.notification);
        tv_notify_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NotificationActivity.class));
            }
        });
        mHeaderAndFooterWrapper.addHeaderView(tv_notify_head);
    }

    private void updateContactList(List<DoctorTeam> contacts) {
        // A null list keeps the current entries, while a list with no valid teams empties the
        // display.
        if (contacts == null) return;
        List<DoctorTeam> doctorTeams = getValidDoctorTeams(contacts);
        list_contact.clear();
        if (!doctorTeams.isEmpty()) {
            // Sorting before flattening keeps teams with the same letter together, which the
            // heading logic and getPositionForSection rely on.
            Collections.sort(doctorTeams, pinyinComparator);
            processDoctorTeams(doctorTeams);
        }

        // The inner adapter and the header wrapper are both notified.
        contactAdapter.notifyDataSetChanged();
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    private void processDoctorTeams(List<DoctorTeam> contacts) {
        // The starting value normally differs from the first team's letter, giving it a heading;
        // afterwards only the first team of each new letter is flagged, so letters A, A, B flag
        // the first and third teams.
        String letter = "^^^((!";
        for (DoctorTeam doctorTeam : contacts) {
            if (!letter.equals(doctorTeam.getSortLetter())) {
                letter = doctorTeam.getSortLetter();
                doctorTeam.setShowLetter(true);
            }
            list_contact.add(doctorTeam);

            // Each team is followed directly by its non-null doctors, so list_contact mixes
            // DoctorTeam and DoctorsBean items.
            for (DoctorsBean doctorsBean : doctorTeam.getDoctors()) {
                if (doctorsBean != null)
                    list_contact.add(doctorsBean);
            }
        }
    }

    /**
     * 获取有效的数据
     */
    private List<DoctorTeam> getValidDoctorTeams(List<DoctorTeam> source_contacts) {
        List<DoctorTeam> temp_contacts = new ArrayList<>();
        if (source_contacts != null) {
            for (DoctorTeam doctorTeam : source_contacts) {
                // Skips null teams, teams without a service group and inactive groups.
                if (doctorTeam != null && doctorTeam.getServiceGroup() != null && doctorTeam.getServiceGroup().isActivited()) {
                    // 为空的名字设置为无名
                    if (doctorTeam.getServiceGroup().getName() == null) {
                        // Gives nameless groups a fixed default name so the pinyin steps below get
                        // a string.
                        doctorTeam.getServiceGroup().setName("\u65e0\u540d");
                    }
                    doctorTeam.setShowArrow(true);
                    // The sort letter comes from the name's pinyin spelling via characterParser,
                    // which initAdapter must have created first.
                    doctorTeam.setSortLetter(characterParser.getAlpha(characterParser.getSelling(doctorTeam.getServiceGroup().getName())));
                    temp_contacts.add(doctorTeam);
                }
            }
        }
        return temp_contacts;
    }

    /**
     * Linear scan for the first team whose upper-cased sort letter starts with the given character
     * code, e.g. section 'B' (66) matches a letter "b"; doctors are skipped and -1 means no match.
     */
    public int getPositionForSection(int section) {
        String letter;
        for (int i = 0; i < list_contact.size(); i++) {
            Object obj = list_contact.get(i);
            if (obj instanceof DoctorTeam) {
                letter = ((DoctorTeam) obj).getSortLetter();
                if (letter != null && letter.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onActivityCreated.
        MyContactManager.getInstance().removeContactsCallback(this);
        unregisterUserInfoObserver();
    }

    @Override
    public void contactsDataBack(int code, List<DoctorTeam> contacts) {
        updateContactList(contacts);
    }

    private UserInfoObservable.UserInfoObserver userInfoObserver;

    private void registerUserInfoObserver() {
        // Created once and reused, so later registrations pass the same observer instance that
        // unregisterUserInfoObserver removes.
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (contactAdapter != null) {
                        // Refreshes only the inner adapter so its rows re-read the changed user
                        // info.
                        contactAdapter.notifyDataSetChanged();
                    }
                }
            };
        }
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }
}
