package stubsvr;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brisazo.ysontest.ystsOnTime;

public class ystsOnTimeTest extends stTestBase {

  @Test
  public void echoesItsData() throws Exception {
    assertTrue(run(ystsOnTime.class).contains("0,svr.execute() 成功"));
  }
}
