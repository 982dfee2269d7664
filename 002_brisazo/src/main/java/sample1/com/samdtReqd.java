/*
 * Serializable request holding an int type, 0 until set, and a string array fixed in size at
 * construction; each element is null until set, and any index outside the array throws.
 */
package sample1.com;

import java.io.Serializable;

/**
 * サンプル要求データ。要求種別とn個の文字列データ。
 */
public class samdtReqd implements Serializable {
  private int reqType = 0;
  private String[] data;

  public samdtReqd(int n) {
    data = new String[n];
  }

  public int getReqType() { return reqType; }
  public void setReqType(int no) { reqType = no; }
  public int getDataCounts() { return data.length; }
  public String getData(int i) { return data[i]; }
  public void setData(int i, String str) { data[i] = str; }
}
