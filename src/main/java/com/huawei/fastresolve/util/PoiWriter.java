/*
 * Writes tabular data into spreadsheet files with Apache POI, holding both an .xls (HSSF) and an
 * .xlsx (XSSF) workbook. setHeaders, addRow and export work on the .xls workbook, which starts a
 * new sheet with a repeated header each time the running line count reaches a multiple of
 * maxLinePerFile. set2007Headers and export2007 work on the .xlsx workbook. The one-argument
 * constructor targets one file path for export; the two-argument one takes a directory plus a base
 * name for export2007. Headers must be set before rows, so that row 0 holds the header and
 * headList exists when a new sheet starts.
 */
package com.huawei.fastresolve.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.Validate;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * excel生成工具类
 *
 */
public class PoiWriter {

    /**
     * iLog日志对象定义
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(PoiWriter.class);

    /**
     * 设置每个sheet页最多存放行数(多出10000行时会自动在下一个sheet页创建表头)
     */
    private static int maxLinePerFile = 10001;

    /**
     * 缺省列宽
     */
    private static final int DEFAULT_COLUMN_WIDTH = 20;

    /**
     * 默认行高
     */
    private static final int DEFAULT_COLUMN_HEIGHT = 20;

    /**
     * 文件头开始的行号
     */
    private static final int FILE_HEAD_ERSTART_ROW = 0;

    /**
     * sheet名称
     */
    private static final String SHEET_NAME = "sheet0";

    /**
     * 已导入数据行数
     */
    private int totalLine;

    /**
     * 已导入sheet数量
     */
    private int totalSheet;

    /**
     * 文件列表
     */
    private List<File> files;

    /**
     * 原始文件名称
     */
    private String originName;

    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 文件目录路径
     */
    private String fileDirPath;

    /**
     * excel操作对象
     */
    private HSSFWorkbook workbook;

    /**
     * xlsx操作对象
     */
    private XSSFWorkbook xssfWorkbook;

    /**
     * xlsx sheet页操作对象
     */
    private XSSFSheet xssfsheet;

    /**
     * sheet页操作对象
     */
    private HSSFSheet sheet;

    /**
     * 表头
     */
    private List<String> headList;

    /**
     * 构造excel文件操作对象
     * @param filePath 文件路径
     * @throws IOException IO异常
     */
    public PoiWriter(String filePath) throws IOException {
        Validate.notEmpty(filePath);
        // Rejects any path containing "..", even inside a name such as "a..b", by throwing an
        // IOException with no message.
        if (filePath.contains("..")) {
            LOGGER.error("[Commonerror]: Not a vaild file name");
            throw new IOException();
        }
        this.filePath = filePath;
        xssfWorkbook = new XSSFWorkbook();
        xssfsheet = xssfWorkbook.createSheet(SHEET_NAME);
        workbook = new HSSFWorkbook();
        sheet = workbook.createSheet(SHEET_NAME);
        // Defaults are set on the first .xls sheet only; the .xlsx sheet keeps POI defaults.
        sheet.setDefaultColumnWidth(DEFAULT_COLUMN_WIDTH);
        sheet.setDefaultRowHeightInPoints(DEFAULT_COLUMN_HEIGHT);
    }

