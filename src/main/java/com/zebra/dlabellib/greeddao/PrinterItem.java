/*
 * Describes one printer: its identity (name, alias, mac address, brand, logo, sdk, instruction
 * type, dpi), its USB and Wi-Fi connection details, and its default and connection flags. Besides
 * plain accessors, it implements Android's Parcelable so it can be passed between components.
 * writeToParcel flattens every instance field in a fixed order, CREATOR calls the Parcel
 * constructor, and that constructor reads the fields back in the same order. The two orders must
 * stay identical, because a Parcel holds no field names.
 */
package com.zebra.dlabellib.greeddao;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterItem implements Parcelable {

    /**
     * 打印机连接状态
     */
    public static final int Printer_Connected = 0;
    /**
     * These are plain int codes with no enum behind them, and any int field left at its default of
     * 0 reads the same as Printer_Connected.
     */
    public static final int Printer_Connecting = 1;
    public static final int Printer_Paring = 2;
    public static final int Printer_DisConnected = 3;
    public static final int Printer_Paried = 4;
    /**
     * The bind and unbind codes start at 10, apart from the 0 to 4 connection codes, so the two
     * groups never share a value.
     */
    public static final int bind = 10;// 绑定
    public static final int unbind = 11;// 解绑
    /**
     * 连接明细状态
     */
    private int status;

    /**
     * 打印机的指令类型
     */
    private String instructionsType;

    private String name;
    /**
     * 打印机蓝牙MAC地址
     */
    private String macaddr;

    private String alias;

    private int dpi;

    /**
     * 当前连接状态
     */
    private boolean isConnect;

    private boolean isDefault;

    /**
     * Package-private and nullable; writeToParcel and the Parcel constructor carry a null through
     * a marker byte.
     */
    Long id;

    private String brand;

    private String brandLogo;

    /**
     * Not a parameter of the all-fields constructor, so it stays 0 there; only setPrinter_status
     * or reading a parcel sets it.
     */
    private int printer_status;

    private String sdk;

    /**
     * 连接方式
     */
    private int connectType;
    /**
     * usb参数，usb会有多个设备连到手机上，这里做唯一区分
     */
    private String usbDeviceName;

    /**
     * USB ids are ints with no null state, so an unset one reads as 0.
     */
    private int usbDeviceId;
    private int usbDeviceVendorId;
    private int usbDeviceProductId;

    /**
     * wifi的ip
     */
    private String wifiAddr;

    /**
     * wifi的端口
     */
    private int wifiPort;

    /**
     * Takes every instance field except printer_status, in a parameter order that differs from the
     * field declarations, and stores each value as given.
     */
    public PrinterItem(String instructionsType, String name, String alias,
            int dpi, boolean isDefault, Long id, String macaddr, String brand,
            String brandLogo, boolean isConnect, int status, String sdk,
            int connectType, String usbDeviceName, int usbDeviceId,
            int usbDeviceVendorId, int usbDeviceProductId, String wifiAddr,
            int wifiPort) {
        this.instructionsType = instructionsType;
        this.name = name;
        this.alias = alias;
        this.dpi = dpi;
        this.isDefault = isDefault;
        this.id = id;
        this.macaddr = macaddr;
        this.brand = brand;
        this.brandLogo = brandLogo;
        this.isConnect = isConnect;
        this.status = status;
        this.sdk = sdk;
        this.connectType = connectType;
        this.usbDeviceName = usbDeviceName;
        this.usbDeviceId = usbDeviceId;
        this.usbDeviceVendorId = usbDeviceVendorId;
        this.usbDeviceProductId = usbDeviceProductId;
        this.wifiAddr = wifiAddr;
        this.wifiPort = wifiPort;
    }

    public PrinterItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any non-zero byte becomes
     * true, and id is read only when its marker byte is non-zero. For example, an id of 5 arrives
     * as marker 1 then long 5, while a null id arrives as a lone 0 byte and is restored as null.
     */
    protected PrinterItem(Parcel in) {
        instructionsType = in.readString();
        name = in.readString();
        alias = in.readString();
        dpi = in.readInt();
        isDefault = in.readByte() != 0;
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        macaddr = in.readString();
        brand = in.readString();
        brandLogo = in.readString();
        isConnect = in.readByte() != 0;
        status = in.readInt();
        sdk = in.readString();
        printer_status = in.readInt();
        connectType = in.readInt();
        usbDeviceName = in.readString();
        usbDeviceId = in.readInt();
        usbDeviceVendorId = in.readInt();
        usbDeviceProductId = in.readInt();
        wifiAddr = in.readString();
        wifiPort = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<PrinterItem> CREATOR = new Creator<PrinterItem>() {
        @Override
        public PrinterItem createFromParcel(Parcel in) {
            return new PrinterItem(in);
        }

        @Override
        public PrinterItem[] newArray(int size) {
            return new PrinterItem[size];
        }
    };

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getInstructionsType() {
        return instructionsType;
    }

    public void setInstructionsType(String instructionsType) {
        this.instructionsType = instructionsType;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacaddr() {
        return macaddr;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }

    /**
     * Returns the same isConnect flag as getIsConnect, boxed into a Boolean, so it is never null.
     */
    public Boolean isBtConn() {
        return isConnect;
    }

    /**
     * 与 setIsConnect 相同
     *
     * @param btConn
     */
    @Deprecated
    public void setBtConn(boolean btConn) {
        isConnect = btConn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    /**
     * Reads the same field as isDefault(); setDefault and setIsDefault likewise write one shared
     * flag.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getPrinter_status() {
        return printer_status;
    }

    public void setPrinter_status(int printer_status) {
        this.printer_status = printer_status;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getUsbDeviceName() {
        return usbDeviceName;
    }

    public void setUsbDeviceName(String usbDeviceName) {
        this.usbDeviceName = usbDeviceName;
    }

    public int getUsbDeviceId() {
        return usbDeviceId;
    }

    public void setUsbDeviceId(int usbDeviceId) {
        this.usbDeviceId = usbDeviceId;
    }

    public int getUsbDeviceVendorId() {
        return usbDeviceVendorId;
    }

    public void setUsbDeviceVendorId(int usbDeviceVendorId) {
        this.usbDeviceVendorId = usbDeviceVendorId;
    }

    public int getUsbDeviceProductId() {
        return usbDeviceProductId;
    }

    public void setUsbDeviceProductId(int usbDeviceProductId) {
        this.usbDeviceProductId = usbDeviceProductId;
    }

    public String getWifiAddr() {
        return wifiAddr;
    }

    public void setWifiAddr(String wifiAddr) {
        this.wifiAddr = wifiAddr;
    }

    public int getWifiPort() {
        return wifiPort;
    }

    public void setWifiPort(int wifiPort) {
        this.wifiPort = wifiPort;
    }

    /**
     * Returning 0 tells Android the parcel holds no file descriptors, which matches the strings,
     * ints, bytes and long that writeToParcel writes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instructionsType);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeInt(dpi);
        // Booleans go out as 1 or 0 bytes, matching the != 0 reads in the Parcel constructor.
        dest.writeByte((byte) (isDefault ? 1 : 0));
        // A Long cannot be written as null, so a 0 byte marks null with nothing after it, and a 1
        // byte is followed by the value.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(macaddr);
        dest.writeString(brand);
        dest.writeString(brandLogo);
        dest.writeByte((byte) (isConnect ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(sdk);
        dest.writeInt(printer_status);
        dest.writeInt(connectType);
        dest.writeString(usbDeviceName);
        dest.writeInt(usbDeviceId);
        dest.writeInt(usbDeviceVendorId);
        dest.writeInt(usbDeviceProductId);
        dest.writeString(wifiAddr);
        dest.writeInt(wifiPort);
    }

    /**
     * Lists every instance field, each null string appearing as 'null' in quotes; the order
     * follows the all-fields constructor, not the field declarations.
     */
    @Override
    public String toString() {
        return "PrinterItem{" +
                "instructionsType='" + instructionsType + '\'' +
                ", name='" + name + '\'' +
                ", alias='" + alias + '\'' +
                ", dpi=" + dpi +
                ", isDefault=" + isDefault +
                ", id=" + id +
                ", macaddr='" + macaddr + '\'' +
                ", brand='" + brand + '\'' +
                ", brandLogo='" + brandLogo + '\'' +
                ", isConnect=" + isConnect +
                ", status=" + status +
                ", sdk='" + sdk + '\'' +
                ", printer_status=" + printer_status +
                ", connectType=" + connectType +
                ", usbDeviceName='" + usbDeviceName + '\'' +
                ", usbDeviceId=" + usbDeviceId +
                ", usbDeviceVendorId=" + usbDeviceVendorId +
                ", usbDeviceProductId=" + usbDeviceProductId +
                ", wifiAddr='" + wifiAddr + '\'' +
                ", wifiPort=" + wifiPort +
                '}';
    }
}
