/*
 * Holds one row of a book's QR code mapping: data and query ids, a target page with its arguments,
 * and a description shown in the result list. Parcelable lets lists of these travel in intent
 * extras as a parcelable array list. The Parcel constructor must read the five strings in the same
 * order writeToParcel writes them, or the fields shift into each other.
 */
package com.valdelio.ebooksystem.qrcode.scan.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanResultItem implements Parcelable
{
    public String dataId = null;
    public String queryId = null;
    public String pageId = null;
    public String pageArgs = null;
    public String desc = null;

    public ScanResultItem()
    {
    }

    public ScanResultItem(Parcel in)
    {
        dataId = in.readString();
        queryId = in.readString();
        pageId = in.readString();
        pageArgs = in.readString();
        desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(dataId);
        dest.writeString(queryId);
        dest.writeString(pageId);
        dest.writeString(pageArgs);
        dest.writeString(desc);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild items from a parcel, and to
     * make arrays of them.
     */
    public static final Parcelable.Creator<ScanResultItem> CREATOR = new Parcelable.Creator<ScanResultItem>(){
        @Override
        public ScanResultItem createFromParcel(Parcel source) {
            return new ScanResultItem(source);
        }

        @Override
        public ScanResultItem[] newArray(int size) {
            return new ScanResultItem[size];
        }
    };
}
