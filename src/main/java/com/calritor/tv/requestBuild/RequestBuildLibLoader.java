/*
 * Callback contract for loading a native library by the given name.
 */
package com.calritor.tv.requestBuild;

import androidx.annotation.Keep;

@Keep
public interface RequestBuildLibLoader {
    void loadLibrary(String library);
}
