// Stand-in for the GameComb sign-in and payment SDK, without a server. Every call logs with tag
// "GameCombSDK"; answers go to the Handler given to init: a guest login, an unpaid order and no
// newer version. Only a test's own message through handler reports an order as paid (20).
package com.bw.gamecomb.gwananony;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class GameCombSDK
{
    private static final String TAG = "GameCombSDK";
    private static final GameCombSDK INSTANCE = new GameCombSDK();

    /** The receiver of every answer. */
    public Handler handler;
    private String appKey;

    public static GameCombSDK getInstance()
    {
        return INSTANCE;
    }

    public void init(Activity activity, Handler handler, String gameId, String channelId, boolean debug,
            String appId, String appKey)
    {
        this.handler = handler;
        this.appKey = appKey;
        Log.i(TAG, "init gameId " + gameId + " channelId " + channelId + " debug " + debug + " appId " + appId);
    }

    public void doActivation(Context context)
    {
        Log.i(TAG, "doActivation " + context.getPackageName());
    }

    public void doLogin(Activity activity)
    {
        Bundle data = new Bundle();
        data.putString("gcUserName", "guest");
        data.putInt("userNumId", 1);
        data.putString("sign", Integer.toHexString((appKey + ":guest").hashCode()));
        data.putString("msg", "游客登录");
        Log.i(TAG, "doLogin guest");
        answer(10023, data);
    }

    public void doCharge(Activity activity, int money, String userName, String productName, String serverId,
            String itemId)
    {
        Log.i(TAG, "doCharge " + money + " " + userName + " " + productName + " " + serverId + " " + itemId);
        Bundle data = new Bundle();
        data.putString("msg", "未支付");
        answer(21, data);
    }

    public void doUpdate(Activity activity, String versionName)
    {
        Log.i(TAG, "doUpdate " + versionName);
        Bundle data = new Bundle();
        data.putString("msg", "没有比 " + versionName + " 更新的版本");
        answer(-4, data);
    }

    public void doGameServerLogin(Context context, String userName, String serverId)
    {
        Log.i(TAG, "doGameServerLogin " + userName + " " + serverId);
    }

    private void answer(int what, Bundle data)
    {
        Message message = handler.obtainMessage(what);
        message.setData(data);
        handler.sendMessage(message);
    }
}
