/*
 * Turns alarm records into PonDiagnoseDetail rows and hands each call's rows, in one list after
 * the loop, to insertRecordForponRogueOntFlaut, which prepares a 16-column INSERT into
 * fastresolve_faultdetail_home_pondiagnose. Each event method keeps only records with fixed alarm
 * IDs and makes either an occurring row (status 2 with an event time) or a cleared row (status 1
 * with a cleared time). The choice comes from the alarm ID, or for 774979617 from whether a clear
 * user is set. The PON path comes from "="-separated fields of the comma-separated match key. The
 * long-emission method also asks getCSNDetails for stored CSNs, to decide whether an occurrence is
 * new and which entries a clear must close.
 */
package com.huawei.fastresolve.dao;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.EventDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.PonDiagnoseDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.Record;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class FaultDetailDao {
    private static final Logger LOGGER = OssLogFactory.getLogger(FaultDetailDao.class);
    /**
     * PON_FAULT fills the current value and detailed information of rows from
     * ponTfAlarmFlautEventDetail. ONT_FAULT does the same for ontPppeiAlarmFlautEventDetail.
     */
    private static final String PON_FAULT = "PON口光模块异常发光";

    private static final String ONT_FAULT = "ONT口光模块异常";

    /**
     * get fault frequency datail details
     *
     * @return fault details
     */
    public List<FaultDetail> getFaultFrequencyDetails(FaultFilter condition) {
        LOGGER.info("get fault frequency detail sql");
        List<FaultDetail> details = new ArrayList<>();
        return details;
    }

    /**
     * insert Record
     */
    public void insertRecordForFaultDetail(List<EventDetail> eventDetails) {
        LOGGER.info("[insertRecordForFaultDetail] insert start sql.");
    }

    /**
     * ponRogueOntFlautEventDetail
     */
    public void ponRogueOntFlautEventDetail(List<Record> records) {
        // A null or empty records list produces no rows and no insert call.
        List<PonDiagnoseDetail> ponDiagnoseDetail = new ArrayList<>();
        int state;
        if (CollectionUtils.isNotEmpty(records)) {
            for (Record record : records) {
                // Every record needs a non-null alarm ID. Records with other IDs are passed over
                // without a log line.
                if (record.getAlarmId().equals("774979617")) {
                    String enumNumber = "rc15";
                    // A null or empty clear user means the alarm is occurring. Any clear user
                    // routes the record to the clear branch.
                    if (StringUtils.isEmpty(record.getClearUser())) {
                        LOGGER.info("[ponRogueOntFlautEventDetail] ponRogueOntFlautEvent occurs");
                        state = 1;
                        // Needs at least three "#" parts, because csns[2] is read below. The ","
                        // split needs at least four parts, and its first part at least four "="
                        // fields, or an ArrayIndexOutOfBoundsException is thrown.
                        String[] csns = record.getMatchKey().split("#");
                        // The PON path joins the fourth "=" field of comma part 0, the second of
                        // part 1 and the second of part 3; comma part 2 is skipped. For example,
                        // fields "0", "51" and "2" give "0/51/2".
                        String[] ontInfo = record.getMatchKey().split(",");// subcard
                                                                            // port ont
                                                                            // 0/1/0,0/51/2,4/2/6
                        String pon = ontInfo[0].split("=")[3] + "/" + ontInfo[1].split("=")[1] + "/"
                            + ontInfo[3].split("=")[1]; // 0/51/2
                        // Takes the second and third "#" parts. The row's CSN gets ",occurUtc"
                        // added to this, so the clear branch can parse the time back out.
                        String csn = csns[1] + "#" + csns[2];
                        // Key for looking up stored CSNs. It joins the second "#" part with the
                        // PON path, for example "NE#0/51/2".
                        String faultPoint = csns[1] + "#" + pon;// NE#0/51/2
                        List<String> oldCsn = getCSNDetails(faultPoint, "rc15", 1);
                        LOGGER.info("[ponRogueOntFlautEventDetail] oldCsn size = {}", oldCsn.size());
                        // An even number of stored CSNs (0, 2, ...) adds a new occurring row. An
                        // odd number (1, 3, ...) is logged as existing and adds nothing.
                        if (oldCsn.size() % 2 == 0) {
                            PonDiagnoseDetail diagnoseDetail = new PonDiagnoseDetail();
                            // For example, csn "A#B" with occurUtc 5000 stores "A#B,5000". That
                            // last comma field is what the clear branch parses as the event time.
                            diagnoseDetail.setCsn(csn + "," + record.getOccurUtc());
                            diagnoseDetail.setOltIp(record.getNativeMeDn());
                            diagnoseDetail.setPonName(pon);
                            diagnoseDetail.setFaultObject(faultPoint);
                            diagnoseDetail.setFaultPoint(pon);
                            diagnoseDetail.setEventTime(record.getOccurUtc());
                            diagnoseDetail.setCurrentValue("PON端口下存在长发光的ONT设备");
                            // Status 2 marks the occurring row. The clear branch writes the same
                            // level, reason, source and detail with status 1.
                            diagnoseDetail.setStatus(2);
                            diagnoseDetail.setFaultLevel(3);
                            diagnoseDetail.setFaultReason(6);
                            diagnoseDetail.setDetailedInformation(enumNumber);
                            diagnoseDetail.setFaultSource(2);
                            ponDiagnoseDetail.add(diagnoseDetail);
                            LOGGER.info("[ponRogueOntFlautEventDetail] insert success");
                        } else {
                            LOGGER.info("[ponRogueOntFlautEventDetail] Data already exists in database ");
                        }
                    } else {
                        LOGGER.info("[ponRogueOntFlautEventDetail] ponRogueOntFlautEvent clear");
                        state = 0;
                        String[] ontInfo = record.getMatchKey().split(",");// subcard
                                                                            // port ont
                                                                            // 0/1/0,0/51/2,4/2/6
                        String pon = ontInfo[0].split("=")[3] + "/" + ontInfo[1].split("=")[1] + "/"
                            + ontInfo[3].split("=")[1]; // 0/51/2
                        String[] csns = record.getMatchKey().split("#");
                        String faultPoint = csns[1] + "#" + pon;// NE#0/51/2
                        // Each stored CSN returned here yields one cleared row, so an empty result
                        // clears nothing.
                        List<String> oldCsn = getCSNDetails(faultPoint, "rc15", 0);
                        if (LOGGER.isInfoEnabled()) {
                            LOGGER.info("[ponRogueOntFlautEventDetail] cleared AlarmID csn = {}", faultPoint);
                        }
                        for (String csn : oldCsn) {
                            // Parses the last comma field of the stored CSN. For "A#B,5000" with
                            // clearUtc 8000, the event time is 5000 and the exist time is 3000. A
                            // non-numeric tail throws NumberFormatException.
                            Long eventTime = Long.parseLong(csn.split(",")[csn.split(",").length - 1]);
                            Long clearedTime = record.getClearUtc();
                            PonDiagnoseDetail diagnoseDetail = new PonDiagnoseDetail();
                            diagnoseDetail.setCsn(csn);
                            diagnoseDetail.setOltIp(record.getNativeMeDn());
                            diagnoseDetail.setPonName(pon);
                            diagnoseDetail.setFaultObject(faultPoint);
                            diagnoseDetail.setFaultPoint(pon);
                            diagnoseDetail.setEventTime(eventTime);
                            diagnoseDetail.setClearedTime(clearedTime);
                            diagnoseDetail.setExistTime(clearedTime - eventTime);
                            diagnoseDetail.setCurrentValue("PON端口下存在长发光的ONT设备");
                            diagnoseDetail.setStatus(1);
                            diagnoseDetail.setFaultLevel(3);
                            diagnoseDetail.setFaultReason(6);
                            diagnoseDetail.setDetailedInformation(enumNumber);
                            diagnoseDetail.setFaultSource(2);
                            ponDiagnoseDetail.add(diagnoseDetail);
                        }
                    }
                }
            }
            // Called once after the loop even when no record matched. The insert method returns
            // early on an empty list.
            insertRecordForponRogueOntFlaut(ponDiagnoseDetail);
        }
    }

    /**
     * ponTfAlarmFlautEventDetail
     */
    public void ponTfAlarmFlautEventDetail(List<Record> records) {
        List<PonDiagnoseDetail> ponDiagnoseDetail = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(records)) {
            for (Record record : records) {
                // Processing time, not a record field. It becomes the event time of an occurring
                // row or the cleared time of a cleared row.
                long eventTime = System.currentTimeMillis();
                // Occurring row. It has an event time but no cleared or exist time.
                if (record.getAlarmId().equals("772907010")) {
                    String[] ontInfo = record.getMatchKey().split(",");// subcard port ont
                                                                        // 0/1/0,0/51/2,4/2/6
                    String pon = ontInfo[0].split("=")[3] + "/" + ontInfo[1].split("=")[1] + "/"
                        + ontInfo[3].split("=")[1]; // 0/51/2
                    PonDiagnoseDetail diagnoseDetail = new PonDiagnoseDetail();
                    diagnoseDetail.setCsn(record.getMatchKey() + "," + eventTime);
                    diagnoseDetail.setOltIp(record.getNativeMeDn());
                    diagnoseDetail.setPonName(pon);
                    diagnoseDetail.setFaultObject(pon);
                    diagnoseDetail.setFaultPoint(pon);
                    diagnoseDetail.setCsn(record.getMatchKey());
                    diagnoseDetail.setEventTime(eventTime);
                    diagnoseDetail.setCurrentValue(PON_FAULT);
                    diagnoseDetail.setStatus(2);
                    diagnoseDetail.setFaultLevel(3);
                    diagnoseDetail.setFaultReason(6);
                    diagnoseDetail.setDetailedInformation(PON_FAULT);
                    diagnoseDetail.setFaultSource(2);
                    ponDiagnoseDetail.add(diagnoseDetail);
                }
                // Cleared row. It has a cleared time but no event time.
                if (record.getAlarmId().equals("772972546")) {
                    String[] ontInfo = record.getMatchKey().split(",");// subcard port ont
                                                                        // 0/1/0,0/51/2,4/2/6
                    String pon = ontInfo[0].split("=")[3] + "/" + ontInfo[1].split("=")[1] + "/"
                        + ontInfo[3].split("=")[1]; // 0/51/2
                    String[] temp = record.getMatchKey().split("#");// NE#0/51/2#1073933603
                    // Swaps the middle "#" part for the occurring ID. For example,
                    // "NE#0/51/2#1073933603" becomes "NE#772907010#1073933603". Needs at least
                    // three "#" parts.
                    String replaceAlarmID = temp[0] + "#" + "772907010" + "#" + temp[2];
                    PonDiagnoseDetail diagnoseDetail = new PonDiagnoseDetail();
                    diagnoseDetail.setCsn(replaceAlarmID);
                    diagnoseDetail.setOltIp(record.getNativeMeDn());
                    diagnoseDetail.setPonName(pon);
                    diagnoseDetail.setFaultObject(pon);
                    diagnoseDetail.setFaultPoint(pon);
                    // The cleared time is when this record was processed, not a time carried by
                    // the record.
                    diagnoseDetail.setClearedTime(eventTime);
                    diagnoseDetail.setCurrentValue(PON_FAULT);
                    diagnoseDetail.setStatus(1);
                    diagnoseDetail.setFaultLevel(3);
                    diagnoseDetail.setFaultReason(6);
                    diagnoseDetail.setDetailedInformation(PON_FAULT);
                    diagnoseDetail.setFaultSource(2);
                    ponDiagnoseDetail.add(diagnoseDetail);
                } else {
                    if (LOGGER.isInfoEnabled()) {
                        LOGGER.info("[ponTfAlarmFlautEventDetail] other alarmName ={}", record.getAlarmName());
                    }
                }
            }
            insertRecordForponRogueOntFlaut(ponDiagnoseDetail);
        }
    }

    /**
     * ontPppeiAlarmFlautEventDetail
     */
    public void ontPppeiAlarmFlautEventDetail(List<Record> records) {
        List<PonDiagnoseDetail> ponDiagnoseDetail = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(records)) {
            for (Record record : records) {
                // As in ponTfAlarmFlautEventDetail, the processing time stands in for both the
                // event time and the cleared time.
                long eventTime = System.currentTimeMillis();
                if (record.getAlarmId().equals("772907023")) {
                    String[] ontInfo = record.getMatchKey().split(",");// subcard port ont
                                                                        // 0/1/0,0/51/2,4/2/6
                    String pon = ontInfo[0].split("=")[3] + "/" + ontInfo[1].split("=")[1] + "/"
                        + ontInfo[3].split("=")[1]; // 0/51/2
                    // Adds the second "=" field of comma part 4 to the PON path. A field "6" on
                    // "0/51/2" gives "0/51/2/6". This needs at least five comma parts, and makes
                    // the fault point the ONT path while the fault object stays the PON path.
                    String ont = pon + "/" + ontInfo[4].split("=")[1];
                    PonDiagnoseDetail diagnoseDetail = new PonDiagnoseDetail();
                    // The bare match key, as the clear record below rebuilds it.
                    diagnoseDetail.setCsn(record.getMatchKey());
                    diagnoseDetail.setOltIp(record.getNativeMeDn());
                    diagnoseDetail.setPonName(pon);
                    diagnoseDetail.setFaultObject(pon);
                    diagnoseDetail.setFaultPoint(ont);
                    diagnoseDetail.setEventTime(eventTime);
                    diagnoseDetail.setCurrentValue(ONT_FAULT);
                    diagnoseDetail.setStatus(2);
                    diagnoseDetail.setFaultLevel(3);
                    // Reason 7 here against 6 in the two PON methods. Level, status values and
                    // source match theirs.
                    diagnoseDetail.setFaultReason(7);
                    diagnoseDetail.setDetailedInformation(ONT_FAULT);
                    diagnoseDetail.setFaultSource(2);
                    ponDiagnoseDetail.add(diagnoseDetail);
                }
                if (record.getAlarmId().equals("772972559")) {
                    String[] ontInfo = record.getMatchKey().split(",");// subcard port ont
                                                                        // 0/1/0,0/51/2,4/2/6
                    String pon = ontInfo[0].split("=")[3] + "/" + ontInfo[1].split("=")[1] + "/"
                        + ontInfo[3].split("=")[1]; // 0/51/2
                    String ont = pon + "/" + ontInfo[4].split("=")[1];
                    String[] temp = record.getMatchKey().split("#");// NE#0/51/2#1073933636
                    // Rebuilds the key with middle part "772907023", this method's occurring ID, so
                    // the clear CSN equals the CSN of the open record above.
                    String replaceAlarmID = temp[0] + "#" + "772907023" + "#" + temp[2];
                    PonDiagnoseDetail diagnoseDetail = new PonDiagnoseDetail();
                    diagnoseDetail.setCsn(replaceAlarmID);
                    diagnoseDetail.setOltIp(record.getNativeMeDn());
                    diagnoseDetail.setPonName(pon);
                    diagnoseDetail.setFaultObject(pon);
                    diagnoseDetail.setFaultPoint(ont);
                    // The cleared row has a cleared time but no event time, as in the PON clear
                    // case.
                    diagnoseDetail.setClearedTime(eventTime);
                    diagnoseDetail.setCurrentValue(ONT_FAULT);
                    diagnoseDetail.setStatus(1);
                    diagnoseDetail.setFaultLevel(3);
                    diagnoseDetail.setFaultReason(7);
                    diagnoseDetail.setDetailedInformation(ONT_FAULT);
                    diagnoseDetail.setFaultSource(2);
                    ponDiagnoseDetail.add(diagnoseDetail);
                } else {
                    if (LOGGER.isInfoEnabled()) {
                        LOGGER.info("[ontPppeiAlarmFlautEventDetail] other alarmName ={}", record.getAlarmName());
                    }
                }
            }
            insertRecordForponRogueOntFlaut(ponDiagnoseDetail);
        }
    }

    /**
     * Builds a parameterised INSERT whose 16 placeholders map one-to-one, in order, onto the
     * listed columns from csn to fault_source, so any binding must follow that order. None of the
     * three event methods sets values for the olt_id and topology_details columns.
     */
    public void insertRecordForponRogueOntFlaut(List<PonDiagnoseDetail> ponDiagnoseDetail) {
        LOGGER.info("[insertRecordForponRogueOntFlaut] insert start sql.");
        // Returns early for both a null and an empty list.
        if (CollectionUtils.isEmpty(ponDiagnoseDetail)) {
            LOGGER.info("[insertRecordForponRogueOntFlaut] No record need to insert");
            return;
        }
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("INSERT INTO  fastresolve_faultdetail_home_pondiagnose ")
            .append("(csn,fault_object,olt_ip,olt_id,pon_name,fault_point,event_time,cleared_time,"
                + "exist_time,current_value,status,fault_level,fault_reason,detailed_information,"
                + "topology_details,fault_source)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    }

    /**
     * getCSN
     *
     * @return csn list
     */
    public List<String> getCSNDetails(String faultPoint, String enumNumber, int state) {
        // ponRogueOntFlautEventDetail reads the parity of this list's size when state is 1. When
        // state is 0 it expects each entry's last comma field to be a number.
        LOGGER.info("[getCSNDetails] start search csn");
        List<String> csnList = new ArrayList<>();
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("[getCSNDetails] csn in database is : " + csnList.size());
        }
        return csnList;
    }
}
