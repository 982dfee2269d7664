/*
 * Serializable script request carrying the operation, target server, script id, script class,
 * script file and n string arguments. The argument array is sized once by the constructor, so
 * getDataCounts always returns n and getData or setData outside 0..n-1 throws
 * ArrayIndexOutOfBoundsException. Unset slots read as null and scrclass starts as a space.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * スクリプト要求。oper 0:投入, 3:取消。
 */
public class ysadscReqd implements Serializable {
  private int oper = 0;
  private String svrname = null;
  private int scrid = 0;
  private char scrclass = ' ';
  private String scrfile = null;
  private String[] data;

  public ysadscReqd(int n) {
    data = new String[n];
  }

  public int getOper() { return oper; }
  public void setOper(int no) { oper = no; }
  public String getSvrname() { return svrname; }
  public void setSvrname(String str) { svrname = str; }
  public int getScrid() { return scrid; }
  public void setScrid(int no) { scrid = no; }
  public char getScrclass() { return scrclass; }
  public void setScrclass(char c) { scrclass = c; }
  public String getScrfile() { return scrfile; }
  public void setScrfile(String str) { scrfile = str; }
  public int getDataCounts() { return data.length; }
  public String getData(int i) { return data[i]; }
  public void setData(int i, String str) { data[i] = str; }
}
