/*
 * Keeps two parallel lists, names and load data, that stay equal in length because addExData is
 * the only way to add; index i in one matches index i in the other.
 */
package brisazo.ysapldata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 稼働中情報データ。実行名ごとに負荷見積情報を持つ。
 */
public class ysadexList implements Serializable {
  private List<String> exName = new ArrayList<String>();
  private List<ysadlbData> lbData = new ArrayList<ysadlbData>();

  public int getExCounts() { return exName.size(); }
  public String getExName(int i) { return exName.get(i); }
  public ysadlbData getLbData(int i) { return lbData.get(i); }

  public void addExData(String name, ysadlbData data) {
    exName.add(name);
    lbData.add(data);
  }
}
