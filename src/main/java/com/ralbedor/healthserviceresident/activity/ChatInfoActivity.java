/*
 * Shows chat settings for one peer account passed as EXTRA_ACCOUNT. These are the peer's avatar
 * and name, a pin-to-top switch, a do-not-disturb switch, and rows to set a chat background,
 * search the history or delete the conversation. Pinning goes through NimUIKit's recent-contact
 * listener, and notification muting goes through the NIM FriendService. The background path is
 * stored in Preferences under the account. onCreate parses the account before initView, since
 * every init step and listener reads it.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.IRecentContactOperator;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatInfoActivity extends BaseCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
    private static final String EXTRA_RECENT = "EXTRA_RECENT";

    private CheckBox ch_switch_open_top;
    private CheckBox ch_switch_open_no_disturb;

    private RelativeLayout rlty_chat_photo;
    private RelativeLayout rlty_set_background;
    private RelativeLayout rlty_find_record;
    private RelativeLayout rlty_clear_record;
    private RelativeLayout rlty_complain;

    private HeadImageView headImageView = null;
    private TextView nameTv = null;

    private String account = null;
    /**
     * Request code passed to PickImageHelper; onActivityResult stores the picked path only for
     * this code.
     */
    public final static int PICK_BACKGROUD_REQUEST = 2576;

    public static void startActivity(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, ChatInfoActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView; the title text is shown through the toolbar set up
        // below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_setting);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.chat_setting);
        parseIntent();
        initView();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra(EXTRA_ACCOUNT);
        }
    }

    private void initView() {
        ch_switch_open_top = (CheckBox) findViewById(R.id.ch_switch_open_top);
        ch_switch_open_no_disturb = (CheckBox) findViewById(R.id.ch_switch_open_no_disturb);

        rlty_chat_photo = (RelativeLayout) findViewById(R.id.rlty_chat_photo);
        rlty_set_background = (RelativeLayout) findViewById(R.id.rlty_set_background);
        rlty_find_record = (RelativeLayout) findViewById(R.id.rlty_find_record);
        rlty_clear_record = (RelativeLayout) findViewById(R.id.rlty_clear_record);
        rlty_complain = (RelativeLayout) findViewById(R.id.rlty_complain);

        headImageView = (HeadImageView) findViewById(R.id.head_iamge_iv);
        nameTv = (TextView) findViewById(R.id.tv_people_name);

        ch_switch_open_top.setOnCheckedChangeListener(this);
        ch_switch_open_no_disturb.setOnCheckedChangeListener(this);

        rlty_chat_photo.setOnClickListener(this);
        rlty_set_background.setOnClickListener(this);
        rlty_find_record.setOnClickListener(this);
        rlty_clear_record.setOnClickListener(this);
        rlty_complain.setOnClickListener(this);

        // The listeners are already attached, so the setChecked call in initTopUpView runs
        // onCheckedChanged whenever it changes the box's state; initNotifyView detaches its listener first.
        initHeader();
        initTopUpView();
        initNotifyView();
    }

    private void initHeader() {
        // With an empty account the header views keep their layout defaults.
        if (!TextUtils.isEmpty(account)) {
            headImageView.loadBuddyAvatar(account);
            nameTv.setText(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        }
    }

    private void initTopUpView() {
        // The listener may be absent; the switch then shows the chat as unpinned.
        IRecentContactOperator listener = NimUIKit.getRecentContactListener();
        if (listener != null) {
            ch_switch_open_top.setChecked(listener.isContactTopUp(account));
        } else {
            ch_switch_open_top.setChecked(false);
        }
    }

    private void initNotifyView() {
        // The switch shows "no disturb", which is the inverse of the notify flag: notice true →
        // unchecked.
        boolean notice = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        // Detaching the listener stops this setChecked from reaching onCheckedChanged, which would
        // otherwise write the flag back through FriendService.
        ch_switch_open_no_disturb.setOnCheckedChangeListener(null);
        ch_switch_open_no_disturb.setChecked(!notice);
        ch_switch_open_no_disturb.setOnCheckedChangeListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other request codes and non-OK results are ignored, so data is read only for a completed
        // background pick.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_BACKGROUD_REQUEST) {
                String path = data.getStringExtra("file_path");
                // Keyed by account, so each chat keeps its own background path.
                Preferences.saveString(account, "key_contact_backgroud", path);
                ToastUtil.showLongToast("设置成功");
            }
        }
    }

    private void showBackgroudDialog() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.dialog_titil_backgroud;
        option.crop = false;
        option.multiSelect = false;
        String path = Preferences.getString(account, "key_contact_backgroud");
        // The "清除背景" option is offered only when a background path is already saved.
        if (TextUtils.isEmpty(path)) {
            PickImageHelper.pickImage(this, PICK_BACKGROUD_REQUEST, option);
        } else {
            PickImageHelper.pickImageWithClear(this, PICK_BACKGROUD_REQUEST, option, "清除背景", clearBackgroudListener);
        }

    }

    /**
     * Removes the saved path, leaving the chat with no custom background.
     */
    private CustomAlertDialog.OnSeparateItemClickListener clearBackgroudListener = new CustomAlertDialog.OnSeparateItemClickListener() {
        @Override
        public void onClick() {
            Preferences.clearString(account, "key_contact_backgroud");
            ToastUtil.showLongToast("设置成功");
        }

    };

    // 处理点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlty_chat_photo:
                ToastUtil.showLongToast("此功能暂未开放");
                break;
            case R.id.rlty_set_background:
                showBackgroudDialog();
                break;
            case R.id.rlty_find_record:
                Intent intent = new Intent(this, RecentContactSearchActivity.class);
                intent.putExtra("account", account);
                startActivity(intent);
                break;
            case R.id.rlty_clear_record:
                // Without an account there is no contact to delete.
                if (account == null)
                    return;
                IRecentContactOperator listener = NimUIKit.getRecentContactListener();
                // Only a successful delete returns to MainActivity. FLAG_ACTIVITY_CLEAR_TOP clears
                // the activities above it, and this one finishes as well.
                if (listener != null && listener.deleteContact(account)) {
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.rlty_complain:
                ToastUtil.showLongToast("此功能暂未开放");
                //举报未上线
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {

            case R.id.ch_switch_open_top:
                IRecentContactOperator listener = NimUIKit.getRecentContactListener();
                if (listener != null) {
                    // Reached by user taps and also by initTopUpView's setChecked, since that runs
                    // with the listener attached.
                    listener.setContactTopUp(account, isChecked);
                }
                break;
            case R.id.ch_switch_open_no_disturb:
                // When offline, the switch is set back to its previous state and nothing is sent.
                if (!NetworkUtil.isNetAvailable(this)) {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    ch_switch_open_no_disturb.setChecked(!isChecked);
                    return;
                }
                // 更新开关
                NIMClient.getService(FriendService.class).setMessageNotify(account, !isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result.
        finish();
    }


}
