/*
 * Builds threshold filter conditions over the received and sent traffic utilization columns,
 * either now or one to three periods ahead. The and variants require both directions to meet the
 * threshold, and the or variants require either one.
 */
package com.huawei.fastresolve.expansion.data.model.persist.port;

import java.util.ArrayList;
import java.util.List;

/**
 * AccessPortIndicatorCalcEnum
 *
 */
public enum AccessPortIndicatorCalcEnum {

    TX_AND_RX("tx_and_rx", ""),
    TX_AND_RX_1_PERIOD_LATER("tx_and_rx_1", "_1"),
    TX_AND_RX_2_PERIOD_LATER("tx_and_rx_2", "_2"),
    TX_AND_RX_3_PERIOD_LATER("tx_and_rx_3", "_3"),
    TX_OR_RX("tx_or_rx", ""),
    TX_OR_RX_1_PERIOD_LATER("tx_or_rx_1", "_1"),
    TX_OR_RX_2_PERIOD_LATER("tx_or_rx_2", "_2"),
    TX_OR_RX_3_PERIOD_LATER("tx_or_rx_3", "_3");

    private String collum;

    private String show;

    AccessPortIndicatorCalcEnum(String collum, String show) {
        this.collum = collum;
        this.show = show;
    }

    public String getCollum() {
        return this.collum;
    }

    public String getShow() {
        return show;
    }

    /**
     * Returns the period suffix of the matching column, falling back to TX_AND_RX's suffix when
     * none matches.
     */
    private static String getShow(String indicator) {
        for (AccessPortIndicatorCalcEnum accessPortIn : values()) {
            if (accessPortIn.getCollum().equals(indicator)) {
                return accessPortIn.getShow();
            }
        }
        return TX_AND_RX.getShow();
    }

    private static List<String> getInicators() {
        List<String> indis = new ArrayList<String>();
        for (AccessPortIndicatorCalcEnum accessPort : values()) {
            indis.add(accessPort.collum);
        }
        return indis;
    }

    /**
     * Unknown input gives an empty string. A known column such as tx_or_rx_2 uses suffix _2 and
     * operator or, giving the receive column plus _2 >= %s or the send column plus _2 >= %s, with
     * both placeholders left for the caller to fill.
     */
    public static String getCondition(String indicator) {
        if (!getInicators().contains(indicator)){
            return "";
        }

        // The tx_and_rx names contain no "or", so only the tx_or_rx family selects the or
        // operator.
        String operator = indicator.contains("or") ? "or" : "and";

        return AccessPortPredictIndicatorEnum.BUSY_TRAFFIC_BW_RECEIVE.getCollum()
                + getShow(indicator) + " >= " + "%s " + operator + " "
                + AccessPortPredictIndicatorEnum.BUSY_TRAFFIC_BW_SEND.getCollum()
                + getShow(indicator) + " >= " + "%s";
    }
}
