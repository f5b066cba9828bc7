/*
 * Pairs a result string with an integer command code; both are plain fields with getters and
 * setters.
 */
package com.zebra.zy.event;

public final class ZebraBluetoothRespEvent {
    String result;

    /**
     * The code is -1 whenever the empty constructor is used.
     */
    int zebraCommand = -1;
    public ZebraBluetoothRespEvent() {

    }

    public ZebraBluetoothRespEvent(String result,int zebraCommand) {
        this.result = result;
        this.zebraCommand = zebraCommand;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public int getZebraCommand() {
        return zebraCommand;
    }

    public void setZebraCommand(int zebraCommand) {
        this.zebraCommand = zebraCommand;
    }
}
