/*
 * Holds one printer brand: its id, name, logo path and a list of BrandSerialModel entries, plus a
 * locally chosen model that only the setter fills. BrandSerialModel carries the ids and
 * descriptions for type, display, command and SDK, along with a local brand name and logo for the
 * UI. It can travel through a Parcel, where write and read order must match field by field, and
 * deepCopy duplicates it. Outside this package the response fields are read-only; only the local
 * choice and a few descriptions have setters.
 */
package com.zebra.zy.ui.printerSetting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Description: 打印机品牌Response
 */

public class BrandListResp {
    /**
     * 品牌Id
     */
    int brandId;
    /**
     * 品牌名称
     */
    String brandName;
    /**
     * 打印机类型
     */
    ArrayList<BrandSerialModel> types;
    /**
     * Logo path
     */
    String brandImagePath;
    /** 本地设置-选中的打印机型号 */
    private BrandSerialModel localDeviceChoose;


    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up here. It is null if the
     * list was never filled.
     */
    public ArrayList<BrandSerialModel> getTypes() {
        return types;
    }

    public String getBrandImagePath() {
        return brandImagePath;
    }

    /**
     * Null until setLocalDeviceChoose is called.
     */
    public BrandSerialModel getLocalDeviceChoose() {
        return localDeviceChoose;
    }

    public void setLocalDeviceChoose(BrandSerialModel localDeviceChoose) {
        this.localDeviceChoose = localDeviceChoose;
    }

    /**
     * Description: 品牌与型号
     */
    public static class BrandSerialModel implements Parcelable {
        int brandId;//品牌ID
        int brandTypeId;//品牌类型ID
        int typeId;//打印机型号ID
        String typeDesc;//打印机型号描述
        int dispalyId;//打印头ID
        String dispalyDesc;//打印头描述
        int commandId;//指令ID
        String commandDesc;//指令描述
        int sdkId;//SDK ID
        String sdkDesc;//SDK描述
        /** 品牌名称  本地UI存储 */
        private String localBrandName;
        /** 品牌logo  本地UI存储 */
        private String localBrandLogo;

        /**
         * Leaves every int at 0 and every String at null. deepCopy starts from this and then fills
         * each field.
         */
        public BrandSerialModel() {
        }

        /**
         * Must read in exactly the order writeToParcel writes, with ints and strings interleaved.
         * For example, reading typeDesc before typeId would take an int slot as a string and shift
         * every later value.
         */
        protected BrandSerialModel(Parcel in) {
            this.brandId = in.readInt();
            this.brandTypeId = in.readInt();
            this.typeId = in.readInt();
            this.typeDesc = in.readString();
            this.dispalyId = in.readInt();
            this.dispalyDesc = in.readString();
            this.commandId = in.readInt();
            this.commandDesc = in.readString();
            this.sdkId = in.readInt();
            this.sdkDesc = in.readString();
            // The local brand name and logo are sent through the Parcel too, so a model passed
            // between screens keeps its UI strings.
            this.localBrandName = in.readString();
            this.localBrandLogo = in.readString();
        }

        public int getBrandId() {
            return brandId;
        }

        public int getBrandTypeId() {
            return brandTypeId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public int getDispalyId() {
            return dispalyId;
        }

        public String getDispalyDesc() {
            return dispalyDesc;
        }

        public void setDispalyDesc(String dispalyDesc) {
            this.dispalyDesc = dispalyDesc;
        }

        public int getCommandId() {
            return commandId;
        }

        public String getCommandDesc() {
            return commandDesc;
        }

        public int getSdkId() {
            return sdkId;
        }

        public String getSdkDesc() {
            return sdkDesc;
        }

        public String getLocalBrandName() {
            return localBrandName;
        }

        public void setLocalBrandName(String localBrandName) {
            this.localBrandName = localBrandName;
        }

        public String getLocalBrandLogo() {
            return localBrandLogo;
        }

        public void setLocalBrandLogo(String localBrandLogo) {
            this.localBrandLogo = localBrandLogo;
        }

        public void setCommandDesc(String commandDesc) {
            this.commandDesc = commandDesc;
        }

        public void setSdkDesc(String sdkDesc) {
            this.sdkDesc = sdkDesc;
        }

        /**
         * Lists all twelve fields, including the two local UI strings.
         */
        @Override
        public String toString() {
            return "BrandSerialModel{" +
                    "brandId=" + brandId +
                    ", brandTypeId=" + brandTypeId +
                    ", typeId=" + typeId +
                    ", typeDesc='" + typeDesc + '\'' +
                    ", dispalyId=" + dispalyId +
                    ", dispalyDesc='" + dispalyDesc + '\'' +
                    ", commandId=" + commandId +
                    ", commandDesc='" + commandDesc + '\'' +
                    ", sdkId=" + sdkId +
                    ", sdkDesc='" + sdkDesc + '\'' +
                    ", localBrandName='" + localBrandName + '\'' +
                    ", localBrandLogo='" + localBrandLogo + '\'' +
                    '}';
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is brandId, brandTypeId, typeId, typeDesc, dispalyId, dispalyDesc,
         * commandId, commandDesc, sdkId, sdkDesc, localBrandName, localBrandLogo. A new field must
         * go into the same position here and in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.brandId);
            dest.writeInt(this.brandTypeId);
            dest.writeInt(this.typeId);
            dest.writeString(this.typeDesc);
            dest.writeInt(this.dispalyId);
            dest.writeString(this.dispalyDesc);
            dest.writeInt(this.commandId);
            dest.writeString(this.commandDesc);
            dest.writeInt(this.sdkId);
            dest.writeString(this.sdkDesc);
            dest.writeString(this.localBrandName);
            dest.writeString(this.localBrandLogo);
        }

        /**
         * Parcelable requires this CREATOR to rebuild single models and arrays from a Parcel, for
         * example from Intent extras.
         */
        public static final Parcelable.Creator<BrandSerialModel> CREATOR = new Parcelable.Creator<BrandSerialModel>() {
            @Override
            public BrandSerialModel createFromParcel(Parcel source) {
                return new BrandSerialModel(source);
            }

            @Override
            public BrandSerialModel[] newArray(int size) {
                return new BrandSerialModel[size];
            }
        };

        /**
         * Returns null for null input. Otherwise it returns a new object with all twelve fields
         * copied. The strings are shared, but because they are immutable, a setter on the copy
         * never changes the original.
         */
        public static BrandSerialModel deepCopy(BrandSerialModel brandSerialModel) {
            BrandSerialModel newBrandSerialModel = null;
            if (brandSerialModel != null) {
                newBrandSerialModel = new BrandSerialModel();
                newBrandSerialModel.brandId = brandSerialModel.brandId;
                newBrandSerialModel.brandTypeId = brandSerialModel.brandTypeId;
                newBrandSerialModel.typeId = brandSerialModel.typeId;
                newBrandSerialModel.typeDesc = brandSerialModel.typeDesc;
                newBrandSerialModel.dispalyId = brandSerialModel.dispalyId;
                newBrandSerialModel.dispalyDesc = brandSerialModel.dispalyDesc;
                newBrandSerialModel.commandId = brandSerialModel.commandId;
                newBrandSerialModel.commandDesc = brandSerialModel.commandDesc;
                newBrandSerialModel.sdkId = brandSerialModel.sdkId;
                newBrandSerialModel.sdkDesc = brandSerialModel.sdkDesc;
                newBrandSerialModel.localBrandName = brandSerialModel.localBrandName;
                newBrandSerialModel.localBrandLogo = brandSerialModel.localBrandLogo;
            }
            return newBrandSerialModel;
        }

    }

}
