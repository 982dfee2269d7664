/*
 * Print request; reqType chooses between fetching print information and deleting over the id range
 * sprtid to eprtid. All fields start at 0.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * 帳票要求。reqType 1:帳票情報取得, 2:帳票削除(sprtid～eprtid)。
 */
public class ysadprReqd implements Serializable {
  private int reqType = 0;
  private int sprtid = 0;
  private int eprtid = 0;

  public int getReqType() { return reqType; }
  public void setReqType(int no) { reqType = no; }
  public int getSprtid() { return sprtid; }
  public void setSprtid(int no) { sprtid = no; }
  public int getEprtid() { return eprtid; }
  public void setEprtid(int no) { eprtid = no; }
}
