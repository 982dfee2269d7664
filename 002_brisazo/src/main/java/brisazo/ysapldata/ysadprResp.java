/*
 * Print response of print entries and messages; getPrData returns null rather than throwing for an
 * index out of range, so getPrData(0) on an empty list gives null.
 */
package brisazo.ysapldata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帳票応答。帳票情報の一覧とメッセージ。
 */
public class ysadprResp implements Serializable {
  private List<ysadprData> prData = new ArrayList<ysadprData>();
  private List<String> prMsg = new ArrayList<String>();

  public ysadprData getPrData(int i) {
    if( i < 0 || i >= prData.size() ) return(null);
    return(prData.get(i));
  }
  public void addPrData(ysadprData data) { prData.add(data); }
  public List<String> getPrMsg() { return prMsg; }
}
