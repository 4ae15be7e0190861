/* Stand-in for the game's native library cocos2dcpp (the Cocos2d-x engine and game, not rebuilt):
   GameMain's three natives, each printing what it got to stderr. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_game_line_GameMain_callCJson(JNIEnv *env, jclass cls, jint action, jint state) {
	fprintf(stderr, "callCJson %d %d\n", action, state);
}

JNIEXPORT void JNICALL Java_com_game_line_GameMain_callActState(JNIEnv *env, jclass cls, jint state) {
	fprintf(stderr, "callActState %d\n", state);
}

JNIEXPORT void JNICALL Java_com_game_line_GameMain_callGameStart(JNIEnv *env, jclass cls) {
	fprintf(stderr, "callGameStart\n");
}
