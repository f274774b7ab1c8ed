/*
 * Keeps a signed-in user's treatment cards in memory, in a local greenDAO table and on a server,
 * and keeps the three in step. init reads the local row for the current user and parses it with
 * Gson into one TmCardRepository object, which every query and edit below works on.
 * getRemotTmCardRepository pulls newer content from the server and saves it locally. Each create,
 * update, delete or default change first snapshots the repository as JSON, then edits it in place,
 * then posts the whole repository. The server's answer either commits the change to the local
 * table with the returned timestamp or rolls the repository back to the snapshot.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.listener.tcm.RemotTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.listener.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.BadBigData;
import com.ralbedor.healthserviceresident.po.BadBigDataDao;
import com.ralbedor.healthserviceresident.po.DaoMaster;
import com.ralbedor.healthserviceresident.po.tmcard.HospitalsBean;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.po.tmcard.TmCardRepository;
import com.ralbedor.healthserviceresident.vo.BadBigTreatment;
import com.netease.nim.demo.DemoCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * A process-wide singleton whose fields hold the shared state. init must run once before any other
 * call, because until then badBigDataDao is null and the repository has not been loaded.
 */
public class TmCardManager {

    /**
     * Every saved row is found by this key together with the current user name, which goes in the
     * tag column, so each user gets their own card row.
     */
    public static final String TM_CARD_KEY = "tm_card_key";
    public static final boolean ENCRYPTED = false;

    private static final TmCardManager instance = new TmCardManager();

    private String password = "system-generate-key";

    /**
     * badBigData is the row object for the current user. Its data column holds the repository JSON
     * and its timestap column holds the last server timestamp. It stays null until a row is found
     * or first written.
     */
    private BadBigDataDao badBigDataDao = null;
    private BadBigData badBigData = null;
    private TmCardRepository tmCardRepository = null;

    /**
     * Holds the JSON snapshot taken before an edit; null means no repository existed at snapshot
     * time. There is only one slot, so each new edit overwrites the snapshot of the one before.
     */
    private String backupBadData = null;         //用于操作失败时，恢复数据

    private Gson gson = null;

    private TmCardManager() {
        // Only fields marked with @Expose are written or read, both for the local data column and
        // for the body posted to the server.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static TmCardManager getInstance() {
        return instance;
    }

