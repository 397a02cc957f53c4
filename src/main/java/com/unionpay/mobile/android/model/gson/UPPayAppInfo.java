/*
 * Holds the list of payment apps, read from either of two JSON keys, and manages which app is
 * selected. dealPromotion copies discounts from a UPPayAppPromotion onto apps by matching issuer
 * channel ids. getPromAppNumber and getPromotionApps then count and name the apps that carry a
 * discount. setDefaultApp picks the first usable app through setSelectedApp, which keeps a single
 * app selected.
 */
package com.unionpay.mobile.android.model.gson;

import com.unionpay.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UPPayAppInfo {

    /**
     * Filled from "app_info", or from "default_app_list" when that key is used instead.
     */
    @Option(true)
    @SerializedName(value="app_info", alternate = {"default_app_list"})
    public List<UPPayApp> mPayApps;

    public List<UPPayApp> getPayApps() {
        return mPayApps;
    }

    /**
     * Returns without changes when either the app list or the option list is null or empty.
     */
    public void dealPromotion(UPPayAppPromotion appProms) {
        if (mPayApps == null || mPayApps.isEmpty()) {
            return;
        }

        if (appProms == null) {
            return;
        }

        List<UPPayAppOption> payAppOptions = appProms.getPayAppOptions();
        if(payAppOptions == null || payAppOptions.isEmpty()) {
            return;
        }

        // Each app takes the discount of the first option with an equal issuer channel id. An app
        // with no match, or with a null id, keeps whatever discount it already had.
        for (UPPayApp payApp: mPayApps) {
            if (payApp != null) {
                String issChnId = payApp.getIssChnlId();
                if (issChnId != null) {
                    for (UPPayAppOption opt: payAppOptions) {
                        if (opt != null) {
                            if (issChnId.equals(opt.getIssChnlId())) {
                                payApp.setDiscount(opt.getDiscount());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the non-null apps whose discount is not null.
     */
    public int getPromAppNumber() {
        int prom_number = 0;
        if (mPayApps == null || mPayApps.isEmpty()) {
            return 0;
        }

        for (UPPayApp app: mPayApps) {
            if (app != null) {
                if (app.getDiscount() != null) {
                    prom_number += 1;
                }
            }
        }

        return prom_number;
    }

    /**
     * In range, this selects only the entry at index, deselects the others and returns it. Out of
     * range, nothing changes and null comes back. A null entry at index also yields null, though
     * the others are still deselected.
     */
    public UPPayApp setSelectedApp(int index) {
        UPPayApp item = null;
        if (index >= 0 && mPayApps != null && mPayApps.size() > index) {
            for (int i=0; i<mPayApps.size(); i++) {
                UPPayApp item2 = mPayApps.get(i);
                if (item2 != null) {
                    item2.setSelected(index == i);
                    if (index == i) {
                        item = item2;
                    }
                }
            }
        }
        return item;
    }

    public UPPayApp getSelectedApp() {
        if (mPayApps != null && mPayApps.size() > 0) {
            for (int i = 0; i < mPayApps.size(); i++) {
                UPPayApp app = mPayApps.get(i);
                if (app != null) {
                    if (app.isSelected()) {
                        return app;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stops at the first entry that is null or available and selects it. A null entry therefore
     * ends the search with a null result.
     */
    public UPPayApp setDefaultApp() {
        if (mPayApps != null && mPayApps.size() > 0) {
            for (int i=0; i<mPayApps.size(); i++) {
                UPPayApp app = mPayApps.get(i);
                if (app == null || app.isAvailable()) {
                    return setSelectedApp(i);
                }
            }
        }
        return null;
    }

    public int size() {
        return mPayApps != null ? mPayApps.size() : 0;
    }

    /**
     * Joins the names of discounted apps with "&"; for example, discounted apps A and C give
     * "A&C", and no discounted app gives "".
     */
    public String getPromotionApps() {
        if (mPayApps == null || mPayApps.isEmpty()) {
            return "";
        }

        StringBuffer name = new StringBuffer();

        for (UPPayApp app: mPayApps) {
            if (app != null) {
                if (app.getDiscount() != null) {
                    if (name.length() != 0) {
                        name.append("&");
                    }
                    name.append(app.getAppName());
                }
            }
        }

        return name.toString();
    }

}
