/*
 * Builds names and paths for fault export files under one directory derived from the system var
 * path, zips finished report files there and marks them ready, and turns raw fault fields into
 * export row cells. exportReport hands its files to zipFiles, records status 1 for the zip name
 * through the ExportDownloadServiceUtil singleton, then deletes the sources. The add* helpers and
 * handleAndAddIpData each append exactly one element, either a value or the "--" placeholder, to a
 * caller-owned raw list, so calling them in column order keeps rows aligned.
 */
package com.huawei.fastresolve.service.util;

import com.google.common.base.Preconditions;
import com.huawei.baize.base.io.ZipUtils;
import com.huawei.baize.resource.properties.PropertiesUtils;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.utraffic.cbb.common.util.SysEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public final class FileUtil {

    private static final Logger LOGGER = OssLogFactory.getLogger(FileUtil.class);

    /**
     * 文件后缀名
     */
    private static final String VALID_FILE_TYPES = ".zip";

    /**
     * 文件路径非法的正则表达式
     */
    private static final Pattern PATTERN = Pattern.compile("[/;\\*\\?\"'<>:|\\\\\r\n\t]");

    /**
     * 基础路径
     */
    private static final String ROOT_PATH = SysEnvironment.getVarPath()
        .substring(0, SysEnvironment.getVarPath().lastIndexOf(File.separator)) + File.separator
        + "WBAssurAnlyWebsite" + File.separator + "fault_export" + File.separator;

    private static final String IP_REGEX = "(2[5][0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\." +
        "(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\." +
        "(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\." +
        "(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})";

    /**
     * Anchored at both ends: the whole string must be an optionally negative decimal with a point,
     * such as "3.50" or "-0.5", a zero form such as ".00", or "0".
     */
    private static final String NUM_REGEX = "^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$";

    private static final String NULL_DATA = "--";

    private static final int FILE_LENGTH = 256;

    private static final int DELAY = 10;

    private static final int BYTE = 1024;

    private static final long DAY = 1000L * 60 * 60 * 24;

    private static final long HOUR = 1000L * 60 * 60;

    private static final long MIN = 1000L * 60;

    private static final long MS = 1000;

    private FileUtil() {
    }

    public static File getFile(String input) {
        LOGGER.info("get File");
        if (StringUtils.isEmpty(input)) {
            LOGGER.error("input file name is empty!");
        }
        // NFKC folds compatibility forms such as full-width letters to plain ones, so the name is
        // checked and used in that folded form.
        String fileName = Normalizer.normalize(input, Normalizer.Form.NFKC);
        if (!checkFile(fileName)) {
            LOGGER.error("input file name is invalid!");
        }
        return new File(ROOT_PATH + fileName);
    }

    /**
     * 检查文件名是否合法
     */

    public static boolean checkFile(String fileName) {
        LOGGER.info("check File");
        String fileNameParam = fileName;
        // The ".zip" suffix is tested on the raw text, before normalization.
        if (!fileNameParam.endsWith(VALID_FILE_TYPES)) {
            LOGGER.error("input file name suffix is invalid!");
            return false;
        }
        fileNameParam = Normalizer.normalize(fileNameParam, Normalizer.Form.NFKC);
        // Then any slash, backslash, semicolon, asterisk, question mark, either quote, angle
        // bracket, colon, pipe, CR, LF or tab rejects the name, so "a/b.zip" fails and
        // "report_1.zip" passes.
        Matcher match = PATTERN.matcher(fileNameParam);
        return !match.find();

    }

    /**
     * Yields the path plus "_", a 14-digit yyyyMMddHHmmss stamp and ".zip"; two calls within one
     * second return the same name.
     */
    public static String getZipFileName(String filePath) {
        LOGGER.info("get Zip File Name");
        StringBuilder fileNameBuilder = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        fileNameBuilder.append(filePath).append('_').append(sdf.format(new Date()))
            .append(VALID_FILE_TYPES);
        return fileNameBuilder.toString();
    }

    /**
     * 导出故障后下载文件,文件名需要唯一
     */
    public static String getFileNamePostfix(String filePath, Integer fileType) {
        LOGGER.info("get File Name Postfix");
        StringBuilder fileNameBuilder = new StringBuilder(FILE_LENGTH);
        fileNameBuilder.append(filePath).append('_');

        // The 10 ms pause makes back-to-back calls on one thread read different millisecond
        // stamps, which keeps names unique; if interrupted, the name is built without the full
        // pause. Only the CSV type constant gives ".csv", any other type ".xls".
        try {
            TimeUnit.MILLISECONDS.sleep(DELAY);
        } catch (InterruptedException e) {
            LOGGER.error("[getFileNamePostfix] sleep failure!");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        fileNameBuilder.append(sdf.format(new Date()));
        if (fileType.equals(Constant.ExportFileType.EXPORT_FILE_TYPE_CSV)) {
            fileNameBuilder.append(".csv");
        } else {
            fileNameBuilder.append(".xls");
        }
        return fileNameBuilder.toString();
    }

    public static void zipFiles(List<File> srcFiles, File zipFile) throws IOException {
        LOGGER.info("[zipFiles] zipFiles start, size = {}", srcFiles.size());

        // An absent target is created first and a false createNewFile result becomes an
        // IOException; an existing file is reused as the target.
        if (!zipFile.exists()) {
            try {
                boolean newFile = zipFile.createNewFile();
                if (!newFile) {
                    throw new IOException();
                }
            } catch (IOException e) {
                LOGGER.error("[zipFiles] creat file failure! ");
                throw e;
            }
        }

        List<Path> paths = srcFiles.stream().map(File::toPath).collect(Collectors.toList());
        try {
            ZipUtils.zip(paths, zipFile.toPath(), false);
        } catch (IOException e) {
            LOGGER.error("[zipFiles] wtite file failure! ");
            throw e;
        }
        LOGGER.info("[zipFiles] zipfile successful!");
    }

    private static boolean checkBlank(String string) {
        LOGGER.info("check Blank");
        char[] chars = string.toCharArray();
        for (char strChar : chars) {
            boolean blank = Character.isWhitespace(strChar);
            if (!blank) {
                return false;
            }
        }

        return true;
    }

    /**
     * 翻译csv里面的内容
     */
    public static String translate(String value) {
        LOGGER.info("translate");
        String valueParam = value;
        if (valueParam != null && !checkBlank(valueParam)) {
            String regex = "^\\W+";
            Pattern pattern = Pattern.compile(regex);

            valueParam = Normalizer.normalize(valueParam, Normalizer.Form.NFKC);

            // A value starting with a letter, digit or underscore just gets a leading space, so
            // "abc" becomes " abc"; null and all-whitespace values were already returned
            // unchanged.
            if (!pattern.matcher(valueParam).find()) {
                return ' ' + valueParam;
            } else if (valueParam.matches("\t" + "[\\da-zA-Z]{0,255}")) {
                return valueParam;
            } else {
                // Other values gain a leading tab, have inner double quotes doubled and are
                // wrapped in quotes, so =a"b becomes "<tab>=a""b"; since \W treats only ASCII
                // letters, digits and underscore as word characters, text beginning with a Chinese
                // character also lands here.
                valueParam = "\t" + valueParam;
                StringBuilder sb = new StringBuilder();
                sb.append('"');
                for (int i = 0; i < valueParam.length(); i++) {
                    char c = valueParam.charAt(i);
                    if (c == '"') {
                        sb.append('"');
                    }

                    sb.append(c);
                }

                sb.append('"');

                return sb.toString();
            }

        } else {
            return valueParam;
        }

    }

    public static void exportReport(List<File> srcFile, String fileName) throws IOException {
        ExportDownloadServiceUtil exportDownloadUtil = ExportDownloadServiceUtil.getInstance();
        // ROOT_PATH is the parent of the system var path plus WBAssurAnlyWebsite/fault_export/, so
        // a var path of /opt/app/var puts the zip under /opt/app/WBAssurAnlyWebsite/fault_export/.
        String filePath = ROOT_PATH + fileName;
        LOGGER.info("[exportFaultReport] writeDataToZipFile: size:{}", srcFile.size());

        File zipFile = new File(filePath);
        zipFiles(srcFile, zipFile);
        // Status 1 is set once zipping succeeds and before deletion; checkState throws
        // IllegalStateException at the first source that fails to delete, leaving it and later
        // ones in place while the zip stays marked.
        exportDownloadUtil.setFileStatus(fileName, 1);
        LOGGER.info("[exportFaultReport] setFileStatus: {}", exportDownloadUtil.getFileStatus(fileName));
        for (File file : srcFile) {
            Preconditions.checkState(file.delete(), "delete the file failure");
        }
    }

    public static String getExsitTimeFromLong(long time, Locale locale) {
        LOGGER.info("[getExsitTimeFromLong] locale is never used ,locale is {}", locale);
        long dayLong = DAY;
        long hourLong = HOUR;
        long minLong = MIN;

        // Splits milliseconds into days, hours, minutes and whole seconds, each followed by its
        // localized unit text; locale is only logged. Zero leading days and hours are omitted:
        // 125000 gives 2 min 5 s, but 86400000 still prints 0 h 0 min 0 s after 1 day.
        long day = time / dayLong;
        long hour = (time % dayLong) / hourLong;
        long min = (time % dayLong % hourLong) / minLong;
        long sec = (time % dayLong % hourLong % minLong) / MS;
        if (day == 0 && hour == 0) {
            return min + ResourceUtil.getMessage("fastresolve.app.min") + sec + ResourceUtil
                .getMessage("fastresolve.app.sec");
        }

        if (day == 0) {
            return hour + ResourceUtil.getMessage("fastresolve.app.hour") + min + ResourceUtil
                .getMessage("fastresolve.app.min") + sec + ResourceUtil.getMessage("fastresolve.app.sec");
        }

        return day + ResourceUtil.getMessage("fastresolve.app.day") + hour + ResourceUtil
            .getMessage("fastresolve.app.hour") + min + ResourceUtil.getMessage("fastresolve.app.min") + sec
            + ResourceUtil.getMessage("fastresolve.app.sec");
    }

    public static void handleAndAddIpData(List rowList, String value) {
        LOGGER.info("handle And Add Ip Data");
        if (StringUtils.isEmpty(value)) {
            rowList.add(NULL_DATA);
        } else {
            Pattern pattern = Pattern.compile(IP_REGEX);
            Matcher matcher = pattern.matcher(value);
            if (matcher.find()) {
                rowList.add(matcher.group(0));
            } else {
                rowList.add(NULL_DATA);
            }
        }
    }

    public static String getIpFromValue(String value) {
        LOGGER.info("getIpFromValue");
        // Same extraction, but the input itself, including null or empty, comes back when no
        // address is found.
        if (StringUtils.isEmpty(value)) {
            return value;
        } else {
            Pattern pattern = Pattern.compile(IP_REGEX);
            Matcher matcher = pattern.matcher(value);
            if (matcher.find()) {
                return matcher.group(0);
            } else {
                return value;
            }
        }
    }

    public static void addUserCountFromList(List rowList, String value) {
        LOGGER.info("addUserCountFromList");
        if (StringUtils.isNotEmpty(value)) {
            // Adds the number of "_"-separated parts as an Integer: "a_b_c" gives 3, and since
            // split drops trailing empty parts "a_b_" gives 2.
            rowList.add(value.split("_").length);
        } else {
            rowList.add(NULL_DATA);
        }
    }

    public static void addNoneZeroTimeOrDefault(List rowList, long clearedTime, String timeFromLong) {
        LOGGER.info("addNoneZeroTimeOrDefault");
        // A negative time fails isNumeric on its minus sign, so it, like zero, adds "--";
        // otherwise the preformatted text is added.
        if (StringUtils.isNumeric(String.valueOf(clearedTime)) && clearedTime != 0) {
            rowList.add(timeFromLong);
        } else {
            rowList.add(NULL_DATA);
        }
    }

    public static void addValueIfNumberOrDefault(List rowList, String condition, String value) {
        LOGGER.info("addValueIfNumberOrDefault");
        // condition must be all digits; "-1", "1.5" and "" add "--" instead of value.
        if (StringUtils.isNumeric(condition)) {
            rowList.add(value);
        } else {
            rowList.add(NULL_DATA);
        }
    }

    public static void addValueIfNotNullOrDefault(List rowList, String faultPoint, String value) {
        LOGGER.info("addValueIfNotNullOrDefault");
        // The literal text "null" counts as absent; when faultPoint is present it is value, run
        // through translate, that is added.
        if (StringUtils.isNotEmpty(faultPoint) && !"null".equals(faultPoint)) {
            rowList.add(translate(value));
        } else {
            rowList.add(NULL_DATA);
        }
    }

    public static void addLongValueIfNotNullOrDefault(List rowList, long value) {
        LOGGER.info("addLongValueIfNotNullOrDefault");
        // Added unconditionally, so 0 stays 0 rather than becoming "--".
        rowList.add(value);
    }

    public static void addLongTimeValueIfNotNullOrDefault(List rowList, long time) {
        LOGGER.info("addLongTimeValueIfNotNullOrDefault");
        if (0 == time) {
            rowList.add(NULL_DATA);
        } else {
            rowList.add(TimeUtils.timeStamp2Date(time));
        }
    }

    public static void addDubleValueIfNotNullOrDefault(List rowList, String value) {
        LOGGER.info("addDubleValueIfNotNullOrDefault");
        Pattern pattern = Pattern.compile(NUM_REGEX);
        Matcher matcher = pattern.matcher(value);
        // Because NUM_REGEX is anchored, find succeeds only when all of value is such a decimal,
        // and that text is added as a String.
        if (matcher.find()) {
            rowList.add(matcher.group(0));
        } else {
            rowList.add(NULL_DATA);
        }
    }

    public static Properties getProperties() {
        // On load failure the empty Properties made here is returned, so callers see no keys
        // instead of an exception.
        Properties prop = new Properties();
        try{
            prop = PropertiesUtils.loadFromClasspath("productDescription.properties");
        } catch (IOException | URISyntaxException e) {
            LOGGER.error("[[getProperties]]Load system properties failed...");
        }
        return prop;
    }

    public static String getFilePath() {
        LOGGER.info("getFilePath");
        return ROOT_PATH;
    }
}
