/*
 * Turns raw port inventory records and port KPI query results into board-view data: which
 * machines, slots and ports exist, and performance values keyed the same way. parseRspContent
 * screens one inventory map, builds a CtpNode with a padded shown name and hands it to
 * addCtpNodeToList, which sets its direction and parses frame, slot, card and port numbers from
 * its name. sortPortsInfo then groups the collected nodes into the nested machine, slot and port
 * map on a CtpInvRsp. getPerfData queries KPIs per resource type and reduces each row to one
 * PerfData whose frame, slot and port come from the same name parser.
 */
package com.huawei.puer.app.pathviewer.groupfault.service.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.HistoryCondition;
import com.huawei.puer.app.pathviewer.groupfault.model.PerfData;
import com.huawei.puer.app.pathviewer.groupfault.proxy.PortKpiPerfOlapProxy;
import com.huawei.puer.app.pathviewer.model.VideoKeyValueEntry;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.TpNameIdEnum;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.huawei.utraffic.cbb.pathview.groupfault.CtpInvRsp;
import com.huawei.utraffic.cbb.pathview.groupfault.CtpNode;
import com.huawei.utraffic.cbb.pathview.groupfault.EnumLinkDireType;
import com.huawei.utraffic.cbb.pathview.groupfault.SlotCardModel;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;
import com.utraffic.cbb.dataquery.history.resp.Response;
import com.utraffic.cbb.dataquery.history.resp.Result;
import com.utraffic.cbb.dataquery.history.resp.Row;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Spring-managed bean whose fields are all static constants, so one instance carries no per-call
 * state between requests.
 */
@Component
public class BoardViewServiceSupport {
    private static final Logger LOGGER = OssLogFactory.getLogger(BoardViewServiceSupport.class);

    private static final int TWO = 2;

    private static final int THREE = 3;

    private static final int FOUR = 4;

    private static final int TEN = 10;

    private static final int TWENTY = 20;

    /**
     * Compared against the port's LTP_ROLE value in addCtpNodeToList to pick the direction.
     */
    private static final String PORT_ROLE_UP = "1";

    private static final String PORT_ROLE_DOWN = "3";

    private static final String ALL_SUPPORT_ACCESS_PORT = "AllSupportAccessPort";

    /**
     * 10 * 60 * 1000 = 600,000 ms, how far the begin time is moved back when an
     * Access_Ethernetport query comes back empty.
     */
    private static final int ACCESS_ETHERNET_PORT_TIME = 10 * 60 * 1000;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, the same widening for GPONPort queries.
     */
    private static final int GPON_PORT_TIME = 30 * 60 * 1000;

    private static final String ACCESS_ETHERNET_PORT = "Access_Ethernetport";

    private static final String GPON_PORT = "GPONPort";

    private static final String NATIVE_SHOW_NAME = "nativeShowName";

    /**
     * Key of the port uuid in a KPI row's inventory map; SHOWNAME below is the key of its show
     * name.
     */
    private static final String UUID = "1004";

    private static final String SHOWNAME = "1002";

    private static final String SPLIT_SYMBOL = "/";

