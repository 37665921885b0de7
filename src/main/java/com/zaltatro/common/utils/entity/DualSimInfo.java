package com.zaltatro.common.utils.entity;

/**
 * The two SIM slots as the king card SDK sees them: each slot's IMSI and state, and whether the
 * device has two.
 */
public class DualSimInfo {
    private String sim1Imsi;
    private String sim2Imsi;
    private String sim1State;
    private String sim2State;
    private boolean dualSim;

    public String getSim1Imsi() {
        return sim1Imsi;
    }

    public void setSim1Imsi(String sim1Imsi) {
        this.sim1Imsi = sim1Imsi;
    }

    public String getSim2Imsi() {
        return sim2Imsi;
    }

    public void setSim2Imsi(String sim2Imsi) {
        this.sim2Imsi = sim2Imsi;
    }

    public void setSim1State(String sim1State) {
        this.sim1State = sim1State;
    }

    public void setSim2State(String sim2State) {
        this.sim2State = sim2State;
    }

    public void setDualSim(boolean dualSim) {
        this.dualSim = dualSim;
    }
}
