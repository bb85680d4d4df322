/*
 * Builds a CSV export of PON-port instability events on a background thread and zips it. The
 * public entry point first checks a database switch. A worker thread then fetches the event count
 * and pages of event details over REST, looks up root-cause details for every alarm CSN, and adds
 * weak-light causes for events whose rc40 cause mentions weak light. It then queries broadband
 * accounts and ONT inventory and joins both onto each PonUnstableModel. The models are turned row
 * by row into CSV cells with '--' placeholders, masked when the user anonymisation flag is set,
 * and the shared export status is reset to 0 whenever the task ends or is refused.
 */
package com.huawei.fastresolve.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.InvOntInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.KeyValueEntry;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.RmDataInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseDetail;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.constant.ExportConstant;
import com.huawei.fastresolve.constant.PonConstant;
import com.huawei.fastresolve.dao.common.KeyValueDBMgr;
import com.huawei.fastresolve.invutil.OnuInvQueryUtil;
import com.huawei.fastresolve.model.FcDetailDimension;
import com.huawei.fastresolve.model.FcsDetailInfo;
import com.huawei.fastresolve.model.PonUnstableModel;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.service.util.TimeUtils;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.huawei.fastresolve.util.FormatUtil;
import com.huawei.fastresolve.util.HttpUtil;
import com.utraffic.cbb.common.data.file.CsvFileWriteHandle;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * pon口不稳定任务相关的service
 */
@Component
public class PonUnstableExportService {
    private static final Logger LOGGER = OssLogFactory.getLogger(PonUnstableExportService.class);
    /**
     * Fault id of events raised on a single PON port; any other id is handled as a multi-PON event
     * when rendering rows, building account queries and joining accounts and ONTs.
     */
    private static final int FAULT_ID_SINGLE = 5003;
    private static final String FAULT_SYMPTOM_SINGLE = "fastresolve.pon.fault.symptom.single";
    private static final String FAULT_SYMPTOM_MULTIPLE = "fastresolve.pon.fault.symptom.multiple";
    /**
     * Initial capacity of each account query parameter map, which holds three entries.
     */
    private static final int QUERY_ACCOUNT_PARAMETER_SIZE = 4;
    private static final int PACKAGE_SIZE = 3000;
    /**
     * Size argument passed to HttpUtil.sendPostReq for the band-account query.
     */
    private static final int PACKAGE_NUM = 300;
    /**
     * Rows requested per detail page; also the step of the offset written into pageNumber by
     * getExportDetails.
     */
    private static final int PAGE_SIZE = 3000;
    /**
     * Size argument passed to HttpUtil.sendPostReq for the root-cause and weak-light relation
     * queries.
     */
    private static final int PARAM_SIZE = 1000;
    /**
     * Returned as the string "-2" when the export switch is off, in place of a file name.
     */
    private static final int NOT_ACTIVATED = -2;
    private static final String NEXT_LINE = System.lineSeparator();
    /**
     * Keys of the map returned by getPonName.
     */
    private static final String PON_NAME = "ponName";
    private static final String ONU_ID = "onuId";
    private static final String GPON = "GPON ";
    /**
     * Parameter names of one band-account request entry, holding OLT IP, port and ONT id.
     */
    private static final String OLT_NE_IP = "oltNeIp";
    private static final String PON_PORT = "ponPort";
    private static final String ONT_UUID = "ontUuid";
    private static final String ONT_ID = "ontID";
    private static final String OLT_UUID = "oltUuid";
    /**
     * Keys of the per-ONU account table built in associationOtherColumn.
     */
    private static final String PPPOE = "PPPoE";
    /**
     * faultReason value for which handWeakCauseDetail shows only the first measured value.
     */
    private static final int POINT_TYPE_DROP = 4;
    /**
     * Weak-light root cause that also shows only the first measured value.
     */
    private static final String ROOT_CAUSE_RC20 = "rc20";
    /**
     * Substring searched in an rc40 cause's detailedInformation to mark its event for weak-light
     * lookup.
     */
    private static final String WEAK = "weak";
    private static final String RC_40 = "rc40";
    // 加载对应请求接口
    private static final String DETAILS_URL = "/rest/proactivemaintainservice/v1/fault/unstableDetails";
    /**
     * GET endpoint that returns the number of events in a time range as a JSON integer.
     */
    private static final String COUNT_URL = "/rest/proactivemaintainservice/v1/fault/allUnstableCount";
    /**
     * POST endpoint that takes alarm CSNs and returns PonFaultDetail records; used for both
     * ordinary and weak-light causes.
     */
    private static final String ROOT_CAUSE_DETAILS_URL =
            "/rest/proactivemaintainservice/v1/fault/rootCauseByCsn";
    /**
     * POST endpoint that takes incident uuids and returns CauseDetail uuid/csn pairs.
     */
    private static final String WEAK_CAUSE_DETAILS_URL =
            "/rest/proactivemaintainservice/v1/cause/incident_relations";
    /**
     * POST endpoint that resolves oltNeIp/ponPort/ontID entries to RmDataInfo account records.
     */
    private static final String USER_INFO_URL = "/rest/applicationcollectorservice/v1/fastresolve/bandAccount";
    // 开关区分新老版本
    private static final String SWITCH_CONFIG_KEY = "EnableUnstableExport";
    // UTF-8 BOM，解决windows打开乱码问题
    private static final byte[] BOM_BYTE = {(byte) 0xef, (byte) 0xbb, (byte) 0xbf};
    // 空数据字段填充
    private static final String NULL_DATA = "--";
    /**
     * Text that replaceNull turns into NULL_DATA; StringBuilder.append writes it for a null
     * String.
     */
    private static final String NULL_VALUE = "null";
    // 数字分割符；
    private static final String NUM_SPLITER = "fastresolve.pon.numspliter";
    // 分号；用于切割字符串
    private static final String SEMICOLON = ";";
    // 空格切割
    private static final String SPACE = " ";
    private static final String BACKSLASH = "/";
    // 分组大小
    private static final int MAP_SIZE = 2;
    // 取index值
    private static final int SPLIT_INDEX = 3;
    // faultPoint切割后的长度值
    private static final int SPLIT_LENGTH = 4;
    /**
     * Holds the EnableUnstableExport entry read by isServiceEnable.
     */
    @Autowired
    private KeyValueDBMgr keyValueDbMgr;

