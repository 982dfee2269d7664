/*
 * Serializable table-access record that carries both the request (reqType, sqlText, paging counts)
 * and the result (column names and sizes, rows, update rows, delete flags, last flag).
 * yswebSession.dbAccess sets reqType just before sending it through yscliSvr.procTblData. Every
 * field has a plain getter and setter; lists start null until set.
 */
package brisazo.ysapldata;

import java.io.Serializable;
import java.util.List;

/**
 * テーブルアクセスデータ。reqType 1:読込, 2:追加, 3:更新・削除。
 */
public class ysadTblData implements Serializable {
  private int reqType = 0;
  private String sqlText = null;
  private int skipCounts = 0;
  private int recdCounts = 0;
  private int result = 0;
  private boolean last = false;
  /**
   * colAuth and colJauth start at -1 rather than 0, so a reader can tell a column position was
   * never set.
   */
  private int colAuth = -1;
  private int colJauth = -1;
  private List<String> clmNames = null;
  private List<String> clmSizes = null;
  /**
   * Rows are raw Lists, so their cell types are not checked at compile time and readers cast the
   * values themselves.
   */
  private List<List> rowDatas = null;
  private List<List> updDatas = null;
  private List<String> delFlags = null;

  public int getReqType() { return reqType; }
  public void setReqType(int no) { reqType = no; }
  public String getSqlText() { return sqlText; }
  public void setSqlText(String str) { sqlText = str; }
  public int getSkipCounts() { return skipCounts; }
  public void setSkipCounts(int no) { skipCounts = no; }
  public int getRecdCounts() { return recdCounts; }
  public void setRecdCounts(int no) { recdCounts = no; }
  public int getResult() { return result; }
  public void setResult(int no) { result = no; }
  public boolean isLast() { return last; }
  public void setLast(boolean flag) { last = flag; }
  public int getColAuth() { return colAuth; }
  public void setColAuth(int no) { colAuth = no; }
  public int getColJauth() { return colJauth; }
  public void setColJauth(int no) { colJauth = no; }
  public List<String> getClmNames() { return clmNames; }
  public void setClmNames(List<String> lst) { clmNames = lst; }
  public List<String> getClmSizes() { return clmSizes; }
  public void setClmSizes(List<String> lst) { clmSizes = lst; }
  public List<List> getRowDatas() { return rowDatas; }
  public void setRowDatas(List<List> lst) { rowDatas = lst; }
  public List<List> getUpdDatas() { return updDatas; }
  public void setUpdDatas(List<List> lst) { updDatas = lst; }
  public List<String> getDelFlags() { return delFlags; }
  public void setDelFlags(List<String> lst) { delFlags = lst; }
}
