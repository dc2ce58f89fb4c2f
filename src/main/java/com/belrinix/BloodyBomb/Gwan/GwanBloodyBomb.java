/*
 * Hosts a Cocos2d-x game activity and bridges its native game code to the GameCombSDK singleton.
 * onCreate reads the game and channel ids from metadata, gives the SDK the BwHandler so that every
 * SDK result comes back as a message, and then calls nativeInit. The public entry points doLogin,
 * doCharge, doUpdateApp, openBrowser and doOperation only pack a Message and post it to
 * JniHandler, which makes the SDK call or starts the Intent on the main thread. BwHandler turns
 * result codes into toasts, the update dialog, and native success or failure callbacks posted to
 * the GL thread. The two handlers share gcUserName: a login result sets it, and charging and
 * server notification read it.
 */
package com.belrinix.BloodyBomb.Gwan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.bw.gamecomb.gwananony.GameCombSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.EJRendererListener;

public class GwanBloodyBomb extends Cocos2dxActivity implements EJRendererListener
{
    /**
     * These are the what codes JniHandler matches on, so each value only has to differ from the
     * others. DO_OPEN_BROWSER belongs to the same set but is declared further down.
     */
    private static final int DO_LOGIN = 2;
    private static final int DO_CHARGE = 1;
    private static final int DO_UPDATE = 3;
    private static final int DO_INIT = 4;
    private static final int DO_NOTIFYGAMESERVER = 5;

    private static String TAG = "ej";
    /**
     * Only BwHandler sets this, on result code 10023. It stays null until then, and while it is
     * null DO_NOTIFYGAMESERVER shows a login prompt instead of calling the SDK.
     */
    private String gcUserName;
    private Context mCon = this;
    private JniHandler m_jniHandler = null;
    /**
     * Holds the data Bundle of the last message BwHandler handled and is overwritten on every
     * message.
     */
    private Bundle bundle;
    /**
     * Download address taken from the SDK's code 7 result. doUpdateApk opens it when the user
     * accepts.
     */
    private String m_upAddrUrl = null;

    private String bwGameId;
    private String bwChannelId;
    private static final int DO_OPEN_BROWSER = 6;


