// Stand-in for the cocos2d-x engine's Java activity: it shows the view from onCreateView(),
// hands runnables to that view's queue and reads the package's meta-data and version.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Shows the view from onCreateView as the whole content; unlike the cocos2d-x activity, onCreate
 * here builds no layout, helpers or text-edit field around it.
 */
public class Cocos2dxActivity extends Activity
{
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mGLSurfaceView = onCreateView();
        setContentView(mGLSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView()
    {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable)
    {
        mGLSurfaceView.queueEvent(runnable);
    }

    public int getMetaDataInt(String name)
    {
        return packageInfo().applicationInfo.metaData.getInt(name);
    }

    public String getMetaDataString(String name)
    {
        return packageInfo().applicationInfo.metaData.getString(name);
    }

    public String getVersionName()
    {
        return packageInfo().versionName;
    }

    public int getVersionCode()
    {
        return packageInfo().versionCode;
    }

    private PackageInfo packageInfo()
    {
        try
        {
            return getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
