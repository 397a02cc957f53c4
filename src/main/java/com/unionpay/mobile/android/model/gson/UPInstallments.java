/*
 * Deserialized list of installment plans with rate type, intro link, promotion tip and a text
 * item, plus selection helpers. Selection state lives on each UPInstallment, so setSelected,
 * getSelectedInstallment and isSelectedInstallment all read and write the same flags.
 * initInstallments prepends a "no installment" entry, which shifts every later index by one. Any
 * index passed after that call must count the prepended entry.
 */
package com.unionpay.mobile.android.model.gson;

import android.text.TextUtils;

import com.unionpay.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.unionpay.mobile.android.languages.LanguageManager;

import java.util.List;

public class UPInstallments {

    @Option(true)
    @SerializedName("annualized_rate_type")
    public String mRateType;

    @Option(true)
    @SerializedName("instalmentInfoList")
    public List<UPInstallment> mInstallments;

    @Option(true)
    @SerializedName("instalment_item")
    public UPTextItem mInstallmentItem;

    @Option(true)
    @SerializedName("instalment_introduce")
    public String mIntroductionUrl;

    @Option(true)
    @SerializedName("promotion_tip")
    public String mPromotionTip;

    /**
     * Values of mRateType; only RATE_TYPE_SIMPLE is tested, by isRateSimple.
     */
    public static final String RATE_TYPE_COMPOUND = "0";
    public static final String RATE_TYPE_SIMPLE   = "1";

    public List<UPInstallment> getInstallments() {
        return mInstallments;
    }

    /**
     * Returns null for a null list or an out-of-range index instead of throwing.
     */
    public UPInstallment getInstallment(int index) {
        if (mInstallments != null && index >= 0 && index < mInstallments.size()) {
            return mInstallments.get(index);
        }
        return null;
    }

    /**
     * Marks only the entry at index and clears every other non-null entry; an out-of-range index
     * leaves all of them unselected.
     */
    public void setSelected(int index) {
        if (mInstallments != null && mInstallments.size() > 0) {
            for (int i = 0; i < mInstallments.size(); i++) {
                UPInstallment installment = mInstallments.get(i);
                if (installment != null) {
                    installment.setSelected(i == index);
                }
            }
        }
    }

    /**
     * Returns the first selected entry in list order, or null when none is selected.
     */
    public UPInstallment getSelectedInstallment() {
        if (mInstallments != null && mInstallments.size() > 0) {
            for (int i = 0; i < mInstallments.size(); i++) {
                UPInstallment installment = mInstallments.get(i);
                if (installment != null && installment.isSelected()) {
                    return installment;
                }
            }
        }
        return null;
    }

    public String getSelectedInstallmentValue() {
        UPInstallment installment = getSelectedInstallment();
        if (installment != null) {
            return installment.getValue();
        } else {
            return null;
        }
    }

    public UPTextItem getInstallmentItem() {
        return mInstallmentItem;
    }

    public int size() {
        return mInstallments != null ? mInstallments.size() : 0;
    }

    public boolean isRateSimple() {
        return RATE_TYPE_SIMPLE.equals(mRateType);
    }

    public String getIntroductionUrl() {
        return mIntroductionUrl;
    }

    public String getRateType() {
        return mRateType;
    }

    public String getPromotionTip() {
        return mPromotionTip;
    }

    /**
     * False when nothing is selected or when the selected entry is the prepended "not use" one.
     */
    public boolean isSelectedInstallment() {
        UPInstallment item = getSelectedInstallment();
        return null != item && !item.isNotUse();
    }

    /**
     * Joins the non-empty periods of the entries with commas; for example, periods 3, 6 and 12
     * give "3,6,12".
     */
    public String getPeriodsString() {
        StringBuilder data = new StringBuilder();
        if (mInstallments != null && mInstallments.size() > 0) {
            for (int i=0; i<mInstallments.size(); i++) {
                UPInstallment item = mInstallments.get(i);
                if (item != null && !TextUtils.isEmpty(item.getPeriods())) {
                    data.append(item.getPeriods());
                    // The comma is decided by list position, not by whether a later entry has
                    // periods.
                    if (i < mInstallments.size() - 1) {
                        data.append(",");
                    }
                }
            }
        }
        return data.toString();
    }

    /**
     * When selected is false, the first real plan is selected and the new "not use" entry is left
     * unselected and disabled. When it is true, the "not use" entry is selected and enabled and no
     * real plan is touched. Each call inserts another entry at index 0.
     */
    public void initInstallments(boolean selected) {
        if (mInstallments != null) {
            if (!selected && mInstallments.size() > 0) {
                UPInstallment ins = mInstallments.get(0);
                if (ins != null) {
                    ins.setSelected(true);
                }
            }

            // leading "not use" entry
            UPInstallment instNofi = new UPInstallment();
            instNofi.setAverageDesc(LanguageManager.current.noInstallmentDesc);
            instNofi.setNotUse(true);
            instNofi.setSelected(selected);
            instNofi.setEnable(selected);
            mInstallments.add(0, instNofi);
        }
    }

}
