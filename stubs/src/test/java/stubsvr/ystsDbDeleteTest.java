package stubsvr;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brisazo.ysontest.ystsDbDelete;

public class ystsDbDeleteTest extends stTestBase {

  @Test
  public void deletesTheFirstThreeUsers() throws Exception {
    String[] out = run(ystsDbDelete.class).split("clmCounts");
    assertTrue(out[1].contains("ysuser02"));
    assertTrue(out[2].contains("ysuser03") && out[2].contains("ysuser05"));
    assertTrue(!out[2].contains("sampleuser") && !out[2].contains("ysuser02"));
  }
}
