/*
 * Checks a server for a newer app version, asks the user whether to update, downloads the APK
 * behind a progress dialog and hands the file to the system installer. checkNewVersion fetches
 * version info with a GET and compares version strings locally. checkNewVersionSimple POSTs device
 * and OS details and lets the server decide through hasNew. Both paths lead to a notice dialog or
 * straight to showDownloadDialog, which starts downloadAPK2, and a finished download goes to
 * installApk. The singleton keeps the download dialog, progress bar and request between these
 * steps, and the showUpdate flag lets checkNewVersionWithoutShow skip a check after a prompt has
 * been shown.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.callback.FileCallBack;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.VersionInfo;
import com.ralbedor.healthserviceresident.vo.VersionParam;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 版本升级管理类
 */
public class VersionManager {
    /**
     * Eagerly created single instance, so every caller shares the dialog fields and the showUpdate
     * flag below.
     */
    private static VersionManager instance = new VersionManager();

    /**
     * Created in showDownloadDialog and dismissed by the download callbacks; each new download
     * replaces it.
     */
    private AlertDialog downloadDialog = null;

    /**
     * Taken from the inflated update layout in showDownloadDialog and moved by the download's
     * inProgress callback.
     */
    private ProgressBar progressBar = null;

    /**
     * Holds the most recent download request built in downloadAPK2.
     */
    private RequestCall downloadCall = null;

    /**
     * Set to true whenever either notice dialog is shown; nothing in this class sets it back to
     * false, so checkNewVersionWithoutShow stops checking after the first prompt.
     */
    private boolean showUpdate = false;

    /**
     * When true, checkNewVersion builds a fixed VersionInfo locally instead of asking the server;
     * it is false here and no method changes it.
     */
    private boolean isTestMode = false;

    private VersionManager() {

    }

    public static VersionManager getInstance() {
        return instance;
    }

    /**
     * Runs a check only if no update prompt has been shown yet by this instance.
     */
    public void checkNewVersionWithoutShow(final Context context, final boolean isSilence) {
        if (!showUpdate) {
            checkNewVersion(context, isSilence);
        }
    }

