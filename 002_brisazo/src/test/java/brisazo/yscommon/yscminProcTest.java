/*
 * Tests yscminProc reading a key=value definition file. Lines before any [section] apply to every
 * section, and the section named at init overrides them. Keys found only in other sections are not
 * visible. init returns -1 for a missing file.
 */
package brisazo.yscommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class yscminProcTest {

  @Test
  public void commonLinesAndTheOwnSectionWin() throws Exception {
    File dir = Files.createTempDirectory("inp").toFile();
    Files.write(new File(dir, "def.txt").toPath(),
        ("# comment\nnsportno=100\nlbctype=0\n[a]\napsvr1=h1\nlbctype=2\n[b]\napsvr1=h2\nextra=x y\n")
            .getBytes("UTF-8"));
    yscminProc in = new yscminProc();

    // the file named with '\' as the programs name conf\clidef.txt
    assertEquals(0, in.init(dir.getPath() + "\\def.txt", "a"));
    assertEquals("100", in.getValue("nsportno"));
    assertEquals("2", in.getValue("lbctype"));
    assertEquals("h1", in.getValue("apsvr1"));
    assertNull(in.getValue("extra"));

    assertEquals(0, in.init(dir.getPath() + "/def.txt", "b"));
    assertEquals("0", in.getValue("lbctype"));
    // The value "x y" reads back as "x", so a value ends at its first space.
    assertEquals("x", in.getValue("extra"));
  }

  @Test
  public void missingFileFails() {
    assertEquals(-1, new yscminProc().init("no\\such\\def.txt", "a"));
  }
}
