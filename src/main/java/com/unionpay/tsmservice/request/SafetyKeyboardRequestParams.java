/*
 * Describes the look and layout of a keyboard for the receiving side and moves it across a Parcel:
 * a title string, 35 int settings, nine Bitmaps, five NinePatchInfo objects, a list of Bitmaps and
 * one boolean. Callers fill the public fields directly or through the setters, then the platform
 * calls writeToParcel. CREATOR calls the Parcel constructor to rebuild the object by reading in
 * that same order. No setter validates or clamps anything, so whatever is stored is what is sent.
 */
package com.unionpay.tsmservice.request;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.data.NinePatchInfo;
import java.util.ArrayList;

/**
 * Request parameters of the SafetyKeyboard call of the card service.
 */
public class SafetyKeyboardRequestParams extends RequestParams {
    /**
     * May be null. writeString and readString carry a null through unchanged.
     */
    public String mTitle;
    /**
     * The 35 int fields from here down to mNumBgColor are written and read in this declaration
     * order, so this list also describes the Parcel layout.
     */
    public int mKeyboardWidth;
    public int mKeyboardHeight;
    public int mTitleHeight;
    public int mMarginRow;
    public int mMarginCol;
    public int mOutPaddingLeft;
    public int mOutPaddingTop;
    public int mOutPaddingRight;
    public int mOutPaddingBottom;
    public int mInnerPaddingLeft;
    public int mInnerPaddingTop;
    public int mInnerPaddingRight;
    public int mInnerPaddingBottom;
    public int mConfirmBtnOutPaddingRight;
    public int mConfirmBtnWidth;
    public int mNumSize;
    public int mStartX;
    public int mStartY;
    public int mDefaultPosition;
    /**
     * Flags like this one and the next two are plain ints, not booleans. Nothing here limits them
     * to 0 or 1, so any value set is sent as is.
     */
    public int mIsAudio;
    public int mIsVibrate;
    public int mEnableOKBtn;
    public int mDoneRight;
    public int mSecureWidth;
    public int mSecureHeight;
    public int mTitleDrawablePadding;
    /**
     * Color, size and font fields are opaque ints to this class. It neither converts units nor
     * checks ranges.
     */
    public int mTitleColor;
    public int mTitleSize;
    public int mNumberKeyColor;
    public int mTitleFont;
    public int mKeyboardBgColor;
    public int mTitleBgColor;
    public int mDoneBgColor;
    public int mDelBgColor;
    public int mNumBgColor;
    /**
     * Each Bitmap field is optional in the Parcel: writeParcelable writes a null marker and
     * readParcelable returns null for it.
     */
    public Bitmap mKeyboardBgBitmap;
    public Bitmap mTitleBgBitmap;
    public Bitmap mTitleIconBitmap;
    public Bitmap mTitleDropBitmap;
    public Bitmap mDoneForeBitmap;
    public Bitmap mDoneBgBitmap;
    public Bitmap mDelForeBitmap;
    public Bitmap mDelBgBitmap;
    public Bitmap mNumBgBitmap;
    /**
     * Written and read after all nine bitmaps, each through NinePatchInfo's own Parcelable
     * implementation.
     */
    public NinePatchInfo mKeyboardBgNinePatch;
    public NinePatchInfo mTitleBgNinePatch;
    public NinePatchInfo mDoneKeyBgNinePatch;
    public NinePatchInfo mDelKeyBgNinePatch;
    public NinePatchInfo mNumKeyBgNinePatch;
    /**
     * Carried with writeTypedList and rebuilt with createTypedArrayList. A null list stays null,
     * and element order is kept, so index positions survive the trip.
     */
    public ArrayList<Bitmap> mNumForeBitmaps;
    /**
     * The only boolean. In the Parcel it is an int, 1 for true and 0 for false.
     */
    public boolean mEnableLightStatusBar;

    /**
     * Leaves every int at 0, every object at null and the flag false until set.
     */
    public SafetyKeyboardRequestParams() {
    }