    /**
    * sort port info
    */
    public void sortPortsInfo(List<CtpNode> ctpNodeList, CtpInvRsp ctpInvRsp) {
        // Builds the nested map machineId to slot key to portId to nodes, collects distinct slot
        // models, and fills the response; an empty list gives empty machine and slot sets and a
        // port set of just {0}, because maxPortNum starts at 0.
        LOGGER.info("start sortPortsInfo");
        int machineId = 0;
        int portId = 0;
        int maxPortNum = 0;
        List<SlotCardModel> slots = new ArrayList<>(TWENTY);
        Map<Integer, Map<String, Map<Integer, List<CtpNode>>>> portsInfo = new HashMap<>();
        for (CtpNode ctpNode : ctpNodeList) {
            machineId = ctpNode.getMachineId();
            portId = ctpNode.getPortId();

            // add to slots
            SlotCardModel slotCardModel = new SlotCardModel();
            slotCardModel.setMachine(machineId);
            // A card is copied only when it does not print as "null", so getSlotShow gives this
            // model the "f" suffix when the node has no card.
            if (!"null".equalsIgnoreCase(String.valueOf(ctpNode.getCardId()))) {
                slotCardModel.setCard(ctpNode.getCardId());
            }
            slotCardModel.setSlot(ctpNode.getSlotId());

            // group by slot
            Map<String, Map<Integer, List<CtpNode>>> slotMap = portsInfo.get(machineId);
            if (null == slotMap) {
                slotMap = new HashMap<>(TWENTY);
                portsInfo.put(machineId, slotMap);
            }

            // The slot key is the model's toString plus "t" or "f", so the same slot with and
            // without a card lands under two different keys.
            String slotShow = getSlotShow(slotCardModel);
            Map<Integer, List<CtpNode>> mapPortCtpNode = slotMap.get(slotShow);
            if (null == mapPortCtpNode) {
                mapPortCtpNode = new HashMap<>(TEN);
                slotMap.put(slotShow, mapPortCtpNode);
            }

            List<CtpNode> ctpList = mapPortCtpNode.get(portId);
            if (null == ctpList) {
                ctpList = new ArrayList<CtpNode>(1);
                mapPortCtpNode.put(portId, ctpList);
            }

            // Several nodes may share one machine, slot and port, so each port maps to a list
            // rather than a single node.
            ctpList.add(ctpNode);
            // add to slots
            addSlotCardModel(slotCardModel, slots);

            // port id
            if (maxPortNum < portId) {
                // Tracks the largest port id over all machines and slots, since the port set is
                // one shared range for the whole board.
                maxPortNum = portId;
            }
        }
        // Collections.sort needs SlotCardModel to be Comparable; the slot set then follows that
        // order, not the order nodes arrived in.
        Collections.sort(slots);

        ctpInvRsp.setMachineSet(new ArrayList<Integer>(portsInfo.keySet()));
        ctpInvRsp.setSlotSet(transToSlotList(slots));
        ctpInvRsp.setPortSet(parsePortSet(maxPortNum));
        ctpInvRsp.setPortsInfo(portsInfo);
        // A remote config lookup happens on every call, after the local grouping is done.
        ctpInvRsp.setAllSupportAccessPort(getAllSupportAccessPort());
    }
    /**
     * add slot card info to slots
     *
     * @param slotCardModel
     *            the slot card model
     * @param slots
     *            receive list
     */
    private void addSlotCardModel(SlotCardModel slotCardModel, List<SlotCardModel> slots) {
        // Appends the model only if no listed model has an equal toString, so duplicates are
        // detected by their printed form in a linear scan; the count reset on mismatch does not
        // change that outcome.
        LOGGER.info("start addSlotCardModel");
        int count = 0;
        for (SlotCardModel model : slots) {
            boolean flag = model.toString().equals(slotCardModel.toString());
            if (flag) {
                count++;
                break;
            } else {
                count = 0;
            }
        }
        if (0 == count) {
            slots.add(slotCardModel);
        }
    }

    /**
     * transfer SlotCardModel to String list
     *
     * @param modelList
     *            result list
     * @return String list
     */
    private List<String> transToSlotList(List<SlotCardModel> modelList) {
        LOGGER.info("start transToSlotList");
        List<String> result = new ArrayList<String>(modelList.size());
        for (SlotCardModel model : modelList) {
            result.add(getSlotShow(model));
        }
        return result;
    }

    /**
     * parse the port set
     *
     * @param maxPortNum
     *            maxPortNum
     * @return result
     */
    private Set<Integer> parsePortSet(int maxPortNum) {
        // Every id from 0 to maxPortNum inclusive is listed, whether used or not; maxPortNum 3
        // gives {0, 1, 2, 3}.
        Set<Integer> portSet = new TreeSet<>();
        for (int initPort = 0; initPort <= maxPortNum; initPort++) {
            portSet.add(initPort);
        }
        return portSet;
    }

