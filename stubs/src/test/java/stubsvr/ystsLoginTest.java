package stubsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brisazo.ysapldata.ysadUser;
import brisazo.ysoncli.yscliSvr;
import brisazo.ysontest.ystsDbSelAuth;

public class ystsLoginTest extends stTestBase {

  @Test
  public void addedUserLogsIn() {
    yscliSvr sv = ystsDbSelectTest.client();
    ysadUser us = new ysadUser();
    us.setDivision("004");
    us.setUserid("newuser");
    us.setPasswd("secret");
    us.setEmail("new@example.com");
    us.setSection("001");
    us.setAuth(2);
    us.setJauth("a");
    us.setJinfo("new");
    assertEquals(0, sv.addUser(us));
    assertEquals(0, ystsDbSelectTest.login(sv, "newuser", "secret"));
    assertEquals("004", sv.getDivision());
    assertEquals(2, sv.getAuth());
    us.setPasswd("secret");
    assertEquals(-4, sv.addUser(us));
    sv.term();
  }

  @Test
  public void failedLoginKeepsAndLogoutResets() {
    yscliSvr sv = ystsDbSelectTest.client();
    assertEquals(0, ystsDbSelectTest.login(sv, "ysuser05", "PASSWORD"));
    assertTrue(ystsDbSelectTest.login(sv, "ysuser05", "wrong") != 0);
    assertTrue(ystsDbSelectTest.login(sv, "nobody", "PASSWORD") != 0);
    assertEquals("ysuser05", sv.getUserid());
    assertEquals("002", sv.getDivision());
    assertEquals(5, sv.getAuth());
    assertEquals("abcs*", sv.getJauth());
    assertEquals(0, sv.logoutProc(new brisazo.ysapldata.ysadLogin()));
    assertEquals("ysuser01", sv.getUserid());
    assertEquals("001", sv.getDivision());
    assertEquals("001", sv.getSection());
    assertEquals("PASSWORD", sv.getPasswd());
    sv.term();
  }

  @Test
  public void dbSelAuthFailsOnWrongPassword() throws Exception {
    yscliSvr sv = ystsDbSelectTest.client();
    assertEquals(0, sv.dbAccess("UPDATE tbyscsuser SET passwd = 'x' WHERE userid = 'ysuser01'", 0).getResult());
    String out = run(ystsDbSelAuth.class);
    assertTrue(out.contains("ログイン処理失敗"));
    assertTrue(!out.contains("print tbyscsmenu"));
    sv.term();
  }
}
