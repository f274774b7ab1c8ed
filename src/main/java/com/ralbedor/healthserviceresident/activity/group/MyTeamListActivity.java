/*
 * Lists the current user's active doctor teams and opens a team's detail on tap. It listens to
 * MyContactManager: the callback is added in onCreate and removed in onDestroy. A remote load
 * starts only when contacts are not loaded yet, and every callback rebuilds the list.
 */
package com.ralbedor.healthserviceresident.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.DoctorGroupDetailActivity;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队：当前用户所在的医生团队，点击查看团队详情
 */
public class MyTeamListActivity extends BaseCompatActivity implements MyContactManager.ContactsCallback {
    private static final String EXTRA_DATA_ITEM_TYPES = "EXTRA_DATA_ITEM_TYPES";

    private TextView tvEmpty;
    private ArrayAdapter<String> adapter;
    /**
     * teamList and nameList are filled together in contactsDataBack, so a list position indexes
     * the same team in both.
     */
    private List<DoctorTeam> teamList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();

    /**
     * @param itemType 团队类型（131074 为高级群）
     */
    public static void start(Context context, int itemType) {
        Intent intent = new Intent(context, MyTeamListActivity.class);
        intent.putExtra(EXTRA_DATA_ITEM_TYPES, itemType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的团队");
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.lv_team);
        // The adapter wraps nameList itself, so clearing and refilling that list and then calling
        // notifyDataSetChanged updates the rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nameList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on teamList and nameList staying aligned; the service group is non-null
                // here because entries without one are filtered out.
                DoctorGroupDetailActivity.start(MyTeamListActivity.this, teamList.get(position).getServiceGroup());
            }
        });
        MyContactManager.getInstance().addContactsCallback(this);
        if (!MyContactManager.getInstance().isLoadedContact()) {
            MyContactManager.getInstance().loadRemoteContacts();
        }
    }

    @Override
    public void contactsDataBack(int code, List<DoctorTeam> contacts) {
        // Both lists are rebuilt from scratch each time; a null contacts list leaves them empty
        // and shows the empty view.
        teamList.clear();
        nameList.clear();
        if (contacts != null) {
            for (DoctorTeam team : contacts) {
                // Null teams, teams without a service group and inactive groups are skipped.
                // Example: three teams of which one is inactive give two rows.
                if (team != null && team.getServiceGroup() != null && team.getServiceGroup().isActivited()) {
                    teamList.add(team);
                    nameList.add(team.getServiceGroup().getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(teamList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyContactManager.getInstance().removeContactsCallback(this);
    }
}
