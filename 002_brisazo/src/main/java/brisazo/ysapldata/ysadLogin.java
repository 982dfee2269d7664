/*
 * Serializable bean of the user-table fields division, section, userid, passwd, email, menuid,
 * auth, jauth, jinfo and ltime, plus a result code, each with a plain getter and setter. Strings
 * start null and the two ints start 0. ysadUser extends it without adding anything.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * ログイン情報。ユーザテーブルの1行と結果コード、最後接続時刻。
 */
public class ysadLogin implements Serializable {
  private String division = null;
  private String section = null;
  private String userid = null;
  private String passwd = null;
  private String email = null;
  private String menuid = null;
  private int    auth = 0;
  private String jauth = null;
  private String jinfo = null;
  private String ltime = null;
  /**
   * result is not a table column; it carries an outcome code alongside the row.
   */
  private int    result = 0;

  public String getDivision() { return division; }
  public void setDivision(String str) { division = str; }
  public String getSection() { return section; }
  public void setSection(String str) { section = str; }
  public String getUserid() { return userid; }
  public void setUserid(String str) { userid = str; }
  public String getPasswd() { return passwd; }
  public void setPasswd(String str) { passwd = str; }
  public String getEmail() { return email; }
  public void setEmail(String str) { email = str; }
  public String getMenuid() { return menuid; }
  public void setMenuid(String str) { menuid = str; }
  public int getAuth() { return auth; }
  public void setAuth(int no) { auth = no; }
  public String getJauth() { return jauth; }
  public void setJauth(String str) { jauth = str; }
  public String getJinfo() { return jinfo; }
  public void setJinfo(String str) { jinfo = str; }
  public String getLtime() { return ltime; }
  public void setLtime(String str) { ltime = str; }
  public int getResult() { return result; }
  public void setResult(int no) { result = no; }
}
