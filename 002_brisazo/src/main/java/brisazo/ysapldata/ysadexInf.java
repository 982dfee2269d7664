/*
 * Serializable set of public fields shared by an execution request, including the same user fields
 * as ysadLogin. Nothing here checks them; strings start null, numbers 0 and the two chars a space.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * 実行要求の共通情報。サーバが設定した値は応答側の写しに入る。
 */
public class ysadexInf implements Serializable {
  public String pgmName = null;
  public String clTranId = null;
  public int    clMaxTime = 0;
  public String objName = null;
  public long   requestBin = 0;
  public String jobName = null;
  public String rbSvName = null;
  public String scSvName = null;
  public char   jobClass = ' ';
  public char   scrClass = ' ';
  public String division = null;
  public String section = null;
  public String userid = null;
  public String passwd = null;
  public String email = null;
  public String menuid = null;
  public int    auth = 0;
  public String jauth = null;
  public String jinfo = null;
  public String ltime = null;
  public String svTranId = null;
}