    /**
     * get all support access port
     *
     * @return all support access port
     */
    private List<String> getAllSupportAccessPort() {
        // Three outcomes: a non-empty config list gives its first entry's comma-separated values,
        // a null response or body gives a fixed list of five port type names, and a
        // ServiceException gives an empty list.
        try {
            RestfulParametes restParas = new RestfulParametes();
            restParas.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParas.put("key", ALL_SUPPORT_ACCESS_PORT);
            RestfulOptions options = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(options);
            RestfulResponse response =
                RestfulProxy.get("/rest/videoexpanalyseservice/v1/config",
                    restParas, options);
            List<String> allSupportAccessPortList = new ArrayList<>(1);
            if ((null != response) && (null != response.getResponseContent())) {
                List<VideoKeyValueEntry> entryList =
                    JsonUtil.jsonToList(response.getResponseContent(), VideoKeyValueEntry.class);
                // Only the first config entry is used, and its value is split on commas; an empty
                // list from the service leaves the result empty.
                if (CollectionUtils.isNotEmpty(entryList)) {
                    String[] splits = entryList.get(0).getAttrValue().split(",");
                    // Arrays.asList returns a fixed-size list, and split does not trim, so "GPON,
                    // EPON" yields "GPON" and " EPON".
                    allSupportAccessPortList = Arrays.asList(splits);
                }
            } else {
                // Only this branch falls back to the built-in names; a response that parses to an
                // empty list returns an empty list instead.
                LOGGER.error("[BoardViewResource][queryAllSupportPort]response is empty.");
                allSupportAccessPortList.add("FastEthernet");
                allSupportAccessPortList.add("Ethernet");
                allSupportAccessPortList.add("port");
                allSupportAccessPortList.add("GPON");
                allSupportAccessPortList.add("EPON");
                return allSupportAccessPortList;
            }
            return allSupportAccessPortList;
        } catch (ServiceException ex) {
            LOGGER.error("[BoardViewResource][getAllSupportAccessPort]Query all support access port failed.");
        }
        return new ArrayList<>(0);
    }
    /**
     * get the string of the slot show: the model string suffixed with 't' if a card is set, otherwise 'f'.
     *
     * @param model
     *            SlotCardModel
     * @return result string
     */
    private String getSlotShow(SlotCardModel model) {
        // String.valueOf turns a null card into the text "null", which this test treats as no
        // card.
        if (!"null".equalsIgnoreCase(String.valueOf(model.getCard()))) {
            return model.toString() + "t";
        } else {
            return model.toString() + "f";
        }
    }

    /**
     * Parses originalName for frame, slot, card and port, but classifies the port type from
     * showName; every path that does not throw returns true.
     */
    private boolean parsePonPortsInfo(CtpNode ctpNode, String role, String showName, String originalName, int commonNe){
        LOGGER.info("start parsePonPortsInfo");
        String[] showNameArray = formatPort(originalName, role);
        // Integer.parseInt throws if formatPort left an entry null, which happens when the name
        // has neither three nor four slash-separated parts or the first part has no trailing
        // digits.
        ctpNode.setMachineId(Integer.parseInt(showNameArray[0]));
        ctpNode.setSlotId(Integer.parseInt(showNameArray[1]));
        ctpNode.setPortId(Integer.parseInt(showNameArray[3]));
        // OLT names with three parts leave the card entry as "", so no card id is set for them.
        if (!showNameArray[2].isEmpty()) {
            ctpNode.setCardId(Integer.valueOf(showNameArray[2]));
        }
        // commonNe 1 forces the 4KInterface type for every role; otherwise only OLT ports are
        // classified by name.
        if (commonNe == 1) {
            ctpNode.setPortType("4KInterface");
        } else {
            if (role.equals("OLT")) {
                setNodePortType(ctpNode, showName);
            } else {
                ctpNode.setPortType("4KInterface");
            }
        }
        return true;
    }
    private void setNodePortType(CtpNode ctpNode, String showName) {
        // Case-insensitive substring checks in a fixed order, GPON before EPON before ETHERNET; a
        // name matching none keeps whatever port type the node already had.
        if (showName.toLowerCase(Locale.getDefault()).contains("GPON".toLowerCase(Locale.getDefault()))) {
            ctpNode.setPortType(GPON_PORT);
        } else if (showName.toLowerCase(Locale.getDefault()).contains("EPON".toLowerCase(Locale.getDefault()))) {
            ctpNode.setPortType("EPONPort");
        } else if (showName.toLowerCase(Locale.getDefault()).contains("ETHERNET".toLowerCase(Locale.getDefault()))) {
            ctpNode.setPortType(ACCESS_ETHERNET_PORT);
        }
    }