    /**
     * pon口不稳定详单导出
     *
     * @param condition 前端选择查询条件
     * @param fileName 导出文件名
     * @return 导出文件名，服务未开启时返回-2
     * @throws ServiceException 服务异常
     */
    public String executePonInstabilityExportTask(FaultFilter condition, String fileName) throws ServiceException {
        // 开关关闭，直接返回权限无效码
        if (!this.isServiceEnable()) {
            LOGGER.warn("[executePonInstabilityExportTask] export task failed, this service is disable.");
            // 状态码置为0
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            // The status is reset before returning, so a refused request leaves no export marked
            // as running.
            return String.valueOf(NOT_ACTIVATED);
        }
        // All steps run on a worker thread, and the caller gets fileName back before they finish.
        // Either exception type stops the remaining steps, and the finally block resets the export
        // status to 0 in every case.
        Runnable exportTask = () -> {
            LOGGER.warn("[executePonInstabilityExportTask] execute export in new thread.");
            List<File> srcFile = new ArrayList<>();
            try {
                // 1. 查询导出数量
                int allCount = getExportCount(condition);
                // 2. 查询导出详情
                condition.setPageNumber(allCount);
                // The count reaches getExportDetails through the filter's pageNumber field. A
                // failed count request yields 0, which still leads to one page request at offset
                // 0.
                List<FaultDetail> exportFaultDetails = getExportDetails(condition);
                LOGGER.warn("[executePonInstabilityExportTask]getExportDetails data size is {}",
                        exportFaultDetails.size());
                // 3. 处理事件根因
                List<PonUnstableModel> unstableModels = handleAssociateCause(exportFaultDetails);
                // 4. 查询账号信息
                List<RmDataInfo> rmDataInfos = queryBandAccount(exportFaultDetails);
                // 5. 查询ont设备信息
                List<InvOntInfo> ontInfos = queryOntInfo(rmDataInfos);
                // 6. 组装账号 ONT信息
                associationOtherColumn(unstableModels, rmDataInfos, ontInfos);
                // 7. 写入文件
                LOGGER.warn("[executePonInstabilityExportTask][writeDataToCsvFile] task start.");
                // writeDataToCsvFile returns the CSV path, and FileUtil.exportReport then packs
                // that file under fileName.
                srcFile.add(new File(this.writeDataToCsvFile(condition, unstableModels)));
                LOGGER.warn("[executePonInstabilityExportTask][writeDataToCsvFile] task finish.");
                // 8. 数据量较大释放内存
                unstableModels.clear();
                LOGGER.warn("[executePonInstabilityExportTask] begin to export .zip");
                // 9. 压缩为zip文件
                FileUtil.exportReport(srcFile, fileName);
            } catch (ServiceException e) {
                LOGGER.error("[executePonInstabilityExportTask] export task failed. e.getMessage() is {}",
                        e.getMessage());
            } catch (IOException e) {
                LOGGER.error("[executePonInstabilityExportTask] export task failed.");
            } finally {
                // 10. 导出完毕
                LOGGER.warn("[executePonInstabilityExportTask] export finished then set export status 0.");
                ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            }
        };
        // A new single-thread executor is created for each export. Calling shutdown right after
        // submit still lets the submitted task run to completion, then the thread ends, so no
        // executor outlives the task.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<?> future = executorService.submit(exportTask);
        // 提交失败，修改状态
        if (future == null) {
            LOGGER.warn("[executePonInstabilityExportTask] task submit failed.");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
        }
        executorService.shutdown();
        return fileName;
    }

    /**
     * 生成CSV文件并写入
     *
     * @param condition 页面选择的过滤条件
     * @param unstableModels 导出详情
     * @return 写入到的CSV文件路径
     */
    private String writeDataToCsvFile(FaultFilter condition, List<PonUnstableModel> unstableModels) {
        // The CSV goes into FileUtil's export directory under the name carried by the filter;
        // getFileNamePostfix derives the final path from it.
        String basePath = FileUtil.getFilePath();
        String wholePath = basePath + condition.getFileName();
        String filePath = FileUtil.getFileNamePostfix(wholePath, 1);
        Path baseDir = Paths.get(basePath).toAbsolutePath().normalize();
        Path target = Paths.get(filePath).toAbsolutePath().normalize();
        // Both paths are made absolute and normalised before comparing. A name such as '../x.csv'
        // therefore resolves outside baseDir and is rejected, as is a name that resolves to
        // baseDir itself.
        if (!target.startsWith(baseDir) || target.equals(baseDir)) {
            LOGGER.error("[writeDataToCsvFile]:Invalid export file name.");
            throw new IllegalArgumentException("Invalid export file name.");
        }
        CsvFileWriteHandle csvHandle = null;
        try {
            // 1. 创建文件并写入表头
            csvHandle = new CsvFileWriteHandle(filePath, true);
            // Header cells are resource keys from ExportConstant translated by ResourceUtil; each
            // data row must append its cells in this same column order.
            List<String> rowListHeader =
                    new ArrayList<>(ExportConstant.getUnstableHeader().size());
            for (String str : ExportConstant.getUnstableHeader()) {
                rowListHeader.add(ResourceUtil.getMessage(str));
            }
            // 添加BOM头，解决windows打开乱码问题
            if (!CollectionUtil.isEmpty(rowListHeader)) {
                // Prefixing the UTF-8 BOM to the first header cell puts those three bytes at the
                // very start of the file.
                String bomHeads = new String(BOM_BYTE, StandardCharsets.UTF_8);
                rowListHeader.set(0, bomHeads + rowListHeader.get(0));
            }
            csvHandle.putLine(rowListHeader);
            // 2. 逐条写入记录
            List rowList = new ArrayList<>(ExportConstant.getUnstableHeader().size());
            // 记录全局对象供循环调用
            Properties properties = FileUtil.getProperties();
            LOGGER.warn("[writeDataToCsvFile]:Write file by row start.");
            // rowList is reused for every row and cleared after each putLine; null models are
            // skipped without writing a line.
            for (PonUnstableModel rowData : unstableModels) {
                if (rowData == null) {
                    continue;
                }
                this.change2List(rowData, rowList, properties);
                csvHandle.putLine(rowList);
                // 清理上一次数据
                rowList.clear();
            }
            LOGGER.warn("[writeDataToCsvFile]:Write file by row end.");
        } catch (IOException e) {
            // An IOException is only logged. The path is still returned, and the caller zips
            // whatever was written.
            LOGGER.error("[writeDataToCsvFile]:Close file path failed.");
        } finally {
            if (csvHandle != null) {
                // Closing happens in finally, so the handle is released after both a normal run
                // and an IOException.
                csvHandle.close();
            }
        }
        return filePath;
    }