    /**
     * 构造excel文件操作对象
     * @param originName 文件名
     * @param fileDir 文件路径
     * @throws IOException IO异常
     */
    public PoiWriter(String originName, File fileDir) throws IOException {
        Validate.notEmpty(originName);
        Validate.notNull(fileDir);
        // Creates the directory, with parents, when it is missing; if creation fails, construction
        // aborts.
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            LOGGER.error("[Commonerror]: Not a vaild file directory.");
            throw new IOException();
        }
        // NFKC runs first so compatibility forms such as fullwidth full stops fold to "." before
        // the ".." check.
        originName = Normalizer.normalize(originName, Normalizer.Form.NFKC);
        if (originName.contains("..")) {
            LOGGER.error("[Commonerror]: Not a vaild file name.");
            throw new IOException();
        }
        // filePath gets the bare name, so export() on this instance writes relative to the working
        // directory, while export2007 uses fileDirPath.
        this.filePath = originName;
        this.originName = originName;
        // The canonical path resolves links and relative parts once, at construction.
        this.fileDirPath = fileDir.getCanonicalPath();
        xssfWorkbook = new XSSFWorkbook();
        xssfsheet = xssfWorkbook.createSheet(SHEET_NAME);
        this.files = new ArrayList<>();
        workbook = new HSSFWorkbook();
        sheet = workbook.createSheet(SHEET_NAME);
        sheet.setDefaultColumnWidth(DEFAULT_COLUMN_WIDTH);
        sheet.setDefaultRowHeightInPoints(DEFAULT_COLUMN_HEIGHT);
    }

    /**
     * 设置表头
     * @param header 需要设置的表头
     */
    public void setHeaders(List<String> header) {
        headList = header;
        HSSFRow row = sheet.createRow(FILE_HEAD_ERSTART_ROW);
        int columnNum = header.size();
        for (int i = 0; i < columnNum; i++) {
            HSSFCell cellRowName = row.createCell(i);
            cellRowName.setCellType(CellType.STRING);
            HSSFRichTextString text = new HSSFRichTextString(header.get(i));
            cellRowName.setCellValue(text);
        }
        // The header counts as one line in totalLine, which addRow and addNewSheet use to place
        // rows and detect a full sheet.
        totalLine++;
    }

    /**
     * 添加一行数据
     * @param rowDataList 一行数据
     */
    public void addRow(List<Object> rowDataList) {
        // Runs before the row index is computed, so a rollover switches the target sheet first.
        addNewSheet();
        // Post-increment takes the index from the count before this row. Trace with a header: rows
        // go to indexes 1–10000 while totalLine runs 1–10000. At 10001, addNewSheet creates sheet1
        // and rewrites the header, lifting totalLine to 10002, so the row lands at 10002 % 10001 =
        // 1.
        int rowid = totalLine++ % maxLinePerFile;
        HSSFRow row = sheet.createRow(rowid);
        for (int i = 0; i < rowDataList.size(); i++) {
            HSSFCell cellRowName = row.createCell(i);
            // BigDecimal, Double and Integer become numeric cells through their string form. Every
            // other type, Long included, is written as text after translate. Elements must be
            // non-null.
            if (rowDataList.get(i) instanceof BigDecimal
                    || rowDataList.get(i) instanceof Double
                    || rowDataList.get(i) instanceof Integer) {
                cellRowName.setCellValue(Double.valueOf(rowDataList.get(i).toString()));
            } else {
                HSSFRichTextString text = new HSSFRichTextString(translate(rowDataList.get(i).toString()));
                cellRowName.setCellValue(text);
            }
        }
    }

    /**
     * 导出excel
     */
    public void export() throws IOException {
        // Files.newOutputStream with no options creates the file or truncates an existing one.
        File file = new File(filePath);
        // Write failures are logged and rethrown, so callers can tell that the export failed.
        try (OutputStream fout = Files.newOutputStream(file.toPath())) {
            workbook.write(fout);
        } catch (IOException e) {
            LOGGER.error("[ServiceException]: Exception when create writer.");
            throw e;
        }
    }

    /**
     * 对于2007以上的设置表头
     * @param headers 表头
     */
    public void set2007Headers(List<String> headers) {
        // Shares headList and totalLine with the .xls path, so calling both header methods on one
        // instance counts two header lines.
        headList = headers;
        XSSFRow xssfRow = xssfsheet.createRow(FILE_HEAD_ERSTART_ROW);
        int columnNum = headers.size();
        for (int i = 0; i < columnNum; i++) {
            XSSFCell cell = xssfRow.createCell(i);
            cell.setCellType(CellType.STRING);
            cell.setCellValue(headers.get(i));
        }
        totalLine++;
    }

    private void addNewSheet() {
        // Integer division gives the sheet number of the next row; a mismatch with totalSheet
        // means the current sheet is full. headList must already be set, because setHeaders runs
        // again on the new sheet.
        if (totalLine / maxLinePerFile != totalSheet) {
            LOGGER.info("add new sheet");
            totalSheet++;
            // Names continue sheet1, sheet2, …; sheet0 comes from the constructor.
            sheet = workbook.createSheet("sheet" + totalSheet);
            sheet.setDefaultColumnWidth(DEFAULT_COLUMN_WIDTH);
            sheet.setDefaultRowHeightInPoints(DEFAULT_COLUMN_HEIGHT);
            setHeaders(headList);
        }
    }

    /**
     * 对于2007以上的导出
     */
    public void export2007() {
        // Needs the two-argument constructor, the only one that sets fileDirPath, originName and
        // files.
        File file = FileUtils.getFile(fileDirPath + File.separator + originName + ".xlsx");
        if (file == null) {
            return;
        }
        Path path = file.toPath();
        // Owner read/write, group read, others nothing; the permissions are applied when the file
        // is created.
        Set<PosixFilePermission> perms = PosixFilePermissions.fromString("rw-r-----");
        FileAttribute<Set<PosixFilePermission>> attr = PosixFilePermissions.asFileAttribute(perms);
        // createFile fails if the file already exists, so each export2007 needs a fresh name; that
        // IOException is caught and only logged.
        try (OutputStream fout = Files.newOutputStream(Files.createFile(path, attr), StandardOpenOption.APPEND)) {
            xssfWorkbook.write(fout);
        } catch (IOException e) {
            LOGGER.error("[ServiceException]: Exception when create writer.");
        }
        files.add(file);
    }

    /**
     * toString()方法，重写
     * @return String type
     */
    @Override
    public String toString() {
        return "fileDirPath = " + fileDirPath + ", row count = " + totalLine;
    }

    /**
     * 对文件字段进行处理
     * @param value 字段值
     * @return String type
     */
    public static String translate(String value) {
        // Null, "--" and values starting with "[" pass through unchanged.
        if (value == null || "--".equals(value) || value.startsWith("[")) {
            return value;
        }
        Pattern patten = Pattern.compile("^[^\\u4e00-\\u9fa5\\w]+");
        String inputValue = Normalizer.normalize(value, Normalizer.Form.NFKC);
        // The test uses the NFKC form, but the tab goes on the original value. For example,
        // "=SUM(A1)" becomes "\t=SUM(A1)" and "-5" becomes "\t-5", while "abc" stays as it is, so
        // cell text never starts with such a symbol.
        if (patten.matcher(inputValue).find()) {
            return '\t' + value;
        }
        return value;
    }

}
