package com.pribenix.android.framework.hybrid;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import lombok.Data;

/**
 * A hybrid call: the page's call id and its data, parsed from the ymcar:// "param" JSON and sent
 * back the same way through WebViewHandler.executeDoneJS. Parcelable so a call can travel in an
 * Intent to the page that answers it.
 */
@Data
public class HybridModel implements Parcelable {

    private String callId;
    private HashMap data;

    public HybridModel() {
    }

    protected HybridModel(Parcel in) {
        callId = in.readString();
        data = in.readHashMap(HybridModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeMap(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HybridModel> CREATOR = new Creator<HybridModel>() {
        @Override
        public HybridModel createFromParcel(Parcel in) {
            return new HybridModel(in);
        }

        @Override
        public HybridModel[] newArray(int size) {
            return new HybridModel[size];
        }
    };
}
