/*
 * Scans for nearby cells and appends one CellInfo record per cell to the shared UserExtraInfo from
 * DataProvider. It returns without any change if the device is not a phone type, the scanner fails
 * to start, or no cells are found. Only identity fields are copied, not signal values.
 */
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.models.requestModels.userExtraInfo.CellInfo;
import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo;

import java.util.ArrayList;

public class CellInfoCollector {
    private final Context context;
    private final CellInfoScanner telephony;

    public CellInfoCollector(Context context) {
        this.context = context;
        telephony = new CellInfoScanner(context);
    }

    public void collectCellInfo() {
        if (!telephony.isCellPhoneType()) {
            return;
        }
        telephony.start();
        if (!telephony.isStarted()) {
            return;
        }
        ArrayList<CellData> cellDatas = new ArrayList<>(telephony.getCells());
        if (cellDatas.isEmpty()) {
            return;
        }

        UserExtraInfo userExtraInfo = DataProvider.getInstance().getUserExtraInfo();

        // The list is created on first use and then only appended to, so repeated calls add more
        // entries, including repeats of the same cell.
        if (userExtraInfo.cellList == null) {
            userExtraInfo.cellList = new ArrayList<>();
        }

        for (CellData cellData : cellDatas) {
            CellInfo cellInfo = new CellInfo();
            cellInfo.radio = cellData.getRadio();
            cellInfo.cid = cellData.getCid();
            cellInfo.lac = cellData.getLac();
            cellInfo.mcc = cellData.getMcc();
            cellInfo.mnc = cellData.getMnc();
            cellInfo.psc = cellData.getPsc();
            userExtraInfo.cellList.add(cellInfo);
        }
    }
}