    /**
     * 检查当前版本是否是最新版本
     *
     * @param context
     * @param isSilence 是否静默检测，true-表示不会弹出任何提示信息，在启动时使用；false-表示如果获取新版本失败或已经是最新版本，则会提示Toast，手动检查时使用
     */
    public void checkNewVersion(final Context context, final boolean isSilence) {

        //如果网络不可用，则不进行检测
        if (!NetUtils.isNetworkAvailable(context)) {
            // A silent check gives no feedback at all when offline.
            if (!isSilence) {
                ToastUtil.showLongToast("网络不可用，请检查网络设置。");
            }
            return;
        }

        // Unauthenticated request entity whose headers are the only part sent with the GET.
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        requestEntity.setAuthen(false);

        // The progress dialog appears only for manual checks; the callbacks dismiss it whether or
        // not it was shown.
        if (!isSilence) {
            DialogMaker.showProgressDialog(context, "检查中");
        }

        // Local branch that goes through the same decision steps as the server response, without
        // any network call or callback.
        if (isTestMode) {
            VersionInfo info = new VersionInfo();
            info.setSilence(isSilence);
            info.setForceUpdate(false);
            info.setVersionNumber("1.0.1");
            info.setUrl("http://p.gdown.baidu.com/4c488d3230a1f85c27d4df3e6db90385fdd468aa05e79bed618864544f8a375bc90efc85d32b61ffb5cdecc72a084f31d8e111cc3a770213eea6c81845c7d7669bbb90f7a5c31f956f35d963b1cd8f49ecf7b589e9b8938c60d9aebfbc2af7ba5790510da6426c845a0ac782f8e3dadd13809f8c37646b6bd0d5f7151578742be259003e621dda60dee7687b79e184be973ee7cc0611584447bed7b472010887fd5ceb2cce51d2823ce5e0b0bf85555c4a0799e8dddec9fe2fdc83b8cd80a6a9b8420f96f1a4d67c");

            // A positive result means the offered version is newer than the running one. A forced
            // update skips the notice dialog and starts downloading at once, provided external
            // storage is available; an optional update shows the notice first.
            if (SystemUtils.compareVersion(info.getVersionNumber(), RequestEntity.appVersion) > 0) {
                if (info.isForceUpdate()) {
                    if (SystemUtils.hasExternalStorageState()) {
                        showDownloadDialog(context, info);
                    } else {
                        ToastUtil.showLongToast("SD卡不可用，请插入SD卡。");
                    }

                } else {
                    showNoticeDialog(context, info);
                }
            } else {
                if (!isSilence) {
                    ToastUtil.showLongToast("已是最新版本");
                }
            }
        } else {
            // Real check: GET the latest version info and decide in the callback.
            OkHttpUtils.get().url(Contants.APIURL.GET_LASTEST_VERSION_FNFO.getUrl())
                    .headers(requestEntity.getHeader())
                    .build()
                    .execute(new JsonCallBack<ResponseEntity<VersionInfo>>() {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, RequestCall requestCall) {
                            // Dismissed first so the spinner never outlives a failed request.
                            DialogMaker.dismissProgressDialog();


                            if (!isSilence) {
                                ToastUtil.showLongToast("网络错误，请稍后重试。");
                            }
                        }

                        @Override
                        public void onResponse(ResponseEntity<VersionInfo> response, RequestCall requestCall) {
                            DialogMaker.dismissProgressDialog();

                            // The data counts as usable only when it has both a download URL and a
                            // version number; anything else is reported as a server error on
                            // manual checks.
                            if (response.isOK()) {
                                VersionInfo versionInfoTemp = response.getRstData();
                                if (versionInfoTemp != null && !TextUtils.isEmpty(versionInfoTemp.getUrl()) && !TextUtils.isEmpty(versionInfoTemp.getVersionNumber())) {
                                    final VersionInfo info = versionInfoTemp;
                                    // The silence flag travels with the info object into the later
                                    // dialogs.
                                    info.setSilence(isSilence);
                                    if (SystemUtils.compareVersion(info.getVersionNumber(), RequestEntity.appVersion) > 0) {
                                        if (info.isForceUpdate()) {
                                            if (SystemUtils.hasExternalStorageState()) {
                                                showDownloadDialog(context, info);
                                            } else {
                                                ToastUtil.showLongToast("SD卡不可用，请插入SD卡。");
                                            }
                                        } else {
                                            showNoticeDialog(context, info);
                                        }
                                    } else {
                                        if (!isSilence) {
                                            ToastUtil.showLongToast("已是最新版本");
                                        }
                                    }
                                } else {
                                    if (!isSilence) {
                                        ToastUtil.showLongToast("服务器异常，请稍后重试。");
                                    }
                                }
                            } else {
                                // On a rejected response the server's own error text is shown on
                                // manual checks.
                                if (!isSilence) {
                                    ToastUtil.showLongToast(response.getErrorMsg());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * @param context
     * @param isSilence true-表示不会弹出任何提示信息，在启动时使用；false-表示如果获取新版本失败或已经是最新版本，则会提示Toast，手动检查时使用
     */
    public void checkNewVersionSimple(final Context context, final boolean isSilence) {
        if (!NetUtils.isNetworkAvailable(context)) {
            if (!isSilence) {
                ToastUtil.showLongToast("网络不可用，请检查网络设置。");
            }
            return;
        }
        // Without a device id the check stops here with no message, even on a manual check.
        if (SystemUtils.DEVICE_UUID == null) {
            return;
        }
        // Request body sent to the server: OS type, OS release, device id and the fixed app
        // version string "4.2.1", which is the value the server compares against rather than
        // RequestEntity.appVersion.
        VersionParam versionParam = new VersionParam();
        versionParam.setOsType("and");
        versionParam.setOsVersion(android.os.Build.VERSION.RELEASE);
        versionParam.setDeviceId(SystemUtils.DEVICE_UUID);
        versionParam.setAppVersion("4.2.1");

        RequestEntity<VersionParam> requestEntity = new RequestEntity<VersionParam>();
        requestEntity.setAuthen(false);
        requestEntity.setReqData(versionParam);

        if (!isSilence) {
            DialogMaker.showProgressDialog(context, "检查中");
        }

        // POSTs the serialized request body; the server answers whether a newer version exists.
        OkHttpUtils.postString().url(Contants.APIURL.GET_EXTRA_LOADAPPVERSION.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<VersionInfo>>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, RequestCall requestCall) {

                        DialogMaker.dismissProgressDialog();


                        if (!isSilence) {
                            ToastUtil.showLongToast("网络错误，请稍后重试。");
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<VersionInfo> responseVO,RequestCall requestCall) {

                        DialogMaker.dismissProgressDialog();

                        // Here the server decides through isHasNew, and the URL must also pass
                        // Validator.isUrl before the user is prompted; unlike checkNewVersion,
                        // forced updates still go through the notice dialog.
                        if (responseVO.isOK()) {
                            VersionInfo info = responseVO.getRstData();
                            if (info != null) {
                                info.setSilence(isSilence);
                                if (info.isHasNew()) {
                                    if (!TextUtils.isEmpty(info.getUrl()) && Validator.isUrl(info.getUrl())) {
                                        showNoticeDialog2(context, info);
                                    } else {
                                        if (!isSilence) {
                                            ToastUtil.showLongToast("服务器异常，请稍后重试。");
                                        }
                                    }
                                } else {
                                    if (!isSilence) {
                                        ToastUtil.showLongToast("已是最新版本");
                                    }
                                }
                            } else {
                                if (!isSilence) {
                                    ToastUtil.showLongToast("服务器异常，请稍后重试。");
                                }
                            }
                        } else {
                            if (!isSilence) {
                                ToastUtil.showLongToast(responseVO.getErrorMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Update prompt for the server-decided path; its message is the server's description when one
     * is given, and a forced update cannot be declined without the app exiting.
     */
    private void showNoticeDialog2(final Context context, final VersionInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件更新");
        builder.setMessage(info.getDescription() != null ? info.getDescription() : "检测到新版本，是否立即更新？");
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (SystemUtils.hasExternalStorageState()) {
                    showDownloadDialog(context, info);
                } else {
                    ToastUtil.showLongToast("SD卡不可用，请插入SD卡。");
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


                // Declining a forced update kills the process and then calls System.exit, so the
                // outdated version cannot keep running.
                if (info.isForceUpdate()) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });

        Dialog noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        // For a forced update the back key cannot close the prompt, leaving only the two buttons.
        noticeDialog.setCancelable(!info.isForceUpdate());
        noticeDialog.show();
        showUpdate = true;
    }

    /**
     * Prompt for optional updates from checkNewVersion; "later" only closes it, and the back key
     * may also close it.
     */
    private void showNoticeDialog(final Context context, final VersionInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件更新");
        builder.setMessage("检测到新版本，是否立即更新？");
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (SystemUtils.hasExternalStorageState()) {
                    showDownloadDialog(context, info);
                } else {
                    ToastUtil.showLongToast("SD卡不可用，请插入SD卡。");
                }
            }
        });

        builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        showUpdate = true;
    }

    /**
     * Shows a dialog that neither touch nor back can close, then starts the download; only the
     * download callbacks dismiss it.
     */
    private void showDownloadDialog(final Context context, final VersionInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在更新");
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_softupdate_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);

        downloadDialog = builder.create();
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        downloadAPK2(context, info);
    }

    private void downloadAPK2(final Context context, final VersionInfo info) {
        // Saves under <external storage>/<package name>/download, so each app keeps its own
        // download folder.
        String destFileDir = Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName() + File.separator + "download";

        String destFileName = getAPKName(info);

        RequestEntity<String> requestEntity = new RequestEntity<String>();
        requestEntity.setAuthen(false);

        // The request is kept in downloadCall; it carries only the unauthenticated headers.
        downloadCall = OkHttpUtils.get().url(info.getUrl())
                .headers(requestEntity.getHeader())
                .build();

        // Ten minutes (10 × 60 × 1000 = 600000 ms) to read the whole file, 15 s to connect and 25
        // s for writes.
        downloadCall.readTimeOut(10 * 60 * 1000);
        downloadCall.connTimeOut(15 * 1000);
        downloadCall.writeTimeOut(25 * 1000);

        downloadCall.setCheckRequest(false);
        downloadCall.setCheckResponse(false);

        downloadCall.execute(new FileCallBack(destFileDir, destFileName) {
            @Override
            public void onError(okhttp3.Call call, Exception e, RequestCall requestCall) {
                // A cancelled call closes the dialog without a toast; other failures tell the
                // user.
                downloadDialog.dismiss();

                if (!call.isCanceled()) {
                    ToastUtil.showLongToast("网络异常，请稍后重试。");
                }
            }

            @Override
            public void onResponse(File response, RequestCall requestCall) {
                downloadDialog.dismiss();

                // A null file means the download produced nothing to install.
                if (response == null) {
                    ToastUtil.showLongToast("下载失败，请稍后重试。");
                } else {
                    installApk(context, response, info);
                }
            }

            @Override
            public void inProgress(float progress, long total, RequestCall requestCall) {
                // Progress arrives as a fraction and is scaled by 100 and truncated, so 0.427
                // becomes 42.
                progressBar.setProgress((int) (100 * progress));
            }
        });
    }

    /**
     * Builds the file name from the last URL path segment, keeping at most its last 50 characters
     * and making sure it ends in ".apk"; for example ".../files/app-release" gives
     * "app-release.apk".
     */
    private String getAPKName(VersionInfo info) {
        String destFileName = null;
        String stemp = info.getUrl();
        if (!TextUtils.isEmpty(stemp)) {
            int index = stemp.lastIndexOf("/");
            if (index >= 0) {
                destFileName = stemp.substring(index + 1);

                // A 60-character segment keeps characters 10 to 59, so the end of the name,
                // including any ".apk" suffix, survives the cut.
                if (destFileName.length() > 50) {
                    destFileName = destFileName.substring(destFileName.length() - 50, destFileName.length());
                }

                if (!destFileName.toLowerCase().endsWith(".apk")) {
                    destFileName = destFileName + ".apk";
                }
            }
        }

        // With an empty URL or no "/" in it, the name falls back to a yyyyMMddHHmmss timestamp
        // followed by ".apk".
        if (destFileName == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            destFileName = dateFormat.format(new Date()) + ".apk";
        }

        return destFileName;
    }

    private void installApk(Context context, File apksir, VersionInfo info) {
        // A missing file ends the install quietly, with no message.
        if (apksir == null || !apksir.exists()) {
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);


        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            //临时添加一个读取Uri的权限
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri =
                    FileProvider.getUriForFile(context, "com.dz.mandala.healthserviceresident.fileprovider", apksir);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apksir), "application/vnd.android.package-archive");
        }

        // Added after setFlags so the read grant is kept; a new task is needed because the context
        // may not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);


        // After a forced update starts installing, the running process is ended so the old version
        // cannot be used.
        if (info.isForceUpdate()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Tells callers whether an update prompt has already been shown by this instance.
     */
    public boolean isShowUpdate() {
        return showUpdate;
    }
}