    /**
     * 数据转换
     *
     * @param rowData 做多个接口聚合后的数据模型
     * @param rowList 写入到csv的一行数据
     */
    private void change2List(PonUnstableModel rowData, List rowList, Properties properties) {
        // Each call appends one full row to rowList in the header's column order. The account, ONT
        // and root-cause cells at the end come from the lists that associationOtherColumn and
        // handleAssociateCause joined onto the model.
        FaultDetail faultDetail = rowData.getFaultDetail();
        FileUtil.addLongValueIfNotNullOrDefault(rowList, faultDetail.getUuid());
        // OLT名称
        String oltName = faultDetail.getFaultObject().split(BACKSLASH)[0];
        FileUtil.addValueIfNotNullOrDefault(rowList, oltName, oltName);
        FileUtil.handleAndAddIpData(rowList, faultDetail.getFaultObjectId());
        FileUtil.addValueIfNotNullOrDefault(rowList, faultDetail.getArea1(), faultDetail.getArea1());
        FileUtil.addValueIfNotNullOrDefault(rowList, faultDetail.getArea2(), faultDetail.getArea2());
        FileUtil.addValueIfNotNullOrDefault(rowList, faultDetail.getArea3(), faultDetail.getArea3());
        // PON名称处理:单PON发生的事件，展示PON的名称，多PON发生的事件，展示faultPoint
        if (faultDetail.getFaultId() == FAULT_ID_SINGLE) {
            // getPonName keeps parts 1 to 3 of faultPoint, e.g. 'x/0/5/12/7' shows '0/5/12'. A
            // faultPoint with four or fewer parts yields no name.
            String ponName = this.getPonName(faultDetail.getFaultPoint()).get(PON_NAME);
            // 单PON发生，展示PON名称
            FileUtil.addValueIfNotNullOrDefault(rowList, ponName, ponName);
            // 故障现象
            FileUtil.addValueIfNotNullOrDefault(rowList, FAULT_SYMPTOM_SINGLE,
                    ResourceUtil.getMessage(FAULT_SYMPTOM_SINGLE));
        } else {
            FileUtil.addValueIfNotNullOrDefault(rowList, faultDetail.getFaultPoint(), faultDetail.getFaultPoint());
            // 故障现象
            FileUtil.addValueIfNotNullOrDefault(rowList, FAULT_SYMPTOM_MULTIPLE,
                    ResourceUtil.getMessage(FAULT_SYMPTOM_MULTIPLE));
        }
        // 故障原因
        FileUtil.addValueIfNotNullOrDefault(rowList, faultDetail.getFaultCauseKey(), faultDetail.getFaultCauseKey());
        // 首次发生时间
        FileUtil.addLongTimeValueIfNotNullOrDefault(rowList, faultDetail.getEventTime());
        // 结束时间
        FileUtil.addLongTimeValueIfNotNullOrDefault(rowList, faultDetail.getClearedTime());
        // Existence time is rendered by TimeUtils from the stored long value.
        FileUtil.addNoneZeroTimeOrDefault(rowList, faultDetail.getExistTime(),
                TimeUtils.getExsitTimeFromLong(faultDetail.getExistTime()));
        // 状态
        FileUtil.addValueIfNotNullOrDefault(rowList, String.valueOf(faultDetail.getStatus()),
                ResourceUtil.getMessage(Constant.STATUS_MAP.get(faultDetail.getStatus())));
        FileUtil.addValueIfNotNullOrDefault(rowList, faultDetail.getExtAttr(), faultDetail.getExtAttr());
        // 该列固定填充--
        rowList.add(NULL_DATA);
        FileUtil.addUserCountFromList(rowList, faultDetail.getUserData());
        FileUtil.addValueIfNotNullOrDefault(rowList, faultDetail.getUserData(), faultDetail.getUserData());
        // 账号信息可能有多条
        boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
        // Anonymisation is decided once per row; accounts that are already '--' are written as
        // they are.
        StringBuilder accountList = new StringBuilder();
        if (CollectionUtils.isNotEmpty(rowData.getPppoeAccounts())) {
            rowData.getPppoeAccounts().forEach(acc -> {
                if (needAnonymous && !NULL_DATA.equals(acc)) {
                    accountList.append(AnonymousUtil.getObjectAnonymousInfo(acc, true)).append(NEXT_LINE);
                } else {
                    accountList.append(acc).append(NEXT_LINE);
                }
            });
            // Each account is followed by a line separator, so one cell holds one account per
            // line. replaceNull turns accounts that were null into '--'.
            FileUtil.addValueIfNotNullOrDefault(rowList, accountList.toString(), replaceNull(accountList));
        } else {
            rowList.add(NULL_DATA);
        }
        this.parseOntInfo(rowData, rowList, properties, needAnonymous);
        // 解析根因详情信息
        this.parseRootCauseInfo(rowData, rowList);
    }

    /**
     * 处理ont设备信息
     *
     * @param rowData 数据
     * @param rowList 文件内容
     * @param properties 加载配置文件
     * @param needAnonymous 是否需要匿名化
     */
    private void parseOntInfo(PonUnstableModel rowData, List rowList, Properties properties, boolean needAnonymous) {
        // ont详情
        List<InvOntInfo> ontInfo = rowData.getOntInfo();
        // An event without joined ONT records still gets six '--' cells, so the root-cause columns
        // after it keep their positions.
        if (CollectionUtils.isEmpty(ontInfo)) {
            this.fillEmptyFields(rowList);
        } else {
            this.handleFileInfo(rowList, properties, needAnonymous, ontInfo);
        }
    }

    /**
     * 处理写入文件的ONT信息
     *
     * @param rowList 写入行内容
     * @param properties 加载的配置文件
     * @param needAnonymous 是否需要匿名化ONT的SN和设备名称
     * @param ontInfo ONT详情
     */
    private void handleFileInfo(List rowList, Properties properties, boolean needAnonymous, List<InvOntInfo> ontInfo) {
        // The six builders are parallel, so the n-th line of every ONT column describes the same
        // device.
        StringBuilder snList = new StringBuilder();
        StringBuilder loIdList = new StringBuilder();
        StringBuilder ontAliasNameList = new StringBuilder();
        StringBuilder ontTypeList = new StringBuilder();
        StringBuilder ontVersionList = new StringBuilder();
        StringBuilder ontVendorList = new StringBuilder();
        ontInfo.forEach(info -> {
            if (info == null) {
                // A null ONT, added when an ONT key had no inventory match, still takes one '--'
                // line in every column to keep the lines aligned.
                snList.append(NULL_DATA).append(NEXT_LINE);
                loIdList.append(NULL_DATA).append(NEXT_LINE);
                ontAliasNameList.append(NULL_DATA).append(NEXT_LINE);
                ontTypeList.append(NULL_DATA).append(NEXT_LINE);
                ontVersionList.append(NULL_DATA).append(NEXT_LINE);
                ontVendorList.append(NULL_DATA).append(NEXT_LINE);
            } else {
                anonymousHandle(needAnonymous, snList, ontAliasNameList, info);
                loIdList.append(info.getLoId()).append(NEXT_LINE);
                ontTypeList.append(info.getOnuType()).append(NEXT_LINE);
                ontVersionList.append(info.getSoftwareVersion()).append(NEXT_LINE);
                // 厂家信息处理
                if (!StringUtils.isEmpty(info.getManufacturer()) && properties != null) {
                    ontVendorList.append(properties.getProperty(info.getManufacturer())).append(NEXT_LINE);
                } else {
                    ontVendorList.append(NULL_DATA).append(NEXT_LINE);
                }
            }
        });
        // replaceNull returns '--' for an empty builder and replaces every 'null' substring with
        // '--'.
        FileUtil.addValueIfNotNullOrDefault(rowList, snList.toString(), replaceNull(snList));
        FileUtil.addValueIfNotNullOrDefault(rowList, loIdList.toString(), replaceNull(loIdList));
        FileUtil.addValueIfNotNullOrDefault(rowList, ontAliasNameList.toString(),
                replaceNull(ontAliasNameList));
        FileUtil.addValueIfNotNullOrDefault(rowList, ontTypeList.toString(), replaceNull(ontTypeList));
        FileUtil.addValueIfNotNullOrDefault(rowList, ontVersionList.toString(), replaceNull(ontVersionList));
        FileUtil.addValueIfNotNullOrDefault(rowList, ontVendorList.toString(), replaceNull(ontVendorList));
    }

    /**
     * 对ONT的SN和设备别名进行匿名化处理
     *
     * @param needAnonymous 是否需要匿名化
     * @param snList ONT的SN列表
     * @param ontAliasNameList ONT的别名列表
     * @param info ONT的详情，作为输入
     */
    private void anonymousHandle(boolean needAnonymous, StringBuilder snList, StringBuilder ontAliasNameList,
                                 InvOntInfo info) {
        // With anonymisation on, SN and alias are masked by AnonymousUtil unless they are already
        // '--'; otherwise they are appended unchanged.
        if (needAnonymous) {
            if (!NULL_DATA.equals(info.getSn())) {
                snList.append(AnonymousUtil.getObjectAnonymousInfo(info.getSn(),
                        true)).append(NEXT_LINE);
            }
            if (!NULL_DATA.equals(info.getAliasNameList())) {
                ontAliasNameList.append(AnonymousUtil.getObjectAnonymousInfo(info.getAliasNameList(),
                        true)).append(NEXT_LINE);
            }
        } else {
            snList.append(info.getSn()).append(NEXT_LINE);
            ontAliasNameList.append(info.getAliasNameList()).append(NEXT_LINE);
        }
    }

