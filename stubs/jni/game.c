/* Stand-in for the native cocos2d-x game (libgame.so): each native method of GwanBloodyBomb logs
 * its name and arguments through android.util.Log.i with tag "game". */
#include <jni.h>
#include <stdio.h>

#define GAME(name) Java_com_belrinix_BloodyBomb_Gwan_GwanBloodyBomb_##name

static void say(JNIEnv *env, const char *text)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL GAME(nativeInit)(JNIEnv *env, jobject self, jint channelId, jint gameId)
{
    char text[64];
    snprintf(text, sizeof text, "nativeInit %d %d", (int) channelId, (int) gameId);
    say(env, text);
}

JNIEXPORT void JNICALL GAME(nativeLoginSucceed)(JNIEnv *env, jobject self, jstring userName, jint userNumId,
        jstring sign)
{
    const char *user = (*env)->GetStringUTFChars(env, userName, NULL);
    const char *signature = (*env)->GetStringUTFChars(env, sign, NULL);
    char text[512];
    snprintf(text, sizeof text, "nativeLoginSucceed %s %d %s", user, (int) userNumId, signature);
    (*env)->ReleaseStringUTFChars(env, userName, user);
    (*env)->ReleaseStringUTFChars(env, sign, signature);
    say(env, text);
}

JNIEXPORT void JNICALL GAME(nativeLoginFail)(JNIEnv *env, jobject self) { say(env, "nativeLoginFail"); }

JNIEXPORT void JNICALL GAME(nativeChargeSucceed)(JNIEnv *env, jobject self) { say(env, "nativeChargeSucceed"); }

JNIEXPORT void JNICALL GAME(nativeChargeFail)(JNIEnv *env, jobject self) { say(env, "nativeChargeFail"); }

JNIEXPORT void JNICALL GAME(nativeUpdateSucceed)(JNIEnv *env, jobject self) { say(env, "nativeUpdateSucceed"); }

JNIEXPORT void JNICALL GAME(nativeUpdateFail)(JNIEnv *env, jobject self) { say(env, "nativeUpdateFail"); }
