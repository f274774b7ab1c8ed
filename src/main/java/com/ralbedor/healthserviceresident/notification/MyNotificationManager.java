package com.ralbedor.healthserviceresident.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.po.DaoMaster;
import com.ralbedor.healthserviceresident.po.DaoSession;
import com.ralbedor.healthserviceresident.po.MyNotification;
import com.ralbedor.healthserviceresident.po.MyNotificationDao;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.vo.BaseMessage;
import com.ralbedor.healthserviceresident.vo.CustMessage;
import com.ralbedor.healthserviceresident.vo.SyncParams;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Process-wide singleton that stores custom notifications in one greenDAO database per account.
 * Tag 0 holds system notifications and tag 1 holds health notices. Unread counts and the latest
 * entry are published to listeners.
 */
public class MyNotificationManager {

    public static final boolean ENCRYPTED = false;
    private static final int CACHE_COUNT  = 200;
    public static final boolean enableHealthNotification = true;

    public static final int  HEALTH_NOTIFY_ID = 100;
    public static  final int   SYSTEM_NOTIFY_ID     =   101 ;

    public static final String EXTRA_KEY_MY_NOTIFICATION    = "extra_key_my_notification";
    public static final String EXTRA_KEY_MY_NOTIFICATION_ID = "extra_key_my_notification_id";


    private static MyNotificationManager instance = new MyNotificationManager();

    private String          password      =   "super-secret";
    private MyNotificationDao notificationDao  =   null;
    private Database        database       =   null;
    private long            unreadNotificationCount = 0;
    private long            unreadHealthNoticeCount = 0;

    private List<Observer<MyNotification>> myNotificationObservers =   new ArrayList<Observer<MyNotification>>();
    private List<MyNotificationEvent> sysEventList = new ArrayList<MyNotificationEvent>();
    private List<MyNotificationEvent> healthEvnentList = new ArrayList<MyNotificationEvent>();
    private List<MyNotificationChangeListener> changeListeners = new ArrayList<MyNotificationChangeListener>();
    private List<CustomNotification> notificationsCache = null;

    private String account = null;
    private Gson   gson       =    new Gson();

    private MyNotificationManager(){}

    public static MyNotificationManager getInstance(){
        return instance;
    }

    /**
     * Must run before any DAO method. The database is named after the account, e.g. account
     * "12345" opens "12345-db".
     */
    public void init(Context context,String account){
         this.account = account;
         String dbName =  this.account + "-db";

         DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);
         // ENCRYPTED chooses the encrypted opener; while it is false, the plain writable database
         // is used.
         this.database = ENCRYPTED ? helper.getEncryptedWritableDb(password) : helper.getWritableDb();

         DaoSession daoSession = new DaoMaster(database).newSession();
         this.notificationDao  =  daoSession.getMyNotificationDao();