    /**
     * 处理根因信息
     *
     * @param rowData 数据
     * @param rowList 写入行内容
     */
    private void
    parseRootCauseInfo(PonUnstableModel rowData, List rowList) {
        // 匹配具体根因
        List<PonFaultDetail> ponDetails = rowData.getPonFaultDetails();
        // Events without root causes get six placeholders, one for each root-cause column written
        // below.
        if (CollectionUtils.isEmpty(ponDetails)) {
            // 填充至长度
            this.fillEmptyFields(rowList);
        } else {
            StringBuilder rootCauseType = new StringBuilder();
            StringBuilder faultPointList = new StringBuilder();
            StringBuilder informationBuilder = new StringBuilder();
            Set<String> treatSuggestionSet = new HashSet<>(ponDetails.size());
            Set<String> disCauseType = new HashSet<>(ponDetails.size());
            // 数组用于在lambda中赋值
            final String[] oltPonType = {null};
            final String[] fullOnuList = {null};
            // Each detail adds one line to the fault-point and information columns. The
            // fault-point line reads 'oltIp/faultPoint(cause,status...)'.
            ponDetails.forEach(detail -> {
                // 获取根因关键字，拼接
                if (detail == null) {
                    rootCauseType.append(NULL_DATA).append(NEXT_LINE);
                    faultPointList.append(NULL_DATA).append(NEXT_LINE);
                    informationBuilder.append(NULL_DATA).append(NEXT_LINE);
                } else {
                    // OLT-IP+pon信息
                    faultPointList.append(detail.getOltIp()).append(BACKSLASH).append(detail.getFaultPoint())
                            .append('(');
                    // 根据根因类型处理
                    this.handleUnstableCause(rootCauseType, faultPointList, informationBuilder, disCauseType, detail);
                    faultPointList.append(')').append(NEXT_LINE);
                    informationBuilder.append(NEXT_LINE);
                    rootCauseType.append(NEXT_LINE);
                    // 记录PON类型、ONU列表和处理建议
                    this.isPonAndOnu(treatSuggestionSet, oltPonType, fullOnuList, detail);
                }
            });
            LOGGER.debug("[PonUnstableExportService]treatSuggestionSet.size:{}", treatSuggestionSet.size());
            // 追加去重后的根因类型
            disCauseType.forEach(type -> rootCauseType.append(type).append(NEXT_LINE));
            // The distinct cause names come after the per-detail lines. Known causes add only a
            // line break per detail, unknown ones add '--', so the column mostly lists the
            // distinct names. These follow HashSet order, which is unspecified.
            FileUtil.addValueIfNotNullOrDefault(rowList, rootCauseType.toString(),
                    replaceNull(rootCauseType));
            FileUtil.addValueIfNotNullOrDefault(rowList, faultPointList.toString(),
                    replaceNull(faultPointList));
            FileUtil.addValueIfNotNullOrDefault(rowList, informationBuilder.toString(),
                    replaceNull(informationBuilder));
            // 添加PON口，统计用户数
            String type = Optional.ofNullable(oltPonType[0]).orElse("--");
            // PON type and user count come from the first detail that had a non-empty value; a
            // type of null becomes '--'.
            FileUtil.addValueIfNotNullOrDefault(rowList, type, type);
            FileUtil.addUserCountFromList(rowList, fullOnuList[0]);
            // 处理建议
            String suggestions = getTreatSuggestion(treatSuggestionSet);
            // Numbered suggestions from all details of the event are merged into a single cell.
            FileUtil.addValueIfNotNullOrDefault(rowList, suggestions, suggestions);
        }
    }

    /**
     * 记录PON类型、ONU列表，并收集处理建议
     *
     * @param treatSuggestionSet 处理建议信息
     * @param oltPonType pon类型
     * @param fullOnuList onu列表
     * @param detail 数据
     */
    private void isPonAndOnu(Set<String> treatSuggestionSet, String[] oltPonType, String[] fullOnuList,
                             PonFaultDetail detail) {
        // A slot is filled only while it is still empty, so the first non-empty value wins.
        // Suggestions are split on ';' and deduplicated by the set, e.g. 'A;B' and 'B;C' give {A,
        // B, C}.
        String ponType = detail.getPonType();
        if (StringUtils.isEmpty(oltPonType[0])) {
            oltPonType[0] = ponType;
        }
        String onuList = detail.getFullOnuList();
        if (StringUtils.isEmpty(fullOnuList[0])) {
            fullOnuList[0] = onuList;
        }
        if (StringUtils.isNotEmpty(detail.getTreatSuggestion())) {
            String[] suggestList = detail.getTreatSuggestion().split(SEMICOLON);
            Collections.addAll(treatSuggestionSet, suggestList);
        }
    }

    /**
     * 空数据进行填充
     *
     * @param rowList 输出列表
     */
    private void fillEmptyFields(List rowList) {
        // Writes six '--' cells, the same number handleFileInfo appends. parseRootCauseInfo calls
        // it for its own columns too.
        rowList.add(NULL_DATA);
        rowList.add(NULL_DATA);
        rowList.add(NULL_DATA);
        rowList.add(NULL_DATA);
        rowList.add(NULL_DATA);
        rowList.add(NULL_DATA);
    }

    /**
     * 处理不稳定根因
     *
     * @param rootCauseType 根因名称
     * @param faultPointList pon口信息
     * @param informationBuilder 详细信息
     * @param disCauseType 根因枚举
     * @param detail 故障详情
     */
    private void handleUnstableCause(StringBuilder rootCauseType, StringBuilder faultPointList,
                                     StringBuilder informationBuilder, Set<String> disCauseType,
                                     PonFaultDetail detail) {
        // Known instability causes are rendered as 'name,status' plus their JSON details.
        // Weak-light causes become 'type,status,reason' plus measured values, with a missing
        // faultReason counting as 0. Any other cause writes '--' only to the information and
        // cause-type builders.
        String rc = detail.getRootCause();
        if (PonConstant.getUnstatbleRcType().containsKey(rc)) {
            // 添加枚举
            disCauseType.add(ResourceUtil.getMessage(PonConstant.getUnstatbleRcType().get(rc)));
            // 根因名称及状态拼接至faultPoint位
            faultPointList.append(ResourceUtil.getMessage(PonConstant.getUnstatbleRcType().get(rc))).append(",")
                    .append(ResourceUtil.getMessage(Constant.STATUS_MAP.get(detail.getStatus())));
            // 解析不稳定根因详情
            this.handUnstableCauseDetail(detail.getDetailedInformation(), informationBuilder);
        } else if (PonConstant.getWeakOpticalFault().containsKey(rc)) {
            String weakType = FormatUtil.formatCurrentValue(rc);
            disCauseType.add(weakType);
            // 弱光类型、状态及故障原因
            faultPointList.append(weakType).append(",")
                    .append(ResourceUtil.getMessage(Constant.STATUS_MAP.get(detail.getStatus()))).append(",")
                    .append(ResourceUtil.getMessage(
                            Constant.PONFAULT_MAP.get(Integer.parseInt(
                                    Optional.ofNullable(detail.getFaultReason()).orElse("0")))));
            // 处理弱光
            this.handWeakCauseDetail(detail, informationBuilder);
        } else {
            informationBuilder.append(NULL_DATA);
            rootCauseType.append(NULL_DATA);
        }
    }

