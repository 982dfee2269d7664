package stubsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brisazo.ysoncli.yscliSvr;
import brisazo.ysontest.ystsDbInsert;

public class ystsDbInsertTest extends stTestBase {

  @Test
  public void insertsOnceAndListStaysRight() throws Exception {
    String[] first = run(ystsDbInsert.class).split("clmCounts");
    assertTrue(first[2].contains("USERID:6,auser0; PASSWD:7,passwd0; EMAIL:6,email0; SECTION:7,001; AUTH:4,0"));
    assertTrue(first[2].contains("USERID:6,auser2") && !first[2].contains("sampleuser"));
    String[] second = run(ystsDbInsert.class).split("clmCounts");
    assertEquals(first[2], second[1]);
    assertEquals(first[2], second[2]);
    yscliSvr sv = ystsDbSelectTest.client();
    assertEquals("24", sv.dbAccess("SELECT COUNT(*) FROM tbyscsuser", 1).getDbRow(0).getRowData()[0]);
    sv.term();
  }
}
