package stubsvr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

import brisazo.ysaplcl.ysclOnTime;
import brisazo.ysapldata.ysadcmReqd;
import brisazo.ysoncli.yscliSvr;
import brisazo.ysontest.ystsDbDelete;
import brisazo.ysontest.ystsDbInsert;
import brisazo.ysontest.ystsDbUpdate;
import brisazo.ysontest.ystsOnTime;
import brisazo.ysontest.ystsSendFile;

/** ystsSendFile, compression, no server, and the choice of host (yscliSel, yscliLbc). */
public class yscliSvrTest extends stTestBase {

  static byte[] sendFile(int size) throws Exception {
    byte[] data = new byte[size];
    new Random(size).nextBytes(data);
    new File("c:\\temp").mkdirs();
    Files.write(new File("c:\\temp", "send0.txt").toPath(), data);
    return data;
  }

  @Test
  public void sendsAndFetchesAFileInChunks() throws Exception {
    byte[] data = sendFile(70000);
    assertTrue(run(ystsSendFile.class, "-fconf/clidef.txt", "-ncli1").contains("100,send/recv file:正常終了"));
    assertArrayEquals(data, Files.readAllBytes(new File("c:\\temp\\recv", "send0.txt").toPath()));
  }

  @Test
  public void compressedTransport() throws Exception {
    byte[] data = sendFile(40000);
    assertTrue(run(ystsSendFile.class, "-fconf/clidef.txt", "-ncli3").contains("100,send/recv file:正常終了"));
    assertArrayEquals(data, Files.readAllBytes(new File("c:\\temp\\recv", "send0.txt").toPath()));
  }

  @Test
  public void chunkEdges() throws Exception {
    yscliSvr cs = client(0, "127.0.0.1");
    File local = Files.createTempDirectory("fx").toFile();
    for (int size : new int[] { 0, 32768, 32769 }) {
      byte[] data = new byte[size];
      new Random(size).nextBytes(data);
      Files.write(new File(local, "a.bin").toPath(), data);
      assertEquals(0, cs.sendFile(local.getPath(), "a.bin", "fx", "a.bin"));
      assertEquals(size, new File(dir, "svdata/fx/a.bin").length());
      assertEquals(0, cs.recvFile(local.getPath(), "b.bin", "fx", "a.bin"));
      assertArrayEquals(data, Files.readAllBytes(new File(local, "b.bin").toPath()));
    }
    assertTrue(cs.recvFile(local.getPath(), "c.bin", "fx", "none.bin") != 0);
    assertTrue(!new File(local, "c.bin").exists());
    cs.term();
  }

  @Test
  public void noServer() throws Exception {
    yscliSvr cs = client(0, "127.0.0.1");
    File local = Files.createTempDirectory("fx").toFile();
    Files.write(new File(local, "a.bin").toPath(), new byte[10]);
    svr.stop();
    try {
      // the one and last chunk can't be sent
      assertTrue(cs.sendFile(local.getPath(), "a.bin", "fx", "a.bin") != 0);
      cs.term();
      assertTrue(run(ystsOnTime.class).contains("svr.connect() 失敗"));
      assertTrue(run(ystsSendFile.class, "-fconf/clidef.txt", "-nnosvr").contains("svr.init() 失敗"));
      for (Class<?> c : new Class<?>[] { ystsDbDelete.class, ystsDbInsert.class, ystsDbUpdate.class }) {
        assertTrue(run(c).contains("sv.connect() 失敗"));
      }
      cs = new yscliSvr();
      assertTrue(cs.init("no/such.txt", "c") != 0);
      assertTrue(cs.connect() < 0);
    } finally {
      svr = startStandIn(dir, "127.0.0.1");
    }
  }

  /** A client of its own definition file over the given hosts. */
  static yscliSvr client(int lbctype, String... hosts) throws Exception {
    File d = Files.createTempDirectory("cli").toFile();
    StringBuilder sb = new StringBuilder("[c]\nnsportno=19050\nlbctimes=20\nmaxtime=5\nlogdir=" + d + "\nlbctype=" + lbctype + "\n");
    for (int i = 0; i < hosts.length; i++) sb.append("apsvr" + (i + 1) + "=" + hosts[i] + "\n");
    Files.write(new File(d, "def.txt").toPath(), sb.toString().getBytes("UTF-8"));
    yscliSvr cs = new yscliSvr();
    assertEquals(0, cs.init(d + "/def.txt", "c"));
    assertEquals(0, cs.connect());
    return cs;
  }

  static String onTime(yscliSvr cs) {
    ysadcmReqd req = new ysadcmReqd(1);
    req.setData(0, "x");
    return new ysclOnTime().clOnTime(cs, req) == null ? null : cs.getRemoteHost();
  }

  @Test
  public void picksTheHostOfLowestLoad() throws Exception {
    stSvr other = startStandIn(Files.createTempDirectory("st2").toFile(), "127.0.0.2");
    yscliSvr cs = client(2, "127.0.0.1", "127.0.0.2");
    try {
      for (int i = 0; i < 20; i++) svr.loadOf("ysapOnTime").begin();
      Thread.sleep(600);
      assertEquals("127.0.0.2", onTime(cs));
      assertEquals("127.0.0.2", onTime(cs));
      for (int i = 0; i < 20; i++) svr.loadOf("ysapOnTime").end(0);
      for (int i = 0; i < 20; i++) other.loadOf("ysapOnTime").begin();
      Thread.sleep(600);
      assertEquals("127.0.0.1", onTime(cs));
    } finally {
      cs.term();
      other.stop();
    }
  }

  @Test
  public void turnByTurnSkippingHostsThatAreDown() throws Exception {
    stSvr other = startStandIn(Files.createTempDirectory("st2").toFile(), "127.0.0.2");
    yscliSvr cs = client(1, "127.0.0.1", "127.0.0.2");
    String first = onTime(cs);
    assertNotEquals(first, onTime(cs));
    assertEquals(first, onTime(cs));
    cs.term();
    other.stop();
    // no report from 127.0.0.3: lbctype 2 falls back to the turn order, and skips it
    cs = client(2, "127.0.0.3", "127.0.0.1");
    assertEquals("127.0.0.1", onTime(cs));
    cs.term();
  }

  @Test
  public void allHostsPausedAreTriedAgain() throws Exception {
    yscliSvr cs = client(0, "127.0.0.1");
    svr.stop();
    try {
      assertEquals(null, onTime(cs));
    } finally {
      svr = startStandIn(dir, "127.0.0.1");
    }
    assertEquals("127.0.0.1", onTime(cs));
    cs.term();
  }
}