    /**
     * 拼接编号后的处理建议
     *
     * @param preSet 原始集合
     * @return 处理建议
     */
    private static String getTreatSuggestion(Set<String> preSet) {
        // Numbers the suggestions from 1 in set iteration order, e.g. {A, B} gives '1<sep>A
        // 2<sep>B ' with a trailing space. An empty or null set gives an empty string.
        StringBuilder treatSuggestion = new StringBuilder();
        if (CollectionUtils.isNotEmpty(preSet)) {
            int initValue = 1;
            String spLiter = ResourceUtil.getMessage(NUM_SPLITER);
            for (String suggestion : preSet) {
                treatSuggestion.append(initValue);
                treatSuggestion.append(spLiter);
                treatSuggestion.append(suggestion);
                treatSuggestion.append(SPACE);
                initValue++;
            }
        }
        return treatSuggestion.toString();
    }

    /**
     * 处理不稳定详情
     *
     * @param detailInfo 原始详情
     * @param infoBuilder 输出结果
     */
    private void handUnstableCauseDetail(String detailInfo, StringBuilder infoBuilder) {
        // A null detailInfo is parsed as an empty string. Malformed JSON is logged, and nothing is
        // appended for this detail.
        FcsDetailInfo fcsDetailInfo;
        try {
            fcsDetailInfo = JSON.parseObject(Optional.ofNullable(detailInfo).orElse(""), FcsDetailInfo.class);
        } catch (JSONException e) {
            LOGGER.error("parse json to FcsDetailInfo error, msg is {}.", e.getMessage());
            return;
        }
        if (Objects.isNull(fcsDetailInfo) || MapUtils.isEmpty(fcsDetailInfo.getDetails())) {
            infoBuilder.append(NULL_DATA);
        } else {
            Map<String, List<FcDetailDimension>> details = fcsDetailInfo.getDetails();
            // Each dimension key known to PonConstant becomes 'label:' followed by its values,
            // each written by showString and followed by a comma; unknown keys are skipped. For
            // example, two values under one key give 'label:v1,v2,'.
            details.forEach((key, values) -> {
                String cfgKey = PonConstant.getUnstatbleRootCauseInformation().get(key);
                if (StringUtils.isNotEmpty(cfgKey)) {
                    infoBuilder.append(ResourceUtil.getMessage(cfgKey)).append(':');
                    values.forEach(value -> {
                        value.showString(infoBuilder);
                        infoBuilder.append(",");
                    });
                }
            });
            // 去除最后一项多余的数据
            if (infoBuilder.toString().endsWith(",")) {
                // Only the last character is removed, so 'label:v1,v2,' becomes 'label:v1,v2' and
                // 'a:v1,b:v2,' becomes 'a:v1,b:v2'. The check runs on the whole builder, including
                // text appended earlier.
                infoBuilder.deleteCharAt(infoBuilder.length() - 1);
            }
        }
    }

    /**
     * 处理弱光详情
     *
     * @param detail 原始详情
     * @param infoBuilder 输出结果
     */
    private void handWeakCauseDetail(PonFaultDetail detail, StringBuilder infoBuilder) {
        // detailedInformation is split on '/'. With 'x/y', formatted x is followed by ';' and
        // handleRxPowerDown(y). A single part, a faultReason of 4, or cause rc20 shows only the
        // formatted first part.
        String[] detailed = detail.getDetailedInformation().split(BACKSLASH);
        if (detailed.length == 1
                || Integer.parseInt(Optional.ofNullable(detail.getFaultReason()).orElse("0")) == POINT_TYPE_DROP
                || ROOT_CAUSE_RC20.equals(detail.getRootCause())) {
            infoBuilder.append(FormatUtil.formatCurrentValue(detailed[0]));
        } else {
            infoBuilder.append(FormatUtil.formatCurrentValue(detailed[0])).append(";")
                    .append(FormatUtil.handleRxPowerDown(detailed[1]));
        }
    }

    /**
     * StringBuilder赋值并转String
     *
     * @param value StringBuilder 格式
     * @return 处理完的string
     */
    private String replaceNull(StringBuilder value) {
        // An empty builder or exactly 'null' gives '--'. Otherwise every 'null' substring is
        // replaced, e.g. 'a\nnull\n' becomes 'a\n--\n'.
        if (StringUtils.isEmpty(value) || NULL_VALUE.equals(value.toString())) {
            return NULL_DATA;
        }
        return value.toString().replaceAll(NULL_VALUE, NULL_DATA);
    }

    /**
     * 新老版本区分 从数据库拿开关
     */
    private boolean isServiceEnable() {
        // Only a stored value equal to 'true', ignoring case, enables the export; a missing entry
        // disables it.
        KeyValueEntry keyValue = keyValueDbMgr.getKeyValue(SWITCH_CONFIG_KEY);
        if (keyValue == null) {
            return false;
        }
        return keyValue.getAttrValue().equalsIgnoreCase("true");
    }

    /**
     * pon口不稳定 关联根因，页面选择导出的事件需要关联根因，携带告警详情（拼接根因列表），关联根因数量可能与事件告警数量不一致
     *
     * @param faultDetails 事件批量查询结果
     * @param ponFaultDetails 关联告警详情批量处理结果
     * @return 关联完成的事件
     */
    private List<PonUnstableModel> associationRootCause(List<FaultDetail> faultDetails,
                                                        List<PonFaultDetail> ponFaultDetails) {
        if (CollectionUtils.isEmpty(faultDetails)) {
            LOGGER.warn("[associationRootCause] parameter is null.");
            return Collections.emptyList();
        }
        LOGGER.warn("[associationRootCause] associationRootCause start.");
        // Indexes root-cause details by CSN. When two details share a CSN, the later one replaces
        // the earlier.
        Map<String, PonFaultDetail> csnDetail = new HashMap<>(ponFaultDetails.size());
        ponFaultDetails.forEach(detail -> csnDetail.put(detail.getCsn(), detail));
        List<PonUnstableModel> exportList = new ArrayList<>(faultDetails.size());
        // 遍历每个事件，从map中获取对应的关联根因
        for (FaultDetail detail : faultDetails) {
            String alarmCsn = detail.getAlarmCsnList();
            // 数据聚合后返回对象
            PonUnstableModel ponUnstableModel = new PonUnstableModel();
            // Every event yields exactly one model, so the result has the same size and order as
            // faultDetails.
            ponUnstableModel.setFaultDetail(detail);
            // 如果没有关联根因直接返回
            if (StringUtils.isEmpty(alarmCsn)) {
                // Events without alarm CSNs get no cause list, and later render six '--'
                // root-cause cells.
                exportList.add(ponUnstableModel);
                continue;
            }
            List<String> alarmCsnList = Arrays.asList(alarmCsn.split(SEMICOLON));
            List<PonFaultDetail> rootCauseList = new ArrayList<>(alarmCsnList.size());
            // CSNs with no returned detail are dropped, so the list can be shorter than the
            // event's CSN list. It is a mutable ArrayList, which handleWeakCause later appends
            // weak-light details to.
            alarmCsnList.stream().filter(csn -> csnDetail.get(csn) != null)
                    .map(csnDetail::get).forEach(rootCauseList::add);
            ponUnstableModel.setPonFaultDetails(rootCauseList);
            exportList.add(ponUnstableModel);
        }
        LOGGER.warn("[associationRootCause] associationRootCause end.");
        return exportList;
    }