         // Must come after notificationDao is set, because replaying ends in insert, which calls
         // checkState.
         processCache();
    }

    // handles notifications that arrived before the database was available
    private void processCache() {
        if(notificationsCache != null) {
            for(CustomNotification notification:notificationsCache){
                processMyCustomNotification(notification);
            }
            notificationsCache.clear();
            notificationsCache = null;
        }
    }

    /**
     * Any DAO use before init throws IllegalStateException.
     */
    private void checkState(){
        if(this.notificationDao == null)
            throw new IllegalStateException("call init method before use.");
    }

    public long insert(MyNotification notification){
        checkState();
         long rownum  = notificationDao.insert(notification);
         return rownum;
    }

    public void delete(MyNotification notification){
        checkState();
        notificationDao.delete(notification);
        notifyDeleteChangeListener(notification.getId());
    }

    public void deleteByKey(Long id){
        checkState();
        this.notificationDao.deleteByKey(id);
        notifyDeleteChangeListener(id);
    }

    public void update(MyNotification notification){
        checkState();
        this.notificationDao.update(notification);
    }

    public void  addChangeListener(MyNotificationChangeListener l){
        this.changeListeners.add(l);
    }

    public void removeChangeListener(MyNotificationChangeListener l){
        this.changeListeners.remove(l);
    }

    public void notifyDeleteChangeListener(Long myNotificationId){
        if(!changeListeners.isEmpty()){
            for(MyNotificationChangeListener l:changeListeners){
                l.onDelete(myNotificationId);
            }
        }
    }

    /**
     * Builds one UPDATE with an IN list, e.g. ids [3, 7] give "... in (3, 7)". It uses database
     * directly without checkState and notifies nobody; the Sys and Health variants publish the
     * unread change.
     */
    public void updataReadProperty(List<Long> rowids){
         StringBuilder sql = new StringBuilder();
         sql.append("update MY_NOTIFICATION set " + MyNotificationDao.Properties.Read.columnName + "=1 where " + MyNotificationDao.Properties.Id.columnName + " in (");
         for(int i=0;i<rowids.size();i++){
            if(i!=0){
                sql.append(", ");
            }
            sql.append(rowids.get(i).longValue());
         }
         sql.append(")");
         database.execSQL(sql.toString().trim());
    }

    public void updataSysReadProperty(List<Long> rowids){
         updataReadProperty(rowids);

        publishSysUnreadEvent();
    }

    public void updataHealthReadProperty(List<Long> rowids){
        updataReadProperty(rowids);

        publishHealthUnreadEvent();
    }

    // tag 0: system notifications, tag 1: health notices
    public List<MyNotification>  queryMyNotifications(int tag,int start,int page){
        checkState();
        // A negative start is treated as 0; a page of 0 or less means no limit. Results are newest
        // first by Id.
        int offset = start < 0 ? 0 : start;
        QueryBuilder<MyNotification> qb  =  this.notificationDao.queryBuilder()
                .where(MyNotificationDao.Properties.Tag.eq(tag))
                .offset(offset)
                .orderDesc(MyNotificationDao.Properties.Id);
        if(page > 0 ){
            qb.limit(page);
        }
        return qb.list();
    }

    public List<MyNotification> queryNotifications(int start,int page){
        return this.queryMyNotifications(0, start, page);
    }

    public List<MyNotification> queryHealthNotice(int start,int page){
        return this.queryMyNotifications(1, start, page);
    }

    public  long queryMyNotificationCount(int tag){
        checkState();
        QueryBuilder<MyNotification> qb  =  this.notificationDao.queryBuilder()
                .where(MyNotificationDao.Properties.Tag.eq(tag));

        return qb.count();
    }

    public long queryNotificationCount(){
        return this.queryMyNotificationCount(0);
    }

    public long queryHealthNoticeCount(){
        return this.queryMyNotificationCount(1);
    }

    public long queryUnreadMyNotificationCount(int tag){
        checkState();
        QueryBuilder<MyNotification> qb  =  this.notificationDao.queryBuilder()
                .where(MyNotificationDao.Properties.Tag.eq(tag),MyNotificationDao.Properties.Read.eq(false));

        return qb.count();
    }

    /**
     * Counts unread rows across all tags.
     */
    public long queryUnreadMyNotificationCount(){
        checkState();
        QueryBuilder<MyNotification> qb  =  this.notificationDao.queryBuilder()
                .where(MyNotificationDao.Properties.Read.eq(false));

        return qb.count();
    }

    public long queryUnreadNotificationCount(){
        return queryUnreadMyNotificationCount(0);
    }

    public long queryUnreadHealthNoticeCount(){
        return queryUnreadMyNotificationCount(1);
    }

    /**
     * Highest Id means the last stored row; returns null when the tag has no rows.
     */
    public MyNotification queryLastestMyNotification(int tag){
        checkState();
        QueryBuilder<MyNotification> qb  =  this.notificationDao.queryBuilder()
                .where(MyNotificationDao.Properties.Tag.eq(tag))
                .orderDesc(MyNotificationDao.Properties.Id)
                .limit(1);
        return qb.unique();
    }

    public MyNotification queryLastestNotification(){
        return queryLastestMyNotification(0);
    }

    public MyNotification queryLastestHealthNotice(){
        return queryLastestMyNotification(1);
    }

    public void registerNotificationObserver(boolean register){
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    public void registerMyNotificationObserver(Observer<MyNotification> observer,boolean register){
        if(register){
           this.myNotificationObservers.add(observer);
        }else{
           this.myNotificationObservers.remove(observer);
        }
    }

    private Observer<CustomNotification> customNotificationObserver =    new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            Log.i("test-notification","CustomNotification=" + customNotification.getContent() + ", time=" + customNotification.getTime() );
            // Before init, the saved account is used to open the database. If no account is saved
            // yet, the notification is cached until init replays it.
            if(notificationDao == null){
                String userAccount = Preferences.getUserAccount();
                if(!TextUtils.isEmpty(userAccount)) {
                    init(MyApplication.newInstance(), userAccount);
                    processMyCustomNotification(customNotification);
                }else{
                    if(notificationsCache == null){
                        notificationsCache = new ArrayList<>();
                    }
                    notificationsCache.add(customNotification);
                }
            }else{
                processMyCustomNotification(customNotification);
            }
        }
    };

    private void notifyMyNotification(MyNotification myNotification){
        for(Observer<MyNotification> observer:this.myNotificationObservers){
            observer.onEvent(myNotification);
        }
    }

    private List<MyNotification> receiveMyNotifications = new ArrayList<MyNotification>();

    /**
     * Sorts by time ascending, so that within one batch older notifications get lower Ids.
     */
    private Comparator myNotificationComparator =  new Comparator<MyNotification>() {
        @Override
        public int compare(MyNotification lhs, MyNotification rhs) {
            return (int)(lhs.getTime() - rhs.getTime());
        }
    };

    /**
     * Bound to the Looper of the thread that created the singleton; batches are stored on that
     * thread.
     */
    private Handler receiveMyNotificationHandler =  new Handler(){
        public void  handleMessage(Message msg){
            processReceiveMyNotifictions();
        }
    };

    private void processReceiveMyNotifictions() {
        if(!receiveMyNotifications.isEmpty()){
            Collections.sort(receiveMyNotifications,myNotificationComparator);
            for(MyNotification m:receiveMyNotifications){
                long rownum  = this.insert(m);
                // insert returns the row id; it is set on the object so that observers see the
                // stored Id.
                m.setId(rownum);

                this.notifyMyNotification(m);
            }
            receiveMyNotifications.clear();
        }
    }

    private void processMyCustomNotification(CustomNotification customNotification) {
        // Only these two sender accounts are handled. "madnala_jkxj" gives health notices (tag 1);
        // "mandala_sys" gives system notices (tag 0) or sync commands. All other senders are
        // ignored.
        if ("madnala_jkxj".equals(customNotification.getFromAccount())) {
            CustMessage cmsg = checkNotification(customNotification);
            if (cmsg != null) {
                MyNotification notification = new MyNotification();
                notification.setContent(customNotification.getContent());
                notification.setFromAccount(customNotification.getFromAccount());
                notification.setSessionId(customNotification.getSessionId());
                notification.setTime(customNotification.getTime());
                notification.setSessionType(customNotification.getSessionType());
                notification.setTag(1);
                notification.setRead(false);
                delayProcessMyNotification(notification);
            }
        } else if ("mandala_sys".equals(customNotification.getFromAccount())) {

            CustMessage cmsg = checkNotification(customNotification);
            if (cmsg != null) {
                // Sync commands are acted on and never stored or shown.
                if ("notify_transmission_sync".equals(cmsg.getType())) {
                    processSyncMessage(customNotification.getContent());
                } else {

                    MyNotification notification = new MyNotification();
                    notification.setContent(customNotification.getContent());
                    notification.setFromAccount(customNotification.getFromAccount());
                    notification.setSessionId(customNotification.getSessionId());
                    notification.setTime(customNotification.getTime());
                    notification.setSessionType(customNotification.getSessionType());
                    notification.setTag(0);
                    notification.setRead(false);

                    delayProcessMyNotification(notification);
                }
            }
        }
    }
    /**
     * Returns null when the content is not JSON or lacks a type or text, and the notification is
     * then dropped.
     */
    private CustMessage checkNotification(CustomNotification customNotification){
        CustMessage cmsg   =   null;
        try{
            cmsg  =  gson.fromJson(customNotification.getContent(),CustMessage.class);
            if(cmsg.getType() == null || cmsg.getText() == null){
                cmsg = null;
            }
        }catch(Exception e){
            cmsg = null;
        }

        return cmsg;
    }

    /**
     * Parse errors and unknown sync types are ignored without trace.
     */
    private void processSyncMessage(String content){
        try{
             Type type = new TypeToken<BaseMessage<SyncParams>>(){}.getType();
             BaseMessage<SyncParams> message =  gson.fromJson(content,type);
             if("sync_contacts".equals(message.getParams().getSyncType())) {
                   MyContactManager.getInstance().loadRemoteContacts();
             }else if("sync_user_info".equals(message.getParams().getSyncType())) {
                   LoginManager.getInstance().makeUserInfo();
             }
        }catch(Exception e){

        }
    }

    public void addSysNotificationEvent(MyNotificationEvent event){
        this.sysEventList.add(event);
    }

    public void removeSysNotificationEvent(MyNotificationEvent event){
        this.sysEventList.remove(event);
    }

    public void publishSysUnreadEvent(){
        for(MyNotificationEvent event:sysEventList){
            event.onUnreadCountChange();
        }
    }

    public void publishLastSysNotificationEvent(MyNotification lastestMyNotification){
        // A null argument means the latest stored system notification is used, which may itself be
        // null.
        if(lastestMyNotification == null){
            lastestMyNotification = queryLastestNotification();
        }
        for(MyNotificationEvent event:sysEventList){
            event.onLastestMyNotificationChange(lastestMyNotification);
        }
    }

    public void addHealthNotificationEvent(MyNotificationEvent event){
        this.healthEvnentList.add(event);
    }

    public void removeHealthNotificationEvent(MyNotificationEvent event){
        this.healthEvnentList.remove(event);
    }

    public void publishHealthUnreadEvent(){
        for(MyNotificationEvent event:healthEvnentList){
            event.onUnreadCountChange();
        }
    }

    public void publishLastHealthNotificationEvent(MyNotification lastestMyNotification){
        // A null argument means the latest stored health notice is used, which may itself be null.
        if(lastestMyNotification == null){
            lastestMyNotification = queryLastestHealthNotice();
        }
        for(MyNotificationEvent event:healthEvnentList){
            event.onLastestMyNotificationChange(lastestMyNotification);
        }
    }

    // collects notifications for a short while so they can be stored in time order
    private void delayProcessMyNotification(MyNotification m){
        receiveMyNotifications.add(m);
        // Every arrival posts another message 500 ms later; earlier pending ones are not removed.
        // The first to fire stores the whole batch, and later ones find the list empty. The same
        // message code serves both tags.
        receiveMyNotificationHandler.sendEmptyMessageDelayed(HEALTH_NOTIFY_ID,500);
    }
}
