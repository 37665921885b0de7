package com.zaltatro.common.utils.entity;

/**
 * The SIM cards of the device: the IMSI in each slot, the type of each slot's data use, whether
 * it is a dual-SIM device and how many valid cards it holds.
 */
public class SimInfo {
    private String imsi;
    private String secondImsi;
    private String slot0Type;
    private String slot1Type;
    private boolean dualSim;
    private int simCount;

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getSecondImsi() {
        return secondImsi;
    }

    public void setSecondImsi(String secondImsi) {
        this.secondImsi = secondImsi;
    }

    public void setSlot0Type(String slot0Type) {
        this.slot0Type = slot0Type;
    }

    public void setSlot1Type(String slot1Type) {
        this.slot1Type = slot1Type;
    }

    public void setDualSim(boolean dualSim) {
        this.dualSim = dualSim;
    }

    public void setSimCount(int simCount) {
        this.simCount = simCount;
    }
}
