/*
 * Represents one contact-information field on a payment sheet, backed by a single SheetItem that
 * holds its type, id, title and text value. Setters never edit the item; they rebuild it through
 * SheetItem.Builder, copying the unchanged fields from the previous one. When parceled, the parent
 * SheetControl writes its own state first and the SheetItem follows, and the Parcel constructor
 * reads them back in that order.
 */
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactInfoControl extends SheetControl implements Parcelable {
    private SheetItem sheetItem;
    private SheetUpdatedListener sheetUpdatedListener;

    public ContactInfoControl(String controlId, SheetItemType contactType) {
        super(Controltype.CONTACTINFO);
        setControlId(controlId);
        // The item starts with only its type set; the title and text are filled in later by the
        // setters.
        sheetItem = new SheetItem.Builder().setSheetItemType(contactType).build();
    }

    public String getText() {
        return sheetItem.getSValue();
    }

    public String getTitle() {
        return sheetItem.getTitle();
    }

    public SheetItemType getContactInfoType() {
        return sheetItem.getSheetItemType();
    }

    protected ContactInfoControl(Parcel in) {
        super(in);
        sheetItem = (SheetItem) in.readParcelable(SheetItem.class.getClassLoader());
        // The control type is set again after the parent has read its state, so a restored object
        // reports CONTACTINFO whatever the parent read.
        setControltype(Controltype.CONTACTINFO);
    }

    public SheetUpdatedListener getSheetUpdatedListener() {
        return sheetUpdatedListener;
    }

    public void setSheetUpdatedListener(SheetUpdatedListener sheetUpdatedListener) {
        this.sheetUpdatedListener = sheetUpdatedListener;
    }

    public void setText(String Text) {
        // Id, title and type are carried over from the old item and only the text changes; a null
        // text is accepted here, unlike the title in setTitle.
        SheetItem previousSheetItem = sheetItem;
        sheetItem = new SheetItem.Builder()
                .setId(previousSheetItem.getId())
                .setTitle(previousSheetItem.getTitle())
                .setSValue(Text)
                .setSheetItemType(previousSheetItem.getSheetItemType())
                .build();
    }

    /**
     * Rejects null with a message before rebuilding, keeping the existing id, text and type.
     */
    public void setTitle(String title) throws NullPointerException{
        if(title == null) throw new NullPointerException("setTitle : You must set title");
        SheetItem previousSheetItem = sheetItem;
        sheetItem = new SheetItem.Builder()
                .setId(previousSheetItem.getId())
                .setTitle(title)
                .setSValue(previousSheetItem.getSValue())
                .setSheetItemType(previousSheetItem.getSheetItemType())
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(sheetItem, flags);
    }

    public static final Creator<ContactInfoControl> CREATOR = new Creator<ContactInfoControl>() {
        @Override
        public ContactInfoControl createFromParcel(Parcel in) {
            return new ContactInfoControl(in);
        }

        @Override
        public ContactInfoControl[] newArray(int size) {
            return new ContactInfoControl[size];
        }
    };
}
