/*
 * Shows a form for one treatment card, pre-filled for editing from a TmCard passed in the "data"
 * extra, or pre-filled for creating from the session's UserInfo. It then sends the card to
 * TmCardManager for the hospital named in the "account" extra. parseIntent picks the mode once in
 * onCreate and stores it in operateType and curTmCard, which later steer saving, deleting, the
 * card-type picker and the page name. Saving validates the fields in order, builds a fresh TmCard,
 * shows a progress dialog and calls create or update; deleting goes through a confirm dialog
 * first. A successful manager callback ends the activity through ReturnCallBack with RESULT_OK,
 * and the back key ends it with RESULT_CANCELED.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.listener.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.TmCardManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.popwindow.ChooseCardWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建或编辑就诊卡
 */
public class EditTreatmentCardActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_hospital_name)
    TextView tv_hospital_name;
    @BindView(R.id.et_people_name)
    ClearEditText et_people_name;
    @BindView(R.id.et_id_card)
    ClearEditText et_id_card;
    @BindView(R.id.tv_cardType)
    TextView tv_cardType;
    @BindView(R.id.llty_cardNO)
    LinearLayout llty_cardNO;
    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.et_mobile)
    ClearEditText et_mobile;
    @BindView(R.id.et_treat_card)
    ClearEditText et_treat_card;
    @BindView(R.id.cb_set_default)
    CheckBox cb_set_default;
    @BindView(R.id.btn_delete)
    TextView btn_delete;

    /**
     * Compared against operateType to tell edit mode from add mode; their values only need to
     * differ.
     */
    public static final int EDIT_CARD = 1000; //当前为编辑模式
    public static final int ADD_CARD = 1001; //当前为新建模式


    /**
     * Set once in parseIntent: EDIT_CARD when a card arrived in the intent, otherwise ADD_CARD; it
     * stays 0 if parseIntent returns early on a null intent.
     */
    private int operateType;   //记录当前的操作类型
    /**
     * Passed to every TmCardManager call; never null once parseIntent runs, because a missing
     * extra becomes an empty string.
     */
    private String hospitalName = "";

    /**
     * The card being edited, or null in add mode; update and delete reuse its treatment id, and
     * the page name depends on whether it is null.
     */
    private TmCard curTmCard = null;

    private static final String TAG = EditTreatmentCardActivity.class.getSimpleName();

    /**
     * Pass a TmCard as params to edit it, or null to create one; the hospital name travels under
     * the "account" key, which parseIntent reads back.
     */
    public static void startForResult(Activity context, Serializable params, int requestCode, String hospitalName) {
        Intent intent = new Intent(context, EditTreatmentCardActivity.class);
        intent.putExtra("data", params);
        intent.putExtra("account", hospitalName);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_treatment_card);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        tvSave.setVisibility(View.VISIBLE);
        // Must come after ButterKnife.bind, since parseIntent writes straight into the bound
        // views.
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        hospitalName = intent.getStringExtra("account");
        if (TextUtils.isEmpty(hospitalName)) {
            hospitalName = "";
        }
        tv_hospital_name.setText(hospitalName);

        curTmCard = (TmCard) intent.getSerializableExtra("data");
        if (curTmCard != null) { //此时处于编辑模式,需要初始化当前数据
            operateType = EDIT_CARD;
            toolbarTitle.setText(R.string.edit_treatment_card);
            btn_delete.setVisibility(View.VISIBLE);
            et_people_name.setText(curTmCard.getName());
            et_id_card.setText(curTmCard.getIdCard());
            et_mobile.setText(curTmCard.getMobile());

            // Type codes: 1 and 0 carry a card number and get their own label; 2 hides the number
            // row and its divider; any other code leaves the label and number as the layout
            // defines them.
            if (curTmCard.getType() == 1) {
                et_treat_card.setText(curTmCard.getTreatmentCard());
                tv_cardType.setText("医保卡");
            } else if (curTmCard.getType() == 0) {
                et_treat_card.setText(curTmCard.getTreatmentCard());
                tv_cardType.setText("自费卡");
            } else if (curTmCard.getType() == 2) {
                tv_cardType.setText("无就诊卡");
                llty_cardNO.setVisibility(View.GONE);
                viewDivider2.setVisibility(View.GONE);
            }
            cb_set_default.setChecked(curTmCard.isDefualt());
        } else {
            operateType = ADD_CARD;
            toolbarTitle.setText(R.string.add_treatment_card);
            btn_delete.setVisibility(View.GONE);
            // Add mode pre-fills the holder from the logged-in user; with no session user the
            // fields stay empty, and the early return also skips hideClearIcon.
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                return;
            }
            et_people_name.setText(userInfo.getName());
            et_id_card.setText(userInfo.getIdNo());
            // Drops a leading 86 country code, so 86 followed by 11 digits leaves just those 11
            // digits, which is what the mobile check in processSaveCard asks for.
            et_mobile.setText(userInfo.getMobile().startsWith("86") ? userInfo.getMobile().substring(2) : userInfo.getMobile());
        }
        hideClearIcon();
    }

    /**
     * Turns off the clear icon on all four input fields after they are filled, then hands the name
     * field to showKeyboardDelayed.
     */
    private void hideClearIcon() {
        et_people_name.setClearIconVisible(false);
        et_id_card.setClearIconVisible(false);
        et_mobile.setClearIconVisible(false);
        et_treat_card.setClearIconVisible(false);
        showKeyboardDelayed(et_people_name);
    }

    @OnClick({R.id.tv_save, R.id.rlty_cardType, R.id.rlty_set_default, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                processSaveCard();
                break;
            case R.id.rlty_set_default:
                // Tapping anywhere on the row flips the checkbox, the same as setting it to
                // !isChecked().
                cb_set_default.setChecked(!cb_set_default.isChecked() ? true : false);
                break;
            case R.id.rlty_cardType:
                // The card type is fixed once a card exists, so the picker opens only in add mode.
                if (operateType == EDIT_CARD) {
                    ToastUtil.showLongToast("卡类型不可修改!");
                    return;
                }
                // Only these two labels are offered; processSaveCard turns the insurance label
                // into type 1 and the no-card label into type 2.
                final List<String> listCard = new ArrayList<>();
                listCard.add("医保卡");
                listCard.add("无就诊卡");
                final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, listCard);
                chooseCardWindow.setOnItemClickListener(
                        new ChooseCardWindow.OnItemClickListener() {
                            @Override
                            public void onItemClick(String cardName) {
                                chooseCardWindow.dismiss();
                                // Restores full window opacity together with dismissing the popup.
                                chooseCardWindow.backgroundAlpha(1f);
                                tv_cardType.setText(cardName);
                                // Hiding the number row matches how edit mode shows type 2;
                                // processSaveCard reads this label, not the row visibility, to
                                // decide the type.
                                if (cardName.equals("无就诊卡")) {
                                    llty_cardNO.setVisibility(View.GONE);
                                    viewDivider2.setVisibility(View.GONE);
                                } else {
                                    llty_cardNO.setVisibility(View.VISIBLE);
                                    viewDivider2.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                //设置弹窗位置
                chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_delete:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirm dialog from the system_dialog layout; only the submit button triggers
     * processDeleteCard, and touching outside does not close it.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        final TextView textViewTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView textViewTip = (TextView) view.findViewById(R.id.tv_tip);
        Button buttonCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button buttonSubmit = (Button) view.findViewById(R.id.btn_submit);
        textViewTitle.setText("");
        textViewTip.setGravity(Gravity.CENTER);
        textViewTip.setTextSize(20);
        textViewTip.setTextColor(Color.parseColor("#000000"));
        textViewTip.setText("您确认删除此就诊卡信息吗？");
        buttonSubmit.setText("确定");
        buttonCancel.setText("取消");

        AlertDialog.Builder builder = new AlertDialog.Builder(EditTreatmentCardActivity.this);
        builder.setView(view);
        final AlertDialog noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs through a callback, so this dialog closes at once while the
                // progress dialog opened by processDeleteCard stays up until the result arrives.
                processDeleteCard();
                noticeDialog.dismiss();
            }
        });

    }

    /**
     * 删除就诊卡
     */
    private void processDeleteCard() {
        // Copies every field of curTmCard into a fresh TmCard for the manager; only reachable in
        // edit mode, because btn_delete is shown only when curTmCard is set.
        TmCard tmCard = new TmCard();

        tmCard.setTreatmentId(curTmCard.getTreatmentId());
        tmCard.setTreatmentCard(curTmCard.getTreatmentCard());
        tmCard.setType(curTmCard.getType());
        tmCard.setDefualt(curTmCard.isDefualt());
        tmCard.setIdCard(curTmCard.getIdCard());
        tmCard.setMobile(curTmCard.getMobile());
        tmCard.setName(curTmCard.getName());


        showProgressDialog("处理中", null, null);

        TmCardManager.getInstance().deleteTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
            @Override
            public void updateTmCardFinished(HandleResult result) {
                dismissProgressDialog();
                // On failure the progress dialog closes and the form stays open with no message.
                if (result.isSuccess()) {
                    ReturnCallBack(RESULT_OK);
                }
            }
        });
    }

    /**
     * 保存就诊卡,新建或更新
     */
    private void processSaveCard() {
        TmCard tmCard = new TmCard();

        String name = et_people_name.getText().toString().trim();
        String id_card = et_id_card.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String treat_card = et_treat_card.getText().toString().trim();

        // Checks run in this order and stop at the first failure with a toast, before any progress
        // dialog or manager call starts.
        if (name.equals("")) {
            ToastUtil.showLongToast("就诊人姓名不能为空");
            return;
        }
        if (id_card.equals("")) {
            ToastUtil.showLongToast("就诊人身份证号码不能为空");
            return;
        }
        if (!IdcardUtils.validateCard(id_card)) {
            ToastUtil.showLongToast("就诊人身份证号码格式不正确");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("请输入11位有效手机号码");
            return;
        }
        // The type comes from the visible label: the no-card label gives type 2 with a null
        // number, the insurance label gives 1, and any other text gives 0; only types 0 and 1
        // require a number.
        if (!tv_cardType.getText().toString().equals("无就诊卡")) {
            if (treat_card.equals("")) {
                ToastUtil.showLongToast("就诊的卡号不能为空");
                return;
            }
            tmCard.setType(tv_cardType.getText().toString().equals("医保卡") ? 1 : 0);
            tmCard.setTreatmentCard(treat_card);
        } else {
            tmCard.setType(2);
            tmCard.setTreatmentCard(null);
        }
        tmCard.setName(name);
        tmCard.setIdCard(id_card);
        tmCard.setMobile(mobile);
        tmCard.setDefualt(cb_set_default.isChecked());

        showProgressDialog("处理中", null, null);
        if (operateType == ADD_CARD) { //新建功能
            // New cards get a 14-character id built from the current time in yyyyMMddHHmmss form.
            tmCard.setTreatmentId(DateUtil.getNowStrDate("yyyyMMddHHmmss"));
            TmCardManager.getInstance().createTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        ReturnCallBack(RESULT_OK);
                    } else if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.showShortToast(result.getMessage());
                    }
                }
            });
        } else { //编辑功能
            // Keeps the original id so the manager updates the existing card rather than adding
            // one.
            tmCard.setTreatmentId(curTmCard.getTreatmentId());
            TmCardManager.getInstance().updateTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        ReturnCallBack(RESULT_OK);
                    } else if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.showShortToast(result.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Ends the activity with an empty result intent, so callers see only the result code.
     */
    private void ReturnCallBack(int resultCode) {
        Intent mIntent = new Intent();
        setResult(resultCode, mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, even after a failed save attempt.
        ReturnCallBack(RESULT_CANCELED);
    }

    @Override
    protected String getMobclickPageName() {
        String name = super.getMobclickPageName();
        // The page name suffix follows the mode chosen in parseIntent.
        if (curTmCard == null) {
            name = name + ".CreateNewCard";
        } else {
            name = name + ".EditCard";
        }
        return name;
    }
}
