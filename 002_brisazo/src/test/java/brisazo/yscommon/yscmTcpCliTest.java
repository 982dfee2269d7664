/*
 * Tests yscmTcpCli sending and receiving one object through a local peer thread that echoes back
 * the raw bytes it read, so the client gets back exactly what it wrote. roundTrip also records the
 * first two bytes sent over the socket. The test expects a leading flag byte, 0 for plain or 1 for
 * compressed, followed by Java serialization or GZIP data. A second test covers connecting to a
 * port where nothing listens.
 */
package brisazo.yscommon;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

public class yscmTcpCliTest {

  /** Sends one object through a peer that echoes the bytes it got, and gives what came back. */
  static Object roundTrip(int compress, Object obj, int[] first) throws Exception {
    try (ServerSocket ss = new ServerSocket(0)) {
      Thread peer = new Thread(() -> {
        try (Socket s = ss.accept()) {
          InputStream in = s.getInputStream();
          ByteArrayOutputStream got = new ByteArrayOutputStream();
          byte[] b = new byte[8192];
          int n;
          // The client keeps the socket open while it waits for the reply, so a 500 ms pause in
          // reading marks the end of its message.
          s.setSoTimeout(500);
          try {
            while ((n = in.read(b)) > 0) got.write(b, 0, n);
          } catch (java.net.SocketTimeoutException e) {
            // the client waits for the reply now
          }
          byte[] bytes = got.toByteArray();
          first[0] = bytes[0];
          // Masking with 0xff keeps the value unsigned, so 0xac compares as 172 rather than -84.
          first[1] = bytes[1] & 0xff;
          s.getOutputStream().write(bytes);
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
      peer.start();
      yscmTcpCli tc = new yscmTcpCli();
      tc.init(compress);
      assertEquals(0, tc.clConnect("127.0.0.1", ss.getLocalPort(), 5));
      assertEquals(0, tc.clSendObj(obj));
      Object back = tc.clRecvObj();
      tc.clClose();
      // The join makes sure first[] is filled before the caller checks it.
      peer.join();
      return back;
    }
  }

  @Test
  public void objectsTravelPlainAndCompressed() throws Exception {
    String[] data = { "abc", "日本語" };
    int[] first = new int[2];

    assertEquals(Arrays.asList(data), Arrays.asList((String[]) roundTrip(0, data, first)));
    assertEquals(0, first[0]);
    assertEquals(0xac, first[1]);   // Java serialization's magic
    assertEquals(Arrays.asList(data), Arrays.asList((String[]) roundTrip(1, data, first)));
    assertEquals(1, first[0]);
    assertEquals(0x1f, first[1]);   // GZIP's magic
  }

  @Test
  public void noServerOrNoReply() throws Exception {
    yscmTcpCli tc = new yscmTcpCli();
    int port;
    try (ServerSocket ss = new ServerSocket(0)) {
      port = ss.getLocalPort();
    }
    tc.init(0);
    assertEquals(-1, tc.clConnect("127.0.0.1", port, 2));
    // With no connection made, clRecvObj gives null.
    assertEquals(null, tc.clRecvObj());
  }
}
