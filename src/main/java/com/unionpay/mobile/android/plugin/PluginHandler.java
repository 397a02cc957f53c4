/*
 * createPage gets the page id, its PayInfo, a name and a map of extra parameters, and returns the
 * built PageView.
 */
package com.unionpay.mobile.android.plugin;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.views.PageView;

import java.util.HashMap;

/**
 * The plug-in host activity builds its pages by id (1 is the root page).
 */
public interface PluginHandler {
    PageView createPage(int id, PayInfo info, String name, HashMap<String, Object> params);
}
