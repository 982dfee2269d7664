/*
 * Name-service reply as parallel public arrays; nothing checks that ptnCounts matches the array
 * lengths, so readers must keep them consistent.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * ネームサービスの応答。ptnFormat[i]に一致するアプリ名は実行番号execNo[i]、
 * その実行番号のポートportNo[]と実行名exeName[]へ送られる。
 */
public class ysadnsObj implements Serializable {
  public int      ptnCounts = 0;
  public String[] ptnFormat = null;
  public int[]    execNo = null;
  public int[]    portNo = null;
  public String[] exeName = null;
  public String   svFileSep = null;
  public String   prDataDir = null;
  public String   prPdfDir = null;
}
