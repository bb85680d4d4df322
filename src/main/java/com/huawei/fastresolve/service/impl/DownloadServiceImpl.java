/*
 * Serves a finished export archive as an HTTP download, then deletes it from disk. doGet checks
 * the user's role and validates the numeric objType/exportType pair and the requested file name,
 * answering 400 on bad input. For a valid name it resets the response and adds cache and security
 * headers, then streams the file through downLoadFile or answers 500 if it is missing. Every path
 * that passes the type check ends in writeOperateLog, which records an operation log entry whose
 * file name has had line breaks and spaces stripped.
 */
package com.huawei.fastresolve.service.impl;

import com.google.common.base.Preconditions;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.fastresolve.constant.ExportConstant;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.fastresolve.util.FileUtils;
import com.huawei.fastresolve.util.UserRoleCheck;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Optional;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/** 描述：导出文件下载
 */
public class DownloadServiceImpl extends HttpServlet {
    private static final Logger LOGGER = OssLogFactory.getLogger(DownloadServiceImpl.class);

    /**
     * Required suffix for any requested file; also used as the split pattern that isolates the
     * base name for CheckUtils.checkFileName.
     */
    private static final String ZIP = ".zip";

    private static final long serialVersionUID = 7096984017130643210L;

    /**
     * Copy buffer of 10240 bytes used by downLoadFile for each read/write round.
     */
    private static final int BUFFER = 1024 * 10;

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse rsp) throws ServletException, IOException {
        try {
            // 验证用户登录态
            UserRoleCheck.checkUserRole(req, rsp);
            LOGGER.warn("[Begin]: request download the file");
            // A missing parameter becomes -1 and is then judged by CheckUtils.checkExportType
            // together with objType.
            int exportType = Integer.parseInt(Optional.ofNullable(req.getParameter("exportType")).orElse("-1"));
            int objType = Integer.parseInt(Optional.ofNullable(req.getParameter("objType")).orElse("-1"));
            if (!CheckUtils.checkExportType(objType, exportType)) {
                LOGGER.error("[download file ] objType or exportType is invalid.");
                // Thrown before any log entry, so writeOperateLog only ever sees type values that
                // passed this check.
                throw new ServiceException("objType or exportType is invalid", 400);
            }

            String fileName = req.getParameter("fileName");
            if (StringUtils.isEmpty(fileName)) {
                nameInvalidWrong(rsp, req, fileName, exportType, objType);
                return;
            }
            // The name must hold no relative path, end in .zip, and have an acceptable base name;
            // for "report_1.zip" the split on the escaped "\.zip" yields "report_1".
            if (!FileUtils.isNotContainsRelativePath(fileName) || !fileName.endsWith(ZIP)
                    || !CheckUtils.checkFileName(fileName.split("\\" + ZIP)[0])) {
                // The rejected name is stripped of line breaks and spaces before it reaches the
                // operation log.
                fileName = replaceReturnCharacter(fileName);
                nameInvalidWrong(rsp, req, fileName, exportType, objType);
                return;
            }
            // Must run before downLoadFile, because the reset inside it would discard the
            // Content-Disposition header set there.
            setResponseHeaders(rsp);
            boolean isSucceed = true;
            int respCode = 200;
            File file = FileUtil.getFile(fileName);

            if (!file.exists() || file.isDirectory()) {
                LOGGER.error("[Fail]: the file path is invalid");
                respCode = 500;
                isSucceed = false;
            }
            if (isSucceed) {
                downLoadFile(rsp, fileName, file);
            } else {
                UserRoleCheck.setWrongResponse(rsp, respCode);
            }
            String shieldFileName = "";
            if (StringUtils.isNotEmpty(fileName)) {
                shieldFileName = replaceReturnCharacter(fileName);
            }
            writeOperateLog(req, shieldFileName, isSucceed, exportType, objType);
        } catch (ServiceException e) {
            LOGGER.error("[Fail]:serv get error.");
            UserRoleCheck.setWrongResponse(rsp, e.getHttpCode());
        }
    }

    // 防止敏感字符输出到日志中
    private String replaceReturnCharacter(String str) {
        // Removes CR, LF, the literal sequences %0d, %0a and %20, and spaces; for example "a
        // b\n.zip" becomes "ab.zip".
        return str.replaceAll("\r|\n|%0d|%0a|%20| ", "");
    }

    /**
     * Shared rejection path: answers 400 and records a failed operation log entry for the given
     * name.
     */
    private void nameInvalidWrong(HttpServletResponse rsp, HttpServletRequest req, String fileName, int exportType,
        int objType) {
        boolean isSucceed = false;
        int respCode = 400;
        UserRoleCheck.setWrongResponse(rsp, respCode);
        writeOperateLog(req, fileName, isSucceed, exportType, objType);
    }

    /**
     * Synchronized on the servlet instance, so downloads run one at a time; headers are set before
     * the output stream is taken and the file is deleted only after it was fully written, so each
     * archive can be fetched once. An IOException sets 500 and returns before the final 200.
     */
    private synchronized void downLoadFile(HttpServletResponse rsp, String fileName, File file) {
        ServletOutputStream out = null;
        try (InputStream inputStream = org.apache.commons.io.FileUtils.openInputStream(file);
            BufferedInputStream bufInputStream = new BufferedInputStream(inputStream)) {
            setDownloadResponse(rsp, fileName);
            byte[] data = new byte[BUFFER];
            int bufferSize = 0;
            out = rsp.getOutputStream();
            while ((bufferSize = bufInputStream.read(data)) > 0) {
                out.write(data, 0, bufferSize);
            }
            out.flush();
            out.close();
            // If the delete fails, checkState throws IllegalStateException, which the IOException
            // handler below does not catch.
            Preconditions.checkState(file.delete(), "delete the zip file failure");
        } catch (java.io.IOException e) {
            rsp.setStatus(500);
            LOGGER.error("[Fail]: IO operated failure. IOException");
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (java.io.IOException e) {
                    LOGGER.error("[downLoadFile] fail to close Stream!");
                }
            }
        }
        rsp.setStatus(200);
    }

    private void setResponseHeaders(HttpServletResponse response) {
        // Clears any status, headers and buffered body set earlier, such as by the role check,
        // before the fixed header set is applied.
        response.reset();
        response.setCharacterEncoding("UTF-8");
        response.setHeader("pragma", "no-cache");
        response.setHeader("Cache-Control", "no-store");
        response.setHeader("X-Frame-Options", "SAMEORIGIN");
        response.setHeader("X-XSS-Protection", "1; mode=block");
        response.setHeader("X-Download-Options", "noopen");
        // setHeader replaces the Cache-Control value set above, so only this value is sent.
        response.setHeader("Cache-Control", "no-cache,no-store,must-revalidate,private");
        response.setHeader("X-Content-Type-Options", "nosniff");
        response.setHeader("Strict-Transport-Security", "max-age=31536000; includeSubdomains");
    }

    private void setDownloadResponse(HttpServletResponse response, String fileName) throws UnsupportedEncodingException {
        // Re-reads the UTF-8 bytes as ISO-8859-1, so each byte becomes one header character; a
        // two-byte "é" turns into two characters.
        String encodeName = new String(fileName.getBytes("UTF-8"), "iso-8859-1");
        encodeName = toSafeValue(encodeName);
        String contentDisposition = "attachment; filename=\"" + encodeName + "\"";
        response.setHeader("Content-Disposition", contentDisposition);
        response.setContentType("application/octet-stream");
    }


    /**
     * Returns "" for null or empty input and otherwise drops newline, carriage return, '=' and
     * ':', so "a=b:c.zip" becomes "abc.zip".
     */
    private String toSafeValue(String value) {
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        String newValue = value;
        char[] dangerSymbol = new char[]{'\n', '\r', '=', ':'};
        for (char symbol : dangerSymbol) {
            newValue = StringUtils.remove(newValue, symbol);
        }
        return newValue;
    }

    private static void writeOperateLog(HttpServletRequest httpRequest, String filename, boolean isSucceed,
        int exportType, int objType) {
        LOGGER.warn("[End]:download the file end, status: {}", isSucceed);
        // The validated objType and exportType pick message keys from the ExportConstant maps; the
        // detail text is the localized prefix followed by the file name.
        String sourceObj = ResourceUtil.getMessage(ExportConstant.getExportObjType().get(objType));
        String targetObj = ResourceUtil.getMessage("com.fastreslove.target");
        String operation = ResourceUtil.getMessage(ExportConstant.getExportType().get(exportType));
        String detail = ResourceUtil.getMessage("com.fastreslove.download.detail") + filename;
        OperationLogUtils.writeLogString(httpRequest, LogLevel.MINOR, sourceObj, targetObj, operation, detail,
            isSucceed ? LogResult.SUCCESSFUL : LogResult.FAILURE);
    }
}
