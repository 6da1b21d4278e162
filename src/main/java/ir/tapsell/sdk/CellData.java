/*
 * Holds one radio cell's identity (radio family, mcc, mnc, lac, cid, psc) and its signal values.
 * They are filled either through per-technology setters or from a platform CellLocation, and the
 * object can be written to a Parcel. reset sets every field to a sentinel so unknown values can be
 * recognised. The setters turn Integer.MAX_VALUE into -1. equals and hashCode compare all nine
 * fields.
 */
package ir.tapsell.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class CellData implements Parcelable {
    private String radio;
    private int mcc;
    private int mnc;
    private int lac;
    private int cid;
    private int psc;
    private int signalDbm;
    private int signalLevel;
    private int timingAdvance;

    public CellData() {
        reset();
    }

    /**
     * The first three characters become mcc and the rest become mnc. For example, "43211" gives
     * mcc 432 and mnc 11. Null input, or input shorter than 5 or longer than 8 characters, throws
     * IllegalArgumentException, and non-digits make parseInt throw.
     */
    void parseMccMnc(String mccMnc) {
        if (mccMnc == null || mccMnc.length() < 5 || mccMnc.length() > 8) {
            throw new IllegalArgumentException("Bad mccMnc: " + mccMnc);
        }
        mcc = Integer.parseInt(mccMnc.substring(0, 3));
        mnc = Integer.parseInt(mccMnc.substring(3));
    }

    @Override
    public int hashCode() {
        // Calls radio.hashCode, so radio must not be null. The constructor guarantees this by
        // calling reset.
        int result = 17;
        result = 31 * result + radio.hashCode();
        result = 31 * result + mcc;
        result = 31 * result + mnc;
        result = 31 * result + cid;
        result = 31 * result + lac;
        result = 31 * result + signalDbm;
        result = 31 * result + signalLevel;
        result = 31 * result + timingAdvance;
        result = 31 * result + psc;
        return result;
    }

    /**
     * Maps network type constants to one of four radio family names. Any other type gives an empty
     * string.
     */
    static String radioTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:     // 1
            case TelephonyManager.NETWORK_TYPE_EDGE:     // 2
                return "gsm";
            case TelephonyManager.NETWORK_TYPE_UMTS:     // 3
            case TelephonyManager.NETWORK_TYPE_HSDPA:    // 8
            case TelephonyManager.NETWORK_TYPE_HSUPA:    // 9
            case TelephonyManager.NETWORK_TYPE_HSPA:     // 10
            case TelephonyManager.NETWORK_TYPE_HSPAP:    // 15
                return "wcdma";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:   // 5
            case TelephonyManager.NETWORK_TYPE_EVDO_A:   // 6
            case TelephonyManager.NETWORK_TYPE_1xRTT:    // 7
            case TelephonyManager.NETWORK_TYPE_IDEN:     // 11
            case TelephonyManager.NETWORK_TYPE_EVDO_B:   // 12
            case TelephonyManager.NETWORK_TYPE_EHRPD:    // 14
                return "cdma";
            case TelephonyManager.NETWORK_TYPE_LTE:      // 13
                return "lte";
            default:
                return "";
        }
    }

    public String getRadio() {
        return radio;
    }

    /**
     * Fields this method does not set, such as mcc, signalLevel and psc, keep their earlier values
     * unless reset ran first.
     */
    void setCdmaState(int BaseStationId, int NetworkId, int SystemId, int TowerDbm) {
        radio = "cdma";
        mnc = SystemId == Integer.MAX_VALUE ? -1 : SystemId;
        lac = NetworkId == Integer.MAX_VALUE ? -1 : NetworkId;
        cid = BaseStationId == Integer.MAX_VALUE ? -1 : BaseStationId;
        signalDbm = TowerDbm;
    }

    /**
     * psc, signalDbm and timingAdvance are left unchanged here.
     */
    public void setGsmState(int mcc, int mnc, int lac, int cid, int signalLevel) {
        radio = "gsm";
        this.mcc = mcc == Integer.MAX_VALUE ? -1 : mcc;
        this.mnc = mnc == Integer.MAX_VALUE ? -1 : mnc;
        this.lac = lac == Integer.MAX_VALUE ? -1 : lac;
        this.cid = cid == Integer.MAX_VALUE ? -1 : cid;
        this.signalLevel = signalLevel;
    }

    public void setWcdmaState(int mcc, int mnc, int lac, int cid, int psc, int signalLevel) {
        radio = "wcdma";
        this.mcc = mcc == Integer.MAX_VALUE ? -1 : mcc;
        this.mnc = mnc == Integer.MAX_VALUE ? -1 : mnc;
        this.lac = lac == Integer.MAX_VALUE ? -1 : lac;
        this.cid = cid == Integer.MAX_VALUE ? -1 : cid;
        this.psc = psc == Integer.MAX_VALUE ? -1 : psc;
        this.signalLevel = signalLevel;
    }

    /**
     * The argument order differs from the other setters: cid and psc come before lac.
     */
    public void setLteState(int mcc, int mnc, int cid, int psc, int lac, int signalLevel, int timingAdvance) {
        radio = "lte";
        this.mcc = mcc == Integer.MAX_VALUE ? -1 : mcc;
        this.mnc = mnc == Integer.MAX_VALUE ? -1 : mnc;
        this.lac = lac == Integer.MAX_VALUE ? -1 : lac;
        this.cid = cid == Integer.MAX_VALUE ? -1 : cid;
        this.psc = psc == Integer.MAX_VALUE ? -1 : psc;
        this.signalLevel = signalLevel;
        this.timingAdvance = timingAdvance;
    }

    /**
     * reset runs first, so any field this method does not fill keeps its sentinel. radio comes
     * from networkType, not from the location's class, so a GsmCellLocation on an LTE network is
     * recorded as "lte". Other location types throw IllegalArgumentException. A null signalDbm
     * keeps -1000.
     */
    void setFromCellLocation(CellLocation location, int networkType, String mccMnc, Integer signalDbm) {
        int lac;
        int cid;
        if (location instanceof GsmCellLocation) {
            GsmCellLocation gsmLocation = (GsmCellLocation) location;
            reset();
            radio = radioTypeName(networkType);
            parseMccMnc(mccMnc);
            lac = gsmLocation.getLac();
            cid = gsmLocation.getCid();
            if (lac >= 0) {
                this.lac = lac;
            }
            if (cid >= 0) {
                this.cid = cid;
            }
            // The local cid is reused to hold the psc. Only non-negative values are stored, so a
            // negative psc stays -1.
            if ((cid = gsmLocation.getPsc()) >= 0) {
                psc = cid;
            }
            if (signalDbm == null) return;
        } else if (location instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
            reset();
            radio = radioTypeName(networkType);
            parseMccMnc(mccMnc);
            // The CDMA values are copied without a negative check, and the system id overwrites
            // the mnc taken from parseMccMnc.
            this.mnc = cdmaLocation.getSystemId();
            this.lac = cdmaLocation.getNetworkId();
            this.cid = cdmaLocation.getBaseStationId();
            if (signalDbm == null) return;
        } else {
            throw new IllegalArgumentException("Unexpected CellLocation type: "
                    + location.getClass().getName());
        }
        this.signalDbm = signalDbm;
    }

    public int getCid() {
        return cid;
    }

    public int getLac() {
        return lac;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CellData)) return false;
        CellData other = (CellData) o;
        return radio.equals(other.radio)
                && mcc == other.mcc
                && mnc == other.mnc
                && cid == other.cid
                && lac == other.lac
                && signalDbm == other.signalDbm
                && signalLevel == other.signalLevel
                && timingAdvance == other.timingAdvance
                && psc == other.psc;
    }

    public int getPsc() {
        return psc;
    }

    void reset() {
        radio = "gsm";
        mcc = -1;
        mnc = -1;
        lac = -1;
        cid = -1;
        signalDbm = -1000;
        signalLevel = -1;
        timingAdvance = -1;
        psc = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes radio, mcc, mnc, cid, lac, signalDbm, signalLevel, timingAdvance and psc in that
     * order, and any reader must read them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(radio);
        dest.writeInt(mcc);
        dest.writeInt(mnc);
        dest.writeInt(cid);
        dest.writeInt(lac);
        dest.writeInt(signalDbm);
        dest.writeInt(signalLevel);
        dest.writeInt(timingAdvance);
        dest.writeInt(psc);
    }
}
