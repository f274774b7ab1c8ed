/*
 * Displays one family group member with the names of the other members, and opens that member's
 * health data. start packs the member, the group id and two parallel lists of names and ids into
 * the intent. onCreate reads them back, drops the viewed member by id and joins the remaining
 * names.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;

import java.util.ArrayList;

/**
 * 家庭组成员信息：头像、姓名、同组成员，可查看该成员的健康数据
 */
public class FamilyGroupMemberInfoActivity extends BaseCompatActivity {
    private static final String EXTRA_KEY_MEMBER = "extra_key_member";
    private static final String EXTRA_KEY_FID = "extra_key_fid";
    private static final String EXTRA_KEY_NAMES = "extra_key_names";
    private static final String EXTRA_KEY_UIDS = "extra_key_uids";

    /**
     * Read back with getSerializableExtra, so the bean travels as a Serializable; it is null if
     * the extra was absent.
     */
    private FamilyMembers.MemberIDsBean member;
    private String fid;

    /**
     * @param member      要查看的成员
     * @param fid         家庭组ID
     * @param peopleNames 家庭组全部成员姓名
     * @param peopleUIDs  家庭组全部成员ID，与姓名一一对应
     */
    public static void start(Activity context, FamilyMembers.MemberIDsBean member, String fid,
                             ArrayList<String> peopleNames, ArrayList<String> peopleUIDs) {
        Intent intent = new Intent(context, FamilyGroupMemberInfoActivity.class);
        intent.putExtra(EXTRA_KEY_MEMBER, member);
        intent.putExtra(EXTRA_KEY_FID, fid);
        intent.putStringArrayListExtra(EXTRA_KEY_NAMES, peopleNames);
        intent.putStringArrayListExtra(EXTRA_KEY_UIDS, peopleUIDs);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_group_member_info);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("成员信息");

        member = (FamilyMembers.MemberIDsBean) getIntent().getSerializableExtra(EXTRA_KEY_MEMBER);
        fid = getIntent().getStringExtra(EXTRA_KEY_FID);
        ArrayList<String> names = getIntent().getStringArrayListExtra(EXTRA_KEY_NAMES);
        ArrayList<String> uids = getIntent().getStringArrayListExtra(EXTRA_KEY_UIDS);

        // Without a member, the avatar and name views keep their layout defaults, but the member
        // list is still filled.
        if (member != null) {
            ((HeadImageView) findViewById(R.id.iv_head)).loadBuddyAvatar(member.getIM_ID());
            ((TextView) findViewById(R.id.tv_name)).setText(member.getU_NAME());
        }
        // 同组的其他成员
        ArrayList<String> others = new ArrayList<>();
        if (names != null && uids != null) {
            // The loop stops at the shorter list, so extra names or ids are skipped. Example:
            // names [A, B, C], ids [1, 2, 3] and viewed member id 2 give "A、C"; with no member,
            // all three names are shown.
            for (int i = 0; i < names.size() && i < uids.size(); i++) {
                // Members are matched by U_ID, not by name, so two members with the same name are
                // still told apart.
                if (member == null || !uids.get(i).equals(member.getU_ID())) {
                    others.add(names.get(i));
                }
            }
        }
        ((TextView) findViewById(R.id.tv_members)).setText(others.isEmpty() ? "无" : TextUtils.join("、", others));

        // Taps are ignored when no member was passed; otherwise the member and the group id go on
        // to the health data screen.
        findViewById(R.id.rlty_health_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member != null) {
                    HealthDataManageActivity.startActivity(FamilyGroupMemberInfoActivity.this, member, fid);
                }
            }
        });
    }
}
