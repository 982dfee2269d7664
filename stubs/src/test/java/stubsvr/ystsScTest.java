package stubsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import brisazo.ysapldata.ysadscReqd;
import brisazo.ysoncli.yscliSvr;
import brisazo.ysontest.ystsScCan;
import brisazo.ysontest.ystsScDel;
import brisazo.ysontest.ystsScDsp;
import brisazo.ysontest.ystsScSubm;

/** The script programs on the seed rows 1-6 (status 0,1,2,0,1,2); the programs keep their options in statics, so the order is fixed. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ystsScTest extends stTestBase {

  static String rows(String where) throws Exception {
    StringBuilder b = new StringBuilder();
    try( Connection con = svr.getConnection();
         ResultSet rs = con.createStatement().executeQuery("SELECT * FROM tbyscsscsub WHERE " + where + " ORDER BY scrid") ) {
      while( rs.next() ) b.append(rs.getString(1) + rs.getString(3) + rs.getString(11) + ";");
    }
    return(b.toString());
  }

  @Test
  public void t1ListsOneAndCounts() throws Exception {
    String out = run(ystsScDsp.class, "-ssc1");
    assertTrue(out.contains("      4 scr4         ysuser04     sc1 b I  -   \n"));
    assertTrue(out.contains("      5 scr5         sampleuser   sc1 a X  -  2024.04.01 10:04:100 \n"));
    assertTrue(out.contains("      3 scr3 y z     ysuser03     sc1 b E   0 2024.04.01 10:02:300 10:05:001\n"));
    assertEquals("3 sc1 2 0 001 002 ysuser03 b SCR00003 scr3 y z 0 20240401100200000 20240401100230000 20240401100500123 \n",
                 run(ystsScDsp.class, "-j3"));
    assertTrue(run(ystsScDsp.class, "-ssc1", "-q").contains("input:2 execute:2 complete:2"));
  }

  /** Needs the stand-in's ysapLogin (sampleuser). */
  @Test
  public void t2Submits() throws Exception {
    assertTrue(run(ystsScSubm.class, "-ssc1", "-ca", "-fscr1", "-da b").contains("svr.scFunc() 成功:SCR00007"));
    try( Connection con = svr.getConnection();
         ResultSet rs = con.createStatement().executeQuery("SELECT svrname, status, userid, scrc, pgm FROM tbyscsscsub WHERE scrid=7") ) {
      assertTrue(rs.next());
      assertEquals("sc1 0 sampleuser a scr1 a b", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3)
                   + " " + rs.getString(4) + " " + rs.getString(5));
    }
  }

  @Test
  public void t3CancelsAllButEnded() throws Exception {
    String out = run(ystsScCan.class, "-ssc1", "-j1-3");
    assertTrue(out.contains("cancel Scr:1\ncancel Scr:2\nスクリプトの打切りに失敗しました:3"));
    assertEquals("12CAN;22CAN;320;", rows("scrid<=3"));
  }

  @Test
  public void t4DeletesByStatus() throws Exception {
    assertTrue(run(ystsScDel.class, "-ssc1", "-j4-6").contains("\"-i\"または\"-e\"の指定が必要です。"));
    String out = run(ystsScDel.class, "-ssc1", "-j4-6", "-i");
    assertTrue(out.contains("delete scr:4\nジョブが実行中です:5\nジョブの状態が一致しません:6"));
    out = run(ystsScDel.class, "-ssc1", "-j5-6", "-e");
    assertTrue(out.contains("ジョブが実行中です:5\ndelete scr:6"));
    assertEquals("51;", rows("scrid BETWEEN 4 AND 6"));
  }

  /** A request that names no class takes the script class set on the client. */
  @Test
  public void t5ClassOfTheClient() throws Exception {
    yscliSvr cs = ystsDbSelectTest.client();
    ysadscReqd req = new ysadscReqd(1);
    req.setSvrname("sc1");
    req.setScrfile("scr9");
    cs.setJobClass('j');
    cs.setScrClass('s');
    int id = cs.scFunc(req).getScrid();
    cs.term();
    try( Connection con = svr.getConnection();
         ResultSet rs = con.createStatement().executeQuery("SELECT scrc FROM tbyscsscsub WHERE scrid=" + id) ) {
      assertTrue(rs.next());
      assertEquals("s", rs.getString(1));
    }
  }
}
