package com.huawei.fastresolve.util;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Excel Common Methods
 *
 */
public final class FileUtils {
    /**
     * Chinese file name
     */
    public static final String TEMPLATE_FILE_NANE_ZH = "template_account_zh_CN.xls";

    /**
     * English file name
     */
    public static final String TEMPLATE_FILE_NANE_EN = "template_account_en_US.xls";

    /**
     * File not exist locale message key
     */
    public static final String FILE_NOT_EXIST = "file.not.exist";

    /**
     * File format not support locale message key
     */
    public static final String FILE_FORMAT_NOT_SUPPORT = "file.format.not.support";

    /**
     * File size too large locale message key
     */
    public static final String FILE_SIZE_TO_LARGE = "file.size.to.large";

    /**
     * xls file suffix
     */
    public static final String FILE_FORMAT_XLS = ".xls";

    /**
     * Maximum upload file size
     */
    public static final int FILE_MAX_SIZE = 5 * 1024 * 1024;

    /**
     * Maximum import file size
     */
    public static final int IMPORT_FILE_MAX_SIZE = 2 * 1024 * 1024;

    /**
     * first account row
     */
    public static final int ACCOUNT_START_ROW_NUM = 1;

    /**
     * description
     */
    public static final int ACCOUNT_DESCRIPTION_COL = 1;

    private static final Logger LOGGER = OssLogFactory.getLogger(FileUtils.class);

    /**
     *The maximum size of a file name
     */
    private static final int FILENAME_MAX_SIZE = 256;

    /**
     * Matches a whole name that contains "..", a slash or backslash next to one or two dots, or
     * that is exactly ".".
     */
    private static final Pattern PATTERN = Pattern.compile("(.*([/\\\\]{1}[\\.\\.]{1,2}|[\\.\\.]{1,2}[/\\\\]{1}|\\.\\.).*|\\.)");

    private FileUtils() {
    }

    /**
     * Obtains the deployment path
     *
     * @return application root path
     */
    private static String getSystemRootPath() {
        LOGGER.info("get System Root Path");
        return DefaultEnvUtil.getAppRoot();
    }

    /**
     * Obtaining a Temporary Directory Path
     *
     * @return default value application system temporary directory
     */
    public static String getTemporaryFilePath() {
        LOGGER.info("get Temporary File Path");
        return DefaultEnvUtil.getAppTmpDir() + File.separator;
    }

    /**
     * Obtaining the path of the import and export template file
     *
     * @return catalogue string
     */
    public static String getImportTemplatePath() {
        LOGGER.info("get Import Template Path");
        return getSystemRootPath() + File.separator + "pub" + File.separator + "i18n" + File.separator + "download"
                + File.separator + "template" + File.separator;
    }

    /**
     * Check the Excel file name
     *
     * @param fileName fileName
     * @return true File name extension is correct, otherwise false
     */
    public static boolean checkFileNameExcel(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return false;
        }
        // NFKC folds compatibility characters, such as full-width letters and dots, into their
        // plain forms before matching, so look-alike extensions and separators are checked in
        // their usual form.
        String norFileName = Normalizer.normalize(fileName, Normalizer.Form.NFKC);
        LOGGER.info("nor File Name. {}", norFileName);
        // The (?i) flag sits after the dot, so only the extension ignores case; at least one
        // character must come before the dot.
        return norFileName.matches("^.+\\.(?i)(xls)$") || norFileName.matches("^.+\\.(?i)(xlsx)$");
    }

    /**
     * Checks that the file path contains no relative path parts such as ../, ./ or ..
     *
     * @param fileName fileName
     * @return true if the path contains no relative path parts
     */
    public static boolean isNotContainsRelativePath(String fileName) {
        // An empty or null name is rejected and not treated as having no relative parts.
        if (StringUtils.isEmpty(fileName)) {
            return false;
        }
        String norFilePath = Normalizer.normalize(fileName, Normalizer.Form.NFKC);
        Matcher matcher = PATTERN.matcher(norFilePath);
        return !matcher.matches();
    }

    /**
     * Gets the total number of sheet data
     *
     * @param accountSheet accountSheet
     * @return total number of sheet data
     */
    public static int getSheetAccountNums(Sheet accountSheet) {
        LOGGER.info("get Sheet Account Nums");
        // The last row index is zero-based, and row 0 is left out as the row before
        // ACCOUNT_START_ROW_NUM, so this equals the number of account rows only when no rows are
        // missing.
        return accountSheet.getLastRowNum();
    }

    /**
     * Check whether a folder exists. If a folder does not exist, create a new one
     *
     * @param filePath filePath
     */
    public static void createDir(String filePath) {
        LOGGER.info("create Dir");
        // Only the parent directory is created; filePath itself is taken to be a file path.
        File tempDir = new File(filePath).getParentFile();
        if (tempDir != null && !tempDir.exists()) {
            if (!tempDir.mkdirs()) {
                LOGGER.error("createDir mkdirs failed!");
            }
        }
    }

    /**
     * Write workbook to file
     *
     * @param wb workbook
     * @param errorFilePath errorFilePath
     */
    public static void writeWbToFile(Workbook wb, String errorFilePath) {
        LOGGER.info("write Wb To File");
        // Opens with the default options, so an existing file is truncated and overwritten.
        try (OutputStream outputStream = Files.newOutputStream(Paths.get(errorFilePath))) {
            wb.write(outputStream);
        } catch (FileNotFoundException fe) {
            LOGGER.error("can not find the file , cant write the errror file ");
        } catch (IOException ioe) {
            LOGGER.error("write file failed! ");
        }
    }

    /**
     * Upload file checks
     *
     */
    public enum FileChecker {
        /**
         * Check whether uploaded files are empty
         */
        NULL_CHECKER(FILE_NOT_EXIST) {
            @Override
            boolean check(FileItem item) {
                return item != null;
            }
        },
        /**
         * Check the file size
         */
        FILE_SIZE_CHECKER(FILE_SIZE_TO_LARGE) {
            @Override
            boolean check(FileItem item) {
                return item.getSize() <= FILE_MAX_SIZE;
            }
        },

        /**
         *Check whether the file name exceeds 256 characters.
         */
        FILE_NAME_CHECKER("UPLOAD.FILENAMETOOLONG") {
            @Override
            boolean check(FileItem item) {
                // The limit is checked against the trimmed name, so surrounding spaces do not
                // count toward it.
                return item.getName() != null && item.getName().trim().length() <= FILENAME_MAX_SIZE;
            }
        };

        /**
         * Holds the message key thrown when this check fails.
         */
        private final String errorDes;

        FileChecker(String errorDes) {
            this.errorDes = errorDes;
        }

        abstract boolean check(FileItem item);

        /**
         * checkItem
         *
         * @param item FileItem
         * @throws ServiceException ServiceException
         */
        public static void checkItem(FileItem item) throws ServiceException {
            LOGGER.info("check Item");
            // Checks run in declaration order. NULL_CHECKER must stay first, because the later
            // checks call item methods without a null guard.
            for (FileChecker checker : FileChecker.values()) {
                if (!checker.check(item)) {
                    // The first failing check ends the run, so only one error key is reported.
                    throw new ServiceException(checker.getErrorDes());
                }
            }
        }

        /**
         * getErrorDes
         *
         * @return errorDes
         */
        public String getErrorDes() {
            LOGGER.info("get Error Des");
            return errorDes;
        }
    }

}