    public SafetyKeyboardRequestParams(Parcel in) {
        // The base reserve string comes first because the base writeToParcel writes it before
        // anything here.
        super(in);
        // From here on, each read must match the write at the same position in writeToParcel. If a
        // new int were written right after mTitle but not read here, mKeyboardWidth would receive
        // that new value, mKeyboardHeight the old width, and so on, and the bitmap reads would
        // start at the wrong offset.
        mTitle = in.readString();
        mKeyboardWidth = in.readInt();
        mKeyboardHeight = in.readInt();
        mTitleHeight = in.readInt();
        mMarginRow = in.readInt();
        mMarginCol = in.readInt();
        mOutPaddingLeft = in.readInt();
        mOutPaddingTop = in.readInt();
        mOutPaddingRight = in.readInt();
        mOutPaddingBottom = in.readInt();
        mInnerPaddingLeft = in.readInt();
        mInnerPaddingTop = in.readInt();
        mInnerPaddingRight = in.readInt();
        mInnerPaddingBottom = in.readInt();
        mConfirmBtnOutPaddingRight = in.readInt();
        mConfirmBtnWidth = in.readInt();
        mNumSize = in.readInt();
        mStartX = in.readInt();
        mStartY = in.readInt();
        mDefaultPosition = in.readInt();
        mIsAudio = in.readInt();
        mIsVibrate = in.readInt();
        mEnableOKBtn = in.readInt();
        mDoneRight = in.readInt();
        mSecureWidth = in.readInt();
        mSecureHeight = in.readInt();
        mTitleDrawablePadding = in.readInt();
        mTitleColor = in.readInt();
        mTitleSize = in.readInt();
        mNumberKeyColor = in.readInt();
        mTitleFont = in.readInt();
        mKeyboardBgColor = in.readInt();
        mTitleBgColor = in.readInt();
        mDoneBgColor = in.readInt();
        mDelBgColor = in.readInt();
        mNumBgColor = in.readInt();
        // Bitmap's class loader is the framework's, which is enough because Bitmap is a platform
        // class.
        mKeyboardBgBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mTitleBgBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mTitleIconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mTitleDropBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mDoneForeBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mDoneBgBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mDelForeBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mDelBgBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mNumBgBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // Uses NinePatchInfo's loader so the receiving process can resolve that class.
        mKeyboardBgNinePatch = in.readParcelable(NinePatchInfo.class.getClassLoader());
        mTitleBgNinePatch = in.readParcelable(NinePatchInfo.class.getClassLoader());
        mDoneKeyBgNinePatch = in.readParcelable(NinePatchInfo.class.getClassLoader());
        mDelKeyBgNinePatch = in.readParcelable(NinePatchInfo.class.getClassLoader());
        mNumKeyBgNinePatch = in.readParcelable(NinePatchInfo.class.getClassLoader());
        // Bitmap.CREATOR builds each element. This read pairs with writeTypedList, not with
        // writeParcelable, so the two must not be mixed.
        mNumForeBitmaps = in.createTypedArrayList(Bitmap.CREATOR);
        // Any nonzero int counts as true, so the 1 written by writeToParcel reads back as true and
        // 0 as false.
        mEnableLightStatusBar = in.readInt() != 0;
    }

    /**
     * The platform looks up this static field by name when unparceling. Without it the object
     * could not be rebuilt on the receiving side.
     */
    public static final Parcelable.Creator<SafetyKeyboardRequestParams> CREATOR = new Parcelable.Creator<SafetyKeyboardRequestParams>() {
        @Override
        public SafetyKeyboardRequestParams createFromParcel(Parcel in) {
            return new SafetyKeyboardRequestParams(in);
        }

        @Override
        public SafetyKeyboardRequestParams[] newArray(int size) {
            // Returns an array of nulls for typed-array unparceling.
            return new SafetyKeyboardRequestParams[size];
        }
    };

    /**
     * These accessors only read or replace a field. None copies a Bitmap, list or NinePatchInfo,
     * so the caller and this object share the same instance.
     */
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getKeyboardWidth() {
        return mKeyboardWidth;
    }

    /**
     * Width, height and padding values are stored as given, including zero or negative numbers.
     */
    public void setKeyboardWidth(int keyboardWidth) {
        mKeyboardWidth = keyboardWidth;
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        mKeyboardHeight = keyboardHeight;
    }

    public int getTitleHeight() {
        return mTitleHeight;
    }

