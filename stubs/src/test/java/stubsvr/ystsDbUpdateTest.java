package stubsvr;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brisazo.ysontest.ystsDbUpdate;

public class ystsDbUpdateTest extends stTestBase {

  @Test
  public void updatesTheFirstThreeUsers() throws Exception {
    String after = run(ystsDbUpdate.class).split("clmCounts")[2];
    assertTrue(after.contains("USERID:10,sampleuser;") && after.contains("AUTH:4,6; JAUTH:5,*bcs*;"));
    assertTrue(after.contains("USERID:10,ysuser01;") && after.contains("AUTH:4,4; JAUTH:5,*b;"));
    assertTrue(after.contains("USERID:10,ysuser02;") && after.contains("AUTH:4,2; JAUTH:5,*;"));
  }
}
