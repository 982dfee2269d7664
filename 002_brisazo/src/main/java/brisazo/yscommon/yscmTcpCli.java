/*
 * Client side of a one-request-per-connection object exchange: clConnect opens a socket with
 * connect and read timeouts, clSendObj writes one object through writeObj, clRecvObj reads one
 * back through readObj, and clClose or term drops the socket. Failures come back as -1 or null
 * instead of being thrown. The compress value from init applies to every send, while readObj
 * decides per message from its flag byte.
 */
package brisazo.yscommon;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * TCPクライアント。1要求1接続で、オブジェクトをJavaの直列化で送受信する。
 * 送信側は先頭に1バイト(1:GZIP圧縮, 0:非圧縮)を書き、続けてオブジェクトを書く。
 */
public class yscmTcpCli {
  private int _compress = 0;
  private Socket _sock = null;

  public yscmTcpCli() { }

  public int init(int compress) {
    _compress = compress;
    return(0);
  }

  public String getLocalHost() {
    try {
      return(InetAddress.getLocalHost().getHostName());
    }
    catch( Exception e ) {
      return("localhost");
    }
  }

  // 接続。waitは秒(接続と受信の待ち時間)。
  public int clConnect(String host, int port, int wait) {
    int retcode = 0;

    // Any earlier socket is closed first, so one instance holds at most one connection.
    clClose();
    try {
      _sock = new Socket();
      _sock.connect(new InetSocketAddress(host, port), wait * 1000);
      // A receive that waits longer than wait seconds times out and clRecvObj returns null; wait 0
      // means no limit for either connect or read.
      _sock.setSoTimeout(wait * 1000);
    }
    catch( Exception e ) {
      clClose();
      retcode = -1;
    }
    return(retcode);
  }

  public int clSendObj(Object obj) {
    try {
      // Before a successful clConnect, _sock is null and the resulting exception also yields -1.
      writeObj(_sock.getOutputStream(), obj, _compress);
      return(0);
    }
    catch( Exception e ) {
      return(-1);
    }
  }

  public Object clRecvObj() {
    try {
      return(readObj(_sock.getInputStream()));
    }
    catch( Exception e ) {
      return(null);
    }
  }

  public void clClose() {
    try {
      if( _sock != null ) _sock.close();
    }
    catch( Exception e ) {
    }
    _sock = null;
  }

  public void term() {
    clClose();
  }

  // 圧縮フラグ1バイトとオブジェクトを書く。
  public static void writeObj(OutputStream os, Object obj, int compress) throws Exception {
    BufferedOutputStream bo = new BufferedOutputStream(os);
    bo.write(compress);
    if( compress != 0 ) {
      GZIPOutputStream gz = new GZIPOutputStream(bo);
      ObjectOutputStream oo = new ObjectOutputStream(gz);
      oo.writeObject(obj);
      oo.flush();
      // finish writes the GZIP trailer without closing the socket stream, so the reader's
      // GZIPInputStream gets a complete stream.
      gz.finish();
    }
    else {
      ObjectOutputStream oo = new ObjectOutputStream(bo);
      oo.writeObject(obj);
      oo.flush();
    }
    bo.flush();
  }

  // 圧縮フラグを読み、オブジェクトを読む。戻りの配列は[オブジェクト, 圧縮フラグ]。
  public static Object[] readObjFlag(InputStream is) throws Exception {
    BufferedInputStream bi = new BufferedInputStream(is);
    int flag = bi.read();
    // Only flag 1 selects GZIP; any other value is read as uncompressed.
    InputStream in = ( flag == 1 ) ? new GZIPInputStream(bi) : bi;

    // With end of stream the flag is -1, the plain branch was taken, and this throws before any
    // object is read.
    if( flag < 0 ) throw new java.io.EOFException();
    // The flag goes back boxed as an Integer in the second slot.
    return(new Object[] { new ObjectInputStream(in).readObject(), flag });
  }

  public static Object readObj(InputStream is) throws Exception {
    return(readObjFlag(is)[0]);
  }
}
