/*
 * Generic serializable response of a result code and n strings; the array size is fixed by the
 * constructor and its slots start null.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * 汎用応答データ。結果コードとn個の文字列データを運ぶ。
 */
public class ysadcmResp implements Serializable {
  private int result;
  private String[] data;

  public ysadcmResp(int n) {
    data = new String[n];
  }

  public int getResult() { return result; }
  public void setResult(int no) { result = no; }

  public String getData(int i) { return data[i]; }
  public void setData(int i, String str) { data[i] = str; }
}
