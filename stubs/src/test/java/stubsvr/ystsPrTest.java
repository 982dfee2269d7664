package stubsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

import brisazo.ysoncli.yscliSvr;
import brisazo.ysontest.ystsPrDel;
import brisazo.ysontest.ystsPrDsp;
import brisazo.ysontest.ystsPrRecv;
import sample1.com.samdtReqd;
import sample1.com.samdtResp;

public class ystsPrTest extends stTestBase {
  private static String lastPath = null;

  /** samonsvPdf02 as samPrPrint calls it: reqType 1 for a user code, reqType 2 for its form. */
  private static samdtResp pdf02(yscliSvr cli, int reqType, String data) {
    samdtReqd req = new samdtReqd(1);
    req.setReqType(reqType);
    req.setData(0, data);
    cli.setObject(1, req);
    assertEquals(0, cli.execute("samonsvPdf02"));
    return((samdtResp) cli.getObject(1));
  }

  /** Makes the form of user (null: the user that reqType 1 answers); returns its prtid, its path in lastPath. */
  private static int form(String user) throws Exception {
    yscliSvr cli = new yscliSvr();
    cli.init("conf\\clidef.txt", "cli1");
    cli.connect();
    if( user == null ) user = pdf02(cli, 1, null).getData(0);
    lastPath = pdf02(cli, 2, user).getData(0);
    cli.disconnect();
    cli.term();
    try( java.sql.Connection con = svr.getConnection();
         java.sql.ResultSet rs = con.createStatement().executeQuery("SELECT MAX(prtid) FROM tbyscsprdata") ) {
      rs.next();
      return(rs.getInt(1));
    }
  }

  /** Runs a program's main as a new process would, its option fields unset. */
  private static String cmd(Class<?> program, String... args) throws Exception {
    for( Field f : program.getDeclaredFields() ) {
      if( Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) ) {
        f.setAccessible(true);
        f.set(null, f.getType() == int.class ? (Object) 0 : null);
      }
    }
    return(run(program, args));
  }

  private static String pdfText(File file) throws Exception {
    try( PDDocument doc = Loader.loadPDF(file) ) {
      assertEquals(1, doc.getNumberOfPages());
      return(new PDFTextStripper().getText(doc));
    }
  }

  @Test
  public void samPrPrintMakesAFormThatRecvPrPdfFetches() throws Exception {
    File to = Files.createTempDirectory("prweb").toFile();
    yscliSvr cli = new yscliSvr();
    cli.init("conf\\clidef.txt", "cli1");
    cli.connect();
    String user = pdf02(cli, 1, null).getData(0);
    samdtResp resp = pdf02(cli, 2, user);
    String path = resp.getData(0);
    String[] part = path.split("/");

    assertEquals("ysuser01", user);
    assertEquals(0, resp.getRetcode());
    assertEquals("pdf/" + part[1] + "/1.pdf", path);
    assertEquals(part[1] + File.separator + "1.pdf", cli.recvPrPdf(to.getPath(), path));
    assertTrue(pdfText(new File(to, part[1] + "/1.pdf")).contains("email: ysuser01@example.com"));
    assertEquals(-1, pdf02(cli, 2, "nosuchuser").getRetcode());
    cli.disconnect();
    cli.term();
  }

  @Test
  public void prDspListsFormsAndFiltersByUser() throws Exception {
    int a = form(null);
    int b = form("ysuser05");
    String range = "-i" + a + "-" + b;
    String all = cmd(ystsPrDsp.class, range);
    String[] lines = all.trim().split("\n");

    assertEquals(2, lines.length);
    assertTrue(lines[0].matches(" *" + a + " samonsvPdf02 ysuser01 .* \\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d{3}"));
    assertTrue(lines[1].matches(" *" + b + " samonsvPdf02 ysuser05 .*"));
    assertEquals(lines[1].trim(), cmd(ystsPrDsp.class, range, "-uysuser05").trim());
  }

  @Test
  public void prRecvFetchesTheFormsPdf() throws Exception {
    File to = Files.createTempDirectory("prrecv").toFile();
    int id = form("ysuser08");
    String out = cmd(ystsPrRecv.class, "-i" + id, "-d" + to.getPath());
    String name = out.trim().replace("受信ファイル:", "");

    assertTrue(out, name.matches("\\d+/1\\.pdf"));
    assertTrue(pdfText(new File(to, name)).contains("userid: ysuser08"));
    assertTrue(cmd(ystsPrRecv.class, "-i" + (id + 100), "-d" + to.getPath()).contains("帳票の取得に失敗しました。"));
    assertTrue(cmd(ystsPrRecv.class, "-i" + id).contains("-d オプションが必要です。"));
  }

  @Test
  public void prDelDeletesARangeWithItsFiles() throws Exception {
    int a = form("ysuser02");
    File pdfA = svr.file(lastPath, null);
    int b = form("ysuser03");
    int c = form("ysuser04");

    assertTrue(pdfA.exists());
    assertEquals("delete prtid:" + a + "\ndelete prtid:" + b + "\n", cmd(ystsPrDel.class, "-i" + a + "-" + b));
    assertFalse(pdfA.exists());
    String left = cmd(ystsPrDsp.class, "-i" + a + "-" + c);
    assertFalse(left.contains("ysuser02") || left.contains("ysuser03"));
    assertTrue(left.contains("ysuser04"));
    assertEquals("delete prtid:" + c + "\n", cmd(ystsPrDel.class, "-i" + c));
    assertTrue(cmd(ystsPrDel.class).contains("-i オプションが必要です。"));
  }
}
