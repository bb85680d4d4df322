/*
 * Covers the PON fault export, the back-end PON fault count and the two OLT uplink exports, using
 * the shared helpers of ExportFaultJobTest. The PON test feeds config, count, detail and account
 * replies from peer services and checks that the account found for the ONU is joined into the
 * exported row. The OLT test fills the inventory tables by SQL, exports the uplink table
 * (exportTableType 1) and the dual-homing table (type 2), and checks that type 3 is refused.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static com.huawei.cloudsop.wbassuranlywebsite.impl.ExportFaultJobTest.ADMIN;
import static com.huawei.cloudsop.wbassuranlywebsite.impl.ExportFaultJobTest.WEB;
import static com.huawei.cloudsop.wbassuranlywebsite.impl.ExportFaultJobTest.csvLines;
import static com.huawei.cloudsop.wbassuranlywebsite.impl.ExportFaultJobTest.export;
import static com.huawei.cloudsop.wbassuranlywebsite.impl.ExportFaultJobTest.program;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * PON fault and OLT exports, through the web half and the back end.
 */
class ExportPonJobTest {
    @Test
    void ponExportZipsThePonDetailRowsWithTheirAccounts() throws Exception {
        program().peer("GET", "/rest/applicationcollectorservice/v1/config", "key=userAnonymous",
                "[{\"attrName\":\"userAnonymous\",\"attrValue\":\"0\"}]")
            .peer("GET", "/rest/applicationcollectorservice/v1/config", "key=scene", "[]")
            .peer("POST", "/rest/proactivemaintainservice/v1/fault/allPonFaultCount", null, "1")
            .peer("POST", "/rest/proactivemaintainservice/v1/fault/pondetails", null,
                "{\"recordSum\":1,\"ponFaultDetailList\":[{\"csn\":\"exp10csn\",\"oltName\":\"exp10olt\","
                    + "\"oltIp\":\"10.10.20.1\",\"ponName\":\"0/1/2\",\"faultPoint\":\"exp10point\",\"faultReason\":\"1\","
                    + "\"detailedInformation\":\"rc7\",\"status\":2,\"currentValue\":\"rxPower=-28.50\","
                    + "\"fullOnuList\":\"1_2_3\",\"onuId\":\"3\"}]}")
            .peer("POST", "/rest/applicationcollectorservice/v1/fastresolve/accountinfos", null,
                "{\"10.10.20.1_0/1/2_3\":\"exp10user;SN0001;LOID01;exp10alias\"}");
        // The PON export takes exportFaultType 1 and filters on eventStartTime and eventEndTime
        // rather than startTime and endTime.
        String zip = export("/pon/exportpondetail", "{\"exportFileType\":1,\"exportFaultType\":1,"
            + "\"fileName\":\"exp10pon\",\"filter\":{\"eventStartTime\":1,\"eventEndTime\":2}}");

        List<String> lines = csvLines(zip);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).startsWith("Fault Object,OLT IP,PON Port,"));
        // In the expected row, faultReason 1 becomes Optical path fault (type 1), and only -28.50
        // is kept from rxPower=-28.50. The SN column is prefixed with a tab, and one quoted cell
        // holds a tab before --. The last column is the csn's String.hashCode masked to a
        // non-negative number.
        assertEquals(" exp10olt,10.10.20.1, 0/1/2,--,--,--, exp10point, Optical path fault (type 1), Low ONT online rate,"
            + "--,--,--, Not recovered,-28.50, No,--,3,1, 3,--,--,--,--,--,--,\"\t--\", exp10user,\tSN0001, LOID01,"
            + " exp10alias,--," + ("exp10csn".hashCode() & 0x7fffffff), lines.get(1));
        // exportFaultType 2 is refused with 400, and the message, including its double space, is
        // matched exactly.
        HttpResponse<String> bad = program().post(WEB + "/pon/exportpondetail", "{\"exportFileType\":1,"
            + "\"exportFaultType\":2,\"fileName\":\"exp10pon\",\"filter\":{}}", ADMIN);
        assertEquals(400, bad.statusCode());
        assertEquals("exportFaultType or exportFileType  is invalid", bad.body());
    }

    @Test
    void backEndCountsPonFaultsThroughThePeer() {
        // The back end returns the peer's count body, here 7, as its own body.
        Program program = program().peer("POST", "/rest/proactivemaintainservice/v1/fault/allPonFaultCount", null, "7");
        HttpResponse<String> rsp = program.post("/rest/wbassuranlyservice/v1/home/pon/allponfaultcount",
            "{\"eventStartTime\":1,\"eventEndTime\":2}");
        assertEquals("7", rsp.body());
    }

    @Test
    void oltExportsComputeDualHomingAndUplinkRows() throws Exception {
        // One OLT linked twice (once as A end, once as Z end) to ports of one BRAS whose VRRP groups on those
        // ports are in state 3: dual-homed; load balancing needs three matches, so it stays "no".
        program().sql("INSERT INTO inv_ne (uuid, commonUuid, showName, ipAddress, deviceRole, typeId, productName,"
                + " productVersion, area1) VALUES ('exp10-olt', 'exp10-olt', 'exp10OltA', '10.10.30.1', 'OLT', 'T1',"
                + " 'OLT-X7', 'V100', 'zone1'), ('exp10-bras', 'exp10-bras', 'exp10Bras', '10.10.30.9', 'BRAS',"
                + " 'T9', 'BRAS-9', 'V8', 'zone9')",
            "INSERT INTO inv_ctp (uuid, commonUuid, devUUID, showName, portIfIndex, ifSpeed) VALUES"
                + " ('exp10-a1', 'exp10-a1', 'exp10-olt', 'exp10 0/9/0', '1', '10G'),"
                + " ('exp10-a2', 'exp10-a2', 'exp10-olt', 'exp10 0/9/1', '2', '10G'),"
                + " ('exp10-c1', 'exp10-c1', 'exp10-bras', 'exp10 GE1/0/1', '11', '1G'),"
                + " ('exp10-c2', 'exp10-c2', 'exp10-bras', 'exp10 GE1/0/2', '12', '1G')",
            "INSERT INTO inv_topolink (linkType, uuid, aend, aendme, zend, zendme, showName, createTime) VALUES"
                + " ('normalLink', 'exp10-l1', 'exp10-a1', 'exp10-olt', 'exp10-c1', 'exp10-bras', 'exp10l1', '1700049600'),"
                + " ('normalLink', 'exp10-l2', 'exp10-c2', 'exp10-bras', 'exp10-a2', 'exp10-olt', 'exp10l2', '1700049600'),"
                + " ('abnormalLink', 'exp10-l3', 'exp10-c3', 'exp10-bras', 'exp10-x3', 'exp10-other', 'exp10l3', '1700049600')",
            "INSERT INTO inv_vrrp (commonUuid, devUUID, ifIndex, operState) VALUES"
                + " ('exp10-v1', 'exp10-bras', '11', '3'), ('exp10-v2', 'exp10-bras', '12', '3')",
            // a second OLT whose only link ends at it, towards a BRAS that no abnormal link names
            "INSERT INTO inv_ne (uuid, commonUuid, showName, ipAddress, deviceRole, typeId, productName,"
                + " productVersion, area1) VALUES ('exp11-olt', 'exp11-olt', 'exp11OltB', '10.10.31.1', 'OLT', 'T1',"
                + " 'OLT-X7', 'V100', 'zone1'), ('exp11-bras', 'exp11-bras', 'exp11Bras', '10.10.31.9', 'BRAS',"
                + " 'T9', 'BRAS-9', 'V8', 'zone9')",
            "INSERT INTO inv_ctp (uuid, commonUuid, devUUID, showName, portIfIndex, ifSpeed) VALUES"
                + " ('exp11-a1', 'exp11-a1', 'exp11-olt', 'exp11 0/9/0', '1', '10G'),"
                + " ('exp11-c1', 'exp11-c1', 'exp11-bras', 'exp11 GE1/0/1', '11', '1G')",
            "INSERT INTO inv_topolink (linkType, uuid, aend, aendme, zend, zendme, showName, createTime) VALUES"
                + " ('normalLink', 'exp11-l1', 'exp11-c1', 'exp11-bras', 'exp11-a1', 'exp11-olt', 'exp11l1', '1700049600')");
        // The uplink export (exportTableType 1) must list both links of the first OLT with the OLT
        // as the first device, including exp10-l2, whose A end is the BRAS.
        List<String> uplink = csvLines(export("/pon/exportoltdoubleconninfo",
            "{\"exportFileType\":1,\"exportTableType\":1,\"fileName\":\"exp10uplink\"}"));
        assertTrue(uplink.contains(" 2023/11/15,--, exp10OltA,10.10.30.1, OLT-X7,--,--, exp10 0/9/0,--, 10G, exp10Bras,"
            + " 10.10.30.9, exp10 GE1/0/1, 1G, zone1,--,--, zone9,--,--"), uplink.toString());
        // the abnormal link makes the BRAS known, so the link that starts at it is turned round
        assertTrue(uplink.contains(" 2023/11/15,--, exp10OltA,10.10.30.1, OLT-X7,--,--, exp10 0/9/1,--, 10G, exp10Bras,"
            + " 10.10.30.9, exp10 GE1/0/2, 1G, zone1,--,--, zone9,--,--"), uplink.toString());
        // The second OLT's link also starts at its BRAS, yet its row is expected with the OLT
        // first too.
        assertTrue(uplink.contains(" 2023/11/15,--, exp11OltB,10.10.31.1, OLT-X7,--,--, exp11 0/9/0,--, 10G, exp11Bras,"
            + " 10.10.31.9, exp11 GE1/0/1, 1G, zone1,--,--, zone9,--,--"), uplink.toString());
        List<String> dualHoming = csvLines(export("/pon/exportoltdoubleconninfo",
            "{\"exportFileType\":1,\"exportTableType\":2,\"fileName\":\"exp10dual\"}"));
        // The dual-homing row joins typeId and productVersion as T1-V100 and carries the two flags
        // described in the comment at the top of this test.
        assertTrue(dualHoming.contains("2023/11/15,--, exp10OltA,10.10.30.1, T1-V100,\u662f,\u5426, zone1,--,--"),
            dualHoming.toString());
        // exportTableType 3 is rejected with the file-name message, not a table-type one.
        HttpResponse<String> bad = program().post(WEB + "/pon/exportoltdoubleconninfo",
            "{\"exportFileType\":1,\"exportTableType\":3,\"fileName\":\"exp10olt\"}", ADMIN);
        assertEquals(400, bad.statusCode());
        assertEquals("FileName is invalid", bad.body());
    }
}
