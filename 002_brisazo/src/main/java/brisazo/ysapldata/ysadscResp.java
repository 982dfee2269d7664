/*
 * Serializable script response of a result code, the script id and a script name; the ints start 0
 * and the name null until set.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * スクリプト応答。
 */
public class ysadscResp implements Serializable {
  private int result = 0;
  private int scrid = 0;
  private String scrname = null;

  public int getResult() { return result; }
  public void setResult(int no) { result = no; }
  public int getScrid() { return scrid; }
  public void setScrid(int no) { scrid = no; }
  public String getScrname() { return scrname; }
  public void setScrname(String str) { scrname = str; }
}
