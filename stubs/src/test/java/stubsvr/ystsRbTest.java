package stubsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import brisazo.ysontest.ystsRbCan;
import brisazo.ysontest.ystsRbDel;
import brisazo.ysontest.ystsRbDsp;
import brisazo.ysontest.ystsRbSubm;

/** The job programs on the seed rows 1-6 (status 0,1,2,0,1,2); the programs keep their options in statics, so the order is fixed. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ystsRbTest extends stTestBase {

  static String rows(String where) throws Exception {
    StringBuilder b = new StringBuilder();
    try( Connection con = svr.getConnection();
         ResultSet rs = con.createStatement().executeQuery("SELECT jobid, status, code FROM tbyscsrbsub WHERE " + where + " ORDER BY jobid") ) {
      while( rs.next() ) b.append(rs.getString(1) + rs.getString(2) + rs.getString(3) + ";");
    }
    return(b.toString());
  }

  @Test
  public void t1ListsAndCounts() throws Exception {
    String out = run(ystsRbDsp.class, "-srb1");
    assertTrue(out.contains("      1 pgm1 x       ysuser01     rb1 a I  -   \n"));
    assertTrue(out.contains("      2 pgm2         ysuser01     rb1 a X  -  2024.04.01 09:01:300 \n"));
    assertTrue(out.contains("      6 pgm6         ysuser02     rb1 a E  12 2024.04.01 09:05:100 09:10:000\n"));
    assertTrue(run(ystsRbDsp.class, "-srb1", "-q").contains("input:2 execute:2 complete:2"));
  }

  /** Needs the stand-in's ysapLogin (ysuser01). */
  @Test
  public void t2Submits() throws Exception {
    assertTrue(run(ystsRbSubm.class, "-srb1", "-ca", "-ppgm1", "-da b").contains("svr.rbFunc() 成功:JOB00007,7"));
    try( Connection con = svr.getConnection();
         ResultSet rs = con.createStatement().executeQuery("SELECT svrname, status, userid, jobc, jobn, pgm FROM tbyscsrbsub WHERE jobid=7") ) {
      assertTrue(rs.next());
      assertEquals("rb1 0 ysuser01 a JOB00007 pgm1 a b", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3)
                   + " " + rs.getString(4) + " " + rs.getString(5) + " " + rs.getString(6));
    }
  }

  @Test
  public void t3CancelsAllButEnded() throws Exception {
    String out = run(ystsRbCan.class, "-srb1", "-j1-3");
    assertTrue(out.contains("cancel Job:1\ncancel Job:2\nジョブの打切りに失敗しました:3"));
    assertEquals("12CAN;22CAN;320;", rows("jobid<=3"));
    assertTrue(run(ystsRbCan.class, "-srb9", "-j5").contains("ジョブの打切りに失敗しました:5"));
  }

  @Test
  public void t4DeletesByStatus() throws Exception {
    assertTrue(run(ystsRbDel.class, "-srb1", "-j4-6").contains("\"-i\"または\"-e\"の指定が必要です。"));
    assertEquals("40;51;6212;", rows("jobid BETWEEN 4 AND 6"));
    String out = run(ystsRbDel.class, "-srb1", "-j4-6", "-i");
    assertTrue(out.contains("delete job:4\nジョブが実行中です:5\nジョブの状態が一致しません:6"));
    out = run(ystsRbDel.class, "-srb1", "-j5-6", "-e");
    assertTrue(out.contains("ジョブが実行中です:5\ndelete job:6"));
    assertEquals("51;", rows("jobid BETWEEN 4 AND 6"));
  }
}