    /**
     * 在根因关联完成后进行事件的其他字段的关联：关联用户的账号与ont信息
     *
     * @param unstableModels 前置查询和关联的结果
     * @param rmDataInfos 分频调用账号查询接口查询结果
     * @param invOntInfos 设备查询相关接口结果
     */
    private void associationOtherColumn(List<PonUnstableModel> unstableModels, List<RmDataInfo> rmDataInfos,
                                        List<InvOntInfo> invOntInfos) {
        if (CollectionUtils.isEmpty(unstableModels)) {
            LOGGER.warn("[associationOtherColumn] parameter is null.");
            return;
        }
        LOGGER.warn("[associationOtherColumn] association task start.");
        // 1. 准备账号索引表
        // <"PPPoE",pppoe账号, "oltUuid":uuid>
        Map<String, Map<String, String>> tables = new HashMap<>();
        // 多pon与单pon均使用
        // oltIp/pon/onuID为key
        rmDataInfos.forEach(info -> {
            if (info == null) {
                return;
            }
            // MAP_SIZE is the initial capacity for the two entries.
            Map<String, String> table = new HashMap<>(MAP_SIZE);
            table.put(PPPOE, info.getBandAccount());
            table.put(OLT_UUID, info.getOltUuid());
            // The key is 'oltNeIp/port/ontID', where port is the text after the first space of
            // ponPort, e.g. ip, 'GPON 0/5/12' and '7' give 'ip/0/5/12/7'. A later record with the
            // same key overwrites the earlier one.
            tables.put(info.getOltNeIp() + BACKSLASH + info.getPonPort().split(SPACE)[1]
                    + BACKSLASH + info.getOntID(), table);
        });
        // 2. 准备ONT索引表
        Map<String, InvOntInfo> uuidOnt = new HashMap<>(invOntInfos.size());
        // oltUuid/showName首段之后的部分为key
        invOntInfos.forEach(info -> {
            if (info == null) {
                return;
            }
            if (StringUtils.isNotEmpty(info.getDevUuid())) {
                String sn = info.getSn();
                if (StringUtils.isNotEmpty(sn)) {
                    // The SN is normalised by removing colons and uppercasing, so 'ab:cd' becomes
                    // 'ABCD'; the record is modified in place.
                    info.setSn(sn.replaceAll(":", "").toUpperCase(Locale.getDefault()));
                }
                // Split limit 2 keeps everything after the first '/', so devUuid 'u1' with
                // showName 'ONT/0/5/12/7' gives 'u1/0/5/12/7'. unstableModelHandle builds matching
                // keys from the account's oltUuid, so devUuid is compared with that value.
                String[] split = info.getShowName().split(BACKSLASH, MAP_SIZE);
                String key = info.getDevUuid() + BACKSLASH + split[split.length - 1];
                uuidOnt.put(key, info);
            }
        });
        // 3. 拼接数据
        unstableModels.forEach(model -> this.unstableModelHandle(tables, uuidOnt, model));
        LOGGER.warn("[associationOtherColumn] association task end.");
    }

    /**
     * 处理单个告警数据
     *
     * @param tables 账号索引表
     * @param uuidOnt ONT索引表
     * @param model 告警数据
     */
    private void unstableModelHandle(Map<String, Map<String, String>> tables, Map<String, InvOntInfo> uuidOnt,
                                     PonUnstableModel model) {
        if (model == null) {
            return;
        }
        FaultDetail detail = model.getFaultDetail();
        if (detail.getFaultId() == FAULT_ID_SINGLE) {
            // 单PON事件：按faultObjectId取账号索引
            Map<String, String> currentMap = tables.get(detail.getFaultObjectId());
            // A single-PON event uses faultObjectId directly as the account key, so it matches
            // only when faultObjectId has the same 'oltIp/port/ontID' form. Without a match the
            // model gets no accounts and no ONT list.
            if (MapUtils.isEmpty(currentMap)) {
                return;
            }
            // 添加账号
            List<String> accounts = new ArrayList<>(1);
            accounts.add(currentMap.get(PPPOE));
            model.setPppoeAccounts(accounts);
            // 添加ONT
            List<InvOntInfo> ontInfos = new ArrayList<>(1);
            String[] split = detail.getFaultObjectId().split(BACKSLASH, MAP_SIZE);
            // The ONT key is oltUuid plus the part of faultObjectId after its first '/', with
            // spaces removed. A missing ONT adds a null element, which handleFileInfo writes as
            // '--'.
            String ontKey = (currentMap.get(OLT_UUID) + BACKSLASH + split[split.length - 1])
                    .replaceAll(SPACE, "");
            ontInfos.add(uuidOnt.get(ontKey));
            model.setOntInfo(ontInfos);
        } else {
            // 多PON事件：按userData中的ONU逐个关联
            String[] brokenOnu = detail.getUserData().split("_");
            // userData holds ONU ids joined by '_', e.g. '3_7' checks ONUs 3 and 7.
            List<String> accounts = new ArrayList<>(brokenOnu.length);
            List<InvOntInfo> ontInfos = new ArrayList<>(brokenOnu.length);
            // 按oltIp/faultPoint/onuId查询账号索引
            String key = (FileUtil.getIpFromValue(detail.getFaultObjectId()) + BACKSLASH +
                    detail.getFaultPoint() + BACKSLASH).replaceAll(SPACE, "");
            // The key prefix is 'oltIp/faultPoint/' with spaces removed. ONU ids with no account
            // entry are skipped, so both lists hold only matched ONUs.
            for (String onuId : brokenOnu) {
                Map<String, String> currentMap = tables.get(key + onuId);
                // Each matched ONU overwrites the event's userUuid with its oltUuid, so the last
                // match wins.
                if (currentMap != null) {
                    // 处理账号
                    accounts.add(currentMap.get(PPPOE));
                    // userUuid记录为oltUuid
                    detail.setUserUuid(currentMap.get(OLT_UUID));
                    // 处理ONT
                    String ontKey = (currentMap.get(OLT_UUID) + BACKSLASH + detail.getFaultPoint() + BACKSLASH +
                            onuId).replaceAll(SPACE, "");
                    ontInfos.add(uuidOnt.get(ontKey));
                }
            }
            model.setPppoeAccounts(accounts);
            model.setOntInfo(ontInfos);
        }
    }

    /**
     * 查询ONT设备的详情，批量处理
     *
     * @param rmDataInfos 事件查询的账号 ontUuid信息
     * @return 设备信息
     */
    private List<InvOntInfo> queryOntInfo(List<RmDataInfo> rmDataInfos) {
        if (CollectionUtils.isEmpty(rmDataInfos)) {
            LOGGER.warn("[queryOntInfo] parameter is null.");
            return Collections.emptyList();
        }
        // ONT uuids are deduplicated through a set, so each one is requested once.
        Set<String> ontUuids = new HashSet<>(rmDataInfos.size());
        rmDataInfos.forEach(rmDataInfo -> ontUuids.add(rmDataInfo.getOntUuid()));
        List<InvOntInfo> invOntInfos = OnuInvQueryUtil.queryOntInfoByUuids(ontUuids);
        // 拿到结果
        LOGGER.warn("[queryOntInfo] query result.ontUuids:{}, result size is {}", ontUuids.size(),
                invOntInfos.size());
        return invOntInfos;
    }

