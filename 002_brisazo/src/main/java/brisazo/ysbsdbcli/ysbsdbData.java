/*
 * Serializable holder for a query result. It keeps parallel per-column arrays of names, sizes,
 * types and classes sized by the constructor's count, and a growing list of ysbsdbRow. It also
 * holds plain counters (result, dataCounts, maxData, rowLast) that callers set and read.
 */
package brisazo.ysbsdbcli;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ysbsdbData implements Serializable {
  private int result;
  private String tableName;
  private int clmCounts;
  private String[] clmNames;
  private int[] clmSizes;
  private String[] clmTypes;
  private String[] clmClasses;
  private List<ysbsdbRow> listData;
  private int dataCounts;
  private int maxData;
  private int rowLast;

  /**
   * All four column arrays get length counts; index i in each describes the same column, and an
   * index at or past counts throws ArrayIndexOutOfBoundsException.
   */
  public ysbsdbData(int counts) {
    result = 0;
    tableName = null;
    clmCounts = counts;
    clmNames = new String[clmCounts];
    clmSizes = new int[clmCounts];
    clmTypes = new String[clmCounts];
    clmClasses = new String[clmCounts];
    listData = new ArrayList<ysbsdbRow>();
    // Starts at 256; this class only stores the value and never checks the row list against it.
    maxData = 256;
  }

  public int getResult() {
    return result;
  }

  public void setResult(int no) {
    result = no;
  }


  public String getTableName() {
    return tableName;
  }

  public void setTableName(String str) {
    tableName = str;
  }

  public int getClmCounts() {
    return clmCounts;
  }

  /**
   * Changes only the count; the arrays keep the length set in the constructor.
   */
  public void setClmCounts(int no) {
    clmCounts=no;
  }

  public String[] getClmNames() {
    return clmNames;
  }

  public void setClmNames(String[] str) {
    clmNames=str;
  }

  public String getClmName(int i) {
    return clmNames[i];
  }

  public void setClmName(int i,String str) {
    clmNames[i] = str;
  }

  public int[] getClmSizes() {
    return clmSizes;
  }

  public void setClmSizes(int[] no) {
    clmSizes=no;
  }

  public int getClmSize(int i) {
    return clmSizes[i];
  }

  public void setClmSize(int i,int no) {
    clmSizes[i] = no;
  }

  public String[] getClmClasses() {
    return clmClasses;
  }

  public void setClmClasses(String[] str) {
    clmClasses=str;
  }

  public String getClmClass(int i) {
    return clmClasses[i];
  }

  public void setClmClass(int i,String str) {
    clmClasses[i] = str;
  }

  public String[] getClmTypes() {
    return clmTypes;
  }

  public void setClmTypes(String[] str) {
    clmTypes=str;
  }

  public String getClmType(int i) {
    return clmTypes[i];
  }

  public void setClmType(int i,String str) {
    clmTypes[i] = str;
  }

  /**
   * Returns the live list, so changes made through it show in getDbRow.
   */
  public List getListData() {
    return listData;
  }

  public void setListData(List<ysbsdbRow> lst) {
    listData=lst;
  }

  public ysbsdbRow getDbRow(int i) {
    return listData.get(i);
  }

  /**
   * Appends rather than replaces, so rows keep insertion order and getDbRow(0) is the first one
   * added.
   */
  public void setDbRow(ysbsdbRow data) {
    listData.add(data);
  }

  public int getDataCounts() {
    return dataCounts;
  }

  public void setDataCounts(int no) {
    dataCounts=no;
  }

  public int getMaxData() {
    return maxData;
  }

  public void setMaxData(int no) {
    maxData=no;
  }

  public int getRowLast() {
    return rowLast;
  }

  public void setRowLast(int no) {
    rowLast=no;
  }


}
