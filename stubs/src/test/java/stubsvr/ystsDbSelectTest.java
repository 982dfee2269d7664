package stubsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brisazo.ysapldata.ysadLogin;
import brisazo.ysapldata.ysadTblData;
import brisazo.ysoncli.yscliSvr;
import brisazo.ysontest.ystsDbSelAuth;
import brisazo.ysontest.ystsDbSelect;

public class ystsDbSelectTest extends stTestBase {

  static yscliSvr client() {
    yscliSvr sv = new yscliSvr();
    assertEquals(0, sv.init("conf\\clidef.txt", "cli1"));
    assertEquals(0, sv.connect());
    return(sv);
  }

  static ysadTblData read(yscliSvr sv, String sql, int skip, int recd, boolean auth) {
    ysadTblData tbl = new ysadTblData();
    tbl.setReqType(1);
    tbl.setSqlText(sql);
    tbl.setSkipCounts(skip);
    tbl.setRecdCounts(recd);
    if( auth ) { tbl.setColAuth(5); tbl.setColJauth(6); }
    return(sv.procTblData(tbl));
  }

  static int login(yscliSvr sv, String userid, String passwd) {
    ysadLogin in = new ysadLogin();
    in.setUserid(userid);
    in.setPasswd(passwd);
    return(sv.loginProc(in).getResult());
  }

  @Test
  public void dbSelectPrintsUsers4To8() throws Exception {
    String out = run(ystsDbSelect.class);
    assertTrue(out.contains("dataCounts:5"));
    for( int i = 3; i <= 7; i++ ) assertTrue(out.contains("USERID:8,ysuser0" + i));
    assertFalse(out.contains("ysuser02") || out.contains("ysuser08"));
  }

  @Test
  public void dbSelAuthPrintsAllowedMenuRows() throws Exception {
    String out = run(ystsDbSelAuth.class);
    assertTrue(out.contains("dataCounts:3"));
    assertTrue(out.contains("NAME:8,echo;") && out.contains("NAME:8,dblist;") && out.contains("NAME:8,dbupdate;"));
    assertFalse(out.contains("失敗"));
  }

  @Test
  public void pagingSetsLastAndSizes() {
    yscliSvr sv = client();
    String sql = "SELECT * FROM tbyscsuser ORDER BY userid";
    ysadTblData d = read(sv, sql, 7, 2, false);
    assertEquals(0, d.getResult());
    assertEquals("ysuser07", d.getRowDatas().get(0).get(1));
    assertEquals(2, d.getRowDatas().size());
    assertFalse(d.isLast());
    d = read(sv, sql, 19, 2, false);
    assertEquals("ysuser20", d.getRowDatas().get(1).get(1));
    assertTrue(d.isLast());
    d = read(sv, sql, 0, 0, false);
    assertEquals(21, d.getRowDatas().size());
    assertTrue(d.isLast());
    assertEquals("10", d.getClmSizes().get(1));
    assertEquals("4", d.getClmSizes().get(5));
    assertTrue(read(sv, "SELECT * FROM nosuchtable", 0, 0, false).getResult() < 0);
    sv.term();
  }

  @Test
  public void authFilterFollowsTheLoggedInUser() {
    yscliSvr sv = client();
    String sql = "SELECT * FROM tbyscsmenu WHERE menuid='topm001' ORDER BY pos";
    assertEquals(0, read(sv, sql, 0, 0, true).getRowDatas().size());
    assertEquals(6, read(sv, sql, 0, 0, false).getRowDatas().size());
    assertEquals(0, login(sv, "ysuser09", "PASSWORD"));
    assertEquals(6, read(sv, sql, 0, 0, true).getRowDatas().size());
    assertEquals(0, login(sv, "ysuser04", "PASSWORD"));
    assertEquals(5, read(sv, sql, 0, 0, true).getRowDatas().size());
    assertEquals(0, login(sv, "ysuser01", "PASSWORD"));
    ysadTblData d = read(sv, sql, 1, 1, true);
    assertEquals("2", d.getRowDatas().get(0).get(1));
    assertFalse(d.isLast());
    d = read(sv, sql, 2, 1, true);
    assertEquals("3", d.getRowDatas().get(0).get(1));
    assertTrue(d.isLast());
    sv.term();
  }
}
