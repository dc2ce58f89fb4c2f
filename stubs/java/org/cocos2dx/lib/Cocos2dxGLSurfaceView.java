// Stand-in for the cocos2d-x engine's GL view: a plain view without GL or a renderer thread.
// Queued runnables run on the main looper, in order; an activity that is an EJRendererListener
// hears of the view's creation, size changes and frames.
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View
{
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context)
    {
        super(context);
    }

    public void queueEvent(Runnable runnable)
    {
        // Posts to the main looper, unlike GLSurfaceView.queueEvent, which runs the runnable on
        // the rendering thread.
        mMainHandler.post(runnable);
    }

    private EJRendererListener listener()
    {
        return getContext() instanceof EJRendererListener ? (EJRendererListener) getContext() : null;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (listener() != null)
        {
            listener().onCreateCallback();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener() != null)
        {
            listener().onSizeChangeCallback();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (listener() != null)
        {
            listener().onDrawFrameCallback();
        }
    }
}