    @Override
    public Cocos2dxGLSurfaceView onCreateView()
    {
        return new LuaGLSurfaceView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both handlers are built here, inside onCreate on the main thread, so they dispatch on
        // the main looper. hand must exist before the init call below, which receives it.
        this.hand = new BwHandler();
        this.m_jniHandler = new JniHandler();

        // The ids come from metadata as ints and are kept as strings for the SDK. nativeInit
        // parses them back, so a value of 12 travels as "12" and returns as 12.
        this.bwGameId = String.valueOf(getMetaDataInt("bwgameid"));
        this.bwChannelId = String.valueOf(getMetaDataInt("bwchannelid"));

        String appId = String.valueOf(getMetaDataString("appId"));
        String appKey = String.valueOf(getMetaDataString("appKey"));

        Log.i(TAG, "versionName:" + getVersionName());
        Log.i(TAG, "versionCode:" + getVersionCode());

        Log.i(TAG, "bwGameId:" + this.bwGameId);
        Log.i(TAG, "bwChannelId:" + this.bwChannelId);

        // init receives hand, so every later SDK result reaches BwHandler. Activation and
        // nativeInit follow the SDK setup.
        GameCombSDK.getInstance().init((Activity) mCon, hand, this.bwGameId, this.bwChannelId, false, appId, appKey);
        GameCombSDK.getInstance().doActivation(mCon);

        nativeInit(Integer.valueOf(this.bwChannelId),Integer.valueOf(this.bwGameId));

    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    private void doUpdateApk()
    {
        // Shown when BwHandler receives code 7. Accepting opens m_upAddrUrl in a viewer. Declining
        // ends the whole process, so play cannot go on past this dialog without updating.
        new AlertDialog.Builder(this)
                .setTitle("软件更新")
                .setMessage("发现新版本是否更新")
                       // 设置内容
                .setPositiveButton("更新", new DialogInterface.OnClickListener()
                {
                    // 设置确定按钮
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // m_upAddrUrl is read when the button is pressed, so it holds the address
                        // that code 7 stored just before the dialog was shown.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(m_upAddrUrl));
                        startActivity(intent);

                    }

                })
                .setNegativeButton("暂不更新",
                        new DialogInterface.OnClickListener()
                        {
                            // 设置取消按钮
                            public void onClick(DialogInterface dialog, int which)
                            {

                                // 终止当前进程，退出游戏
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }).create().show();
    }

    // 充值流程
    public void doCharge(int serverId, int itemid, int money, int gold)
    {
        Log.i(TAG, "in java doCharge   " + money + " serverid->" + serverId + " itemid-->" + itemid);
        // Packs the order into a Bundle and posts it, so the SDK charge runs on the main thread.
        // These keys must match the ones the DO_CHARGE branch reads.
        final Message message = new Message();
        Bundle extras = new Bundle();
        // 充值金额
        extras.putInt("money", money);
        extras.putInt("serverid", serverId);
        extras.putInt("itemid", itemid);
        extras.putInt("gold", gold);

        message.setData(extras);
        message.what = GwanBloodyBomb.DO_CHARGE;
        m_jniHandler.sendMessage(message);
    }

    // 登陆流程
    public void doLogin()
    {
        // No data is needed here. JniHandler starts the SDK login, and its outcome comes back
        // through BwHandler.
        final Message message = new Message();
        message.what = GwanBloodyBomb.DO_LOGIN;
        m_jniHandler.sendMessage(message);
    }

    public void doUpdateApp()
    {
        final Message message = new Message();
        Bundle extras = new Bundle();
        // The installed version name goes under the key "version", which the DO_UPDATE branch
        // reads back for the SDK.
        String localVersionName = getVersionName();
        extras.putString("version", localVersionName);
        message.setData(extras);
        message.what = GwanBloodyBomb.DO_UPDATE;
        m_jniHandler.sendMessage(message);
    }

    // 用浏览器打开链接
    public void openBrowser(String url) {
        // The URL travels in msg.obj rather than in a Bundle, and the DO_OPEN_BROWSER branch casts
        // it back to String.
        final Message message = new Message();
        message.what = DO_OPEN_BROWSER;
        message.obj = url;
        m_jniHandler.sendMessage(message);
    }

    /* 以下为C++调用的接口函数 */
    public native void nativeUpdateSucceed(); // 版本更新成功

    /**
     * These are implemented in the library that the static block loads. BwHandler calls the login
     * and charge callbacks only inside runOnGLThread runnables.
     */
    public native void nativeUpdateFail(); // 版本更新失败

    public native void nativeLoginSucceed(String username,int userNumId,String sign);

    public native void nativeLoginFail();

    public native void nativeChargeSucceed();

    public native void nativeChargeFail();

    public native void nativeInit(int bwChannelId,int bwGameId);
    
    private ArrayList<String> parseOperationTypeAndParam(String str) {
		// Consecutive spaces produce no empty tokens, so "openBrowser  url" with two spaces still
		// gives two tokens.
		StringTokenizer st = new StringTokenizer(str, " ");
		ArrayList<String> list = new ArrayList<String>();
		while(st.hasMoreTokens()) {
			list.add(st.nextToken());
		}
		return list;
    }

	/**
	 * Native commands arrive as one space-separated string whose first token picks the operation.
	 * Each failed check breaks out of the do/while(false) to the single return, which always
	 * yields null. For example, "notifygclogingameserver 3" posts DO_NOTIFYGAMESERVER with
	 * gameserver "3". Tokens after the second are ignored, so a URL containing a space is cut at
	 * that space.
	 */
	public String doOperation(String param) {
		do {
			ArrayList<String> list = parseOperationTypeAndParam(param);
			// An empty string or one made only of spaces gives zero tokens and ends here.
			if (list.size() < 1) {
				Log.i(TAG, "Invalid param in doOperation--->" + param);
				break;
			}
			String type = list.get(0);
			// 提交游戏服务器列表
			// param示例: notifygclogingameserver serverId
			Message message = new Message();
			if (type.equals("notifygclogingameserver")) {
				if (list.size() < 2) {
					Log.i(TAG, "do notifygclogingameserver Invalid param :" + param);
					break;
				}
				message.what = DO_NOTIFYGAMESERVER;

				String serverId = list.get(1);
				Bundle extras = new Bundle();
				extras.putString("gameserver", serverId);
				message.setData(extras);
				m_jniHandler.sendMessage(message);
			} else if (type.equals("openBrowser")) {
				if (list.size() < 2) {
					Log.i(TAG, "do openBrowser Invalid param :" + param);
					break;
				}
				String url = list.get(1);
				openBrowser(url);
			} else {
				Log.i(TAG, "Invalid operation type--->" + param);
			}
		} while(false);

		return null;
	}
    
    @Override
    public void onCreateCallback()
    {
        Message msg = new Message();
        msg.what = GwanBloodyBomb.DO_INIT;
        m_jniHandler.sendMessage(msg);
    }

    @Override
    public void onDrawFrameCallback()
    {
    }

    @Override
    public void onSizeChangeCallback()
    {
    }

    /**
     * Loads the native library when the class initializes, before onCreate, so that nativeInit and
     * the other native methods can bind.
     */
    static
    {
        System.loadLibrary("game");
    }

    /**
     * Runs the work that the entry points post, on the main looper, where showing toasts and
     * starting activities take place.
     */
    private class JniHandler extends Handler
    {
        public void handleMessage(final Message msg)
        {
            if (msg.what == GwanBloodyBomb.DO_CHARGE)
            {
                Bundle bundle = msg.getData();
                int money = bundle.getInt("money");
                int serverid = bundle.getInt("serverid");
                int itemid = bundle.getInt("itemid");
                int gold = bundle.getInt("gold");
                int userid = bundle.getInt("userNumId");
                Log.i(TAG, "handler do charge message money: " + money + "\r\n" + "serverid :" + serverid + "\r\n" + "itemid :" + itemid + "\r\n" + "gold :" + gold + "\r\n");

                SharedPreferences userInfo = GwanBloodyBomb.this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("description", gold + "个元宝");
                hashMap.put("productName", gold + "个元宝");
                hashMap.put("gameServerZone", String.valueOf(serverid));
                Log.i(TAG, "gcUserName is " + gcUserName );
                // gcUserName is whatever the last login result stored, or null if no login has
                // succeeded yet. The product name is the gold count followed by 个元宝, so gold 60
                // gives "60个元宝".
                GameCombSDK.getInstance().doCharge((Activity) mCon, money,
                        gcUserName, gold + "个元宝", String.valueOf(serverid),
                        String.valueOf(itemid));
            }
            else if (msg.what == GwanBloodyBomb.DO_LOGIN)
            {
                Log.i(TAG, "code == DO_LOGIN");
                GameCombSDK.getInstance().doLogin((Activity) mCon);
            }
            else if (msg.what == GwanBloodyBomb.DO_UPDATE)
            {
                Bundle bundle = msg.getData();
                String appVerName = bundle.getString("version");
                GameCombSDK.getInstance().doUpdate((Activity) mCon, appVerName);
            }
            else if (msg.what == GwanBloodyBomb.DO_NOTIFYGAMESERVER) {
            	// A login result is required first. Without one the user sees a short toast and
            	// the server id is dropped.
            	if (null == gcUserName) {
            		Toast.makeText(mCon, "请先登录！", Toast.LENGTH_SHORT).show();
            	} else {
            		String serverId = msg.getData().getString("gameserver");
            		Log.i(TAG, "Do notify gameserver,gcUserName is " + gcUserName 
            				+ " gameserver is " + serverId);
            		GameCombSDK.getInstance().doGameServerLogin(mCon,gcUserName,serverId);
            	}
            } else if (msg.what == DO_OPEN_BROWSER) {
            	// The URL goes straight to Uri.parse and an ACTION_VIEW Intent, just as the update
            	// dialog does.
            	String url = (String)msg.obj;
		        Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(url));
		        startActivity(intent);
            }
        }
    }