    /**
     * Returns frame, slot key and port for a KPI row. Non-OLT "GPON 0/1/2" parses to frame 0, slot
     * 0, card 1, port 2, giving {"0", "0/1t", "2"}; for OLT it parses to frame 0, slot 1, no card,
     * giving {"0", "1/f", "2"}.
     */
    private String[] resetPerfSlotId(String showName, String role){
        String[] result = new String[3];
        String slotCardId;
        String[] ethInfos = formatPort(showName, role);
        if (!role.equals("OLT")) {
            slotCardId = ethInfos[1] + SPLIT_SYMBOL + ethInfos[2] + 't';
        } else {
            slotCardId = ethInfos[1] + SPLIT_SYMBOL + 'f';
        }
        result[0] = ethInfos[0];
        result[1] = slotCardId;
        result[2] = ethInfos[3];
        return result;
    }
    /**
     * Returns frame, slot, card and port as strings after splitting on "/"; a name with another
     * part count returns four nulls.
     */
    private String[] formatPort(String showName, String role){
        String[] ethForU2k = showName.split(SPLIT_SYMBOL);
        int nameLen = ethForU2k.length;
        // Labelled parts such as "Frame:0" are replaced in place by the text after the colon
        // before any number is read.
        setEthForU2kElement(showName, ethForU2k, nameLen);
        // NFKC folds compatibility characters such as full-width digits into plain ASCII, so the
        // \d+$ match below can read them.
        String ethForU2k0Norm = Normalizer.normalize(ethForU2k[0], Normalizer.Form.NFKC);
        String[] result = new String[4];
        String strReg = "\\d+$";
        if (nameLen == THREE) {
            handle3NameLen(ethForU2k, result, strReg, ethForU2k0Norm, role);
        } else if (nameLen == FOUR) {
            handle4NameLen(ethForU2k, result, strReg, ethForU2k0Norm);
        }
        return result;
    }
    /**
     * Three parts mean different things by role: for OLT they are frame, slot, port with no card;
     * otherwise the frame is fixed at "0" and they are slot, card, port.
     */
    private void handle3NameLen(String[] ethForU2k, String[] result, String strReg, String ethForU2k0Norm, String role) {
        Pattern pattern = Pattern.compile(strReg);
        Matcher matcher = pattern.matcher(ethForU2k0Norm);
        if (!role.equals("OLT")) {
            if (matcher.find()) {
                // Only the trailing digits of the first part count, parsed to drop leading zeros,
                // so "GPON 07" gives "7".
                result[1] = String.valueOf(Integer.parseInt(matcher.group()));
            }
            result[0] = "0";
            result[TWO] = ethForU2k[1];
        } else {
            if (matcher.find()) {
                result[0] = String.valueOf(Integer.parseInt(matcher.group()));
            }
            result[1] = ethForU2k[1];
            result[TWO] = "";
        }
        result[THREE] = ethForU2k[TWO];
    }
    /**
     * Four parts are always frame, slot, card, port, whatever the role; "Ethernet0/1/2/3" gives
     * {"0", "1", "2", "3"}.
     */
    private void handle4NameLen(String[] ethForU2k, String[] result, String strReg, String ethForU2k0Norm) {
        Pattern pattern = Pattern.compile(strReg);
        Matcher matcher = pattern.matcher(ethForU2k0Norm);
        if (matcher.find()) {
            result[0] = String.valueOf(Integer.parseInt(matcher.group()));
        }
        result[1] = ethForU2k[1];
        result[TWO] = ethForU2k[TWO];
        result[THREE] = ethForU2k[THREE];
    }
    /**
     * Runs only when the name has a colon; a matched part without a colon would make nameInfos[1]
     * throw ArrayIndexOutOfBoundsException.
     */
    private void setEthForU2kElement(String showName, String[] ethForU2k, int nameLen) {
        if (showName.contains(":")) {
            for (int nameIndex = 0; nameIndex < nameLen; nameIndex++) {
                boolean isTempBoolean = ethForU2k[nameIndex].contains("Frame") ||
                        ethForU2k[nameIndex].contains("\u6846") ||
                        ethForU2k[nameIndex].contains("Slot");
                isTempBoolean = isTempBoolean || ethForU2k[nameIndex].contains("\u69fd") ||
                        ethForU2k[nameIndex].contains("Card");
                if (isTempBoolean || ethForU2k[nameIndex].contains("\u5b50\u5361") ||
                        ethForU2k[nameIndex].contains("Port") || ethForU2k[nameIndex].contains("\u7aef\u53e3")) {
                    String[] nameInfos = ethForU2k[nameIndex].split(":");
                    ethForU2k[nameIndex] = nameInfos[1];
                }
            }
        }
    }

