/*
 * Tests the ysbsdbTbl command-line tool against a throwaway H2 database. makeDatabase builds the
 * database once from conf/schema.sql and writes a db.txt file with its connection settings. Each
 * test calls the tool's main through ystlSeqNoTest.run and checks the printed text. One test
 * compiles the generated bean sources. The other covers an unknown option, a table list that names
 * a missing table, and an output folder that cannot be created.
 */
package brisazo.ysbsdbcli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

import brisazo.ysontest.ystlSeqNoTest;

public class ysbsdbTblTest {
  static File dir;
  static String url;

  @BeforeClass
  public static void makeDatabase() throws Exception {
    dir = Files.createTempDirectory("dbtbl").toFile();
    url = "jdbc:h2:" + dir.getAbsolutePath() + "/db";
    // The script path is relative, so the tests must run from the project folder.
    RunScript.main("-url", url, "-user", "sa", "-script", "conf/schema.sql");
    Files.write(new File(dir, "db.txt").toPath(),
        ("dbdriver=org.h2.Driver\ndburl=" + url + "\ndbuser=sa\n").getBytes("UTF-8"));
  }

  static String run(String... args) throws Exception {
    return ystlSeqNoTest.run(ysbsdbTbl.class, args);
  }

  @Test
  public void writesBeansThatCompile() throws Exception {
    File out = new File(dir, "bean");
    String printed = run("-f" + dir + "/db.txt", "-tconf/tables.txt", "-psample.bean", "-o" + out);

    assertTrue(printed.contains("テーブル名(tbyscsuser)正常終了"));
    File[] beans = out.listFiles();
    assertEquals(5, beans.length);
    String[] args = new String[beans.length + 2];
    args[0] = "-d";
    args[1] = new File(dir, "classes").getPath();
    for (int i = 0; i < beans.length; i++) args[i + 2] = beans[i].getPath();
    // The system compiler returns 0 on success. getSystemJavaCompiler gives null on a runtime that
    // has no compiler, so this test needs a JDK.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
    assertTrue(new String(Files.readAllBytes(new File(out, "tbyscsuser.java").toPath()), "UTF-8")
        .contains("public int getAuth()"));
  }

  @Test(timeout = 60000)
  public void unknownOptionMissingTableAndOutputFolder() throws Exception {
    assertTrue(run("-x").contains("ysbsdbtbl -dDrive"));
    File list = new File(dir, "missing.txt");
    Files.write(list.toPath(), "nosuchtable\n".getBytes("UTF-8"));
    assertTrue(run("-f" + dir + "/db.txt", "-t" + list, "-o" + dir + "/none")
        .contains("テーブルにアクセスできません:nosuchtable"));
    // a folder under a plain file can't be made
    assertTrue(run("-f" + dir + "/db.txt", "-tconf/tables.txt", "-o" + list + "/sub")
        .contains("テーブル名(tbyscsuser)異常終了"));
  }
}
