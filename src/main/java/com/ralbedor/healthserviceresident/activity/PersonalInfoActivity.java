/*
 * Shows and edits the signed-in resident's profile. onCreate binds the views and reads the chat
 * account, then updateUI copies the UserInfo from UserSession into the text views and seeds the
 * address draft. Taps on rows do one of two things. Name, nickname and mobile open an edit popup
 * whose submit posts to the server through OkHttpUtils. Other rows start a picker activity, and
 * onActivityResult writes the returned choice into both the views and the userInfo object. An
 * avatar change uploads the picked file through the NIM NosService and then sets the AVATAR field,
 * guarded by a progress dialog and a 30-second timeout.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.ChangeAddressBean;
import com.ralbedor.healthserviceresident.vo.ChangeMobileData;
import com.ralbedor.healthserviceresident.vo.EducationalStatus;
import com.ralbedor.healthserviceresident.vo.Occupation;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.DialogWindow;
import com.ralbedor.healthserviceresident.widget.popwindow.PhoneAndVerificationWindow;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.contact.helper.UserUpdateHelper;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人信息
 */

public class PersonalInfoActivity extends BaseCompatActivity{

    private final String TAG = PersonalInfoActivity.class.getSimpleName();
    /**
     * Fetched from UserSession in updateUI. While it is null, onClick refuses every row. The
     * result handlers and the network callbacks write confirmed edits into it.
     */
    UserInfo userInfo = null;
    /**
     * Current raw mobile number: empty until updateUI finds a userInfo, replaced after a
     * successful change. makeChangeMobile sends it as the old number, while the view only ever
     * shows the masked form.
     */
    private String mobile = "";
    /**
     * Chat account read once in onCreate. Null means not logged in: updateUI then skips loading
     * the avatar, and onClick shows a login toast for every row.
     */
    private String account = null;
    /**
     * Address draft handed to ChangeAddressActivity. updateUI fills it only when an address is
     * known, and the CHANGE_ADDRESS result replaces it with the bean the child returns.
     */
    ChangeAddressBean changeAddressBean = new ChangeAddressBean();

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_head)
    HeadImageView iv_head;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_realName)
    TextView tv_realName;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_disease)
    TextView tv_disease;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.tv_address1)
    TextView tv_address1;
    @BindView(R.id.tv_address2)
    TextView tv_address2;
    @BindView(R.id.tv_occupation)
    TextView tv_occupation;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.rlty_head)
    RelativeLayout rlty_head;
    @BindView(R.id.rlty_nickname)
    RelativeLayout rlty_nickname;
    @BindView(R.id.rlty_mobile)
    RelativeLayout rlty_mobile;
    @BindView(R.id.rlty_name)
    RelativeLayout rlty_name;
    @BindView(R.id.rlty_idcard)
    RelativeLayout rlty_idcard;
    @BindView(R.id.rlty_address)
    LinearLayout rlty_address;
    @BindView(R.id.rlty_sign)
    RelativeLayout rlty_sign;


    /**
     * The order matters: the layout must be set before bind, bind must run before toolbarTitle is
     * used, and account must be read before updateUI because updateUI loads the avatar from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.personal_info);
        account = DemoCache.getAccount();
        updateUI();
    }

    /**
     * Refills every profile view from the session UserInfo. It runs at startup and again from
     * onUpdateDone after each avatar attempt. When no UserInfo exists, only the avatar is loaded.
     */
    private void updateUI() {
        if (account != null) {
            iv_head.loadBuddyAvatar(account);
        }

        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
             // Empty values show the required-field placeholder instead of a blank. Calling equals
             // on the getter's result means these getters must return empty strings rather than
             // null.
             if (userInfo.getName().equals("")){
                 tv_name.setText("必填项");
             }else {
                 tv_name.setText(userInfo.getName());
             }

            if (userInfo.getPin().equals("")) {
                tv_idcard.setText("必填项");
            } else {
                // The ID number is shown through IdcardUtils.makeIDCard, never raw.
                tv_idcard.setText(IdcardUtils.makeIDCard(userInfo.getPin()));
            }

            // For confirmed users the address is shown and the draft seeded with no further check.
            // For unconfirmed users this happens only when both region and street names are
            // non-empty; otherwise the placeholder is shown and the draft keeps its earlier
            // contents.
            if (userInfo.isConfirmed()){
                tv_address1.setText(userInfo.getMainAddress());
                tv_address2.setText(userInfo.getSubAddress());
                changeAddressBean.setSubAddress(userInfo.getSubAddress());
                changeAddressBean.setRegionName(userInfo.getRegionName());
                changeAddressBean.setRegionId(userInfo.getRegionId());
                // The street id and name map onto the draft's service-area fields, and the
                // CHANGE_ADDRESS handler maps them back the same way.
                changeAddressBean.setServiceAreaId(userInfo.getStreetId());
                changeAddressBean.setServiceAreaName(userInfo.getStreetName());
            }else {
                if (userInfo.getRegionName().equals("") || userInfo.getStreetName().equals("")){
                    tv_address1.setText("必填项");
                }else {
                    tv_address1.setText(userInfo.getMainAddress());
                    tv_address2.setText(userInfo.getSubAddress());
                    changeAddressBean.setSubAddress(userInfo.getSubAddress());
                    changeAddressBean.setRegionName(userInfo.getRegionName());
                    changeAddressBean.setRegionId(userInfo.getRegionId());
                    changeAddressBean.setServiceAreaId(userInfo.getStreetId());
                    changeAddressBean.setServiceAreaName(userInfo.getStreetName());
                }

            }

            tv_nickname.setText(userInfo.getNick());
            mobile = userInfo.getMobile();

            // The number is displayed masked by makeMobilePassword, while the raw value stays in
            // mobile for the change request.
            tv_mobile.setText(IdcardUtils.makeMobilePassword(mobile));
            tv_sex.setText(userInfo.getGender());
            tv_education.setText(userInfo.getEducationName());
            tv_occupation.setText(userInfo.getJobName());
            // Besides filling the view, updateDisease writes the joined, de-duplicated tag list
            // back into userInfo.
            updateDisease(userInfo.getTags());
            // The badge follows isConfirmed, whereas the edit locks in onClick check
            // isRealNameAuth.
            if (userInfo.isConfirmed()){
                tv_realName.setText("已认证");
            }else {
                tv_realName.setText("未认证");
            }
        }
    }
    /**
     * One handler serves every listed id. Two guards run first: no account, or no loaded userInfo,
     * stops it before any dispatch.
     */
    @OnClick({R.id.iv_head,R.id.rlty_address,R.id.rlty_disease,R.id.rlty_education,R.id.rlty_head,
            R.id.rlty_idcard,R.id.rlty_mobile,R.id.rlty_name,R.id.rlty_nickname, R.id.rlty_occupation, 2131297230})
    public void onClick(View v) {
        if (account == null){
            ToastUtil.showLongToast("用户未登录");
            return;
        }
        if (userInfo == null){
            ToastUtil.showShortToast("获取用户信息失败");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.rlty_head:
                // The avatar is picked as a single image cropped to 720 by 720. The chosen file
                // path returns through onActivityResult under PICK_AVATAR_REQUEST in the
                // "file_path" extra.
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.set_head_image;
                option.crop = true;
                option.multiSelect = false;
                option.cropOutputImageWidth = 720;
                option.cropOutputImageHeight = 720;
                PickImageHelper.pickImage(this, PICK_AVATAR_REQUEST, option);
                break;
            case R.id.rlty_address:
                // The address is locked only when the user is real-name authenticated and both
                // region and street names are non-blank after trim. An authenticated user with a
                // missing region or street can still open the editor to complete it.
                if (userInfo.isRealNameAuth() && !userInfo.getRegionName().trim().isEmpty() && !userInfo.getStreetName().trim().isEmpty()){
                    ToastUtil.showLongToast("您已是实名认证用户，地址不能修改");
                }else
                    ChangeAddressActivity.startForResult(PersonalInfoActivity.this, changeAddressBean, CHANGE_ADDRESS);
                break;
            case R.id.rlty_disease:
                DiseaseChooseActivity.startForResult(PersonalInfoActivity.this,tv_disease.getText().toString(), CHANGE_DISEASE);
                break;
            case R.id.rlty_education:
                EducationalStatusActivity.startForResult(PersonalInfoActivity.this, CHANGE_EDUCATION);
                break;
            case R.id.rlty_idcard:
                // For the ID row, authenticated users with a complete address get a lock toast.
                // Authenticated users with an incomplete address are sent to the address editor
                // instead. Everyone else opens ChangeNameAndIDActivity with the displayed ID text,
                // which is masked or the placeholder.
                if (userInfo.isRealNameAuth()){
                    if (!userInfo.getRegionName().trim().isEmpty() && !userInfo.getStreetName().trim().isEmpty()){
                        ToastUtil.showLongToast("您已是实名认证用户，身份证不能修改");
                    }else{
                        ChangeAddressActivity.startForResult(PersonalInfoActivity.this, changeAddressBean, CHANGE_ADDRESS);
                    }
                }else{
                    ChangeNameAndIDActivity.startForResult(PersonalInfoActivity.this, tv_idcard.getText().toString(), CHANGE_IDCARD);
                }
                break;
            case R.id.rlty_mobile:
                CallChangeMobile();
                break;
            case R.id.rlty_name:
                if (userInfo.isRealNameAuth()){
                    ToastUtil.showLongToast("您已是实名认证用户，姓名不能修改");
                }else{
                    // The title doubles as the key that showEditPopWindow's submit listener
                    // compares against, so this literal and the one there must stay identical.
                    String title = "修改姓名";
                    showEditPopWindow(title,title, userInfo.getName());
                }

                break;
            case R.id.rlty_nickname:
                // Same key rule as the name title: this literal must match the nickname comparison
                // in showEditPopWindow.
                String nickName = "修改昵称";
                showEditPopWindow(nickName,nickName, userInfo.getNick());
                break;
            case R.id.rlty_occupation:
                OccupationChooseActivity.startForResult(PersonalInfoActivity.this, CHANGE_OCCUPATION);
                break;
            default:break;
        }
    }

    /**
     * Opens a popup that collects a new number and a verification code. Submissions whose number
     * passes Validator.isMobile go to makeChangeMobile; otherwise a toast asks for an 11-digit
     * number. The verification code is passed on unchecked.
     */
    private void CallChangeMobile() {
        PhoneAndVerificationWindow phoneAndVerificationWindowNew = new PhoneAndVerificationWindow(this);
        phoneAndVerificationWindowNew.setTv_desc("新手机号码");
        phoneAndVerificationWindowNew.setInputType(InputType.TYPE_CLASS_PHONE, 3);
        phoneAndVerificationWindowNew.setInputEditTextLength(11, -1);
        phoneAndVerificationWindowNew.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
            @Override
            public void submitResult(String verificationCode, String newMobile) {
                if (!Validator.isMobile(newMobile)) {
                    ToastUtil.showToast("请输入11位有效手机号码", Toast.LENGTH_SHORT);
                } else {
                    makeChangeMobile(newMobile, verificationCode);
                }
            }
        });
        phoneAndVerificationWindowNew.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the interest tags as one comma-joined line and stores the list from
     * SystemUtils.removeDuplicate into userInfo. Example: a result of [x, y] builds "x,y," in the
     * loop, and substring drops the last character to give "x,y". A null or empty input shows the
     * prompt text and clears the tags to null.
     */
    private void updateDisease(List<String> datas) {
        if (datas!= null && datas.size()  != 0) {
            List<String> chooseListNew = SystemUtils.removeDuplicate(datas);
            String content = "";
            for (String disease : chooseListNew){
                content = content +disease + ",";
            }
            content = content.substring(0, content.length() - 1);
            tv_disease.setText(content);
            userInfo.setTags(chooseListNew);
        }else{
            tv_disease.setText("选择您所关注的健康信息");
            userInfo.setTags(null);
        }

    }

    /**
     * Only RESULT_OK results are handled, so a cancelled child screen leaves the views and
     * userInfo unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_AVATAR_REQUEST:
                    // The path goes straight to updateAvatar, which does nothing when the path is
                    // empty.
                    String path = data.getStringExtra("file_path");
                    updateAvatar(path);
                    break;

                case CHANGE_IDCARD:
                    String  id_card = data.getStringExtra(ChangeNameAndIDActivity.CHANGE_ID_FLAG);
                    // The ID is accepted only when non-empty and IdcardUtils.validateCard passes.
                    // Gender is derived from the ID: "F" maps to the female label and anything
                    // else to the male label. The displayed label text is then stored as the
                    // gender.
                    if (!TextUtils.isEmpty(id_card) && IdcardUtils.validateCard(id_card)) {
                        tv_idcard.setText(IdcardUtils.makeIDCard(id_card));
                        tv_sex.setText(IdcardUtils.getGenderByIdCard(id_card).equals("F")?"女":"男");
                        userInfo.setPin(id_card);
                        userInfo.setGender(tv_sex.getText().toString());
                    }
                    break;
                case CHANGE_ADDRESS:
                    // The draft is replaced by the returned bean. The first address line is built
                    // from a fixed prefix plus region and service-area names, which differs from
                    // updateUI's getMainAddress.
                    changeAddressBean = (ChangeAddressBean) data.getSerializableExtra("addressBean");
                    if (changeAddressBean != null){
                        tv_address1.setText("四川达州"+changeAddressBean.getRegionName() + changeAddressBean.getServiceAreaName());
                        tv_address2.setText(changeAddressBean.getSubAddress());
                        userInfo.setSubAddress(changeAddressBean.getSubAddress());
                        userInfo.setRegionName(changeAddressBean.getRegionName());
                        userInfo.setStreetName(changeAddressBean.getServiceAreaName());
                        userInfo.setStreetId(changeAddressBean.getServiceAreaId());
                        userInfo.setRegionId(changeAddressBean.getRegionId());
                        // Announces the changed userInfo through LoginManager after the local
                        // fields are set; the education and occupation branches do the same.
                        LoginManager.getInstance().publishUserInfoNotification();
                    }
                    break;
                case CHANGE_EDUCATION:
                    EducationalStatus educationalStatus =(EducationalStatus) data.getSerializableExtra(EducationalStatusActivity.EDUCATIONALSTATUS_CHOOSE_FLAG);
                    if (educationalStatus != null) {
                        tv_education.setText(educationalStatus.getName());
                        userInfo.setEducationName(educationalStatus.getName());
                        userInfo.setEducationId(educationalStatus.getId());
                        LoginManager.getInstance().publishUserInfoNotification();
                    }
                    break;
                case CHANGE_OCCUPATION:
                    Occupation occupation = (Occupation) data.getSerializableExtra(OccupationChooseActivity.OCCUPATION_CHOOSE_FLAG);
                    if (occupation != null) {
                        tv_occupation.setText(occupation.getName());
                        userInfo.setJobId(occupation.getId());
                        userInfo.setJobName(occupation.getName());
                        LoginManager.getInstance().publishUserInfoNotification();
                    }
                    break;
                case CHANGE_DISEASE:
                    // The tag list is applied only when the child sets IS_COMMIT_FLAG; a missing
                    // flag defaults to false and nothing changes.
                    boolean IsCommitData = data.getBooleanExtra(DiseaseChooseActivity.IS_COMMIT_FLAG, false);
                    if (IsCommitData) {
                        ArrayList<String> chooseList = (ArrayList<String>) data.getSerializableExtra(DiseaseChooseActivity.DISEASE_CHOOSE_FLAG);
                        updateDisease(chooseList);
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Request codes must be distinct because onActivityResult tells results apart only by them.
     * The CHANGE_ codes 0X101 to 0X105 are 257 to 261, and 14 is the avatar pick.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * 30 * 1000 gives 30000 milliseconds, the delay used for the upload timeout.
     */
    private static final int AVATAR_TIME_OUT = 30 * 1000;
    public final static int CHANGE_IDCARD = 0X101;
    public final static int CHANGE_ADDRESS = 0X102;
    public final static int CHANGE_EDUCATION = 0X103;
    public final static int CHANGE_OCCUPATION = 0X104;
    public final static int CHANGE_DISEASE = 0X105;
    /**
     * Non-null exactly while an avatar upload is in progress. cancelUpload treats null as nothing
     * to cancel, and onUpdateDone resets it.
     */
    AbortableFuture<String> uploadAvatarFuture;

    /**
     * Aborts the active upload, shows resId, and finishes through onUpdateDone. When no upload is
     * active it does nothing, so a timeout that fires after an upload has already ended has no
     * visible effect.
     */
    private void cancelUpload(int resId) {
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            onUpdateDone();
        }
    }

    /**
     * Posted by updateAvatar and run after AVATAR_TIME_OUT. If the upload is still pending, it
     * aborts it with the update-failed message.
     */
    private Runnable outimeTask = new Runnable() {
        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }
    };

    /**
     * Common end of every upload path: it clears the future, dismisses the progress dialog and
     * reruns updateUI so the avatar reloads.
     */
    private void onUpdateDone() {
        uploadAvatarFuture = null;
        DialogMaker.dismissProgressDialog();
        updateUI();
    }

    /**
     * Uploads the picked image and sets it as the chat avatar. A cancellable progress dialog shows
     * first; cancelling it, including by touching outside, calls cancelUpload with the cancel
     * message. The timeout is then posted and the file uploaded as image/jpeg. A returned URL is
     * written to the AVATAR field through UserUpdateHelper, and each outcome ends in onUpdateDone.
     */
    private void updateAvatar(final String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if(file != null){
                DialogMaker.showProgressDialog(this, null, null, true, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelUpload(R.string.user_info_update_cancel);
                    }
                }).setCanceledOnTouchOutside(true);

                // 启动超时Timer
                LogUtil.i(TAG, "start upload avatar, local file path=" + file.getAbsolutePath());

                // new Handler() binds to the calling thread's Looper, here the main thread, so the
                // timeout runs there.
                new Handler().postDelayed(outimeTask, AVATAR_TIME_OUT);
                uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
                uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
                    @Override
                    public void onResult(int code, String url, Throwable exception) {
                        // Both a success code and a non-empty URL are required before the avatar
                        // field is updated; anything else shows the failure toast.
                        if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                            LogUtil.i(TAG, "upload avatar success, url =" + url);
                            UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int code, Void result, Throwable exception) {
                                    if (code == ResponseCode.RES_SUCCESS) {
                                        Toast.makeText(PersonalInfoActivity.this, R.string.head_update_success, Toast.LENGTH_SHORT).show();
                                        onUpdateDone();
                                    } else {
                                        Toast.makeText(PersonalInfoActivity.this, R.string.head_update_failed, Toast.LENGTH_SHORT).show();
                                        onUpdateDone();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(PersonalInfoActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                            onUpdateDone();
                        }
                    }
                });
            }

        }
    }

    /**
     * The title selects which validation and request run on submit, content labels the input, and
     * defaultContent prefills it. The popup is dismissed only on valid input, so an empty value or
     * one over 12 chars keeps it open with a toast. length() counts UTF-16 units.
     */
    private void showEditPopWindow(final String title,String content, String defaultContent) {
        final DialogWindow popWindow = new DialogWindow(this);
        popWindow.setTitle(title);
        popWindow.setInputDescText(content,"");
        popWindow.setDefaultInputText(defaultContent);
        popWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals("修改姓名")){
                    String name = popWindow.getNameContent();
                    if (TextUtils.isEmpty(name)){
                        ToastUtil.showToast("请输入姓名",Toast.LENGTH_SHORT);
                    }else if (name.length()>12){
                        ToastUtil.showToast("姓名长度不能超过12字。",Toast.LENGTH_SHORT);
                    }else {
                        popWindow.dismiss();
                        // Resets the window background alpha to 1 as the popup closes.
                        popWindow.backgroundAlpha(1f);
                        makeChangeName(name);
                    }
                }else if (title.equals("修改昵称")) {
                    String name = popWindow.getNameContent();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToast("请输入昵称", Toast.LENGTH_SHORT);
                    } else if (name.length() > 12) {
                        ToastUtil.showToast("昵称长度不能超过12字。", Toast.LENGTH_SHORT);
                    } else {
                        popWindow.dismiss();
                        popWindow.backgroundAlpha(1f);
                        makeChangeNickName(name);
                    }
                }
            }
        });
        popWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
    }


    /**
     * Posts the new real name to the server. The name is URL-encoded into the {name} placeholder
     * of the endpoint URL, for example "a b" becomes "a%20b", and the body is empty. On an OK
     * response the view and userInfo are updated and the Name field is pushed to the NIM
     * UserService.
     */
    private void makeChangeName(final String name) {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        String url  = Contants.APIURL.ChangeNameOnly.getUrl().replace("{name}",Uri.encode(name));
        OkHttpUtils.postString().url(url)
                .headers(entity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Transport failures only dismiss the dialog and show a busy message,
                        // leaving the view and userInfo untouched.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            tv_name.setText(name);
                            userInfo.setName(name);
                            if(name != null){
                                Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                                fields.put(UserInfoFieldEnum.Name, name);
                                NIMClient.getService(UserService.class).updateUserInfo(fields);
                            }
                        } else {
                            // A response that is not OK shows the server's error message and
                            // changes nothing locally.
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }

                    }
                });
    }

    /*
 * 修改昵称
 * */
    private void makeChangeNickName(final String nickName) {
        // Same request flow as makeChangeName against the nickname endpoint. On success only the
        // view and userInfo are updated, with no chat-profile sync.
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        String url  = Contants.APIURL.ChangeNickName.getUrl().replace("{name}",Uri.encode(nickName));
        OkHttpUtils.postString().url(url)
                .headers(entity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            tv_nickname.setText(nickName);
                            userInfo.setNick(nickName);
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }

                    }
                });
    }
    /**
     * Sends the old number, the new number and the captcha as a ChangeMobileData body. On success
     * it updates the field, the masked view and userInfo, and saves the number under the TinyDB
     * key "mobile".
     */
    private void makeChangeMobile(final String newMobile, String captcha) {

        showProgressDialog("处理中", null, null);
        ChangeMobileData data = new ChangeMobileData();
        // The old number comes from the mobile field, so updateUI must already have filled it with
        // the current number.
        data.setMobile(mobile);
        data.setNewMobile(newMobile);
        data.setCaptcha(captcha);
        RequestEntity<ChangeMobileData> entity = new RequestEntity<>();
        entity.setReqData(data);

        OkHttpUtils.postString().url(Contants.APIURL.ChangeMobile.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            // The new number is adopted only after the server accepts it; on error
                            // or rejection the old number stays everywhere.
                            mobile = newMobile;
                            tv_mobile.setText(IdcardUtils.makeMobilePassword(mobile));
                            userInfo.setMobile(mobile);
                            TinyDB tinyDB = new TinyDB(PersonalInfoActivity.this);
                            tinyDB.putString("mobile", mobile);
                            ToastUtil.showLongToast("手机号修改成功");
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }

                    }
                });
    }

}
