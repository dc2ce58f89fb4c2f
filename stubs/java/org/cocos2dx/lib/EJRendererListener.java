// Stand-in for the cocos2d-x engine's renderer listener: the three callbacks its view makes.
package org.cocos2dx.lib;

public interface EJRendererListener
{
    void onCreateCallback();

    void onDrawFrameCallback();

    void onSizeChangeCallback();
}
