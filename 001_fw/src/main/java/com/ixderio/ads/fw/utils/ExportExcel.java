/*
 * Writes a list of records into the given stream as one jxl worksheet named Sheet1. Row 0 holds
 * the titles, and each record fills row index+1 with one column per property. Values are read as
 * Map keys or, for other objects, through a Spring BeanWrapper, then turned into text by toText.
 */
package com.ixderio.ads.fw.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * 导出Excel(jxl)：第一行表头，其后每条记录一行
 */
public class ExportExcel {

	/**
	 * 把结果集写成Excel文件输出
	 *
	 * @param resultSet
	 *            记录列表，元素为Map或JavaBean
	 * @param headers
	 *            表头名称，为null时用属性名作表头
	 * @param properties
	 *            每列对应的属性名(JavaBean可用a.b的嵌套属性)
	 * @param out
	 *            输出流
	 */
	public static void exportExcel(List resultSet, List<String> headers, List<String> properties, OutputStream out)
			throws IOException, WriteException {
		WritableWorkbook workbook = Workbook.createWorkbook(out);
		WritableSheet sheet = workbook.createSheet("Sheet1", 0);

		List<String> titles = headers != null ? headers : properties;
		if (titles != null) {
			for (int col = 0; col < titles.size(); col++) {
				sheet.addCell(new Label(col, 0, titles.get(col)));
			}
		}

		if (resultSet != null && properties != null) {
			for (int i = 0; i < resultSet.size(); i++) {
				Object record = resultSet.get(i);
				// Null records are skipped but keep their index, so each one leaves an empty row
				// at i+1.
				if (record == null) {
					continue;
				}
				// The record type is checked once per record: Map records are looked up with the
				// trimmed property as key, and beans accept nested paths such as a.b.
				BeanWrapper wrapper = record instanceof Map ? null : PropertyAccessorFactory.forBeanPropertyAccess(record);
				for (int col = 0; col < properties.size(); col++) {
					String property = properties.get(col).trim();
					Object value = wrapper == null ? ((Map) record).get(property) : wrapper.getPropertyValue(property);
					sheet.addCell(new Label(col, i + 1, toText(value)));
				}
			}
		}

		// write must come before close so that the added cells reach the output stream.
		workbook.write();
		workbook.close();
	}

	/**
	 * 单元格文本：日期按yyyy-MM-dd HH:mm:ss，null为空
	 */
	private static String toText(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Date) {
			return DateUtils.dateTimeToString((Date) value);
		}
		return value.toString();
	}
}