    public void setTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }

    public int getMarginRow() {
        return mMarginRow;
    }

    public void setMarginRow(int marginRow) {
        mMarginRow = marginRow;
    }

    public int getMarginCol() {
        return mMarginCol;
    }

    public void setMarginCol(int marginCol) {
        mMarginCol = marginCol;
    }

    public int getOutPaddingLeft() {
        return mOutPaddingLeft;
    }

    public void setOutPaddingLeft(int outPaddingLeft) {
        mOutPaddingLeft = outPaddingLeft;
    }

    public int getOutPaddingTop() {
        return mOutPaddingTop;
    }

    public void setOutPaddingTop(int outPaddingTop) {
        mOutPaddingTop = outPaddingTop;
    }

    public int getOutPaddingRight() {
        return mOutPaddingRight;
    }

    public void setOutPaddingRight(int outPaddingRight) {
        mOutPaddingRight = outPaddingRight;
    }

    public int getOutPaddingBottom() {
        return mOutPaddingBottom;
    }

    public void setOutPaddingBottom(int outPaddingBottom) {
        mOutPaddingBottom = outPaddingBottom;
    }

    public int getInnerPaddingLeft() {
        return mInnerPaddingLeft;
    }

    public void setInnerPaddingLeft(int innerPaddingLeft) {
        mInnerPaddingLeft = innerPaddingLeft;
    }

    public int getInnerPaddingTop() {
        return mInnerPaddingTop;
    }

    public void setInnerPaddingTop(int innerPaddingTop) {
        mInnerPaddingTop = innerPaddingTop;
    }

    public int getInnerPaddingRight() {
        return mInnerPaddingRight;
    }

    public void setInnerPaddingRight(int innerPaddingRight) {
        mInnerPaddingRight = innerPaddingRight;
    }

    public int getInnerPaddingBottom() {
        return mInnerPaddingBottom;
    }

    public void setInnerPaddingBottom(int innerPaddingBottom) {
        mInnerPaddingBottom = innerPaddingBottom;
    }

    public int getConfirmBtnOutPaddingRight() {
        return mConfirmBtnOutPaddingRight;
    }

    public void setConfirmBtnOutPaddingRight(int confirmBtnOutPaddingRight) {
        mConfirmBtnOutPaddingRight = confirmBtnOutPaddingRight;
    }

    public int getConfirmBtnWidth() {
        return mConfirmBtnWidth;
    }

    public void setConfirmBtnWidth(int confirmBtnWidth) {
        mConfirmBtnWidth = confirmBtnWidth;
    }

    public int getNumSize() {
        return mNumSize;
    }

    /**
     * mNumSize, like every int here, is passed through without a unit or bounds check.
     */
    public void setNumSize(int numSize) {
        mNumSize = numSize;
    }

    public int getStartX() {
        return mStartX;
    }

    /**
     * mStartX and mStartY are sent as plain ints, and this class gives them no unit or origin.
     */
    public void setStartX(int startX) {
        mStartX = startX;
    }

    public int getStartY() {
        return mStartY;
    }

    public void setStartY(int startY) {
        mStartY = startY;
    }

    public int getDefaultPosition() {
        return mDefaultPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        mDefaultPosition = defaultPosition;
    }

    /**
     * getIsAudio, getIsVibrate and getEnableOKBtn return the raw int rather than a boolean, so
     * callers decide how to treat nonzero values.
     */
    public int getIsAudio() {
        return mIsAudio;
    }

    public void setIsAudio(int isAudio) {
        mIsAudio = isAudio;
    }

    public int getIsVibrate() {
        return mIsVibrate;
    }

    public void setIsVibrate(int isVibrate) {
        mIsVibrate = isVibrate;
    }

    public int getEnableOKBtn() {
        return mEnableOKBtn;
    }

    public void setEnableOKBtn(int enableOKBtn) {
        mEnableOKBtn = enableOKBtn;
    }

    public int getDoneRight() {
        return mDoneRight;
    }

    public void setDoneRight(int doneRight) {
        mDoneRight = doneRight;
    }

    public int getSecureWidth() {
        return mSecureWidth;
    }

    public void setSecureWidth(int secureWidth) {
        mSecureWidth = secureWidth;
    }

    public int getSecureHeight() {
        return mSecureHeight;
    }

    public void setSecureHeight(int secureHeight) {
        mSecureHeight = secureHeight;
    }

    public int getTitleDrawablePadding() {
        return mTitleDrawablePadding;
    }

    public void setTitleDrawablePadding(int titleDrawablePadding) {
        mTitleDrawablePadding = titleDrawablePadding;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    /**
     * Color setters accept any int, and the value travels unchanged through writeInt and readInt.
     */
    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getNumberKeyColor() {
        return mNumberKeyColor;
    }

    public void setNumberKeyColor(int numberKeyColor) {
        mNumberKeyColor = numberKeyColor;
    }

    public int getTitleFont() {
        return mTitleFont;
    }

    public void setTitleFont(int titleFont) {
        mTitleFont = titleFont;
    }

    public int getKeyboardBgColor() {
        return mKeyboardBgColor;
    }

    public void setKeyboardBgColor(int keyboardBgColor) {
        mKeyboardBgColor = keyboardBgColor;
    }

    public int getTitleBgColor() {
        return mTitleBgColor;
    }

    public void setTitleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
    }

    public int getDoneBgColor() {
        return mDoneBgColor;
    }

    public void setDoneBgColor(int doneBgColor) {
        mDoneBgColor = doneBgColor;
    }

    public int getDelBgColor() {
        return mDelBgColor;
    }

    public void setDelBgColor(int delBgColor) {
        mDelBgColor = delBgColor;
    }

    public int getNumBgColor() {
        return mNumBgColor;
    }

    public void setNumBgColor(int numBgColor) {
        mNumBgColor = numBgColor;
    }

    public Bitmap getKeyboardBgBitmap() {
        return mKeyboardBgBitmap;
    }

    /**
     * A null passed to any Bitmap setter is sent as a null marker and gives null after
     * unparceling.
     */
    public void setKeyboardBgBitmap(Bitmap keyboardBgBitmap) {
        mKeyboardBgBitmap = keyboardBgBitmap;
    }

    public Bitmap getTitleBgBitmap() {
        return mTitleBgBitmap;
    }

    public void setTitleBgBitmap(Bitmap titleBgBitmap) {
        mTitleBgBitmap = titleBgBitmap;
    }

    public Bitmap getTitleIconBitmap() {
        return mTitleIconBitmap;
    }

    public void setTitleIconBitmap(Bitmap titleIconBitmap) {
        mTitleIconBitmap = titleIconBitmap;
    }

    public Bitmap getTitleDropBitmap() {
        return mTitleDropBitmap;
    }

    public void setTitleDropBitmap(Bitmap titleDropBitmap) {
        mTitleDropBitmap = titleDropBitmap;
    }

    public Bitmap getDoneForeBitmap() {
        return mDoneForeBitmap;
    }

    public void setDoneForeBitmap(Bitmap doneForeBitmap) {
        mDoneForeBitmap = doneForeBitmap;
    }

    public Bitmap getDoneBgBitmap() {
        return mDoneBgBitmap;
    }

    public void setDoneBgBitmap(Bitmap doneBgBitmap) {
        mDoneBgBitmap = doneBgBitmap;
    }

    public Bitmap getDelForeBitmap() {
        return mDelForeBitmap;
    }

    public void setDelForeBitmap(Bitmap delForeBitmap) {
        mDelForeBitmap = delForeBitmap;
    }

    public Bitmap getDelBgBitmap() {
        return mDelBgBitmap;
    }

    public void setDelBgBitmap(Bitmap delBgBitmap) {
        mDelBgBitmap = delBgBitmap;
    }

    public Bitmap getNumBgBitmap() {
        return mNumBgBitmap;
    }

    public void setNumBgBitmap(Bitmap numBgBitmap) {
        mNumBgBitmap = numBgBitmap;
    }

    public NinePatchInfo getKeyboardBgNinePatch() {
        return mKeyboardBgNinePatch;
    }

    /**
     * NinePatchInfo setters keep the given reference. Its contents are written only when
     * writeToParcel runs.
     */
    public void setKeyboardBgNinePatch(NinePatchInfo keyboardBgNinePatch) {
        mKeyboardBgNinePatch = keyboardBgNinePatch;
    }

    public NinePatchInfo getTitleBgNinePatch() {
        return mTitleBgNinePatch;
    }

    public void setTitleBgNinePatch(NinePatchInfo titleBgNinePatch) {
        mTitleBgNinePatch = titleBgNinePatch;
    }

    public NinePatchInfo getDoneKeyBgNinePatch() {
        return mDoneKeyBgNinePatch;
    }

    public void setDoneKeyBgNinePatch(NinePatchInfo doneKeyBgNinePatch) {
        mDoneKeyBgNinePatch = doneKeyBgNinePatch;
    }

    public NinePatchInfo getDelKeyBgNinePatch() {
        return mDelKeyBgNinePatch;
    }

    public void setDelKeyBgNinePatch(NinePatchInfo delKeyBgNinePatch) {
        mDelKeyBgNinePatch = delKeyBgNinePatch;
    }

    public NinePatchInfo getNumKeyBgNinePatch() {
        return mNumKeyBgNinePatch;
    }

    public void setNumKeyBgNinePatch(NinePatchInfo numKeyBgNinePatch) {
        mNumKeyBgNinePatch = numKeyBgNinePatch;
    }

    /**
     * Returns the stored list itself. Changing it after writeToParcel has run does not affect the
     * Parcel already written.
     */
    public ArrayList<Bitmap> getNumForeBitmaps() {
        return mNumForeBitmaps;
    }

    /**
     * The list may be empty. An empty list arrives as an empty list, and a null as null.
     */
    public void setNumForeBitmaps(ArrayList<Bitmap> numForeBitmaps) {
        mNumForeBitmaps = numForeBitmaps;
    }

    /**
     * mEnableLightStatusBar is the only true boolean field, so its accessor uses the is prefix.
     */
    public boolean isEnableLightStatusBar() {
        return mEnableLightStatusBar;
    }

    public void setEnableLightStatusBar(boolean enableLightStatusBar) {
        mEnableLightStatusBar = enableLightStatusBar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract: reserve, title, 35 ints, nine bitmaps, five
        // NinePatchInfo objects, the list, then the flag. The Parcel constructor reads in this
        // same order.
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);
        dest.writeInt(mKeyboardWidth);
        dest.writeInt(mKeyboardHeight);
        dest.writeInt(mTitleHeight);
        dest.writeInt(mMarginRow);
        dest.writeInt(mMarginCol);
        dest.writeInt(mOutPaddingLeft);
        dest.writeInt(mOutPaddingTop);
        dest.writeInt(mOutPaddingRight);
        dest.writeInt(mOutPaddingBottom);
        dest.writeInt(mInnerPaddingLeft);
        dest.writeInt(mInnerPaddingTop);
        dest.writeInt(mInnerPaddingRight);
        dest.writeInt(mInnerPaddingBottom);
        dest.writeInt(mConfirmBtnOutPaddingRight);
        dest.writeInt(mConfirmBtnWidth);
        dest.writeInt(mNumSize);
        dest.writeInt(mStartX);
        dest.writeInt(mStartY);
        dest.writeInt(mDefaultPosition);
        dest.writeInt(mIsAudio);
        dest.writeInt(mIsVibrate);
        dest.writeInt(mEnableOKBtn);
        dest.writeInt(mDoneRight);
        dest.writeInt(mSecureWidth);
        dest.writeInt(mSecureHeight);
        dest.writeInt(mTitleDrawablePadding);
        dest.writeInt(mTitleColor);
        dest.writeInt(mTitleSize);
        dest.writeInt(mNumberKeyColor);
        dest.writeInt(mTitleFont);
        dest.writeInt(mKeyboardBgColor);
        dest.writeInt(mTitleBgColor);
        dest.writeInt(mDoneBgColor);
        dest.writeInt(mDelBgColor);
        dest.writeInt(mNumBgColor);
        // flags is forwarded so each nested Parcelable sees the same write flags the caller passed
        // in.
        dest.writeParcelable(mKeyboardBgBitmap, flags);
        dest.writeParcelable(mTitleBgBitmap, flags);
        dest.writeParcelable(mTitleIconBitmap, flags);
        dest.writeParcelable(mTitleDropBitmap, flags);
        dest.writeParcelable(mDoneForeBitmap, flags);
        dest.writeParcelable(mDoneBgBitmap, flags);
        dest.writeParcelable(mDelForeBitmap, flags);
        dest.writeParcelable(mDelBgBitmap, flags);
        dest.writeParcelable(mNumBgBitmap, flags);
        // The five nine-patch objects follow the bitmaps, mirroring the reads at the same
        // positions.
        dest.writeParcelable(mKeyboardBgNinePatch, flags);
        dest.writeParcelable(mTitleBgNinePatch, flags);
        dest.writeParcelable(mDoneKeyBgNinePatch, flags);
        dest.writeParcelable(mDelKeyBgNinePatch, flags);
        dest.writeParcelable(mNumKeyBgNinePatch, flags);
        // writeTypedList writes the list size before the elements, which createTypedArrayList uses
        // to rebuild a list of the same length.
        dest.writeTypedList(mNumForeBitmaps);
        // Encodes the boolean as 1 or 0 because it is written as an int.
        dest.writeInt(mEnableLightStatusBar ? 1 : 0);
    }
}
