/*
 * Writes fault detail rows to a CSV file in the export directory, using only static helpers.
 * devidePageToWrite builds and checks the target path, and for the CSV type writes a localized
 * header row followed by one row per fault. The filter's type and subtype decide, through
 * Constant.SELF_SUPPORT_COPY, whether an extra self-support column is included. fileHeader and
 * change2List make the same check, so titles and cells stay aligned.
 */
package com.huawei.fastresolve.service;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.ExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.service.util.FileUtil;
import com.utraffic.cbb.common.data.file.CsvFileWriteHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 导出文件处理类
 */
public abstract class ExportFileHandler {
    private static final Logger LOGGER = OssLogFactory.getLogger(ExportFileHandler.class);

    /**
     * Sets only the initial capacity of the row list; rows of 14 or 15 cells grow past it.
     */
    private static final int HEADER_LENGTH = 9;

    /**
     * Fifteen column titles, used when type_subtype is in SELF_SUPPORT_COPY; the self-support
     * title is the seventh column.
     */
    private static final List<String> HEADER_SERVER = Collections.unmodifiableList(Arrays.asList(
        "fastresolve.app.head.fault.object", // 故障对象
        "fastresolve.app.head.fault.point", // 故障位置
        "fastresolve.app.head.fault.olt.ip", // OLT IP
        "fastresolve.head.fault.area1", // 区域层级1
        "fastresolve.head.fault.area2", // 区域层级2
        "fastresolve.head.fault.area3", // 区域层级3
        "fastresolve.app.head.fault.isornot.self.support", // 是否自助排障
        "fastresolve.app.head.fault.reason", // 故障原因
        "fastresolve.app.head.fault.description", // 故障描述
        "fastresolve.app.head.fault.frequency", // 频率
        "fastresolve.app.head.fault.last.time", // 最近发现时间
        "fastresolve.app.head.fault.exsit.time", // 故障存在时间
        "fastresolve.app.head.fault.status", // 故障状态
        "fastresolve.app.head.fault.category", // 故障类型
        "fastresolve.app.head.fault.severity" // 故障级别
    ));

    /**
     * Fourteen titles for all other types: the same list without the self-support column.
     */
    private static final List<String> HEADER_OTHER = Collections.unmodifiableList(Arrays.asList(
        "fastresolve.app.head.fault.object", // 故障对象
        "fastresolve.app.head.fault.point", // 故障位置
        "fastresolve.app.head.fault.olt.ip", // OLT IP
        "fastresolve.head.fault.area1", // 区域层级1
        "fastresolve.head.fault.area2", // 区域层级2
        "fastresolve.head.fault.area3", // 区域层级3
        "fastresolve.app.head.fault.reason", // 故障原因
        "fastresolve.app.head.fault.description", // 故障描述
        "fastresolve.app.head.fault.frequency", // 频率
        "fastresolve.app.head.fault.last.time", // 最近发现时间
        "fastresolve.app.head.fault.exsit.time", // 故障存在时间
        "fastresolve.app.head.fault.status", // 故障状态
        "fastresolve.app.head.fault.category", // 故障类型
        "fastresolve.app.head.fault.severity" // 故障级别
    ));

    private static final byte[] BOM_BYTE = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

    /**
     * 导出文件类型为csv时，将导出的内容写到csv文件中
     *
     * @param condition 导出参数
     * @param rawData   查询到的数据
     * @param locale    国际化语言
     * @return 生成的文件路径
     * @throws IOException 文件写入异常
     */
    public static String devidePageToWrite(ExportModel condition, List<FaultDetail> rawData, Locale locale)
            throws IOException {
        String basePath = FileUtil.getFilePath();
        String wholePath = basePath + condition.getFileName(); // 获取文件名（带路径）
        String filePath = FileUtil.getFileNamePostfix(wholePath, condition.getExportFileType());
        // A name that resolves outside the export directory is rejected before any file is
        // created.
        checkInsideExportDir(basePath, filePath);
        // Only the CSV type writes data; for any other type the path is returned without anything
        // being written here.
        if (condition.getExportFileType() == Constant.ExportFileType.EXPORT_FILE_TYPE_CSV.intValue()) {
            try {
                writeDataToCsvFile(filePath, rawData, condition.getFilter().getType(),
                    condition.getFilter().getSubtype(), locale);
            } catch (IOException io) {
                LOGGER.error("write csv file failure!");
                throw io;
            }
        }
        return filePath;
    }

    private static void checkInsideExportDir(String basePath, String filePath) throws IOException {
        File baseDir = new File(basePath).getCanonicalFile();
        File target = new File(filePath).getCanonicalFile();
        // Canonical paths resolve .. segments, so a file name such as ../x fails the prefix test;
        // the export directory itself is refused too.
        if (!target.toPath().startsWith(baseDir.toPath()) || target.equals(baseDir)) {
            throw new IOException("Invalid export file name");
        }
    }