    /**
     * Sets the direction from the port's network role: "1" gives UP, "3" gives DOWN, and null or
     * any other value gives UNKNOWN.
     */
    public void addCtpNodeToList(String role, int commonNe, List<CtpNode> ctpNodeList, String hwPortNetworkRole, CtpNode ctpNode){
        LOGGER.info("start addCtpNodeToList");
        if (hwPortNetworkRole!= null && hwPortNetworkRole.equals(PORT_ROLE_UP)) {//上联口
            ctpNode.setDirection(EnumLinkDireType.UP);
        } else if(hwPortNetworkRole!= null && hwPortNetworkRole.equals(PORT_ROLE_DOWN)) {//下联口
            ctpNode.setDirection(EnumLinkDireType.DOWN);
        } else {//UNKNOWN
            ctpNode.setDirection(EnumLinkDireType.UNKNOWN);
        }
        // Needs the shown name already set by setShownName, since the port type is classified from
        // it.
        if (parsePonPortsInfo(ctpNode, role, ctpNode.getShownName(), ctpNode.getOriginalName(), commonNe)) {
            ctpNodeList.add(ctpNode);
        }
    }

    /**
     * get the real time perf data
     *
     * @param queryConds
     *            the condition of query perf
     * @param endTime
     *            the end time
     * @param beginTime
     *            the begin time
     * @param period
     *            the period of perf
     * @return perf data
     * @throws ServiceException
     *             Service Exception
     */
    public List<PerfData> getPerfData(HistoryCondition queryConds, long beginTime, long endTime,
        String period, String role)
        throws ServiceException {
        /*
         * 1.get resource uuid
         */
        Map<String, List<String>> inventory = queryConds.getInventory();
        // An empty or missing inventory fails the whole call with status 400 before any query is
        // made.
        if (MapUtils.isEmpty(inventory)) {
            LOGGER.error("[queryFromHistoryDataSrv]The inventory is null");
            throw ServiceExceptionUtil.generateSvcException("invalid param...", StringUtils.EMPTY,
                400);
        }

        List<PerfData> perfDataLists = new ArrayList<PerfData>();
        // Each map entry is one resource type with its port uuids; the checks run before querying
        // that type, and results from all types are appended in the map's iteration order.
        for (Map.Entry<String, List<String>> entry : inventory.entrySet()) {
            ParamCheckUtil.isCheckPortParam(entry);
            List<String> portUuids = entry.getValue();
            for (String uuid : portUuids) {
                ParamCheckUtil.checkPortUuid(uuid);
            }
            String resType = entry.getKey();
            /*
             * 2.query perf
             */
            PortKpiPerfOlapProxy get4kPortKpiPerfOlapProxy = new PortKpiPerfOlapProxy();
            Response response =
                get4kPortKpiPerfOlapProxy.query4kPortKpiPerf(beginTime, endTime, period, resType,
                    portUuids);
            // A null response skips this resource type without retry.
            if (null == response) {
                continue;
            }
            if (CollectionUtils.isEmpty(response.getResultSet())) {
                // An empty result is retried once with an earlier begin time, for only these two
                // types; a GPON query starting at 3,600,000 ms is retried from 1,800,000 ms, and
                // other types keep the empty response.
                if (ACCESS_ETHERNET_PORT.equals(resType)) {
                    response =
                        get4kPortKpiPerfOlapProxy.query4kPortKpiPerf(
                            beginTime - ACCESS_ETHERNET_PORT_TIME, endTime, period, resType,
                            portUuids);
                } else if (GPON_PORT.equals(resType)) {
                    response =
                        get4kPortKpiPerfOlapProxy.query4kPortKpiPerf(beginTime - GPON_PORT_TIME,
                            endTime, period, resType, portUuids);
                }
            }
            // The same proxy is passed on so the resource type id and KPI parsing match the query
            // that produced the response.
            List<PerfData> perfDataListTmp =
                process4kPortKpiPerfRsp(response, resType, get4kPortKpiPerfOlapProxy, role);
            if (CollectionUtils.isEmpty(perfDataListTmp)) {
                continue;
            }
            perfDataLists.addAll(perfDataListTmp);
        }
        return perfDataLists;
    }

