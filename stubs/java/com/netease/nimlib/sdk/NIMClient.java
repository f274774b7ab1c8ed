/*
 * Stand-in for the IM SDK's entry point (NIMClient) and its services. One in-memory object plays
 * the auth, user, message, friend and file (NOS) services: it accepts any non-empty account at
 * login, keeps user profiles and messages in memory, tells user-info and message observers of
 * changes, and delivers every result on the main thread. Notification switches are kept as given.
 * What the IM server would push is handed in with receiveMessage and receiveCustomNotification,
 * and other accounts' profiles (the doctors' names) with receiveUserInfo.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NIMClient {

    private static final int CODE_SUCCESS = ResponseCode.RES_SUCCESS;
    private static final int CODE_ACCOUNT_REFUSED = 302;
    private static final int CODE_NOT_LOGGED_IN = 1000;

    private static final Services SERVICES = new Services();

    private static volatile Context appContext;
    private static volatile String loginAccount;
    private static volatile String localCacheAccount;
    private static volatile boolean notificationEnabled = true;
    private static volatile StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();

    /** With saved login info the client starts logged in to that account, as after an auto-login. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        appContext = context.getApplicationContext();
        if (options != null && options.statusBarNotificationConfig != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getAccount())) {
            // The account is set at once and the token is never read, unlike the SDK, whose
            // auto-login checks the saved account and token with the IM server in the background.
            loginAccount = loginInfo.getAccount();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (!clazz.isInstance(SERVICES)) {
            throw new IllegalArgumentException("no IM service " + clazz.getName());
        }
        return (T) SERVICES;
    }

    public static void toggleNotification(boolean on) {
        // In this stub the flag is only kept and nothing reads it, so no status-bar notification
        // is ever shown, unlike the SDK, which shows one for incoming messages while notifications
        // are on.
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    /** The logged-in account, or before the login the account whose local cache is open. */
    public static String getCurrentAccount() {
        return loginAccount != null ? loginAccount : localCacheAccount;
    }

    /**
     * A P2P message from fromAccount arrives: attachJson (null for a text message) goes through the
     * registered attachment parser. The message is stored and handed to the message observers on
     * the main thread; fromNick null means the sender's kept nickname or account.
     */
    public static IMMessage receiveMessage(String fromAccount, String fromNick, String content, String attachJson) {
        MsgAttachmentParser parser = SERVICES.attachmentParser;
        MsgAttachment attachment = attachJson != null && parser != null ? parser.parse(attachJson) : null;
        final IMMessage message = MessageBuilder.createMessage(fromAccount, SessionTypeEnum.P2P, fromAccount, fromNick, content, attachment);
        post(new Runnable() {
            @Override
            public void run() {
                SERVICES.store(message);
            }
        });
        return message;
    }

    /** A custom notification arrives; the observers get it on the main thread. */
    public static void receiveCustomNotification(final CustomNotification notification) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<CustomNotification> observer : new ArrayList<>(SERVICES.notificationObservers)) {
                    observer.onEvent(notification);
                }
            }
        });
    }

    /** The IM server's profile of another account (a doctor's name): kept, and told to the user-info observers. */
    public static void receiveUserInfo(final String account, final String name) {
        post(new Runnable() {
            @Override
            public void run() {
                User user = SERVICES.user(account);
                user.name = name;
                SERVICES.changed(user);
            }
        });
    }

    /** Custom notifications for accounts not logged in here, kept until that account logs in (the IM server's offline notifications). */
    private static final Map<String, List<CustomNotification>> OFFLINE = new HashMap<>();

    /** A custom notification for toAccount arrives: handed on now when that account is logged in, else at its login. */
    public static void receiveCustomNotification(String toAccount, CustomNotification notification) {
        synchronized (OFFLINE) {
            if (!toAccount.equals(loginAccount)) {
                if (!OFFLINE.containsKey(toAccount)) {
                    OFFLINE.put(toAccount, new ArrayList<CustomNotification>());
                }
                OFFLINE.get(toAccount).add(notification);
                return;
            }
        }
        receiveCustomNotification(notification);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A pending result; delivered once both the result and the callback are there. */
    private static final class Call<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean finished, delivered, aborted;
        private int code;
        private T result;
        private Throwable exception;

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            deliver();
        }

        @Override
        public synchronized boolean abort() {
            if (delivered) {
                return false;
            }
            aborted = true;
            return true;
        }

        synchronized boolean isAborted() {
            return aborted;
        }

        synchronized void finish(int code, T result) {
            this.finished = true;
            this.code = code;
            this.result = result;
            deliver();
        }

        synchronized void fail(Throwable exception) {
            this.finished = true;
            this.exception = exception;
            deliver();
        }

        private void deliver() {
            if (!finished || delivered || aborted || callback == null) {
                return;
            }
            delivered = true;
            if (exception != null) {
                callback.onException(exception);
            } else if (code == CODE_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        }
    }

    private static final class User implements NimUserInfo {
        private final String account;
        private String name;
        private String avatar;

        User(String account) {
            this.account = account;
        }

        public String getAccount() { return account; }
        public String getName() { return name; }
        public String getAvatar() { return avatar; }
    }

    /** The auth, user, message, friend and NOS services, all state touched on the main thread. */
    private static final class Services implements AuthService, UserService, UserServiceObserve, MsgService,
            MsgServiceObserve, FriendService, NosService {
        private final Map<String, User> users = new HashMap<>();
        private final List<Observer<List<NimUserInfo>>> userObservers = new ArrayList<>();
        private final List<IMMessage> messages = new ArrayList<>();
        private final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
        private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
        private final Set<String> mutedAccounts = new HashSet<>();
        private volatile MsgAttachmentParser attachmentParser;

        /** The kept profile of the account, a new empty one when it has none. */
        User user(String account) {
            if (!users.containsKey(account)) {
                users.put(account, new User(account));
            }
            return users.get(account);
        }

        /** Tells the user-info observers of a changed profile. */
        void changed(User user) {
            List<NimUserInfo> changed = Collections.<NimUserInfo>singletonList(user);
            for (Observer<List<NimUserInfo>> observer : new ArrayList<>(userObservers)) {
                observer.onEvent(changed);
            }
        }

        /** Keeps a new message and tells the message observers. */
        void store(IMMessage message) {
            for (IMMessage kept : messages) {
                if (kept.getUuid().equals(message.getUuid())) {
                    return;
                }
            }
            messages.add(message);
            List<IMMessage> added = Collections.singletonList(message);
            for (Observer<List<IMMessage>> observer : new ArrayList<>(messageObservers)) {
                observer.onEvent(added);
            }
        }

        private static <T> void register(final List<Observer<T>> observers, final Observer<T> observer, final boolean register) {
            post(new Runnable() {
                @Override
                public void run() {
                    observers.remove(observer);
                    if (register) {
                        observers.add(observer);
                    }
                }
            });
        }

        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            final Call<LoginInfo> call = new Call<>();
            post(new Runnable() {
                @Override
                public void run() {
                    // Only a null info or an empty account is refused here and the token is never
                    // read, unlike the SDK, which sends account and token to the IM server and
                    // fails the login when the server rejects them.
                    if (info == null || TextUtils.isEmpty(info.getAccount())) {
                        call.finish(CODE_ACCOUNT_REFUSED, null);
                        return;
                    }
                    if (!call.isAborted()) {
                        loginAccount = info.getAccount();
                    }
                    call.finish(CODE_SUCCESS, info);
                    List<CustomNotification> offline;
                    synchronized (OFFLINE) {
                        offline = OFFLINE.remove(loginAccount);
                    }
                    for (CustomNotification notification : offline == null ? new ArrayList<CustomNotification>() : offline) {
                        receiveCustomNotification(notification);
                    }
                }
            });
            return call;
        }

        @Override
        public void logout() {
            loginAccount = null;
            localCacheAccount = null;
        }

        @Override
        public boolean openLocalCache(String account) {
            localCacheAccount = TextUtils.isEmpty(account) ? null : account;
            return localCacheAccount != null;
        }

        @Override
        public InvocationFuture<Void> updateUserInfo(final Map<UserInfoFieldEnum, Object> fields) {
            final Call<Void> call = new Call<>();
            post(new Runnable() {
                @Override
                public void run() {
                    String account = loginAccount;
                    if (account == null) {
                        call.finish(CODE_NOT_LOGGED_IN, null);
                        return;
                    }
                    // Only the Name and AVATAR fields are kept and all other fields are dropped,
                    // unlike the SDK, which updates every given profile field on the IM server.
                    User user = user(account);
                    for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
                        String value = field.getValue() == null ? null : field.getValue().toString();
                        if (field.getKey() == UserInfoFieldEnum.Name) {
                            user.name = value;
                        } else if (field.getKey() == UserInfoFieldEnum.AVATAR) {
                            user.avatar = value;
                        }
                    }
                    changed(user);
                    call.finish(CODE_SUCCESS, null);
                }
            });
            return call;
        }

        @Override
        public NimUserInfo getUserInfo(String account) {
            return users.get(account);
        }

        @Override
        public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
            register(userObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            register(notificationObservers, observer, register);
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(messageObservers, observer, register);
        }

        @Override
        public InvocationFuture<Void> sendMessage(final IMMessage message, final boolean resend) {
            final Call<Void> call = new Call<>();
            post(new Runnable() {
                @Override
                public void run() {
                    if (loginAccount == null) {
                        call.finish(CODE_NOT_LOGGED_IN, null);
                        return;
                    }
                    // The resend flag is ignored and the message only goes into this process's
                    // memory, unlike the SDK, which sends it through the IM server to the other
                    // account.
                    store(message);
                    call.finish(CODE_SUCCESS, null);
                }
            });
            return call;
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            attachmentParser = parser;
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(final String account, final SessionTypeEnum sessionType, final int limit) {
            final Call<List<IMMessage>> call = new Call<>();
            post(new Runnable() {
                @Override
                public void run() {
                    List<IMMessage> list = new ArrayList<>();
                    for (IMMessage message : messages) {
                        if (TextUtils.equals(message.getSessionId(), account) && message.getSessionType() == sessionType) {
                            list.add(message);
                        }
                    }
                    call.finish(CODE_SUCCESS, new ArrayList<>(list.subList(Math.max(0, list.size() - limit), list.size())));
                }
            });
            return call;
        }

        @Override
        public InvocationFuture<List<IMMessage>> searchAllMessageHistory(final String keyword, final List<String> accounts,
                                                                         final long time, final int limit) {
            final Call<List<IMMessage>> call = new Call<>();
            post(new Runnable() {
                @Override
                public void run() {
                    List<IMMessage> found = new ArrayList<>();
                    for (int i = messages.size() - 1; i >= 0 && found.size() < limit; i--) {
                        IMMessage message = messages.get(i);
                        boolean withAccount = accounts == null || accounts.isEmpty()
                                || accounts.contains(message.getFromAccount()) || accounts.contains(message.getSessionId());
                        if (withAccount && message.getTime() <= time
                                && message.getContent() != null && message.getContent().contains(keyword)) {
                            found.add(message);
                        }
                    }
                    call.finish(CODE_SUCCESS, found);
                }
            });
            return call;
        }

        @Override
        public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
            for (Iterator<IMMessage> it = messages.iterator(); it.hasNext(); ) {
                IMMessage message = it.next();
                if (TextUtils.equals(message.getSessionId(), account) && message.getSessionType() == sessionType) {
                    it.remove();
                }
            }
        }

        @Override
        public void clearMsgDatabase(boolean clearRecent) {
            // clearRecent is ignored here; in the SDK, true also clears the recent contacts.
            messages.clear();
        }

        @Override
        public boolean isNeedMessageNotify(String account) {
            return !mutedAccounts.contains(account);
        }

        @Override
        public InvocationFuture<Void> setMessageNotify(final String account, final boolean notify) {
            final Call<Void> call = new Call<>();
            post(new Runnable() {
                @Override
                public void run() {
                    if (notify) {
                        mutedAccounts.remove(account);
                    } else {
                        mutedAccounts.add(account);
                    }
                    call.finish(CODE_SUCCESS, null);
                }
            });
            return call;
        }

        @Override
        public AbortableFuture<String> upload(final File file, final String mimeType) {
            final Call<String> call = new Call<>();
            post(new Runnable() {
                @Override
                public void run() {
                    if (loginAccount == null) {
                        call.finish(CODE_NOT_LOGGED_IN, null);
                        return;
                    }
                    // Nothing is uploaded in this stub: the file is copied into the app cache's
                    // nos folder under a random name, with the MIME subtype as its extension, and
                    // the result is a file URI, unlike the SDK, which uploads to NOS storage and
                    // returns a download URL.
                    String type = mimeType == null ? "" : mimeType.substring(mimeType.indexOf('/') + 1);
                    File dir = new File(appContext.getCacheDir(), "nos");
                    File copy = new File(dir, UUID.randomUUID() + (type.isEmpty() ? "" : "." + type));
                    try {
                        dir.mkdirs();
                        InputStream in = new FileInputStream(file);
                        OutputStream out = new FileOutputStream(copy);
                        try {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            in.close();
                            out.close();
                        }
                    } catch (IOException e) {
                        call.fail(e);
                        return;
                    }
                    call.finish(CODE_SUCCESS, Uri.fromFile(copy).toString());
                }
            });
            return call;
        }
    }
}
