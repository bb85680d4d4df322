/*
 * Handles PON fault REST operations. Threshold-crossing counts, topology, fault counts and fault
 * details are passed to service beans. Export requests are validated, given a derived zip file
 * name and handed to background export services. The exports share one flag in the
 * ExportDownloadServiceUtil singleton: while getExportStatus() is 1, both export entry points
 * return "-1" instead of starting another export. Each export sets the flag to 1 and resets it to
 * 0 if the file name holds a relative path. It then registers the zip name with file status 0,
 * starts the matching export service and normally returns that zip name.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.PonFaultServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.OltExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.PonExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoFaultInfo;
import com.huawei.fastresolve.expansion.data.DataProcessEnum;
import com.huawei.fastresolve.service.OltConnInfoExportService;
import com.huawei.fastresolve.service.OltUplinkExportService;
import com.huawei.fastresolve.service.PonExportService;
import com.huawei.fastresolve.service.PonFaultServie;
import com.huawei.fastresolve.service.PonUnstableExportService;
import com.huawei.fastresolve.service.PppoeExportService;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.utraffic.cbb.alarm.util.FileUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PonFaultServiceDelegateImpl implements PonFaultServiceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(PonFaultServiceDelegateImpl.class);

    /**
     * An exportTableType of 1 selects the OLT uplink export, and any other value selects the
     * double-connection info export.
     */
    private static final int OLT_TABLE_TYPE = 1;
    /**
     * Number of faults per export package; the fault count is divided by this, rounded up, to size
     * the paged PON detail export.
     */
    private static final int PACKAGE_SIZE_DETAIL = 2500;
    /**
     * exportFaultType values that go through doExportTask instead of the paged PON export: 3 runs
     * the instability export and 6 runs the PPPoE export.
     */
    private static final int FAULT_EXPORT_TYPE_UNSTABLE = 3;
    private static final int FAULT_EXPORT_TYPE_PPPOE = 6;
    private static final String FILE_NAME_INVALID = "FileName is invalid";

    @Autowired
    private PonFaultServie ponFaultServie;

    @Autowired
    private PonExportService ponExportService;

    @Autowired
    private OltConnInfoExportService oltConnInfoExportService;

    @Autowired
    private PonUnstableExportService ponUnstableExport;

    @Autowired
    private OltUplinkExportService oltUplinkExportService;

    @Autowired
    private PppoeExportService pppoeExportService;

    /**
     * Maps faultId to a resource type: "1060" gives ethernet ports and "1061" gives PON ports. Any
     * other id returns "-1" before the threshold is parsed. A null faultId throws
     * NullPointerException in the string switch, and a non-numeric threshold throws
     * NumberFormatException from Double.parseDouble.
     */
    @Override
    public String queryCrossingAmountByThreshold(HttpContext ctx, String faultId, String threshold)
        throws ServiceException {
        String resourceType = null;
        switch (faultId) {
            case "1060":
                resourceType = "ethernet_port";
                break;
            case "1061":
                resourceType = "pon_port";
                break;
            default:
                return "-1";
        }
        double threshold1 = Double.parseDouble(threshold);
        // The DataProcessEnum instance for the resource type returns an int count, which is sent
        // back as a decimal string; for example, 12 becomes "12".
        int result = DataProcessEnum.getInstance(resourceType).queryCrossingAmountByThreshold(threshold1);
        return Integer.toString(result);
    }

    /**
     * 导出PON故障详情
     *
     * @param ctx HttpContext
     * @param condition PonExportModel
     * @return 导出文件名，导出任务已存在时为-1，文件名含相对路径时为空串
     * @throws ServiceException ServiceException
     */
    @Override
    public String exportPonDetail(HttpContext ctx, PonExportModel condition) throws ServiceException {
        LOGGER.info("Begin export the detail report");
        // Validation runs before the shared export flag is touched, so a rejected request cannot
        // leave the flag set or disturb an export that is already running.
        if (!CheckUtils.checkFileName(condition.getFileName())) {
            LOGGER.error("[exportPonDetailReport] param is invalid.");
            throw new ServiceException(FILE_NAME_INVALID, 400);
        }
        CheckUtils.checkExportTypeAndFileType(condition.getExportFileType(), condition.getExportFaultType());
        ParamCheckUtil.checkPonFaultFilter(condition.getFilter());
        // Only a ServiceException is logged here, and it is rethrown unchanged; runtime exceptions
        // pass through without this log entry.
        try {
            return exportPonDetail(condition);
        } catch (ServiceException ex) {
            LOGGER.error("export the detail report throw exception", ex);
            throw ex;
        }
    }

    private String exportPonDetail(PonExportModel condition) throws ServiceException {
        // 导出流程
        if (ExportDownloadServiceUtil.getInstance().getExportStatus() == 1) {
            LOGGER.warn("[exportPonDetail] export task exist, please export later");
            return String.valueOf(-1);
        }
        // The flag is claimed before the path check; the relative-path branch sets it back to 0 so
        // a rejected name does not block later exports.
        ExportDownloadServiceUtil.getInstance().setExportStatus(1);
        if (!FileUtils.isNotContainsRelativePath(condition.getFileName())) {
            LOGGER.warn("[exportPonDetail] file contains relative path, so set export status with 1");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            return "";
        }

        // The status map is keyed by this derived archive name, not the requested name, and this
        // name is what the paged branch returns.
        String fileName = FileUtil.getZipFileName(condition.getFileName());

        // Instability and PPPoE exports are not paged by fault count, so they go through
        // doExportTask; every other fault type uses the paged PON export below.
        if (condition.getExportFaultType() == FAULT_EXPORT_TYPE_UNSTABLE
            || condition.getExportFaultType() == FAULT_EXPORT_TYPE_PPPOE) {
            return doExportTask(condition, fileName);
        } else {
            // 获取具体故障数，并计算总页数
            int pageSize = 0;
            try {
                // The value stored in pageSize is the total fault count. If counting throws, the
                // flag is reset to 0 and the error logged, but execution continues with pageSize
                // still 0.
                pageSize = ponFaultServie.getAllPonFaultCount(condition.getFilter());
            } catch (ServiceException e) {
                ExportDownloadServiceUtil.getInstance().setExportStatus(0);
                LOGGER.warn("[exportPonDetail] export finished then set export status 0.");
                LOGGER.error("[exportPonDetail] failed to get count.e", e.getMessage());
            } finally {
                // The finally block only logs when the flag is 0; it changes no state.
                if (ExportDownloadServiceUtil.getInstance().getExportStatus() == 0) {
                    LOGGER.warn("[exportPonDetail] export finished then set export status 0.");
                }
            }

            // Ceiling division by 2500: 5000 faults give 2 packages and 5001 give 3. A count of 0
            // would give 0 packages, so it is raised to 1 so that at least one package is
            // exported.
            int count = pageSize % PACKAGE_SIZE_DETAIL == 0 ? pageSize / PACKAGE_SIZE_DETAIL
                : pageSize / PACKAGE_SIZE_DETAIL + 1;
            if (pageSize == 0) {
                count = 1;
            }
            ExportDownloadServiceUtil exportDownloadServiceUtil = ExportDownloadServiceUtil.getInstance();
            // The zip name is registered with file status 0 before the export task is started with
            // the package count.
            exportDownloadServiceUtil.setFileStatus(fileName, 0);
            ponExportService.excutePonExportTask(condition, count, fileName);
        }
        return fileName;
    }

    /**
     * Builds a FaultFilter holding only the event start and end times from the PON filter, plus
     * the requested (not zipped) file name, so condition.getFilter() must be non-null. It
     * registers the zip name with status 0. Type 3 then returns whatever the instability export
     * returns, and any other type runs the PPPoE export and returns the zip name.
     */
    private String doExportTask(PonExportModel condition, String fileName) throws ServiceException {
        FaultFilter faultFilter = new FaultFilter();
        faultFilter.setStartTime(condition.getFilter().getEventStartTime());
        faultFilter.setEndTime(condition.getFilter().getEventEndTime());
        faultFilter.setFileName(condition.getFileName());
        ExportDownloadServiceUtil exportDownloadServiceUtil = ExportDownloadServiceUtil.getInstance();
        exportDownloadServiceUtil.setFileStatus(fileName, 0);
        if (condition.getExportFaultType() == FAULT_EXPORT_TYPE_UNSTABLE) {
            return ponUnstableExport.executePonInstabilityExportTask(faultFilter, fileName);
        } else {
            pppoeExportService.executePppoeExportTask(faultFilter, fileName);
        }
        return fileName;
    }

    /**
     * Plain pass-through to PonFaultServie; ctx is not forwarded here, unlike in getPonDetails.
     */
    @Override
    public TopoFaultInfo getTopo(HttpContext ctx, String ponName, String oltUuid, String oltIp, long time,
                                 String ifIndex) throws ServiceException {
        return ponFaultServie.getTopo(ponName, oltUuid, oltIp, time, ifIndex);
    }

    @Override
    public Integer getAllPonFaultCount(HttpContext ctx, PonFaultFilter condition) throws ServiceException {
        return ponFaultServie.getAllPonFaultCount(condition);
    }

    /**
     * Uses the same single-export gate as exportPonDetail but without its file-name, type or
     * filter validation. A name with a relative path returns null here rather than an empty
     * string.
     */
    @Override
    public String exportOltDobuleConnInfo(HttpContext ctx, OltExportModel condition) throws ServiceException {
        if (ExportDownloadServiceUtil.getInstance().getExportStatus() == 1) {
            LOGGER.warn("[exportOltDobuleConnInfo] export task exist, please export later");
            return String.valueOf(-1);
        }
        ExportDownloadServiceUtil.getInstance().setExportStatus(1);
        if (!FileUtils.isNotContainsRelativePath(condition.getFileName())) {
            LOGGER.warn("[exportOltDobuleConnInfo] file contains relative path, so set export status with 1");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            return null;
        }

        String fileName = FileUtil.getZipFileName(condition.getFileName());
        ExportDownloadServiceUtil exportDownloadServiceUtil = ExportDownloadServiceUtil.getInstance();
        exportDownloadServiceUtil.setFileStatus(fileName, 0);
        // Both export services receive the zip name, which is returned whichever table type was
        // chosen.
        if (condition.getExportTableType() == OLT_TABLE_TYPE) {
            oltUplinkExportService.excuteOltExportTask(condition, fileName);
        } else {
            oltConnInfoExportService.exportDubleConnInfo(condition, fileName);
        }
        return fileName;
    }

    @Override
    public PonFaultDetailRet getPonDetails(HttpContext ctx, PonFaultFilter condition) throws ServiceException {
        return ponFaultServie.getPonDetails(ctx, condition);
    }
}
