/*
 * Serializable job request carrying the operation, target server, job id, job class, program name
 * and n string arguments. The argument array is sized once by the constructor, so getDataCounts
 * always returns n and getData or setData outside 0..n-1 throws ArrayIndexOutOfBoundsException.
 * Unset slots read as null and jobclass starts as a space.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * ジョブ要求。oper 0:投入, 3:取消。
 */
public class ysadrbReqd implements Serializable {
  private int oper = 0;
  private String svrname = null;
  private int jobid = 0;
  private char jobclass = ' ';
  private String pgmname = null;
  private String[] data;

  public ysadrbReqd(int n) {
    data = new String[n];
  }

  public int getOper() { return oper; }
  public void setOper(int no) { oper = no; }
  public String getSvrname() { return svrname; }
  public void setSvrname(String str) { svrname = str; }
  public int getJobid() { return jobid; }
  public void setJobid(int no) { jobid = no; }
  public char getJobclass() { return jobclass; }
  public void setJobclass(char c) { jobclass = c; }
  public String getPgmname() { return pgmname; }
  public void setPgmname(String str) { pgmname = str; }
  public int getDataCounts() { return data.length; }
  public String getData(int i) { return data[i]; }
  public void setData(int i, String str) { data[i] = str; }
}