    /**
     * Opens the database and loads the row for whoever DemoCache reports as logged in. If no one
     * is logged in yet, both badBigData and tmCardRepository stay null.
     */
    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "data-encrypted-db");
        Database database = helper.getWritableDb();
        badBigDataDao = new DaoMaster(database).newSession().getBadBigDataDao();
        badBigData = getLocalDB();
        tmCardRepository = generateTCR(badBigData);
    }

    /**
     * Returns the first row whose tag is the current user name and whose key is TM_CARD_KEY. It
     * returns null when no user is logged in or no such row exists.
     */
    private BadBigData getLocalDB() {
        BadBigData ret = null;
        String tag = DemoCache.getUserName();
        if (!TextUtils.isEmpty(tag)) {
            QueryBuilder<BadBigData> qb = badBigDataDao.queryBuilder()
                    .where(BadBigDataDao.Properties.Tag.eq(tag),
                            BadBigDataDao.Properties.Key.eq(TM_CARD_KEY));
            List<BadBigData> bbdList = qb.list();
            if (bbdList != null && !bbdList.isEmpty()) {
                ret = bbdList.get(0);
            }
        }
        return ret;
    }

    /**
     * Parses the row's JSON into a repository and then stamps each card's type. A null row, or a
     * parse that throws, yields null, and the caller stores that null as the current repository.
     */
    private TmCardRepository generateTCR(BadBigData bbd) {
        TmCardRepository tmCardRepository = null;
        if (bbd != null) {
            try {
                tmCardRepository = gson.fromJson(bbd.getData(), TmCardRepository.class);
                initType(tmCardRepository);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tmCardRepository;
    }

    /**
     * Rolls tmCardRepository back to a fresh object parsed from the snapshot, or to null if there
     * was none. Card objects handed out before the rollback no longer belong to the restored
     * repository. The snapshot is cleared either way.
     */
    private void restoreBadBigData() {
        if (backupBadData != null) {
            try {
                tmCardRepository = gson.fromJson(backupBadData, TmCardRepository.class);
                initType(tmCardRepository);
            } catch (Exception e) {
                e.printStackTrace();
                tmCardRepository = null;
            }
        } else {
            tmCardRepository = null;
        }
        destroyBackupBadData();
    }

    /**
     * Types follow list position and overwrite whatever the JSON held: 0 for cards under a
     * hospital, 1 for medicare cards, 2 for common cards. deleteTmCard, createTmCard and
     * updateTmCard pick their branch by this value, so it must be set after every parse.
     */
    private void initType(TmCardRepository tcr) {
        if (tcr != null) {
            List<HospitalsBean> hospitalsBeanList = tcr.getHostpitals();
            if (hospitalsBeanList != null) {
                for (HospitalsBean it : hospitalsBeanList) {
                    if (it != null) {
                        setType(0, it.getCards());
                    }
                }
            }
            setType(1, tcr.getMedicareCards());
            setType(2, tcr.getCommonCards());
        }
    }

    private void setType(int type, List<TmCard> tmCardList) {
        if (tmCardList != null) {
            for (TmCard it : tmCardList) {
                it.setType(type);
            }
        }
    }

    /**
     * Must run before an edit changes the repository, because the rollback can only return to this
     * string. If serialising throws, the previous snapshot is left as it was.
     */
    private void makeBackupBadData() {
        if (tmCardRepository != null) {
            try {
                backupBadData = gson.toJson(tmCardRepository);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            backupBadData = null;
        }
    }

    private void destroyBackupBadData() {
        backupBadData = null;
    }

    //region 加载服务器就诊卡列表

    public void getRemotTmCardRepository(final RemotTmCardRepositoryListener listener) {
        // With no logged-in user, no request is made and the listener gets an error message at
        // once.
        String tag = DemoCache.getUserName();
        if (TextUtils.isEmpty(tag)) {
            makeRemoteTmCardCallback(listener, "用户未登录。");
        } else {
            RequestEntity<String> entity = new RequestEntity<>();
            String url;
            // Sends the stored timestamp, or the literal text null when there is no row or no
            // timestamp, as the last part of the URL.
            if (badBigData == null || badBigData.getTimestap() == null) {
                url = Contants.APIURL.POST_HOSPITALREGISTERV1_2_LOADPERSONCONTENT.getUrl() + "null";
            } else {
                url = Contants.APIURL.POST_HOSPITALREGISTERV1_2_LOADPERSONCONTENT.getUrl() + badBigData.getTimestap();
            }
            OkHttpUtils.get().url(url).headers(entity.getHeader())
                    .build().execute(new JsonCallBack<ResponseEntity<BadBigTreatment>>() {
                @Override
                public void onError(Call call, Exception e, RequestCall requestCall) {
                    makeRemoteTmCardCallback(listener, "服务器繁忙，请稍后尝试。");
                }

                @Override
                public void onResponse(ResponseEntity<BadBigTreatment> data, RequestCall requestCall) {
                    // Only a response carrying isNew content changes anything locally. A
                    // successful response without new content still reports success and keeps the
                    // current in-memory repository.
                    if (data.isOK()) {
                        BadBigTreatment bbt = data.getRstData();
                        if (bbt == null) {
                            makeRemoteTmCardCallback(listener, "就诊卡数据无效。");
                        } else {
                            if (saveRemoteCardRepository2LocalDB(bbt)) {
                                // Reparse only after a save, so memory matches the row just
                                // written. If the new JSON fails to parse, the repository becomes
                                // null.
                                tmCardRepository = generateTCR(badBigData);
                            }
                            makeRemoteTmCardCallback(listener, null);
                        }
                    } else {
                        makeRemoteTmCardCallback(listener, data.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * A null message is passed on success. The listener may be null, in which case the result is
     * dropped.
     */
    private void makeRemoteTmCardCallback(RemotTmCardRepositoryListener listener, String message) {
        if (listener != null) {
            listener.remotTmCardLoaded(new HandleResult().setMessage(message));
        }
    }

    /**
     * Writes the server content and its timestamp into the current user's row, creating the row
     * object if needed. greenDAO's save inserts when the entity has no key yet and updates
     * otherwise. Returns false when no user is logged in or the server marked the content as not
     * new.
     */
    private boolean saveRemoteCardRepository2LocalDB(BadBigTreatment bbt) {

        boolean updateDB = false;
        String tag = DemoCache.getUserName();
        if (!TextUtils.isEmpty(tag)) {
            if (bbt.isIsNew()) {
                if (badBigData == null) {
                    badBigData = new BadBigData();
                }
                badBigData.setData(bbt.getContent());
                badBigData.setTimestap(bbt.getLastTime());
                badBigData.setTag(tag);
                badBigData.setKey(TM_CARD_KEY);
                badBigDataDao.save(badBigData);
                updateDB = true;
            }
        }

        return updateDB;
    }

    /**
     * Called only after the server has accepted a commit. Stores the committed repository JSON
     * with the timestamp the server returned, so the next remote load sends that timestamp. A null
     * repository, or one that fails to serialise, is stored as an empty string. Returns false only
     * when no user is logged in.
     */
    private boolean saveLocalCardRepository2DB(String timestap) {
        boolean updateDB = false;
        String tag = DemoCache.getUserName();
        if (TextUtils.isEmpty(tag)) {
            updateDB = false;
        } else {
            if (badBigData == null) {
                badBigData = new BadBigData();
            }
            badBigData.setTimestap(timestap);           //已经保存到服务器成功
            badBigData.setTag(tag);
            badBigData.setKey(TM_CARD_KEY);
            if (tmCardRepository == null) {
                badBigData.setData("");
            } else {
                try {
                    badBigData.setData(gson.toJson(tmCardRepository));
                } catch (Exception e) {
                    e.printStackTrace();
                    badBigData.setData("");
                }
            }
            badBigDataDao.save(badBigData);
            updateDB = true;
        }

        return updateDB;
    }

    //endregion

    //region 就诊卡功能方法

    public TmCard getDefaultCard(String hospitalTag) {
        TmCard tmCard = null;
        HospitalsBean hospital = findHostpitals(hospitalTag);
        if (hospital != null && !TextUtils.isEmpty(hospital.getDefualtCardId())) {
            tmCard = getTmCardById(hospital.getDefualtCardId(), hospital.getCards());
            if (tmCard == null) {
                // The repository cannot be null here, since findHostpitals returns null whenever
                // it is.
                tmCard = getTmCardById(hospital.getDefualtCardId(), tmCardRepository.getMedicareCards());
            }
            if (tmCard == null) {
                tmCard = getTmCardById(hospital.getDefualtCardId(), tmCardRepository.getCommonCards());
            }
            if (tmCard != null) {
                tmCard.setDefualt(true);
            }
        }
        return tmCard;
    }

    /**
     * Does the same as the String overload, but takes the hospital object directly.
     */
    private TmCard getDefaultCard(HospitalsBean hospital) {
        TmCard tmCard = null;
        if (hospital != null && !TextUtils.isEmpty(hospital.getDefualtCardId())) {
            tmCard = getTmCardById(hospital.getDefualtCardId(), hospital.getCards());
            if (tmCard == null) {
                tmCard = getTmCardById(hospital.getDefualtCardId(), tmCardRepository.getMedicareCards());
            }
            if (tmCard == null) {
                tmCard = getTmCardById(hospital.getDefualtCardId(), tmCardRepository.getCommonCards());
            }
            if (tmCard != null) {
                tmCard.setDefualt(true);
            }
        }
        return tmCard;
    }

    /**
     * Builds the list with the default card first, then the hospital's own cards, then the
     * medicare cards, then the common cards. For example, hospital cards A and B with default B,
     * medicare card C and common card D give [B, A, C, D], with only B flagged. The stored card
     * objects themselves are added and their flags are changed, not copies. The result is empty
     * when nothing is loaded.
     */
    public List<TmCard> getAllCardsByHospital(String hospitalTag) {
        List<TmCard> tmCardList = new ArrayList<>();
        if (tmCardRepository != null) {
            TmCard defaultTmCard = getDefaultCard(hospitalTag);
            if (defaultTmCard != null) {
                tmCardList.add(defaultTmCard);
            }
            HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
            if (hospitalsBean != null && hospitalsBean.getCards() != null) {
                filterAndSortDefaultCards(defaultTmCard, hospitalsBean.getCards(), tmCardList);
            }
            filterAndSortDefaultCards(defaultTmCard, tmCardRepository.getMedicareCards(), tmCardList);
            filterAndSortDefaultCards(defaultTmCard, tmCardRepository.getCommonCards(), tmCardList);
        }
        return tmCardList;
    }

    /**
     * Searches in the same order as getDefaultCard: each hospital in list order, then the medicare
     * cards, then the common cards. It stops at the first card whose treatmentId matches.
     */
    private TmCard getTmCardByIdInAll(String cardId) {
        TmCard tmCard = null;
        if (tmCardRepository != null) {
            List<HospitalsBean> hospitalsBeanList = tmCardRepository.getHostpitals();
            if (hospitalsBeanList != null) {
                for (HospitalsBean it : hospitalsBeanList) {
                    tmCard = getTmCardById(cardId, it.getCards());
                    if (tmCard != null) {
                        break;
                    }
                }
            }
            if (tmCard == null) {
                tmCard = getTmCardById(cardId, tmCardRepository.getMedicareCards());
            }
            if (tmCard == null) {
                tmCard = getTmCardById(cardId, tmCardRepository.getCommonCards());
            }
        }
        return tmCard;
    }

    //删除指定就诊卡
    public void deleteTmCard(String hospitalTag, TmCard deleteTmCard, UpdateTmCardRepositoryListener listener) {

        // Checks are done in order, and the first failing check is the one reported. A type other
        // than 0 or 1 is handled as a common card.
        if (TextUtils.isEmpty(hospitalTag)) {
            makeUpdateTmCardCallback(listener, "医院标识不能为空。");
        } else if (deleteTmCard == null) {
            makeUpdateTmCardCallback(listener, "删除的卡为空值。");
        } else if (TextUtils.isEmpty(deleteTmCard.getTreatmentId())) {
            makeUpdateTmCardCallback(listener, "删除的卡ID为空。");
        } else {
            if (deleteTmCard.getType() == 0) {
                delateHospitalTmCard(hospitalTag, deleteTmCard, listener);
            } else if (deleteTmCard.getType() == 1) {
                delateMedicalTmCard(hospitalTag, deleteTmCard, listener);
            } else {
                delateCommonTmCard(hospitalTag, deleteTmCard, listener);
            }
        }
    }

    private void delateHospitalTmCard(String hospitalTag, TmCard deleteTmCard, UpdateTmCardRepositoryListener listener) {
        HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
        if (hospitalsBean == null) {
            makeUpdateTmCardCallback(listener, "指定的医院不存在。");
        } else {
            // Take the snapshot before removing, because the removal changes the shared list in
            // place.
            makeBackupBadData();
            if (!removeTxCardNumber(deleteTmCard, hospitalsBean.getCards())) {
                // Nothing was removed, so the snapshot is not needed and is dropped without a
                // request.
                destroyBackupBadData();
                makeUpdateTmCardCallback(listener, "此卡不存在。");
            } else {
                // Only the named hospital's default id is compared and cleared here.
                if (deleteTmCard.getTreatmentId().equals(hospitalsBean.getDefualtCardId())) {       //是医院默认卡则取消默认设置
                    hospitalsBean.setDefualtCardId("");
                }
                // From here on, the listener hears the result only when the server request
                // finishes, or at once if serialising fails.
                saveTmCardRepository2Server(listener);
            }
        }
    }

    private void delateMedicalTmCard(String hospitalTag, TmCard deleteTmCard, UpdateTmCardRepositoryListener listener) {
        // Medicare cards hang off the repository, not a hospital, so only the repository itself
        // has to exist. The hospital tag is used only to clear that hospital's default.
        if (tmCardRepository == null) {
            makeUpdateTmCardCallback(listener, "数据错误，根本不存在任何就诊卡。");
        } else {
            makeBackupBadData();
            if (!removeTxCardNumber(deleteTmCard, tmCardRepository.getMedicareCards())) {
                destroyBackupBadData();
                makeUpdateTmCardCallback(listener, "此卡不存在。");
            } else {
                HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
                if (hospitalsBean != null && deleteTmCard.getTreatmentId().equals(hospitalsBean.getDefualtCardId())) {
                    hospitalsBean.setDefualtCardId("");
                }
                saveTmCardRepository2Server(listener);
            }
        }
    }

    /**
     * Does the same as delateMedicalTmCard, but works on the common-card list.
     */
    private void delateCommonTmCard(String hospitalTag, TmCard deleteTmCard, UpdateTmCardRepositoryListener listener) {
        if (tmCardRepository == null) {
            makeUpdateTmCardCallback(listener, "数据错误，根本不存在任何就诊卡。");
        } else {
            makeBackupBadData();
            if (!removeTxCardNumber(deleteTmCard, tmCardRepository.getCommonCards())) {
                destroyBackupBadData();
                makeUpdateTmCardCallback(listener, "此卡不存在。");
            } else {
                HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
                if (hospitalsBean != null && deleteTmCard.getTreatmentId().equals(hospitalsBean.getDefualtCardId())) {
                    hospitalsBean.setDefualtCardId("");
                }
                saveTmCardRepository2Server(listener);
            }
        }
    }

    //添加就诊卡
    public void createTmCard(String hospitalTag, TmCard newTmCard, UpdateTmCardRepositoryListener listener) {
        // Uses the same validation and type dispatch as deleteTmCard. The caller's card must
        // already carry a non-empty treatmentId, which is used as the card's identity.
        if (TextUtils.isEmpty(hospitalTag)) {
            makeUpdateTmCardCallback(listener, "医院标识不能为空。");
        } else if (newTmCard == null) {
            makeUpdateTmCardCallback(listener, "新建的卡为空值。");
        } else if (TextUtils.isEmpty(newTmCard.getTreatmentId())) {
            makeUpdateTmCardCallback(listener, "新建的卡ID为空。");
        } else {
            if (newTmCard.getType() == 0) {
                createHospitalTmCard(hospitalTag, newTmCard, listener);
            } else if (newTmCard.getType() == 1) {
                createMedicalTmCard(hospitalTag, newTmCard, listener);
            } else {
                createCommonTmCard(hospitalTag, newTmCard, listener);
            }
        }
    }

    private void createHospitalTmCard(String hospitalTag, TmCard newTmCard, UpdateTmCardRepositoryListener listener) {
        HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
        // A duplicate is another card in this hospital with the same treatment card number. When
        // the hospital does not exist yet, there is nothing to compare with.
        if (hospitalsBean != null && isSameTxCardNumber(newTmCard, hospitalsBean.getCards())) {
            makeUpdateTmCardCallback(listener, "此就诊卡号已存在。");
        } else {
            // The snapshot is taken before the repository or hospital is created. If the commit
            // then fails, the rollback returns to null or to the state without the new hospital.
            makeBackupBadData();
            if (tmCardRepository == null) {
                tmCardRepository = new TmCardRepository();
            }
            if (hospitalsBean == null) {
                hospitalsBean = new HospitalsBean();
                hospitalsBean.setTag(hospitalTag);
                tmCardRepository.addHostpitalsBean(hospitalsBean);
            }
            // Stores a fresh copy of the card, so later changes to the caller's object do not
            // reach the repository.
            TmCard tmCard = new TmCard();
            tmCard.setTreatmentId(newTmCard.getTreatmentId());
            tmCard.setDefualt(newTmCard.isDefualt());
            tmCard.setTreatmentCard(newTmCard.getTreatmentCard());
            tmCard.setType(newTmCard.getType());
            tmCard.setName(newTmCard.getName());
            tmCard.setMobile(newTmCard.getMobile());
            tmCard.setIdCard(newTmCard.getIdCard());
            hospitalsBean.addCard(tmCard);
            // A hospital holds a single default id, so this replaces any earlier default.
            if (tmCard.isDefualt()) {
                hospitalsBean.setDefualtCardId(tmCard.getTreatmentId());
            }
            saveTmCardRepository2Server(listener);
        }
    }

    private void createMedicalTmCard(String hospitalTag, TmCard newTmCard, UpdateTmCardRepositoryListener listener) {
        // Medicare cards are checked for duplicate card numbers across the whole repository.
        if (tmCardRepository != null && isSameTxCardNumber(newTmCard, tmCardRepository.getMedicareCards())) {
            makeUpdateTmCardCallback(listener, "此就诊卡号已存在。");
        } else {
            makeBackupBadData();
            if (tmCardRepository == null) {
                tmCardRepository = new TmCardRepository();
            }
            TmCard tmCard = new TmCard();
            tmCard.setTreatmentId(newTmCard.getTreatmentId());
            tmCard.setDefualt(newTmCard.isDefualt());
            tmCard.setTreatmentCard(newTmCard.getTreatmentCard());
            tmCard.setType(newTmCard.getType());
            tmCard.setName(newTmCard.getName());
            tmCard.setMobile(newTmCard.getMobile());
            tmCard.setIdCard(newTmCard.getIdCard());
            tmCardRepository.addMedicareCards(tmCard);
            // A hospital entry is created here only to hold the default id, so it may have no
            // cards of its own.
            if (tmCard.isDefualt()) {
                HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
                if (hospitalsBean == null) {
                    hospitalsBean = new HospitalsBean();
                    hospitalsBean.setTag(hospitalTag);
                    tmCardRepository.addHostpitalsBean(hospitalsBean);
                }
                hospitalsBean.setDefualtCardId(tmCard.getTreatmentId());
            }
            saveTmCardRepository2Server(listener);
        }
    }

    private void createCommonTmCard(String hospitalTag, TmCard newTmCard, UpdateTmCardRepositoryListener listener) {
        // Common cards are told apart by ID card number, not by treatment card number.
        if (tmCardRepository != null && isSameIdCardNumber(newTmCard, tmCardRepository.getCommonCards())) {
            makeUpdateTmCardCallback(listener, "此身份证号已存在。");
        } else {
            makeBackupBadData();
            if (tmCardRepository == null) {
                tmCardRepository = new TmCardRepository();
            }
            TmCard tmCard = new TmCard();
            tmCard.setTreatmentId(newTmCard.getTreatmentId());
            tmCard.setDefualt(newTmCard.isDefualt());
            tmCard.setTreatmentCard(newTmCard.getTreatmentCard());
            tmCard.setType(newTmCard.getType());
            tmCard.setName(newTmCard.getName());
            tmCard.setMobile(newTmCard.getMobile());
            tmCard.setIdCard(newTmCard.getIdCard());
            tmCardRepository.addCommonCards(tmCard);
            if (tmCard.isDefualt()) {
                HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
                if (hospitalsBean == null) {
                    hospitalsBean = new HospitalsBean();
                    hospitalsBean.setTag(hospitalTag);
                    tmCardRepository.addHostpitalsBean(hospitalsBean);
                }
                hospitalsBean.setDefualtCardId(tmCard.getTreatmentId());
            }
            saveTmCardRepository2Server(listener);
        }
    }

    //更新卡属性
    public void updateTmCard(String hospitalTag, TmCard updateTmCard, UpdateTmCardRepositoryListener listener) {
        // Uses the same validation and dispatch as deleteTmCard. The card is found by treatmentId,
        // and its other fields are overwritten from updateTmCard.
        if (TextUtils.isEmpty(hospitalTag)) {
            makeUpdateTmCardCallback(listener, "医院标识不能为空。");
        } else if (updateTmCard == null) {
            makeUpdateTmCardCallback(listener, "更新的卡为空值。");
        } else if (TextUtils.isEmpty(updateTmCard.getTreatmentId())) {
            makeUpdateTmCardCallback(listener, "更新的卡ID为空。");
        } else {
            if (updateTmCard.getType() == 0) {
                updateHospitalTmCard(hospitalTag, updateTmCard, listener);
            } else if (updateTmCard.getType() == 1) {
                updateMedicalTmCard(hospitalTag, updateTmCard, listener);
            } else {
                updateCommonTmCard(hospitalTag, updateTmCard, listener);
            }
        }
    }

    private void updateHospitalTmCard(String hospitalTag, TmCard updateTmCard, UpdateTmCardRepositoryListener listener) {
        HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
        if (hospitalsBean == null) {
            makeUpdateTmCardCallback(listener, "指定的医院不存在。");
        } else {
            TmCard tmCard = getTmCardById(updateTmCard.getTreatmentId(), hospitalsBean.getCards());
            if (tmCard == null) {
                makeUpdateTmCardCallback(listener, "此卡不存在。");
            } else if (isSameTxCardNumber(updateTmCard, hospitalsBean.getCards())) {
                makeUpdateTmCardCallback(listener, "此就诊卡号已存在。");
            } else {
                // The snapshot comes after all checks pass, so a rejected update leaves the
                // repository and snapshot untouched.
                makeBackupBadData();
                tmCard.setDefualt(updateTmCard.isDefualt());
                tmCard.setTreatmentCard(updateTmCard.getTreatmentCard());
                tmCard.setType(updateTmCard.getType());
                tmCard.setName(updateTmCard.getName());
                tmCard.setMobile(updateTmCard.getMobile());
                tmCard.setIdCard(updateTmCard.getIdCard());
                // Turning the flag on makes this card the hospital's default. Turning it off
                // clears the default id only if it currently points at this card.
                if (tmCard.isDefualt()) {
                    hospitalsBean.setDefualtCardId(tmCard.getTreatmentId());
                } else if (hospitalsBean.getDefualtCardId() != null && hospitalsBean.getDefualtCardId().equals(tmCard.getTreatmentId())) {
                    hospitalsBean.setDefualtCardId("");
                }
                saveTmCardRepository2Server(listener);
            }
        }
    }

    private void updateMedicalTmCard(String hospitalTag, TmCard updateTmCard, UpdateTmCardRepositoryListener listener) {
        // A missing repository or missing medicare list is reported the same way as a card that is
        // not found.
        if (tmCardRepository == null || tmCardRepository.getMedicareCards() == null) {
            makeUpdateTmCardCallback(listener, "此卡不存在。");
        } else {
            TmCard tmCard = getTmCardById(updateTmCard.getTreatmentId(), tmCardRepository.getMedicareCards());
            if (tmCard == null) {
                makeUpdateTmCardCallback(listener, "此卡不存在。");
            } else if (isSameTxCardNumber(updateTmCard, tmCardRepository.getMedicareCards())) {
                makeUpdateTmCardCallback(listener, "此就诊卡号已存在。");
            } else {
                makeBackupBadData();
                tmCard.setDefualt(updateTmCard.isDefualt());
                tmCard.setTreatmentCard(updateTmCard.getTreatmentCard());
                tmCard.setType(updateTmCard.getType());
                tmCard.setName(updateTmCard.getName());
                tmCard.setMobile(updateTmCard.getMobile());
                tmCard.setIdCard(updateTmCard.getIdCard());
                // Setting a medicare card as default may create a hospital entry. Clearing the
                // flag never creates one.
                if (tmCard.isDefualt()) {
                    HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
                    if (hospitalsBean == null) {
                        hospitalsBean = new HospitalsBean();
                        hospitalsBean.setTag(hospitalTag);
                        tmCardRepository.addHostpitalsBean(hospitalsBean);
                    }
                    hospitalsBean.setDefualtCardId(tmCard.getTreatmentId());
                } else {
                    HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
                    if (hospitalsBean != null && hospitalsBean.getDefualtCardId() != null && hospitalsBean.getDefualtCardId().equals(tmCard.getTreatmentId())) {
                        hospitalsBean.setDefualtCardId("");
                    }
                }
                saveTmCardRepository2Server(listener);
            }
        }
    }

    /**
     * Does the same as updateMedicalTmCard, but uses the common-card list and the ID card
     * duplicate check.
     */
    private void updateCommonTmCard(String hospitalTag, TmCard updateTmCard, UpdateTmCardRepositoryListener listener) {
        if (tmCardRepository == null || tmCardRepository.getCommonCards() == null) {
            makeUpdateTmCardCallback(listener, "此卡不存在。");
        } else {
            TmCard tmCard = getTmCardById(updateTmCard.getTreatmentId(), tmCardRepository.getCommonCards());
            if (tmCard == null) {
                makeUpdateTmCardCallback(listener, "此卡不存在。");
            } else if (isSameIdCardNumber(updateTmCard, tmCardRepository.getCommonCards())) {
                makeUpdateTmCardCallback(listener, "此身份证号已存在。");
            } else {
                makeBackupBadData();
                tmCard.setDefualt(updateTmCard.isDefualt());
                tmCard.setTreatmentCard(updateTmCard.getTreatmentCard());
                tmCard.setType(updateTmCard.getType());
                tmCard.setName(updateTmCard.getName());
                tmCard.setMobile(updateTmCard.getMobile());
                tmCard.setIdCard(updateTmCard.getIdCard());
                if (tmCard.isDefualt()) {
                    HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
                    if (hospitalsBean == null) {
                        hospitalsBean = new HospitalsBean();
                        hospitalsBean.setTag(hospitalTag);
                        tmCardRepository.addHostpitalsBean(hospitalsBean);
                    }
                    hospitalsBean.setDefualtCardId(tmCard.getTreatmentId());
                } else {
                    HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
                    if (hospitalsBean != null && hospitalsBean.getDefualtCardId() != null && hospitalsBean.getDefualtCardId().equals(tmCard.getTreatmentId())) {
                        hospitalsBean.setDefualtCardId("");
                    }
                }
                saveTmCardRepository2Server(listener);
            }
        }
    }

    //修改一个卡为默认卡（另一个就诊卡的默认属性会被去掉）
    public void updateDefualtCard(String hospitalTag, String treatmentId, UpdateTmCardRepositoryListener listener) {
        // Unlike the other edits, this one needs an existing repository and does not check that
        // treatmentId names a card in it.
        if (TextUtils.isEmpty(hospitalTag)) {
            makeUpdateTmCardCallback(listener, "医院标识不能为空。");
        } else if (TextUtils.isEmpty(treatmentId)) {
            makeUpdateTmCardCallback(listener, "默认卡ID不能为空。");
        } else if (tmCardRepository == null) {
            makeUpdateTmCardCallback(listener, "数据异常。");
        } else {
            makeBackupBadData();
            HospitalsBean hospitalsBean = findHostpitals(hospitalTag);
            if (hospitalsBean == null) {
                hospitalsBean = new HospitalsBean();
                hospitalsBean.setTag(hospitalTag);
                tmCardRepository.addHostpitalsBean(hospitalsBean);
            }
            // Replacing the single id is what removes the default from the previous card.
            hospitalsBean.setDefualtCardId(treatmentId);
            saveTmCardRepository2Server(listener);
        }
    }

    //endregion

    //region Utils

    //跳过默认卡，其余卡的默认属性置为false后加入输出列表
    private void filterAndSortDefaultCards(TmCard defaultTmCard, List<TmCard> inTmCards, List<TmCard> outTmCards) {
        if (inTmCards != null) {
            for (TmCard it : inTmCards) {
                if (defaultTmCard != null && defaultTmCard.getTreatmentId().equals(it.getTreatmentId())) {
                    continue;
                }
                it.setDefualt(false);
                outTmCards.add(it);
            }
        }
    }

    /**
     * Returns the first card whose treatmentId equals id, or null when the list is null or has no
     * match.
     */
    private TmCard getTmCardById(String id, List<TmCard> tmCardList) {
        TmCard tmCard = null;
        if (tmCardList != null) {
            for (TmCard it : tmCardList) {
                if (it.getTreatmentId().equals(id)) {
                    tmCard = it;
                    break;
                }
            }
        }
        return tmCard;
    }

    /**
     * For example, with cards {id 1, number X} and {id 2, number Y}, a card with id 1 and number Y
     * returns true. A card with id 1 and number X returns false, because the only card holding X
     * is itself. A null card number never counts as a duplicate.
     */
    private boolean isSameTxCardNumber(TmCard tmCard, List<TmCard> tmCardList) {
        boolean isSame = false;
        if (tmCardList != null) {
            for (TmCard it : tmCardList) {
                if (tmCard.getTreatmentCard() != null && tmCard.getTreatmentCard().equals(it.getTreatmentCard())
                        && !tmCard.getTreatmentId().equals(it.getTreatmentId())) {
                    isSame = true;
                    break;
                }
            }
        }
        return isSame;
    }

    /**
     * Follows the same rule as isSameTxCardNumber, but compares ID card numbers.
     */
    private boolean isSameIdCardNumber(TmCard tmCard, List<TmCard> tmCardList) {
        boolean isSame = false;
        if (tmCardList != null) {
            for (TmCard it : tmCardList) {
                if (tmCard.getIdCard() != null && tmCard.getIdCard().equals(it.getIdCard())
                        && !tmCard.getTreatmentId().equals(it.getTreatmentId())) {
                    isSame = true;
                    break;
                }
            }
        }
        return isSame;
    }

    /**
     * Removes the first card with the same treatmentId and reports whether one was found. The loop
     * has to stop right after the remove, because going on with a for-each over a list that has
     * just changed would throw ConcurrentModificationException.
     */
    private boolean removeTxCardNumber(TmCard tmCard, List<TmCard> tmCardList) {
        boolean isRemoved = false;
        if (tmCardList != null) {
            for (TmCard it : tmCardList) {
                if (tmCard.getTreatmentId().equals(it.getTreatmentId())) {
                    tmCardList.remove(it);
                    isRemoved = true;
                    break;
                }
            }
        }
        return isRemoved;
    }

    /**
     * Returns the first hospital whose tag equals hospitalTag exactly, or null when there is no
     * repository or no hospital list.
     */
    private HospitalsBean findHostpitals(String hospitalTag) {
        HospitalsBean hospital = null;
        if (tmCardRepository != null && tmCardRepository.getHostpitals() != null) {
            for (HospitalsBean item : tmCardRepository.getHostpitals()) {
                if (item.getTag().equals(hospitalTag)) {
                    hospital = item;
                    break;
                }
            }
        }
        return hospital;
    }

    /**
     * Completes every edit. It posts the whole in-memory repository, never a single change, and
     * then either commits or rolls back according to the outcome. A null repository is sent as an
     * empty string.
     */
    private void saveTmCardRepository2Server(final UpdateTmCardRepositoryListener listener) {

        String card = "";
        if (tmCardRepository == null) {
            card = "";
        } else {
            try {
                card = gson.toJson(tmCardRepository);
            } catch (Exception e) {
                e.printStackTrace();
                // Roll back before reporting, so the listener sees the repository as it was before
                // the edit.
                restoreBadBigData();
                makeUpdateTmCardCallback(listener, "内部错误：数据格式错误。");
                return;
            }
        }

        RequestEntity<Map<String, String>> entity = new RequestEntity<>();
        Map<String, String> data = new HashMap<>();
        // The entire repository JSON travels as one string value under "Key". RequestEntity turns
        // the map into the request headers and body.
        data.put("Key", card);
        entity.setReqData(data);

        OkHttpUtils.postString().url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_COMMITPERSONCONTENT.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                restoreBadBigData();
                if (listener != null) {
                    String message;
                    // Transport failures (IOException) get a network message. Any other error is
                    // reported as bad server data.
                    if (e instanceof IOException) {
                        message = "网络异常，请稍后尝试。";
                    } else {
                        message = "服务器数据异常。";
                    }
                    makeUpdateTmCardCallback(listener, message);
                }
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {

                if (data.isOK()) {
                    // The server now holds the edited repository, so the snapshot is dropped
                    // before saving locally. A local save that fails therefore does not undo the
                    // in-memory edit.
                    destroyBackupBadData();
                    String timestamp = data.getRstData();
                    if (saveLocalCardRepository2DB(timestamp)) {
                        makeUpdateTmCardCallback(listener, null);
                    } else {
                        makeUpdateTmCardCallback(listener, "用户未登录！");
                    }
                } else {
                    // The server refused the change, so the edit is undone in memory and the
                    // server's own message is passed on.
                    restoreBadBigData();
                    makeUpdateTmCardCallback(listener, data.getErrorMsg());
                }
            }
        });
    }

    /**
     * Passes a null message on success. Nothing is sent when listener is null.
     */
    private void makeUpdateTmCardCallback(UpdateTmCardRepositoryListener listener, String message) {
        if (listener != null) {
            listener.updateTmCardFinished(new HandleResult().setMessage(message));
        }
    }

    //endregion

    //region test methods

    public void testCommitTreatmentCards() {
        // Replaces the in-memory repository with sample hospital, medicare and common cards and
        // commits it. The null listener means the outcome is never reported. A successful commit
        // still writes the sample data to the local row.
        tmCardRepository = new TmCardRepository();
        List<TmCard> tmCardList = new ArrayList<>();
        List<HospitalsBean> hospitalsBeanList = new ArrayList<>();

        TmCard tmCard = new TmCard();
        tmCard.setIdCard("000000199001010000");
        tmCard.setMobile("8613900000000");
        tmCard.setName("张无忌");
        tmCard.setTreatmentCard("3973847293483");
        tmCard.setTreatmentId("20170401164122");
        tmCardList.add(tmCard);

        TmCard tmCard1 = new TmCard();
        tmCard1.setIdCard("000000199001010000");
        tmCard1.setMobile("8613900000000");
        tmCard1.setName("张无忌");
        tmCard1.setTreatmentCard("397343447293483");
        tmCard1.setTreatmentId("20170401164222");
        tmCardList.add(tmCard1);

        HospitalsBean hospitalsBean = new HospitalsBean();
        hospitalsBean.setTag("达州市第三人民医院");
        hospitalsBean.setCards(tmCardList);
        hospitalsBean.setDefualtCardId("20170401164222");
        hospitalsBeanList.add(hospitalsBean);

        List<TmCard> tmCardList1 = new ArrayList<>();
        List<HospitalsBean> hospitalsBeanList1 = new ArrayList<>();

        TmCard tmCard2 = new TmCard();
        tmCard2.setIdCard("000000199001010000");
        tmCard2.setMobile("8613900000000");
        tmCard2.setName("张无忌");
        tmCard2.setTreatmentCard("3973847293483");
        tmCard2.setTreatmentId("20170401154122");
        tmCardList1.add(tmCard2);

        TmCard tmCard3 = new TmCard();
        tmCard3.setIdCard("000000199001010000");
        tmCard3.setMobile("8613900000000");
        tmCard3.setName("张无忌");
        tmCard3.setTreatmentCard("397343447293483");
        tmCard3.setTreatmentId("20170401154222");
        tmCardList1.add(tmCard3);

        HospitalsBean hospitalsBean1 = new HospitalsBean();
        hospitalsBean1.setTag("达州市第二人民医院");
        hospitalsBean1.setCards(tmCardList1);
        hospitalsBean1.setDefualtCardId("20170401154122");
        hospitalsBeanList1.add(hospitalsBean1);

        tmCardRepository.setHostpitals(hospitalsBeanList1);

        List<TmCard> tmCardList2 = new ArrayList<>();
        TmCard tmCard4 = new TmCard();
        tmCard4.setIdCard("000000199001010000");
        tmCard4.setMobile("8613900000000");
        tmCard4.setName("张无忌");
        tmCard4.setTreatmentCard("3973847293483");
        tmCard4.setTreatmentId("20170401134122");
        tmCardList2.add(tmCard4);

        TmCard tmCard5 = new TmCard();
        tmCard5.setIdCard("000000199001010000");
        tmCard5.setMobile("8613900000000");
        tmCard5.setName("张无忌");
        tmCard5.setTreatmentCard("397343447293483");
        tmCard5.setTreatmentId("20170401134222");
        tmCardList2.add(tmCard5);

        tmCardRepository.setMedicareCards(tmCardList2);

        List<TmCard> tmCardList3 = new ArrayList<>();
        TmCard tmCard6 = new TmCard();
        tmCard6.setIdCard("000000199001010000");
        tmCard6.setMobile("8613900000000");
        tmCard6.setName("张无忌");
        tmCard6.setTreatmentId("20170401134122");
        tmCardList3.add(tmCard6);

        TmCard tmCard7 = new TmCard();
        tmCard7.setIdCard("000000199001010000");
        tmCard7.setMobile("8613900000000");
        tmCard7.setName("张无忌");
        tmCard7.setTreatmentId("20170401134222");
        tmCardList3.add(tmCard7);

        tmCardRepository.setCommonCards(tmCardList3);

        saveTmCardRepository2Server(null);
    }

    //endregion
}
