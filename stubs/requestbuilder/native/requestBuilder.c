/*
 * Stand-in for the native request builder (librequestBuilder.so behind
 * com.calritor.tv.requestBuild.RequestBuild), which no registry serves.
 *
 * Each `external fun` of RequestBuild is forwarded to the static method of the same name (without
 * the leading underscore) in com.calritor.tv.requestBuild.RequestBuilderJni, which does the work
 * in plain Java. Classes are looked up on every call: FindClass inside a native method uses the
 * class loader of RequestBuild, so each loader (one per Robolectric sandbox) finds its own copy,
 * and nothing is cached across loaders.
 */
#include <jni.h>

#define IMPL "com/calritor/tv/requestBuild/RequestBuilderJni"
#define PKG "Lcom/calritor/tv/requestBuild/"
#define ENT "Lcom/calritor/tv/room/db/entity/"
#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_calritor_tv_requestBuild_RequestBuild__1##name

static jmethodID find(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, IMPL);
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, sig) : NULL;
}

/* the Java exception (if any) stays pending and is thrown when the native method returns */
#define CALL(kind, fail, name, sig, ...) \
    jclass c; jmethodID m = find(env, &c, name, sig); \
    if (!m) return fail; \
    return (*env)->CallStatic##kind##Method(env, c, m, ##__VA_ARGS__)

FN(jint, getRequest)(JNIEnv *env, jobject self, jint cmd, jobject params, jobject result) {
    CALL(Int, -1, "getRequest", "(ILjava/util/LinkedHashMap;" PKG "RequestBuild$RequestParams;)I", cmd, params, result);
}

FN(jobjectArray, getRequestCmd)(JNIEnv *env, jobject self) {
    CALL(Object, NULL, "getRequestCmd", "()[Ljava/lang/String;");
}

FN(jobjectArray, getParamsCmd)(JNIEnv *env, jobject self) {
    CALL(Object, NULL, "getParamsCmd", "()[Ljava/lang/String;");
}

FN(jint, getsetParams)(JNIEnv *env, jobject self, jint flag, jobject params) {
    CALL(Int, -1, "getsetParams", "(ILjava/util/LinkedHashMap;)I", flag, params);
}

FN(jint, getInfo)(JNIEnv *env, jobject self, jstring sign) {
    CALL(Int, -1, "getInfo", "(Ljava/lang/String;)I", sign);
}

FN(jint, setInfo)(JNIEnv *env, jobject self, jstring sign, jstring code) {
    CALL(Int, -1, "setInfo", "(Ljava/lang/String;Ljava/lang/String;)I", sign, code);
}

FN(jint, epgInit)(JNIEnv *env, jobject self, jstring config) {
    CALL(Int, -1, "epgInit", "(Ljava/lang/String;)I", config);
}

FN(jint, epgDeinit)(JNIEnv *env, jobject self) {
    CALL(Int, -1, "epgDeinit", "()I");
}

FN(jint, epgSourceOpen)(JNIEnv *env, jobject self, jint id, jstring url, jobject cb) {
    CALL(Int, -1, "epgSourceOpen", "(ILjava/lang/String;" PKG "RequestBuild$OnEpgCallbackListener;)I", id, url, cb);
}

FN(jint, epgSourceClose)(JNIEnv *env, jobject self, jint id) {
    CALL(Int, -1, "epgSourceClose", "(I)I", id);
}

FN(jint, epgSourceSet)(JNIEnv *env, jobject self, jint id, jobject source) {
    CALL(Int, -1, "epgSourceSet", "(I" ENT "EpgSourceEntity;)I", id, source);
}

FN(jobject, epgSourceGet)(JNIEnv *env, jobject self, jint id) {
    CALL(Object, NULL, "epgSourceGet", "(I)" ENT "EpgSourceEntity;", id);
}

FN(jint, epgParseStart)(JNIEnv *env, jobject self, jint id, jstring path) {
    CALL(Int, -1, "epgParseStart", "(ILjava/lang/String;)I", id, path);
}

FN(jint, epgParseStop)(JNIEnv *env, jobject self, jint id) {
    CALL(Int, -1, "epgParseStop", "(I)I", id);
}

FN(jobjectArray, epgChannelGet)(JNIEnv *env, jobject self, jint id, jint offset, jstring limit) {
    CALL(Object, NULL, "epgChannelGet", "(IILjava/lang/String;)[" ENT "EpgChannelEntity;", id, offset, limit);
}

FN(jobjectArray, epgProgramsGet)(JNIEnv *env, jobject self, jint id, jstring chId) {
    CALL(Object, NULL, "epgProgramsGet", "(ILjava/lang/String;)[" ENT "EpgProgrammeEntity;", id, chId);
}
