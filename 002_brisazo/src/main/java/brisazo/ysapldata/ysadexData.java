/*
 * Serializable unit sent and received: a header plus a processing mode.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * 送受信の単位。procMode 0:ネームサービス, 1:アプリケーション, 3:負荷報告。
 */
public class ysadexData implements Serializable {
  public ysadexHdr hdr = null;
  public int procMode = 0;
}
