/*
 * Maps numeric fault IDs to the service that validates a ThresholdModel for that fault type. Each
 * constant pairs one fault ID with one service object, built when the enum class initializes, so
 * every lookup for the same ID returns the same shared instance. A caller passes a fault ID to
 * getThrServiceWithFaultId, which scans the constants and returns the matching service, and then
 * runs the IThresholdCheckService methods on it. An unknown ID yields null, which the caller must
 * test before use.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.Constant;

import com.huawei.puer.app.pathviewer.alarmthreshold.inf.IThresholdCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.EmsDisconnectedOltThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.MultiOntErrorThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.MultiOntOpticalAttenuationCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.MultiOntsOffllineThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.MultiOntsRxOpticalWeakThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.MultiOntsUnstableThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltClockFaultyThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltEnviroMonitoriThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltEthOverflowThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltFanFaultyThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltLineCardThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltPonModuleThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltPonOverflowThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltPowerSupplyThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltSecPeakRxBwUsageThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltSecPeakTxBwUsageThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltUpPortInterruptThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OltUpperFlickerThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OntErrrorThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OntOpticalStrongThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.OntSubscribersOverflowThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.PonOpticalInterruptThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.PortPackageLossThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.PortRxBWUsageThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.PortRxOpticalExceptionThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.PortTxBandWithUsageThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.PortTxPowerExceptionThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.RougeOntsThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.SingleOntErrorThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.SingleOntOfflineThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.SingleOntOpticalAttenuationCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.SingleOntRxWeakOpticalThrCheckService;
import com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck.SingleOntUnstableThrCheckService;

/**
 * Description: 网管阈值服务检查工具类
 */