    /**
     * Created in onCreate and passed to the SDK's init, which makes it the receiver of all SDK
     * results.
     */
    private BwHandler hand;

    /**
     * msg.what is the SDK result code. Which Bundle fields are read depends on the code: msg,
     * downloadUrl, gcUserName, userNumId or sign.
     */
    private class BwHandler extends Handler
    {
        public void handleMessage(Message msg)
        {
            int code = msg.what;
            // tip decides the toast. Branches that set text show it, while the initial empty value
            // and null show nothing.
            String tip = "";
            Bundle b = msg.getData();
            bundle = msg.getData();
            if (code == 99999)
            {
         
            } else if (code == 10090) {
             
            } else if (code == 10091) {
                tip = bundle.getString("msg");
            } else if (code == 10092) {
                tip = bundle.getString("msg");
            } else if (code == 7)
            {
                String downloadUrl = b.getString("downloadUrl");
                Log.i(TAG, "msg = " + bundle.getString("msg") + ",downloadUrl = " + downloadUrl);
                // Stored before doUpdateApk runs, so the dialog's accept button has an address to
                // open.
                m_upAddrUrl = downloadUrl;
                doUpdateApk();
            }
            else if (code == -2)
            {
                tip = b.getString("msg");
                ((Cocos2dxActivity)mCon).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeLoginFail();
                    }
                });
            }
            else if (code == 10021)
            {
                tip = "用户名不存在";
            }
            else if (code == 10022)
            {
                tip = b.getString("msg");
            }
            else if (code == 10011)
            {
            	Log.i(TAG, "b = " + b);
                tip = b.getString("msg");
                Log.i(TAG, "tip = " + tip);

            }
            else if (code == 10010)
            {
                ((Cocos2dxActivity)mCon).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeLoginFail();
                    }
                });
                Log.i(TAG, "用户取消登录");
                // Setting null suppresses the toast for this result, while native code still gets
                // the failure.
                tip = null;
            }
            else if (code == 10024)
            {
                tip = b.getString("msg");
            }
            else if (code == 10062)
            {

            }
            else if (code == 10052)
            {
                String consumeValue = (String)msg.obj;
                Log.i(TAG, bundle.getString("msg") + ",consumeValue = " + consumeValue);
            }
            else if (code == 10051)
            {
                tip = b.getString("msg");
            }
            else if (code == 10023)
            {
                Log.i(TAG, "login success");
                // Kept for the later charge and server-notify requests made by JniHandler. The
                // runnable below reads this field when it runs.
                gcUserName = bundle.getString("gcUserName");
                int userNumId = bundle.getInt("userNumId");
                final String sign = bundle.getString("sign");

                Log.i(TAG, "msg =alex" + bundle.getString("msg") + ",gcUserName =  " + gcUserName + "gcUserNumId = " + userNumId);

                ((Cocos2dxActivity)mCon).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeLoginSucceed(gcUserName, userNumId, sign);
                    }
                });
            } else if (code == 20)
            {
                ((Cocos2dxActivity)mCon).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeChargeSucceed();
                    }
                });
                // A successful charge reaches native code with no toast.
                tip = null;
            }
            else if (code == 21)
            {
                ((Cocos2dxActivity)mCon).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeChargeFail();
                    }
                });
                tip = "下单失败 ";
            }
            else if (code == 29)
            {
                tip = "下单取消";
                Log.i(TAG, "下单取消");
            }
            else if (code == -4)
            {
                tip = b.getString("msg");
                Log.i(TAG, "无更新下载");
            }
            else
            {
                // Any code not listed above is only logged.
                Log.i(TAG, "code = " + code + "msg = " + bundle.getString("msg"));
            }

            if (tip != "" && tip != null)
            {
                Log.i(TAG, tip);
                Toast.makeText(mCon, tip, Toast.LENGTH_LONG).show();
            }
        }
    }
}
