/*
 * Represents an editable text field on a payment sheet whose SheetItem is absent until setTitle
 * creates it. The getters return null while there is no item, and setText requires one, so
 * setTitle has to be called before setText. As with the other sheet controls, parceling writes the
 * parent state and then the item.
 */
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import android.os.Parcel;
import android.os.Parcelable;

public class EditTextControl extends SheetControl implements Parcelable {
    private SheetItem sheetItem;
    private SheetUpdatedListener sheetUpdatedListener;

    public EditTextControl(String controlId) {
        super(Controltype.EDITTEXT);
        setControlId(controlId);
    }

    public String getText(){
        return (sheetItem == null)?null : sheetItem.getSValue();
    }

    public String getTitle(){
        return (sheetItem == null)? null : sheetItem.getTitle();
    }

    public SheetItem getItem(){
        return sheetItem;
    }

    protected EditTextControl(Parcel in) {
        super(in);
        // readParcelable can return null here, matching a control that was written before any item
        // was created.
        sheetItem = (SheetItem) in.readParcelable(SheetItem.class.getClassLoader());
        setControltype(Controltype.EDITTEXT);
    }

    public SheetUpdatedListener getSheetUpdatedListener() {
        return sheetUpdatedListener;
    }

    public void setSheetUpdatedListener(SheetUpdatedListener sheetUpdatedListener) {
        this.sheetUpdatedListener = sheetUpdatedListener;
    }

    public void setText(String text) throws NullPointerException {
        if(text == null) throw new NullPointerException("You must set text.");
        // Thrown when setTitle has not yet created the item, because the new item is built from
        // the old one's id and title.
        if(sheetItem == null) throw new NullPointerException("There is no Item.");
        SheetItem previousSheetItem = sheetItem;
        sheetItem = new SheetItem.Builder()
                .setId(previousSheetItem.getId())
                .setTitle(previousSheetItem.getTitle())
                .setSValue(text)
                .setSheetItemType(previousSheetItem.getSheetItemType())
                .build();
    }

    /**
     * Builds a fresh item with only id and title, so any text or type set before is dropped;
     * setText must therefore come after this, not before.
     */
    public void setTitle(String id, String title) throws NullPointerException  {
        if(id == null) throw new NullPointerException("You must set id.");
        if(title == null) throw new NullPointerException("You must set title.");
        sheetItem = new SheetItem.Builder().setId(id).setTitle(title).build();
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

    public static final Creator<EditTextControl> CREATOR = new Creator<EditTextControl>() {
        @Override
        public EditTextControl createFromParcel(Parcel in) {
            return new EditTextControl(in);
        }

        @Override
        public EditTextControl[] newArray(int size) {
            return new EditTextControl[size];
        }
    };
}
