/*
 * One serialized chunk of a file transfer: direction, remote path and name, the bytes, an end
 * flag, a result code and size counters.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * ファイル転送の1チャンク。upDown 0:送信, 1:受信。
 */
public class ysadFile implements Serializable {
  public int    upDown = 0;
  public String remotePath = null;
  public String remoteFile = null;
  public byte[] data = null;
  public int    endFlag = 0;
  public int    result = 0;
  public long   procSize = 0;
  public int    dataSize = 0;
}
