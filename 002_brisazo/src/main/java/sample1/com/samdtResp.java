/*
 * Serializable reply holding a result code, 0 until set, and a string array sized at construction.
 * Unlike the request, it has no count getter.
 */
package sample1.com;

import java.io.Serializable;

/**
 * サンプル応答データ。結果コードとn個の文字列データ。
 */
public class samdtResp implements Serializable {
  private int retcode = 0;
  private String[] data;

  public samdtResp(int n) {
    data = new String[n];
  }

  public int getRetcode() { return retcode; }
  public void setRetcode(int no) { retcode = no; }
  public String getData(int i) { return data[i]; }
  public void setData(int i, String str) { data[i] = str; }
}
