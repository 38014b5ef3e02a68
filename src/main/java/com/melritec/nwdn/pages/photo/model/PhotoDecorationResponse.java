/*
 * Decoration data nested three levels deep: each PhotoDecoration has a type and groups of labelled
 * lists, and each group holds individual decorations. The two inner levels implement Parcelable so
 * they can pass through Android bundles or intents. Each one writes and reads its fields in one
 * fixed order, and both sides must keep that order.
 */
package com.melritec.nwdn.pages.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class PhotoDecorationResponse extends CDataBean {

    public List<PhotoDecoration> list;


    public static class PhotoDecoration extends CDataBean {
        public int decorationType;
        public List<PhotoDecorationInfoList> infoList;

    }

    public static class PhotoDecorationInfoList extends CDataBean implements Parcelable {

        public String label;
        public List<PhotoDecorationInfo> decorationList;

        public Object adapter;

        /**
         * Reads only label. decorationList and adapter are not part of the parcel, so a copy
         * rebuilt here leaves them null.
         */
        protected PhotoDecorationInfoList(Parcel in) {
            label = in.readString();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(label);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PhotoDecorationInfoList> CREATOR = new Creator<PhotoDecorationInfoList>() {
            @Override
            public PhotoDecorationInfoList createFromParcel(Parcel in) {
                return new PhotoDecorationInfoList(in);
            }

            @Override
            public PhotoDecorationInfoList[] newArray(int size) {
                return new PhotoDecorationInfoList[size];
            }
        };
    }

    public static class PhotoDecorationInfo extends CDataBean implements Parcelable {

        public String colorValue;
        public String imgUrl;
        public int vipOnly;
        public String watermarkImgUrl;
        public String clothesUrl;

        public boolean isSelected;

        /**
         * Reads in exactly the order writeToParcel writes them: four strings with an int after the
         * second, then one byte. Adding or moving a field means changing both methods in step, or
         * every later field reads the wrong data.
         */
        protected PhotoDecorationInfo(Parcel in) {
            colorValue = in.readString();
            imgUrl = in.readString();
            vipOnly = in.readInt();
            watermarkImgUrl = in.readString();
            clothesUrl = in.readString();
            // The flag travels as a single byte, written as 1 for true and 0 for false; any
            // nonzero byte reads back as true.
            isSelected = in.readByte() != 0;
        }

        public boolean isVipOutline() {
            // Only vipOnly == 1 counts; 0 or any other value returns false.
            return vipOnly == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(colorValue);
            dest.writeString(imgUrl);
            dest.writeInt(vipOnly);
            dest.writeString(watermarkImgUrl);
            dest.writeString(clothesUrl);
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PhotoDecorationInfo> CREATOR = new Creator<PhotoDecorationInfo>() {
            @Override
            public PhotoDecorationInfo createFromParcel(Parcel in) {
                return new PhotoDecorationInfo(in);
            }

            @Override
            public PhotoDecorationInfo[] newArray(int size) {
                return new PhotoDecorationInfo[size];
            }
        };
    }
}
