/*
 * Generic serializable request of a type, one int and a String array sized by the constructor;
 * getData and setData index it directly, so an index outside 0..n-1 throws
 * ArrayIndexOutOfBoundsException.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * 汎用要求データ。要求種別、数値とn個の文字列データを運ぶ。
 */
public class ysadcmReqd implements Serializable {
  private int reqtype;
  private int value;
  private String[] data;

  public ysadcmReqd(int n) {
    data = new String[n];
  }

  public int getReqtype() { return reqtype; }
  public void setReqtype(int no) { reqtype = no; }

  public int getValue() { return value; }
  public void setValue(int no) { value = no; }

  public int getDataCounts() { return data.length; }
  public String getData(int i) { return data[i]; }
  public void setData(int i, String str) { data[i] = str; }
}
