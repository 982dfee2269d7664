/*
 * Per-name load counters; exQueSize starts at 1 while the rest start at 0.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * 実行名ごとの負荷見積情報。elapseTimeは平均処理時間(0.1秒単位)。
 */
public class ysadlbData implements Serializable {
  public int clQueCounts = 0;
  public int inQueCounts = 0;
  public int exQueCounts = 0;
  public int rsQueCounts = 0;
  public int exQueSize = 1;
  public int elapseTime = 0;
}