    /**
     * 查询账号信息，请求参数使用oltNeIp/ponPort/ontID进行组装
     *
     * @param faultDetails 事件批量查询结果
     * @return 分频调用查询结果
     */
    private List<RmDataInfo> queryBandAccount(List<FaultDetail> faultDetails) {
        if (CollectionUtils.isEmpty(faultDetails)) {
            LOGGER.warn("[queryBandAccount] parameter is null.");
            return Collections.emptyList();
        }
        LOGGER.warn("[queryBandAccount] query task start.");
        List<Map<String, String>> parameters = new ArrayList<>(faultDetails.size());
        for (FaultDetail detail : faultDetails) {
            if (detail == null) {
                continue;
            }
            String oltIp = FileUtil.getIpFromValue(detail.getFaultObjectId());
            // A single-PON event sends one request entry built from getPonName; an event whose
            // faultPoint has too few parts is skipped.
            if (detail.getFaultId() == FAULT_ID_SINGLE) {
                HashMap<String, String> parameter = new HashMap<>(QUERY_ACCOUNT_PARAMETER_SIZE);
                parameter.put(OLT_NE_IP, oltIp);
                Map<String, String> ponName = this.getPonName(detail.getFaultPoint());
                // Spaces are removed from the PON name and 'GPON ' is prefixed, e.g. '0/ 5/12'
                // becomes 'GPON 0/5/12'. associationOtherColumn later splits that form on its
                // first space.
                if (MapUtils.isEmpty(ponName)) {
                    continue;
                }
                // 格式化为：GPON 0/5/12
                parameter.put(PON_PORT, GPON + ponName.get(PON_NAME).replaceAll(SPACE, ""));
                parameter.put(ONT_ID, ponName.get(ONU_ID));
                parameters.add(parameter);
            } else {
                if (StringUtils.isNotEmpty(detail.getUserData())) {
                    // A multi-PON event sends one entry per ONU id in userData, all with the
                    // event's OLT IP and fault point; empty userData sends none.
                    String[] idArr = detail.getUserData().split("_");
                    // 多PON,使用ONUID
                    for (String id : idArr) {
                        HashMap<String, String> parameter = new HashMap<>(QUERY_ACCOUNT_PARAMETER_SIZE);
                        parameter.put(OLT_NE_IP, oltIp);
                        // 格式化为：GPON 0/5/12
                        parameter.put(PON_PORT, GPON + detail.getFaultPoint().replaceAll(SPACE, ""));
                        parameter.put(ONT_ID, id);
                        // 拼接入参
                        parameters.add(parameter);
                    }
                }
            }
        }
        // 账号
        List<RmDataInfo> rmDataInfos =
                HttpUtil.sendPostReq(USER_INFO_URL, PACKAGE_NUM, parameters,
                        RmDataInfo.class);
        LOGGER.warn("[queryBandAccount] query result size is {}", rmDataInfos.size());
        return rmDataInfos;
    }

    /**
     * 根据faultPoint获取PON值
     *
     * @param faultPoint 原始数据faultPoint
     * @return 包含PON名称及ONU ID的map
     */
    private Map<String, String> getPonName(String faultPoint) {
        if (StringUtils.isEmpty(faultPoint)) {
            return new HashMap<>();
        }
        Map<String, String> result = new HashMap<>(1);
        String[] split = faultPoint.split(BACKSLASH);
        // At least five parts are needed. With fewer, the empty map returned is treated by callers
        // as having no PON name.
        if (split.length > SPLIT_LENGTH) {
            result.put(PON_NAME, split[1] + BACKSLASH + split[2] + BACKSLASH + split[SPLIT_INDEX]);
            result.put(ONU_ID, split[split.length - 1]);
        }
        return result;
    }

    /**
     * 获取按页查询的事件数据
     *
     * @param filter 导出的请求条件
     * @return 根据请求条件查询的事件详情
     */
    private List<FaultDetail> getExportDetails(FaultFilter filter) throws ServiceException {
        LOGGER.warn("[getExportDetails] start query fault_details.");
        PonFaultFilter condition = new PonFaultFilter();
        // The event count was stored in pageNumber by the caller, so it is read back from that
        // field.
        int allCount = filter.getPageNumber();
        condition.setEventStartTime(filter.getStartTime());
        condition.setEventEndTime(filter.getEndTime());
        condition.setPageSize(PAGE_SIZE);
        // 计算分页次数
        int pageNum = allCount / PAGE_SIZE;
        List<FaultDetail> result = new ArrayList<>(allCount);
        // pageNum is allCount / 3000 and the loop is inclusive. So 6500 events give three requests
        // at offsets 0, 3000 and 6000, and 0 events give one request at offset 0.
        for (int value = 0; value <= pageNum; value++) {
            // pageNumber carries a row offset, page index times PAGE_SIZE, rather than a page
            // index.
            condition.setPageNumber(value * PAGE_SIZE);
            String rep;
            try {
                rep = HttpUtil.getInstance().excutePost(null, DETAILS_URL,
                        JsonUtil.toJson(condition));
            } catch (ServiceException e) {
                LOGGER.error("[getExportDetails] get export details failed. e.getMessage is {}.",
                        e.getMessage());
                // A failed page is logged and skipped; the export goes on without those rows.
                continue;
            }
            if (StringUtils.isNotEmpty(rep)) {
                // An empty response body adds nothing; otherwise the JSON array is parsed into
                // FaultDetail objects.
                result.addAll(JSON.parseArray(rep, FaultDetail.class));
            }
        }
        LOGGER.warn("[getExportDetails] getUnstable detail result size is  {}.", result.size());
        return result;
    }

    /**
     * 查询界面导出事件条数
     *
     * @param condition 查询条件封装
     * @return 符合条件的查询数量
     */
    private int getExportCount(FaultFilter condition) throws ServiceException {
        LOGGER.warn("[getExportCount] start query fault count.");
        Map<String, String> parameter = new HashMap<>(2);
        parameter.put("startTime", Long.toString(condition.getStartTime()));
        parameter.put("endTime", Long.toString(condition.getEndTime()));
        String rep;
        try {
            rep = HttpUtil.getInstance().excuteGet(null, COUNT_URL, parameter);
        } catch (ServiceException e) {
            LOGGER.error("[getExportCount] get export count failed. e.getMessage is {}", e.getMessage());
            // A failed request counts as 0 events, and the export continues with that count.
            return 0;
        }
        // The response body is parsed as a single JSON integer.
        return JsonUtil.fromJson(rep, Integer.class);
    }

    /**
     * 获取告警UUID及告警故障详情关联list
     *
     * @param alarmCsnList 事件关联的所有告警CSN
     * @return 告警根因详情
     */
    private List<PonFaultDetail> getPonFaultDetails(List<String> alarmCsnList) {
        // An empty CSN list skips the request and returns an empty list.
        if (CollectionUtils.isEmpty(alarmCsnList)) {
            LOGGER.warn("[getPonFaultDetails] alarmCsnList size is 0.");
            return Collections.emptyList();
        }
        // 请求参数为list直接返回拿到结果
        List<PonFaultDetail> ponFaultDetails = HttpUtil.sendPostReq(ROOT_CAUSE_DETAILS_URL, PARAM_SIZE,
                alarmCsnList, PonFaultDetail.class);
        LOGGER.warn("[getPonFaultDetails] query rootCaseDetails end, details.size is {}", ponFaultDetails.size());
        return ponFaultDetails;
    }