    /**
     * process the 4k port perf data
     *
     * @param response
     *            the response of perf
     * @param resType
     *            the resource type
     * @return the perf data list
     */
    private List<PerfData> process4kPortKpiPerfRsp(Response response, String resType,
        PortKpiPerfOlapProxy portKpiPerfOlapProxy, String role) {
        // Null or empty responses give an immutable empty list, which the caller skips.
        if (null == response) {
            LOGGER.error("process4KPortKpiPerfRsp response is null.");
            return Collections.emptyList();
        }

        List<Result> results = response.getResultSet();
        if (CollectionUtils.isEmpty(results)) {
            return Collections.emptyList();
        }

        List<PerfData> perfDataList = new ArrayList<PerfData>(results.size());

        // Shared across all result time points, so each show name yields only the first row met
        // for it.
        Set<String> showNames = new HashSet<String>();
        String resTypeId = portKpiPerfOlapProxy.getResTypeId(resType);

        for (Result result : results) {
            long time = result.getTime();
            if (CollectionUtils.isEmpty(result.getRows())) {
                continue;
            }
            for (Row row : result.getRows()) {
                Map<String, Double> historyPerfDatas = row.getData();
                Map<String, String> historyInventoryDatas = row.getInventory();

                PerfData perfData = new PerfData();
                perfData.setTimeID(time);
                perfData.setResType(resTypeId);

                // Rows missing either the inventory or the data map are dropped.
                if (historyInventoryDatas == null || historyPerfDatas == null) {
                    continue;
                }

                perfData.setUuid(historyInventoryDatas.get(UUID));
                String showName = historyInventoryDatas.get(SHOWNAME);

                String[] nameInfos = showName.split(SPLIT_SYMBOL);

                // skip ports whose show name was already handled
                if (showNames.contains(showName)) {
                    continue;
                }
                showNames.add(showName);

                // Frame, slot and port are filled only for three- or four-part names; other rows
                // are still added with those fields unset.
                if ((nameInfos.length == THREE) || (nameInfos.length == FOUR)) {
                    String[] ethIn = resetPerfSlotId(showName, role);
                    perfData.setFrameId(ethIn[0]);
                    perfData.setSlotId(ethIn[1]);
                    perfData.setPortId(ethIn[2]);
                }
                // The KPI values themselves are copied into perfData by the proxy.
                portKpiPerfOlapProxy.parseHistoryPerfData(perfData, historyPerfDatas, resType);
                perfDataList.add(perfData);
            }
        }
        return perfDataList;
    }