public enum ThresholdCheckEnum {
    /**
     * Constants are not in fault-ID order: 5002 comes before 5001, and 1034 sits near the end. The
     * lookup scans in declaration order, so order would matter only if two constants shared an ID;
     * the first one declared would win and the later one could never be reached.
     */
    ONT_ERROR(1001, new OntErrrorThrCheckService()),//ONT错包/误码
    ONT_OPTICAL_STRONG(1005, new OntOpticalStrongThrCheckService()), //ONT上行光功率过强
    PON_OPTICAL_INTERRUPT(1049, new PonOpticalInterruptThrCheckService()), //PON口光模块中断
    MULTI_ONTS_OFFLINE(5002, new MultiOntsOffllineThrCheckService()), //多个ONT离线
    MULTI_ONTS_UNSTABLE(5004, new MultiOntsUnstableThrCheckService()), //多个ONT上下线不稳定，有掉线风险
    SINGLE_ONT_OFFLINE(5001, new SingleOntOfflineThrCheckService()), //单个ONT离线
    SINGLE_ONT_UNSTABLE(5003, new SingleOntUnstableThrCheckService()), //单个ONT上下线不稳定，有掉线风险
    PORT_TX_OPTICAL_EXCEPTION(1042, new PortTxPowerExceptionThrCheckService()), //端口上行光功率异常
    PORT_RX_OPTICAL_EXCEPTION(1041, new PortRxOpticalExceptionThrCheckService()), //端口下行光功率异常
    OLT_UPPER_FLICKER(1013, new OltUpperFlickerThrCheckService()), //OLT上联端口闪断
    OLT_PON_MODULE_FAULT(1020, new OltPonModuleThrCheckService()), //OLT PON模块异常
    PORT_PACKAGE_LOSS(1047, new PortPackageLossThrCheckService()), //端口丢包
    PORT_TX_BAND_WITH_USAGE(1045, new PortTxBandWithUsageThrCheckService()), //端口上行带宽使用率超门限
    PORT_RX_BAND_WITH_USAGE(1046, new PortRxBWUsageThrCheckService()), //端口下行带宽使用率超门限
    ROUGE_ONT(1050, new RougeOntsThrCheckService()), //存在流氓ONT或私接ONT
    OLT_UP_PORT_INTERRUPT(1051, new OltUpPortInterruptThrCheckService()), //OLT上行光模块中断
    EMS_DISCONNECTED_FROM_OLT(1052, new EmsDisconnectedOltThrCheckService()), //网管与OLT之间通讯异常
    OLT_POWER_SUPPLY(1053, new OltPowerSupplyThrCheckService()), //OLT电源故障
    OLT_LINE_CARD(1054, new OltLineCardThrCheckService()), //OLT透传板故障
    OLT_FAN_FAULTY(1055, new OltFanFaultyThrCheckService()), //OLT风扇故障
    OLT_CLOCK_FAULTY(1056, new OltClockFaultyThrCheckService()), //OLT时钟故障
    OLT_ENVIRONMENT_MONITOR(1057, new OltEnviroMonitoriThrCheckService()), //OLT环境监测点故障
    SINGLE_ONT_WEAK_OPTICAL(1058, new SingleOntRxWeakOpticalThrCheckService()), //单个ONT下行弱光
    MULTI_ONTS_WEAK_OPTICAL(1059, new MultiOntsRxOpticalWeakThrCheckService()), //多个ONT下行弱光
    OLT_SEC_PEAK_TX_BW_USAGE(1034, new OltSecPeakTxBwUsageThrCheckService()), //OLT上行保护组次忙带宽使用率超门限
    OLT_SEC_PEAK_RX_BW_USAGE(1048, new OltSecPeakRxBwUsageThrCheckService()), //OLT下行保护组次忙带宽使用率超门限
    OLT_ETH_PREDICT_OVER_FLOW(1060, new OltEthOverflowThrCheckService()), //OLT以太端口流量预测溢出
    OLT_PON_PREDICT_OVER_FLOW(1061, new OltPonOverflowThrCheckService()), //OLT PON端口流量预测溢出
    ONT_SUBSCRIBERS_PREDICT_OVER_FLOW(1062, new OntSubscribersOverflowThrCheckService()), //ONT用户数预测溢出
    SINGLE_ONT_ERROR(5007, new SingleOntErrorThrCheckService()), //单个ONT下行误码超门限
    MULTI_ONT_ERROR(5008, new MultiOntErrorThrCheckService()), //多个ONT下行误码超门限
    SINGLE_ONT_OPTICAL_ATTENUATION(5009, new SingleOntOpticalAttenuationCheckService()), //单个ONT下行光功率衰减超门限
    MULTI_ONT_OPTICAL_ATTENUATION(5010, new MultiOntOpticalAttenuationCheckService()); //多个ONT下行光功率衰减超门限

    /**
     * Java serializes an enum constant by its name only, so these fields are restored from the
     * declaration above rather than read from a stream.
     */
    private transient int faultId;
    private transient IThresholdCheckService thrCheckSrv;

    /**
     * Stores the pair as given; the service argument is the instance that every lookup for this ID
     * returns.
     */
    ThresholdCheckEnum(int faultId, IThresholdCheckService thrCheckSrv) {
        this.faultId = faultId;
        this.thrCheckSrv = thrCheckSrv;
    }

    /**
     * Linear scan over values(), which builds a fresh array on each call, comparing IDs with ==.
     * For example, 5001 walks past MULTI_ONTS_OFFLINE (5002) and MULTI_ONTS_UNSTABLE (5004) and
     * returns the service held by SINGLE_ONT_OFFLINE.
     */
    public static IThresholdCheckService getThrServiceWithFaultId(int faultId) {
        for (ThresholdCheckEnum threshold : ThresholdCheckEnum.values()) {
            if (threshold.getFaultId() == faultId) {
                return threshold.getThrCheckSrv();
            }
        }
        // Reached for any ID not declared above, such as 0 or 9999. No exception is thrown, so a
        // missing mapping shows up only as null at the caller.
        return null;
    }

    /**
     * Private, so outside code can reach a fault's service only through the static lookup by ID.
     */
    private int getFaultId() {
        return faultId;
    }

    private IThresholdCheckService getThrCheckSrv() {
        return thrCheckSrv;
    }
}
