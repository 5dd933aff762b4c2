/*
 * Empty class with no members; @Keep stops shrinking tools from removing it.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

@Keep
public final class StbBrowser {}
