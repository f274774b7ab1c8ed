/*
 * Lets the user pick one of the stored treatment cards for the hospital named in the launching
 * intent, and returns the picked card to the caller as the "data" extra. onCreate reads the
 * hospital name, builds the list adapter and then loads the cards from the TmCardManager
 * singleton. Setting a default, deleting, editing and adding a card each end by reloading the list
 * through getAllTreatmentCards, which refills the shared listCards in place. Edit and add run in
 * EditTreatmentCardActivity and only trigger a reload when they come back with RESULT_OK.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.listener.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.TmCardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择就诊卡
 */

public class ChooseTreatmentCardNewActivity extends BaseCompatActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private CommonAdapter adapter;
    /**
     * Backing list for the adapter; it is cleared and refilled in place, and item clicks read
     * cards from it by position.
     */
    private ArrayList<TmCard> listCards = new ArrayList<>();

    /**
     * Request codes for EditTreatmentCardActivity; onActivityResult reloads the list for either
     * one.
     */
    public static final int EDIT_TREAT_CARD = 101;
    public static final int ADD_TREAT_CARD = 102;
    /**
     * Scopes every TmCardManager query and update; never null after parseIntent.
     */
    private String hospitalName = "";

    /**
     * The caller receives this screen's result under requestCode; the hospital name travels as the
     * "data" extra read back in parseIntent.
     */
    public static void startForResult(Activity context, String hospitalName, int requestCode) {
        Intent intent = new Intent(context, ChooseTreatmentCardNewActivity.class);
        intent.putExtra("data", hospitalName);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_treatment_card_new);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.choose_treatment_card);

        // Order matters: hospitalName must be set before loading, and initAdapter must run before
        // getAllTreatmentCards, because a non-empty load calls notifyDataSetChanged on the adapter
        // field.
        parseIntent();
        initAdapter();
        getAllTreatmentCards();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            hospitalName = intent.getStringExtra("data");
            // A missing or empty extra falls back to "", so later calls never receive a null
            // hospital name.
            if (TextUtils.isEmpty(hospitalName)) {
                hospitalName = "";
            }
        }
    }

    private void getAllTreatmentCards() {
        // Clearing first means each reload replaces the whole list instead of appending
        // duplicates.
        listCards.clear();
        List<TmCard> tmCardList = TmCardManager.getInstance().getAllCardsByHospital(hospitalName);
        if (tmCardList != null && tmCardList.size() > 0) {
            for (TmCard tmCard : tmCardList) {
                // Only cards whose type is not 0 are offered; for example, cards of types 0, 1 and
                // 2 leave two entries.
                if (tmCard.getType() != 0) {
                    listCards.add(tmCard);
                }
            }
        }

        // With no cards left, the list is hidden and the empty-tip view is shown instead.
        if (listCards == null || listCards.size() == 0) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_treatment_card_empty_tip);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.INVISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given listCards itself, and every refresh mutates that list and then
        // notifies.
        adapter = new CommonAdapter<TmCard>(this, R.layout.listitem_treatment_card, listCards) {
            @Override
            protected void convert(ViewHolder holder, final TmCard tmCard, final int position) {
                holder.setText(R.id.tv_people_name, tmCard.getName());
                // The ID number and the mobile are passed through IdcardUtils formatting before
                // display rather than shown raw.
                holder.setText(R.id.tv_id_card, IdcardUtils.makeIDCard(tmCard.getIdCard()));
                holder.setText(R.id.tv_mobile, IdcardUtils.makeMobilePassword(tmCard.getMobile()));

                // The treatment id stored as the radio button's tag is what
                // onCheckedChangeListener sends to updateDefualtCard.
                holder.setTag(R.id.rb_set_default, tmCard.getTreatmentId());
                holder.setVisibleOrGone(R.id.tv_hospital_name, false);

                // Type 1 shows the card number marked as a medical-insurance card; type 2 shows a
                // "no treatment card" label with an empty type label.
                if (tmCard.getType() == 1) {//医保卡
                    holder.setText(R.id.tv_treatment_card, tmCard.getTreatmentCard());
                    holder.setText(R.id.tv_treatment_card_type, "(医保卡)");
                } else if (tmCard.getType() == 2) {
                    holder.setText(R.id.tv_treatment_card, "无就诊卡");
                    holder.setText(R.id.tv_treatment_card_type, "");
                } else if (tmCard.getType() == 0) {//自费卡
                    holder.setText(R.id.tv_treatment_card, tmCard.getTreatmentCard());
                    holder.setText(R.id.tv_treatment_card_type, "(自费卡)");
                }

                // A row is drawn as the default only when it is both first and flagged default; a
                // default card at position 2 would still appear gray with the "设置默认" label.
                if (position == 0 && tmCard.isDefualt()) {
                    holder.setTextColorRes(R.id.tv_people_name, R.color.black);
                    holder.setTextColorRes(R.id.tv_id_card, R.color.black);
                    holder.setTextColorRes(R.id.tv_mobile, R.color.black);
                    holder.setTextColorRes(R.id.tv_treatment_card, R.color.black);
                    holder.setTextColorRes(R.id.tv_hospital_name, R.color.black);
                    holder.setChecked(R.id.rb_set_default, true);
                    holder.setText(R.id.rb_set_default, "默认");
                } else {
                    holder.setTextColorRes(R.id.tv_people_name, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_id_card, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_mobile, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_treatment_card, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_hospital_name, R.color.color_gray_979797);
                    holder.setChecked(R.id.rb_set_default, false);
                    holder.setText(R.id.rb_set_default, "设置默认");
                }

                // Every row shares one listener instance, which tells rows apart only by the
                // button's tag.
                holder.setOnCheckedChangeListener(R.id.rb_set_default, onCheckedChangeListener);
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit screen receives the card and the hospital name; its RESULT_OK
                        // return triggers a reload.
                        EditTreatmentCardActivity.startForResult(ChooseTreatmentCardNewActivity.this, tmCard, EDIT_TREAT_CARD, hospitalName);
                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion goes through a confirmation dialog first, not straight to the
                        // manager.
                        showDialog(tmCard);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes listCards directly, so the list must match what the adapter
                // currently displays.
                TmCard tmCard = listCards.get(position);
                ReturnCallBack(tmCard);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only checking a button acts; unchecking is ignored. The list is reloaded only when
            // the manager reports success.
            if (isChecked) {
                // make the checked card the default one, then reload the list
                TmCardManager.getInstance().updateDefualtCard(hospitalName, buttonView.getTag().toString(), new UpdateTmCardRepositoryListener() {
                    @Override
                    public void updateTmCardFinished(HandleResult result) {
                        if (result.isSuccess()) {
                            getAllTreatmentCards();
                        }
                    }
                });
            }
        }
    };

    /**
     * Builds a confirmation dialog from the custom system_dialog layout with a blank title and the
     * delete question centred.
     */
    private void showDialog(final TmCard curTmCard) {
        View view = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        final TextView textViewTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView textViewTip = (TextView) view.findViewById(R.id.tv_tip);
        final Button buttonCancel = (Button) view.findViewById(R.id.btn_cancel);
        final Button buttonSubmit = (Button) view.findViewById(R.id.btn_submit);

        textViewTitle.setText("");
        textViewTip.setGravity(Gravity.CENTER);
        textViewTip.setTextSize(20);
        textViewTip.setTextColor(Color.parseColor("#000000"));
        textViewTip.setText("您确认删除此就诊卡信息吗？");
        buttonSubmit.setText("确定");
        buttonCancel.setText("取消");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog noticeDialog = builder.create();
        // Touching outside does not close the dialog, so it ends only through one of its two
        // buttons.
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
                // The delete request is started and the dialog closed at once; the result arrives
                // later through the manager callback.
                processDeleteCard(curTmCard);
                noticeDialog.dismiss();
            }
        });
    }


    private void processDeleteCard(TmCard curTmCard) {
        // A fresh TmCard with the same seven fields is passed to the manager, so the object held
        // in listCards is not the one handed over.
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
                // The progress dialog is closed whatever the result; the list reloads only on
                // success.
                dismissProgressDialog();
                if (result.isSuccess()) {
                    getAllTreatmentCards();
                }
            }
        });
    }

    @OnClick({R.id.btn_add_people})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_people:
                // Passing a null card with ADD_TREAT_CARD opens the editor for a new card.
                EditTreatmentCardActivity.startForResult(ChooseTreatmentCardNewActivity.this, null, ADD_TREAT_CARD, hospitalName);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_TREAT_CARD:
                case ADD_TREAT_CARD:
                    getAllTreatmentCards();
                    break;
            }
        }
    }

    /**
     * Always finishes with RESULT_OK; when tmCard is null the "data" extra is left out, so callers
     * must check whether it exists.
     */
    private void ReturnCallBack(TmCard tmCard) {
        Intent mIntent = new Intent();
        if (tmCard != null) {
            mIntent.putExtra("data", tmCard);
        }
        this.setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onNavigateUpClicked() {
        // Leaving via the toolbar up arrow reports RESULT_OK with no card attached.
        ReturnCallBack(null);
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK without a card rather than RESULT_CANCELED.
        ReturnCallBack(null);
    }
}
