/*
 * Turns the cell towers the device can see into CellData records for callers of getCells. start()
 * must run first: it checks that the phone is GSM or CDMA, then sets the shared telephonyManager
 * and the AllCellInfoSource that getCells reads through. That source walks getAllCellInfo and
 * hands each entry to collectCellInfo, which handles GSM, CDMA and LTE and passes anything else on
 * to collectWcdmaCellInfo. When the source yields nothing, getCells falls back to
 * fetchCellLocation, which builds a single record from the older CellLocation API.
 */
package ir.tapsell.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CellInfoScanner {
    private static String TAG = "SimpleCellScanner";
    /**
     * Set only by start(), together with telephonyManager; getCells uses both without null checks,
     * so it relies on start having run first.
     */
    private CellInfoSource cellInfoSource;
    private final Context context;
    private TelephonyManager telephonyManager;
    private boolean started;

    CellInfoScanner(Context context) {
        this.context = context;
    }

    /**
     * Appends at most one CellData for cellInfo and returns whether it did. GSM and LTE entries
     * whose MCC or MNC equals Integer.MAX_VALUE, the unset marker, add nothing and fall through to
     * the WCDMA check, which then returns false for them; CDMA entries are added without any such
     * check.
     */
    private boolean collectCellInfo(List<CellData> cells,
                                    CellInfo cellInfo,
                                    TelephonyManager telephonyManager) {
        // gather information from different types of cells
        int phoneType = telephonyManager.getPhoneType();
        // no cellular radio
        if (phoneType == TelephonyManager.PHONE_TYPE_NONE)
            return false;
        boolean cellInfoLogged = false;
        CellData currentCell;
        // GSM type
        if (cellInfo instanceof CellInfoGsm) {
            CellIdentityGsm cellIdentityGsm =
                    ((CellInfoGsm) cellInfo).getCellIdentity();
            // ignore unset mcc or mnc
            if (cellIdentityGsm.getMcc() != Integer.MAX_VALUE &&
                    cellIdentityGsm.getMnc() != Integer.MAX_VALUE) {
                // GSM strength is taken as the ASU level, although the variable is named dbm; the
                // CDMA branch below uses getDbm instead.
                int dbm =
                        ((CellInfoGsm) cellInfo).getCellSignalStrength()
                                .getAsuLevel();
                // create new CellData instance
                currentCell = new CellData();
                currentCell.setGsmState(cellIdentityGsm.getMcc(),
                        cellIdentityGsm.getMnc(),
                        cellIdentityGsm.getLac(),
                        cellIdentityGsm.getCid(),
                        dbm);
                cells.add(currentCell);
                cellInfoLogged = true;
            }
        }
        // CDMA type
        else if (cellInfo instanceof CellInfoCdma) {
            // fill in the information block for the CDMA cell
            currentCell = new CellData();
            CellIdentityCdma cellIdentityCdma =
                    ((CellInfoCdma) cellInfo).getCellIdentity();
            int dbm =
                    ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm();
            currentCell.setCdmaState(cellIdentityCdma.getBasestationId(),
                    cellIdentityCdma.getNetworkId(),
                    cellIdentityCdma.getSystemId(),
                    dbm);
            cells.add(currentCell);
            cellInfoLogged = true;
        }
        // LTE type
        else if (cellInfo instanceof CellInfoLte) {
            CellIdentityLte cellIdentityLte =
                    ((CellInfoLte) cellInfo).getCellIdentity();
            // ignore unset mcc or mnc
            if (cellIdentityLte.getMnc() != Integer.MAX_VALUE &&
                    cellIdentityLte.getMcc() != Integer.MAX_VALUE) {
                // fill in the information block for the LTE cell
                currentCell = new CellData();
                CellSignalStrengthLte cellSignalStrengthLte =
                        ((CellInfoLte) cellInfo).getCellSignalStrength();
                currentCell.setLteState(cellIdentityLte.getMcc(),
                        cellIdentityLte.getMnc(),
                        cellIdentityLte.getCi(),
                        cellIdentityLte.getPci(),
                        cellIdentityLte.getTac(),
                        cellSignalStrengthLte.getAsuLevel(),
                        cellSignalStrengthLte.getTimingAdvance());
                cells.add(currentCell);
                cellInfoLogged = true;
            }
        }
        // Reached for WCDMA entries and for GSM or LTE entries skipped above; since those branches
        // exclude CellInfoWcdma, only a WCDMA entry can still produce a record here.
        if (!cellInfoLogged) {
            return collectWcdmaCellInfo(cells, cellInfo, telephonyManager);
        }
        return true;
    }

    /**
     * Returns true only when cellInfo is a CellInfoWcdma with both MCC and MNC set, after
     * appending its record; any other input returns false and leaves cells unchanged.
     */
    private boolean collectWcdmaCellInfo(List<CellData> cells,
                                         CellInfo cellInfo,
                                         TelephonyManager telephonyManager) {
        // WCDMA type
        if (cellInfo instanceof CellInfoWcdma) {
            CellIdentityWcdma cellIdentityWcdma =
                    ((CellInfoWcdma) cellInfo).getCellIdentity();
            // ignore unset mcc or mnc
            if (cellIdentityWcdma.getMnc() != Integer.MAX_VALUE &&
                    cellIdentityWcdma.getMcc() != Integer.MAX_VALUE) {
                // fill in the information block for the WCDMA cell
                CellData currentCell = new CellData();
                CellSignalStrengthWcdma cellSignalStrengthWcdma =
                        ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                currentCell.setWcdmaState(cellIdentityWcdma.getMcc(),
                        cellIdentityWcdma.getMnc(),
                        cellIdentityWcdma.getLac(),
                        cellIdentityWcdma.getCid(),
                        cellIdentityWcdma.getPsc(),
                        cellSignalStrengthWcdma.getAsuLevel());
                cells.add(currentCell);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one CellData from the legacy CellLocation for getCells to use when the source returns
     * nothing. Any Throwable, such as a SecurityException or a null telephonyManager, yields null,
     * which getCells treats as no cells.
     */
    private CellData fetchCellLocation() {
        try {
            CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation == null) {
                return null;
            }
            // Stays NETWORK_TYPE_UNKNOWN unless the READ_PHONE_STATE check below reports
            // PERMISSION_GRANTED.
            int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            if (androidx.core.content.a_2.a(context,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
            } else {
                // getDataNetworkType exists only from API 24 (N), so older releases use
                // getNetworkType.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    networkType = telephonyManager.getDataNetworkType();
                } else {
                    networkType = telephonyManager.getNetworkType();
                }
            }
            CellData cellData = new CellData();
            cellData.setFromCellLocation(cellLocation,
                    networkType,
                    getOperatorCode(),
                    null);
            return cellData;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private List<CellData> emptyCellList() {
        return Collections.emptyList();
    }

    /**
     * Prefers the network operator and falls back to the SIM operator when the former is null or
     * at most three characters long; for example "123" is replaced while "12345" is kept. The SIM
     * value is returned as is, even if null.
     */
    private String getOperatorCode() {
        String networkOperator =
                telephonyManager.getNetworkOperator();
        if (networkOperator == null || networkOperator.length() <= 3) {
            networkOperator = telephonyManager.getSimOperator();
        }
        return networkOperator;
    }

    interface CellInfoSource {
        List<CellData> readCells(TelephonyManager telephonyManager);
    }

    /**
     * Returning an empty list sends each getCells call straight to the fetchCellLocation fallback.
     */
    private static class EmptyCellInfoSource implements CellInfoSource {
        @Override
        public List<CellData> readCells(TelephonyManager telephonyManager) {
            return Collections.emptyList();
        }
    }

    /**
     * Non-static so it can call the enclosing scanner's collectCellInfo. A SecurityException, a
     * null list or an empty list all give an empty result; the preset capacity is only a hint,
     * since skipped entries leave fewer records.
     */
    private class AllCellInfoSource implements CellInfoSource {
        @Override
        public List<CellData> readCells(TelephonyManager telephonyManager) {
            List<CellInfo> cellInfoList;
            try {
                cellInfoList = telephonyManager.getAllCellInfo();
            } catch (SecurityException e) {
                return Collections.emptyList();
            }
            if (cellInfoList == null || cellInfoList.isEmpty()) {
                return Collections.emptyList();
            }
            ArrayList<CellData> cells = new ArrayList<>(cellInfoList.size());
            for (CellInfo cellInfo : cellInfoList) {
                // False means no record was added, whether the entry is of another class or had an
                // unset MCC or MNC; the entry is then logged and skipped.
                if (!collectCellInfo(cells, cellInfo, telephonyManager)) {
                    // none of the cell info blocks is available
                    Logger.top(false,
                            TAG,
                            "Skipped CellInfo of unknown class: " +
                                    cellInfo.toString());
                }
            }
            return cells;
        }
    }

    /**
     * Returns a fresh ArrayList each call, so callers may change it. Source records are copied in
     * as they are; only when there are none is the single CellLocation record used, and if that is
     * null too the result is empty.
     */
    synchronized List<CellData> getCells() {
        List<CellData> cells = new ArrayList<>();
        List<CellData> cellList = cellInfoSource.readCells(telephonyManager);
        // Gather cell network towers info if there is any
        if (cellList.isEmpty()) {
            CellData currentCell = fetchCellLocation();
            if (currentCell == null) {
                return cells;
            }
            cells.add(currentCell);
        } else {
            cells.addAll(cellList);
        }

        cells.addAll(emptyCellList());
        return cells;
    }


    synchronized boolean isStarted() {
        return started;
    }

    /**
     * Not synchronized: uses the stored manager if start has set it, otherwise asks the context
     * for one. Only PHONE_TYPE_GSM and PHONE_TYPE_CDMA count, so PHONE_TYPE_NONE, PHONE_TYPE_SIP
     * or a null manager give false.
     */
    boolean isCellPhoneType() {
        TelephonyManager tm = telephonyManager;
        if (tm == null) {
            tm = (
                    (TelephonyManager)
                            context.getSystemService(Context.TELEPHONY_SERVICE)
            );
        }
        if (tm != null &&
                (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ||
                        tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Later calls return at the first check once started is true. A phone that is not GSM or CDMA
     * leaves started false, so a later call checks again. The source and manager are created only
     * while telephonyManager is still null.
     */
    public synchronized void start() {
        if (started || !isCellPhoneType()) {
            return;
        }
        started = true;
        if (telephonyManager == null) {
            // setup cell info source
            cellInfoSource = new AllCellInfoSource();
            // setup telephony manager object
            telephonyManager = ((TelephonyManager)
                    context.
                            getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager == null) {
                return;
            }
            telephonyManager.getPhoneType();
        }
    }
}