    /**
     * 事件根因处理（含弱光）
     *
     * @param exportFaultDetails 导出事件
     * @return 按照事件的alarmCsnList关联根因后的事件（可能包含弱光根因）
     */
    private List<PonUnstableModel> handleAssociateCause(List<FaultDetail> exportFaultDetails) {
        if (CollectionUtils.isEmpty(exportFaultDetails)) {
            LOGGER.warn("exportFaultDetails size is 0.");
            return Collections.emptyList();
        }
        LOGGER.warn("handleAssociateCause start.");
        // 事件获取全部告警CSN
        List<String> alarmCsnList = new ArrayList<>(exportFaultDetails.size());
        // CSNs of all events are gathered for one batched root-cause lookup, instead of one call
        // per event.
        for (FaultDetail detail : exportFaultDetails) {
            if (StringUtils.isNotEmpty(detail.getAlarmCsnList())) {
                alarmCsnList.addAll(Arrays.asList(detail.getAlarmCsnList().split(SEMICOLON)));
            }
        }
        // 根因(可从中提取弱光CSN)信息批量查询
        List<PonFaultDetail> rootCauseDetails = this.getPonFaultDetails(alarmCsnList);
        // 关联根因
        List<PonUnstableModel> unstableModels = associationRootCause(exportFaultDetails,
                rootCauseDetails);
        // 根据事件的关联根因 过滤出需要做弱光处理的事件ID
        List<Long> weakUuidList = this.getNeedWeakCauseFault(unstableModels);
        // 单独处理需要做弱光处理的事件
        this.handleWeakCause(unstableModels, weakUuidList);
        LOGGER.warn("handleAssociateCause end.");
        return unstableModels;
    }

    /**
     * 处理弱光根因
     *
     * @param unstableModels 具体关联根因结果
     * @param weakUuidList 需要处理弱光的事件ID
     */
    private void handleWeakCause(List<PonUnstableModel> unstableModels, List<Long> weakUuidList) {
        if (CollectionUtils.isEmpty(unstableModels) || CollectionUtils.isEmpty(weakUuidList)) {
            LOGGER.warn("parameter is null.");
            return;
        }
        LOGGER.warn("unstableModels size is {}, weakUuidList size is{}.", unstableModels.size(),
                weakUuidList.size());
        // 去获取具体的弱光与事件的关联
        List<CauseDetail> relations = this.getWeakCauseRelations(weakUuidList);
        // IncidentUUID与弱光根因的关联
        Map<Long, List<String>> relationMap = relations.stream()
                .collect(Collectors.groupingBy(CauseDetail::getUuid,
                        Collectors.mapping(CauseDetail::getCsn, Collectors.toList())));
        // 过滤出csn进行批量的弱光详情数据获取
        Set<String> csnList = new HashSet<>(relations.size());
        // relationMap groups incident uuids to their weak-light CSNs, e.g. (1,a), (1,b), (2,a)
        // give {1:[a,b], 2:[a]}. The set ensures a CSN shared by incidents is fetched only once.
        relations.forEach(cause -> csnList.add(cause.getCsn()));
        // 具体弱光根因详情获取
        List<PonFaultDetail> ponFaultDetails = this.getPonFaultDetails(new ArrayList<>(csnList));
        // 按照csn进行map索引
        Map<String, List<PonFaultDetail>> csnWeakCauseMap = ponFaultDetails.stream()
                .collect(Collectors.groupingBy(PonFaultDetail::getCsn));
        AtomicInteger handCount = new AtomicInteger();
        // 数据聚合
        unstableModels.forEach(unstable -> {
            if (unstable != null) {
                FaultDetail faultDetail = unstable.getFaultDetail();
                // 根据事件_uuid关联
                List<String> weakCsn = relationMap.get(faultDetail.getUuid());
                // Weak-light details are appended to the model's existing cause list; a CSN that
                // returned no details adds nothing.
                if (CollectionUtils.isNotEmpty(weakCsn)) {
                    // Counts events with at least one weak-light relation; the count is used only
                    // for the log line.
                    handCount.getAndIncrement();
                    weakCsn.forEach(csn -> {
                        List<PonFaultDetail> weakCause = csnWeakCauseMap.get(csn);
                        // 将原有告警根因与弱光结果进行拼接
                        unstable.getPonFaultDetails().addAll(Optional.ofNullable(weakCause).orElse(
                                Collections.emptyList()));
                    });
                }
            }
        });
        LOGGER.warn("[handleWeakCause] task end, weak cause size is {}, number of associate cause is {}.",
                relations.size(), handCount);
    }

    /**
     * 获取弱光与事件的关联关系
     *
     * @param weakUuidList 需要获取弱光的事件List
     * @return 弱光与事件的关联结果
     */
    private List<CauseDetail> getWeakCauseRelations(List<Long> weakUuidList) {
        if (CollectionUtils.isEmpty(weakUuidList)) {
            LOGGER.warn("weakUuidList size is 0.");
            return Collections.emptyList();
        }
        // Uuids are posted with PARAM_SIZE as the size argument, and the CauseDetail pairs are
        // returned unchanged.
        LOGGER.warn("weakUuidList size is {}, start query weak cause.", weakUuidList.size());
        // 弱光关联确认接口
        List<CauseDetail> relations =
                HttpUtil.sendPostReq(WEAK_CAUSE_DETAILS_URL, PARAM_SIZE, weakUuidList, CauseDetail.class);
        LOGGER.warn("[getWeakCauseRelations] query weakCaseRelations end, result size is {}.",
                relations.size());
        // 返回需要做处理的弱光事件List
        return relations;
    }

    /**
     * 拿到需要进行弱光处理的事件ID List
     *
     * @param unstableModels 根因聚合后的数据
     * @return 需要做弱光关联的事件
     */
    private List<Long> getNeedWeakCauseFault(List<PonUnstableModel> unstableModels) {
        if (CollectionUtils.isEmpty(unstableModels)) {
            LOGGER.error("[getNeedWeakCauseFault] paramList is null.");
            return Collections.emptyList();
        }
        List<Long> weakUuidList = new ArrayList<>(unstableModels.size());
        unstableModels.forEach(unstable -> {
            // 从关联根因中提取出RCNUM为rc40，且detailedInformation包含弱光的，加入到查询列表中
            List<PonFaultDetail> causes = unstable.getPonFaultDetails();
            // weakFlag ends true when any cause has rootCause 'rc40', ignoring case, and
            // detailedInformation containing 'weak'. Null causes and null fields never match.
            AtomicBoolean weakFlag = new AtomicBoolean(false);
            if (CollectionUtils.isNotEmpty(causes)) {
                causes.stream().filter(cause -> cause != null && RC_40.equalsIgnoreCase(
                        Optional.ofNullable(cause.getRootCause())
                                .orElse("")) && Optional.ofNullable(cause.getDetailedInformation())
                        .orElse("").contains(WEAK)).map(cause -> true)
                        .forEach(weakFlag::set);
            }
            // An event's uuid is added once, however many of its causes match.
            if (Boolean.TRUE.equals(weakFlag.get())) {
                // 记录需要弱光关联的事件ID
                weakUuidList.add(unstable.getFaultDetail().getUuid());
            }
        });
        LOGGER.warn("number of incident that need weak cause is {}.", weakUuidList.size());
        return weakUuidList;
    }
}