    /**
     * 写CSV文件核心代码
     *
     * @param fileName 文件名
     * @param contents 查询结果
     * @param type     主类型
     * @param subType  子类型
     * @param locale   语言
     * @throws IOException 文件打开/写入异常
     */
    private static void writeDataToCsvFile(String fileName, List<FaultDetail> contents, int type, int subType,
                                           Locale locale) throws IOException {
        CsvFileWriteHandle csvHandle = null;
        try {
            // Opened inside try so that the finally block closes it on success and on failure.
            csvHandle = new CsvFileWriteHandle(fileName, true);
            List<String> rowList = new ArrayList<>(HEADER_LENGTH);
            fileHeader(rowList, type, subType, locale);
            // The BOM string goes into the first header cell so that it precedes everything else
            // in the file.
            if (!CollectionUtil.isEmpty(rowList)) {
                String bomHeads = new String(BOM_BYTE, StandardCharsets.UTF_8); // UTF-8 BOM 头
                rowList.set(0, bomHeads + rowList.get(0));
            }
            csvHandle.putLine(rowList);
            rowList.clear();
            // An empty contents list still yields a file holding only the header row.
            for (FaultDetail rowData : contents) {
                change2List(rowData, rowList, type, subType, locale);
                csvHandle.putLine(rowList);
                rowList.clear();
            }
        } catch (IOException ex) {
            // An IOException is logged and rethrown. The handle is still closed in finally.
            LOGGER.error("[writeDataToCsvFile]:Close file path failed ");
            throw ex;
        } finally {
            if (csvHandle != null) {
                csvHandle.close();
            }
        }
    }

    private static void fileHeader(List<String> rowList, int type, int subtype, Locale locale) {
        // The lookup key is type and subtype joined by an underscore; for example, type 1 and
        // subtype 2 give 1_2.
        List<String> headers = Constant.SELF_SUPPORT_COPY.contains(type + "_" + subtype)
            ? HEADER_SERVER : HEADER_OTHER;
        for (String str : headers) {
            rowList.add(ResourceUtil.getMessage(str, locale));
        }
    }

    /**
     * Appends cells in the order of the header list chosen by fileHeader; the self-support cell is
     * added under the same SELF_SUPPORT_COPY test, so both methods must change together.
     */
    private static void change2List(FaultDetail rowData, List<String> rowList, int type, int subtype, Locale locale) {
        // 故障对象 告警位置
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getFaultObject(), rowData.getFaultObject());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getFaultPoint(), rowData.getFaultPoint());

        FileUtil.handleAndAddIpData(rowList, rowData.getFaultObjectId()); // IP 地址
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea1(), rowData.getArea1()); // 区域层级1
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea2(), rowData.getArea2()); // 区域层级2
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea3(), rowData.getArea3()); // 区域层级3
        if (Constant.SELF_SUPPORT_COPY.contains(type + "_" + subtype)) {
            // True selects the ISSELFSUPPORT_MAP text under key 1 and false the text under key 0,
            // each resolved for the locale.
            if (rowData.getIsSelfSupport()) {
                rowList.add(ResourceUtil.getMessage(Constant.ISSELFSUPPORT_MAP.get(1), locale));
            } else {
                rowList.add(ResourceUtil.getMessage(Constant.ISSELFSUPPORT_MAP.get(0), locale));
            }
        }
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getFaultReason(), rowData.getFaultReason()); // 故障原因
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getCurrentValue(), rowData.getCurrentValue()); // 故障描述
        // Frequency is a count rather than a time, so it uses the plain long helper instead of the
        // time formatter.
        FileUtil.addLongValueIfNotNullOrDefault(rowList, rowData.getFaultFrequency()); // 频率
        FileUtil.addLongTimeValueIfNotNullOrDefault(rowList, rowData.getEventTime()); // 最近发现时间

        // The exist time is passed together with its duration text, formatted for the locale by
        // getExsitTimeFromLong, and addNoneZeroTimeOrDefault chooses the cell from them.
        FileUtil.addNoneZeroTimeOrDefault(rowList, rowData.getExistTime(),
            FileUtil.getExsitTimeFromLong(rowData.getExistTime(), locale)); // 故障存在时间

        // 故障状态
        FileUtil.addValueIfNumberOrDefault(rowList, String.valueOf(rowData.getStatus()),
            ResourceUtil.getMessage(Constant.STATUS_MAP.get(rowData.getStatus()), locale));
        // 故障类型
        FileUtil.addValueIfNumberOrDefault(rowList, String.valueOf(rowData.getCategory()),
            ResourceUtil.getMessage(Constant.CATEGORY_MAP.get(rowData.getCategory()), locale));
        // 故障级别
        FileUtil.addValueIfNumberOrDefault(rowList, String.valueOf(rowData.getFaultLevel()),
            ResourceUtil.getMessage(Constant.LEVEL_MAP.get(rowData.getFaultLevel()), locale));
    }
}
