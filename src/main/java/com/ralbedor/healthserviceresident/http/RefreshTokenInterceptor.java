/*
 * Holds back authenticated requests during a token refresh and replays them after. A 403 on a call
 * carrying the Bear header queues that call and starts a refresh; while the queue is non-empty,
 * interceptRequest parks further authenticated calls there too. A refresh logs in with the stored
 * userSysToken, saves the new token in UserSession and re-executes the queued calls, or fails
 * every queued callback with onError.
 */
package com.ralbedor.healthserviceresident.http;

import android.content.Context;
import android.text.TextUtils;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.callback.Callback;
import com.galtevik.okhttputil.interceptor.IRequestInterceptor;
import com.galtevik.okhttputil.interceptor.IResponseInterceptor;
import com.galtevik.okhttputil.request.RequestCall;
import com.galtevik.okhttputil.utils.Platform;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.exception.RefreshTokenException;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.vo.LoginData;
import com.ralbedor.healthserviceresident.vo.RstData;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import okhttp3.Call;
import okhttp3.Response;

public class RefreshTokenInterceptor implements IRequestInterceptor,IResponseInterceptor {
    private Context context =null;
    /**
     * FIFO of calls waiting for a fresh token; its being non-empty is what marks a refresh as
     * pending.
     */
    private Queue<RequestCall> reqCallList =   new LinkedList<RequestCall>();

    public RefreshTokenInterceptor(Context context){
        this.context = context;
    }

    @Override
    public boolean interceptRequest(RequestCall call) {
        boolean intercept = false;
        // while a token refresh is pending, authenticated requests wait in the queue
        if(!reqCallList.isEmpty() && isAuth(call)){
            reqCallList.offer(call);
            intercept = true;
        }

        return intercept;
    }

    @Override
    public boolean interceptResponse(final RequestCall call, final Response response) {
        boolean intercept = false;
        // Only a 403 on a call with a Bear header counts, so unauthenticated calls, including the
        // refresh request itself, are never intercepted here.
        if (response.code() == 403 && isAuth(call)) {
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    // The call is queued before the refresh starts, so a successful refresh
                    // replays it along with any calls parked in the meantime.
                    reqCallList.offer(call);
                    makeRefreshToken();
                }
            });
            intercept = true;
        }

        return intercept ;
    }

    public boolean isAuth(RequestCall call){
        boolean isAuthen = false;
        Map<String, String> headers = call.getOkHttpRequest().getHeaders();
        if(headers != null && headers.get("Bear") !=null){
            isAuthen = true;
        }
        return isAuthen;
    }

    private void makeRefreshToken() {
        final TinyDB tinyDB = new TinyDB(context);
        String userSysToken = tinyDB.getString("userSysToken");
        // Without a stored userSysToken no refresh is attempted and every queued call fails at
        // once.
        if (TextUtils.isEmpty(userSysToken)) {
            Exception error = new RefreshTokenException("用户票据过期，用户名密码丢失");
            failRefreshToken(error);
            return ;
        }

        String url = Contants.APIURL.GET_USERSYS_LOGINFORTOKEN.getUrl().replace("{userSysToken}", userSysToken);
        RequestEntity<LoginData> reqEntity = new RequestEntity<>();
        // With authentication off there is no Bear header, so isAuth is false for this request and
        // interceptRequest lets it through even though the queue is non-empty.
        reqEntity.setAuthen(false);
        OkHttpUtils.get().url(url).headers(reqEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<RstData>>() {

            @Override
            public void onError(Call _call, Exception e, RequestCall requestCall) {
                Exception error = new RefreshTokenException("用户票据过期，通讯异常，刷新失败。",e);
                failRefreshToken(error);
            }

            @Override
            public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                // isOK comes from the parsed body, so a reply without it, or with it false, is
                // treated as a failed refresh.
                if (response.isOK()) {
                    RstData rstData = response.getRstData();
                    String token = rstData.getToken();
                    UserSession.getInstance().setToken(token);
                    successRefreshToken();
                } else {
                    Exception error = new RefreshTokenException("用户票据过期，服务器返回数据错误，刷新失败。");
                    failRefreshToken(error);
                }
            }
        });
    }

    private void failRefreshToken(Exception e){
        // Each waiting callback receives the same exception with a null Call; calls without a
        // callback are simply dropped when the queue is cleared.
        if(!reqCallList.isEmpty()){
            Iterator<RequestCall> iterator = reqCallList.iterator();
            while(iterator.hasNext()){
                RequestCall requestCall = iterator.next();
                Callback callback =  requestCall.getCallback();
                if (callback != null) {
                    callback.onError(null, e, requestCall);
                }
            }
            reqCallList.clear();
        }
    }

    private  void successRefreshToken() {
        if (!reqCallList.isEmpty()) {
            // The queue is copied and cleared before replaying, so a replayed call that passes
            // through interceptRequest finds it empty and is sent rather than parked again.
            Queue<RequestCall> pending = new LinkedList<RequestCall>(reqCallList);
            reqCallList.clear();
            Iterator<RequestCall> iterator = pending.iterator();
            while (iterator.hasNext()) {
                RequestCall requestCall = iterator.next();
                requestCall.reExecute("Bear", UserSession.getInstance().getToken());
            }
        }

    }

}