    /**
     * Screens one inventory map: uuid and show name are required, the type index is required
     * unless the source is "user", and the native name falls back to the show name; only names
     * matching k4Interfacepattern in full become nodes.
     */
    public void parseRspContent(String role, int commonNe, List<CtpNode> ctpNodeList, Pattern k4Interfacepattern, Map<String, Object> map){
        String strTmpId = (String) map.get(TpNameIdEnum.UUID.getName());
        if (StringUtils.isEmpty(strTmpId)) {
            LOGGER.error("[BoardViewResource.get ctp ports info ]uuid is empty");
            return;
        }

        String strTmpName = (String) map.get(TpNameIdEnum.SHOW_NAME.getName());
        if (StringUtils.isEmpty(strTmpName)) {
            LOGGER.error("[BoardViewResource.get ctp ports info ]showname is empty");
            return;
        }

        String strTmpNativeName = (String) map.get(NATIVE_SHOW_NAME);
        if (StringUtils.isEmpty(strTmpNativeName)) {
            strTmpNativeName = strTmpName;
        }

        String strTmpType = (String) map.get(TpNameIdEnum.PROT_IF_INDEX.getName());
        String strTmpSource = (String) map.get(TpNameIdEnum.SOURCE.getName());
        if (StringUtils.isEmpty(strTmpType) && !"user".equalsIgnoreCase(strTmpSource)) {
            LOGGER.error("[BoardViewResource.get ctp ports info ]strTmpType is empty");
            return;
        }
        // Normalized before matching so compatibility forms of digits and letters match the
        // pattern; the normalized form is also what setShownName pads.
        strTmpNativeName = Normalizer.normalize(strTmpNativeName, Normalizer.Form.NFKC);
        Matcher k4InterfaceMatcher = k4Interfacepattern.matcher(strTmpNativeName);
        boolean isK4Interface = k4InterfaceMatcher.matches();
        // get the port role, 1:up; 3:down
        String hwPortNetworkRole = (String) map.get(TpNameIdEnum.LTP_ROLE.getName());
        // The dot test uses the raw show name, not the normalized native name, and drops the port
        // even if it would match the pattern.
        if (strTmpName.contains(".")) {
            return;
        } else if (isK4Interface) {
            CtpNode ctpNode = new CtpNode();
            ctpNode.setUuid(strTmpId);
            ctpNode.setOriginalName(strTmpName);
            if (!setShownName(strTmpNativeName, ctpNode)) {
                return;
            }
            addCtpNodeToList(role, commonNe, ctpNodeList, hwPortNetworkRole, ctpNode);
        }
    }

    /**
     * Pads the numeric tail of the name to three slash-separated numbers: "Ethernet2" becomes
     * "Ethernet0/0/2" and "eth1/2" becomes "eth0/1/2", while "GPON 0/1/2" is unchanged.
     */
    private boolean setShownName(String nativeName, CtpNode ctpNode) {
        LOGGER.info("start setShownName");
        String regex = "(\\d+/){0,2}\\d+";
        String[] type = nativeName.split(regex);
        // When no number run is found, split returns the whole name as its only element, and the
        // node is rejected.
        if (type[0].equals(nativeName)) {
            return false;
        }
        StringBuilder shownName = new StringBuilder();
        shownName.append(type[0]);
        // type[0] is the text before the first number run, and replace removes every occurrence of
        // it, leaving the numbers.
        String slot = nativeName.replace(type[0], "");
        String[] portInfos = slot.split(SPLIT_SYMBOL);
        // Tails with three or more parts add no padding, so four-part names are kept as they are.
        for (int value = 0; value < THREE - portInfos.length; value++) {
            shownName.append("0/");
        }
        shownName.append(slot);
        ctpNode.setShownName(shownName.toString());
        return true;
    }

}
