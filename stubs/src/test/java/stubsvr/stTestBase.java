package stubsvr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the stand-in on the port of conf/clidef.txt, on a database and file folder of its own,
 * for the test classes that extend it; run() calls a program's main and gives what it printed.
 */
public abstract class stTestBase {
  protected static stSvr svr = null;
  protected static File dir = null;

  @BeforeClass
  public static void startStandIn() throws Exception {
    dir = Files.createTempDirectory("stsvr").toFile();
    svr = startStandIn(dir, "127.0.0.1");
  }

  protected static stSvr startStandIn(File work, String bind) throws Exception {
    File settings = new File(work, "stubsvr.txt");
    stSvr s = new stSvr();

    try( FileWriter w = new FileWriter(settings) ) {
      w.write("port=19050\nbind=" + bind + "\nexnames=ysap,sam\nschema=conf/schema.sql\n"
            + "dburl=jdbc:h2:" + work.getAbsolutePath() + "/db/brisazo;AUTO_SERVER=TRUE\n"
            + "filedir=" + work.getAbsolutePath() + "/svdata\n");
    }
    if( s.init(settings.getPath()) != 0 ) throw new IllegalStateException("stand-in did not start");
    s.start();
    return(s);
  }

  @AfterClass
  public static void stopStandIn() {
    if( svr != null ) svr.stop();
    svr = null;
  }

  protected static String run(Class<?> program, String... args) throws Exception {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    PrintStream old = System.out;
    Method main = program.getMethod("main", String[].class);

    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try {
      main.invoke(null, (Object) args);
    } finally {
      System.setOut(old);
    }
    String out = buf.toString("UTF-8");
    old.print(out);
    return(out);
  }
}
