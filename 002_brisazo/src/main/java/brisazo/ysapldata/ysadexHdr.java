/*
 * Two-slot object holder; createObject must run before putupObject, which otherwise throws
 * NullPointerException, while getdnObject returns null until then.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * 送受信オブジェクトの格納域。0:ysadexInf, 1:要求または応答オブジェクト。
 */
public class ysadexHdr implements Serializable {
  private static final int maxObject = 2;
  private Object[] obj = null;

  public void createObject() {
    obj = new Object[maxObject];
  }

  public void putupObject(int i, Object o) {
    obj[i] = o;
  }

  public Object getdnObject(int i) {
    if( obj == null ) return(null);
    return(obj[i]);
  }
}
